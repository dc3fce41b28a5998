/*
 * Decides when a ListView or GridView may hand a vertical pull to the frame's header or footer.
 */
package com.dalvoro.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * Pull view around a ListView or GridView.
 */
public abstract class AbsPullListView<T extends AbsListView> extends AbsPullView<T> {

    public AbsPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isReadyForPullDown() {
        // canScrollList(-1) is false once the list cannot scroll further up, i.e. it sits at its
        // top.
        return !refreshableView.canScrollList(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        return !refreshableView.canScrollList(1);
    }
}

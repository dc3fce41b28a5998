/*
 * Lets a RecyclerView hand a pull to the header or footer once it cannot scroll further that way.
 */
package com.dalvoro.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pull view around a RecyclerView.
 */
public abstract class AbsPullRecycleView<T extends RecyclerView> extends AbsPullView<T> {

    public AbsPullRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return !refreshableView.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        // Direction 1 asks about scrolling down, so false means the last item is reached.
        return !refreshableView.canScrollVertically(1);
    }
}

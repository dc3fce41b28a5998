/*
 * Makes a list measure as tall as all its rows instead of scrolling, by replacing the height
 * constraint with an almost unlimited AT_MOST size.
 */
package com.galvinia.mobile.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ExpandedListView extends ListView {

    public ExpandedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //计算listview 高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a measure spec.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}

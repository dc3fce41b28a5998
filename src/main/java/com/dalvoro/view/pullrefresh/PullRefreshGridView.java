/*
 * Supplies a pull-to-refresh container whose refreshable content is a GridView, created inside the
 * inner GridViewPullRefresh wrapper. In the layout editor, initializingView only adds a plain
 * GridView as a preview and stops. Otherwise, after the parent setup, it reads grid settings from
 * the android namespace of the layout attributes. It then copies each one that was given onto the
 * wrapped GridView.
 */
package com.dalvoro.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dalvoro.util.UtilLayoutAttribute;

public class PullRefreshGridView extends AbsPullRefreshListView {
    public PullRefreshGridView(Context context) {
        super(context);
    }

    public PullRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefreshGridView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    @Override
    protected AbsPullListView createRefreshableView(Context context, AttributeSet attrs) {
        return new GridViewPullRefresh(context, attrs);
    }

    @Override
    protected void initializingView(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            GridView gridView = new GridView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            gridView.setLayoutParams(layoutParams);
            this.addView(gridView);
            return;
        }
        super.initializingView(context, attrs);
        UtilLayoutAttribute attribute = new UtilLayoutAttribute(context, attrs);
        // The cast holds only while pullListView is the GridViewPullRefresh that
        // createRefreshableView returns.
        GridViewPullRefresh gridView = (GridViewPullRefresh) pullListView;

        //设置点击item时的背景色
        int listSelector = attribute.getAttributeResourceValue(attribute.getNSAndroid(), "listSelector", -1);
        // The -1 default marks the selector as absent, so the GridView keeps its own.
        if (listSelector > -1) {
            gridView.gridView.setSelector(listSelector);
        }

        // This and the settings below default to -1 and are applied only when positive, so a value
        // of 0 is also left at the GridView default.
        int numColumns = attribute.getIntegerAttribute(attribute.getNSAndroid(), "numColumns", -1);
        if (numColumns > 0) {
            gridView.gridView.setNumColumns(numColumns);
        }

        // Dimensions are truncated to int, so a width of 12.7 becomes 12.
        float columnWidth = attribute.getDimension(attribute.getNSAndroid(), "columnWidth", -1);
        if (columnWidth > 0) {
            gridView.gridView.setColumnWidth((int) columnWidth);
        }

        int stretchMode = attribute.getIntegerAttribute(attribute.getNSAndroid(), "stretchMode", -1);
        if (stretchMode > 0) {
            gridView.gridView.setStretchMode(stretchMode);
        }

        float verticalSpacing = attribute.getDimension(attribute.getNSAndroid(), "verticalSpacing", -1);
        if (verticalSpacing > 0) {
            gridView.gridView.setVerticalSpacing((int) verticalSpacing);
        }

        float horizontalSpacing = attribute.getDimension(attribute.getNSAndroid(), "horizontalSpacing", -1);
        if (horizontalSpacing > 0) {
            gridView.gridView.setHorizontalSpacing((int) horizontalSpacing);
        }

        int gravity = attribute.getIntegerAttribute(attribute.getNSAndroid(), "gravity", -1);
        if (gravity > 0) {
            gridView.gridView.setGravity(gravity);
        }

    }

    /**
     * Keeps the GridView in a public field so the outer view can configure it after creation. Each
     * new grid gets a generated view id.
     */
    public class GridViewPullRefresh extends AbsPullListView<GridView> {
        public GridView gridView;

        public GridViewPullRefresh(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected GridView createRefreshableView(Context context, AttributeSet attrs) {
            gridView = new GridView(context);
            gridView.setId(View.generateViewId());
            return gridView;
        }

    }
}

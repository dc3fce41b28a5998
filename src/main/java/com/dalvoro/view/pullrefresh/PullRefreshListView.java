/*
 * Supplies a pull-to-refresh container whose refreshable content is a ListView, created inside
 * ViewListViewPullRefresh. Outside the layout editor, initializingView applies the selector,
 * divider and divider height from the android-namespace layout attributes. Header and footer views
 * are kept on this object and handed to the adapter both when they are set and when an adapter is
 * attached. Because of this, the two calls can come in either order.
 */
package com.dalvoro.view.pullrefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalvoro.util.UtilLayoutAttribute;

public class PullRefreshListView extends AbsPullRefreshListView {
    public PullRefreshListView(Context context) {
        super(context);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefreshListView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    /**
     * Held here so a later setPullAdapter can pass them to the new adapter.
     */
    private View headerView;
    private View footerView;

    @Override
    protected AbsPullListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ViewListViewPullRefresh(context, attrs);
    }

    @Override
    protected void initializingView(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            ListView listView = new ListView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            listView.setLayoutParams(layoutParams);
            this.addView(listView);
            return;
        }
        super.initializingView(context, attrs);
        UtilLayoutAttribute attribute = new UtilLayoutAttribute(context, attrs);
        // The cast holds only while pullListView is the ViewListViewPullRefresh that
        // createRefreshableView returns.
        ViewListViewPullRefresh listview = (ViewListViewPullRefresh) pullListView;

        //设置点击item时的背景色
        int listSelector = attribute.getAttributeResourceValue(attribute.getNSAndroid(), "listSelector", -1);
        // Applied only when a value was given; -1 means absent.
        if (listSelector > -1) {
            listview.listView.setSelector(listSelector);
        }

        Drawable drawable = attribute.getDrawableAttribute(attribute.getNSAndroid(), "divider", null);
        if (drawable != null) {
            listview.listView.setDivider(drawable);
        }

        // Applied unconditionally, so without the attribute the divider height is set to 0.
        int dividerHeight = (int) attribute.getDimension(attribute.getNSAndroid(), "dividerHeight", 0);
        listview.listView.setDividerHeight(dividerHeight);

    }

    public void setFooterView(View view) {
        this.footerView = view;
        if (pullAdapter != null) pullAdapter.setFooterView(footerView);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        if (pullAdapter != null) pullAdapter.setHeaderView(headerView);
    }

    /**
     * Passes the stored views even when they are null, so the new adapter gets exactly what this
     * view holds.
     */
    @Override
    public void setPullAdapter(PullRefreshAdapter pullAdapter) {
        super.setPullAdapter(pullAdapter);
        if (pullAdapter != null) {
            pullAdapter.setHeaderView(headerView);
            pullAdapter.setFooterView(footerView);
        }
    }

    /**
     * Exposes the ListView through a public field for the attribute setup above; the list gets a
     * generated id.
     */
    public class ViewListViewPullRefresh extends AbsPullListView<ListView> {
        public ListView listView;


        public ViewListViewPullRefresh(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected ListView createRefreshableView(Context context, AttributeSet attrs) {
            listView = new ListView(context);
            listView.setId(View.generateViewId());
            return listView;
        }

    }
}

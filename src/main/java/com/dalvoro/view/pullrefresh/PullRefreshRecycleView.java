/*
 * Supplies a pull-to-refresh container whose refreshable content is a vertical RecyclerView,
 * created inside the private ViewRecycleViewPullRefresh. Header and footer views are stored here
 * and handed to the adapter both when set and when an adapter is attached. setItemDecoration
 * reaches the inner RecyclerView through pullListView to add dividers.
 */
package com.dalvoro.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvoro.util.UtilLayoutAttribute;

public class PullRefreshRecycleView extends AbsPullRefreshListView {
    public PullRefreshRecycleView(Context context) {
        super(context);
    }

    public PullRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefreshRecycleView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    private View headerView;
    private View footerView;

    @Override
    protected AbsPullView createRefreshableView(Context context, AttributeSet attrs) {
        return new ViewRecycleViewPullRefresh(context, attrs);
    }

    @Override
    protected void initializingView(Context context, AttributeSet attrs) {
        // In the layout editor only a plain RecyclerView is added as a preview, and the real setup
        // is skipped.
        if (isInEditMode()) {
            RecyclerView recycleView = new RecyclerView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            recycleView.setLayoutParams(layoutParams);
            this.addView(recycleView);
            return;
        }
        super.initializingView(context, attrs);
        new UtilLayoutAttribute(context, attrs);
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
     * Each call adds another decoration, so calling it twice stacks two. The cast relies on the
     * refreshable view being the RecyclerView built below. The visibility provider answers false
     * for every position.
     */
    public void setItemDecoration(int size, int color) {
        RecyclerView recyclerView = (RecyclerView) pullListView.getAbsPullView();
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(color)
                .size(size)
                .visibilityProvider((position, parent) -> false)
                .build());
    }

    @Override
    public void setPullAdapter(PullRefreshAdapter pullAdapter) {
        super.setPullAdapter(pullAdapter);
        // Stored views are passed even when null, replacing whatever the adapter had.
        if (pullAdapter != null) {
            pullAdapter.setHeaderView(headerView);
            pullAdapter.setFooterView(footerView);
        }
    }

    private class ViewRecycleViewPullRefresh extends AbsPullRecycleView<RecyclerView> {


        public ViewRecycleViewPullRefresh(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setId(View.generateViewId());
            // A RecyclerView lays out no items without a layout manager, so a vertical,
            // non-reversed linear one is set here.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            return recyclerView;
        }

    }
}

package com.galvinia.mobile.comm.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galvinia.mobile.comm.widget.recyclerView.AppRecyclerView;

/**
 * Pull-to-refresh around an AppRecyclerView. The list reads its layout attributes (layout type,
 * orientation, span count) from this view's XML tag.
 */
public class PullRefreshRecyclerView extends PullToRefreshBase<AppRecyclerView> {

    public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected AppRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        AppRecyclerView recyclerView = new AppRecyclerView(context, attrs);
        // The tag's plain view attributes belong to this frame, not to the list inside it.
        recyclerView.setId(View.NO_ID);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setBackground(null);
        recyclerView.setPadding(0, 0, 0, 0);
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return !refreshableView.getRecyclerView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        return !refreshableView.getRecyclerView().canScrollVertically(1);
    }
}

/*
 * Shows the auction home screen: a HeaderBid header above a pull-to-refresh RecyclerView whose
 * pages of bid entries come from BidApiService.getIndex. Every load path goes through loadData:
 * first display, reload from the empty view, pull down, load-more and header type broadcasts.
 * loadData tracks a page number and either replaces the list and header data or appends a page.
 * onContentBound must run before any loadData call, because it creates the load-more controller,
 * footer view and header that loadData and its callbacks use. ScrollAlphaListener sums scroll
 * distance to fade the search bar in and the title image out once the banner has scrolled away.
 */
package com.galvinia.mobile.ui.activity.bid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.comment.loader.ScrollLoadHelper;
import app.gallery.BaseViewHolder;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.ui.base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.bid.BidApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.bid.BidEntity;
import com.galvinia.mobile.entity.bid.BidResponseEntity;
import com.galvinia.mobile.ui.activity.recruitment.ActivityMine;
import com.galvinia.mobile.ui.adapter.bid.VHBid;
import com.galvinia.mobile.ui.adapter.bid.VHBidPro;
import com.galvinia.mobile.ui.adapter.bid.VHBided;
import com.dalvoro.util.UtilDateTime;
import com.dalvoro.util.DalvoRoBroadcastManager;

import app.widget.divider.DividerDecoration;

import adapters.BidListAdapter;

import java.util.ArrayList;

/**
 * 竞拍主页
 */
public class FragmentBid extends BaseFragment implements DalvoRoBroadcastManager.Receiver<Object> {

    private GIFLoadingView loadingView;
    private ScrollLoadHelper loadMoreController;
    private HeaderBid headerView;
    private BidListAdapter adapter;
    /**
     * Latest refresh result with dataType stamped on it; a null payload is stored as an empty
     * entity, so the header always gets an object.
     */
    private BidResponseEntity response;
    /**
     * Kept so refreshWithIndicator can reset the summed scroll offset.
     */
    private ScrollAlphaListener scrollListener;

    @BindView(R.id.rl_header)
    RelativeLayout rlHeaderView;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;

    /**
     * Current page, counted from 1: non-UP loads reset it to 1, UP adds one before the request,
     * and a failed UP takes it back, so a retry asks for the same page.
     */
    private int page;
    /**
     * Feed category sent with every request; header click broadcasts switch it among 1, 2 and 3.
     */
    private int dataType = 1;

    @Override
    public int getToolbarLayoutRes() {
        return R.layout.toolbar_fragment_bid;
    }

    @Override
    public void initData() {
        toolbarController.showLoading();
        // The empty view's reload button repeats a full NORMAL load from page 1.
        toolbarController.getEmptyView().setReloadListener(this::refreshNormal);
        loadData(RefreshMode.NORMAL, false);//刷新竞拍首页
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_bid;
    }

    /**
     * Pull-down refresh; the view argument is not used, and the load restarts at page 1.
     */
    private void onPullDown(PullToRefreshBase refreshView) {
        loadData(RefreshMode.DOWN, false);
    }

    private void onPullUp() {
        loadData(RefreshMode.UP, false);
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    public void scrollToTopAndRefresh() {
        // Does nothing on a fast repeat click or while a load-more or pull refresh is still
        // running.
        if (UtilDateTime.isClickFast()) return;
        if (loadMoreController.isLoading()) return;
        if (pullRefreshView.isRefreshing()) return;

        // The wait before refreshWithIndicator depends on the first visible position: above 5, scrollToPosition(5) runs first and the
        // wait is 600 ms; 3 to 5 waits 400 ms; otherwise 50 ms.
        long delay = 50;
        LinearLayoutManager layoutManager = (LinearLayoutManager) pullRefreshView.refreshableView.getRecyclerView().getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager.findFirstVisibleItemPosition() > 5) {
                pullRefreshView.refreshableView.getRecyclerView().scrollToPosition(5);
                delay = 600;
            } else if (layoutManager.findFirstVisibleItemPosition() > 2) {
                delay = 400;
            }
        }
        // The refresh indicator is posted to run once the smooth scroll to the top has had the
        // chosen delay.
        pullRefreshView.refreshableView.getRecyclerView().smoothScrollToPosition(0);
        pullRefreshView.refreshableView.getRecyclerView().postDelayed(this::refreshWithIndicator, delay);
    }

    private void refreshWithIndicator() {
        // The list is back at the top, so the summed offset is set to 0 and the header alphas are
        // recomputed from it, whatever dy values were added during the jump and scroll.
        scrollListener.reset();
        pullRefreshView.setRefreshing(true);
    }

    private void refreshNormal() {
        loadData(RefreshMode.NORMAL, false);
    }

    /**
     * isLoading picks the LOADING or NORMAL state for toolbarController.bindRequest; every caller
     * here passes false.
     */
    private void loadData(RefreshMode mode, boolean isLoading) {
        // NORMAL and DOWN both start over: page 1, load-more state reset and the no-more tip
        // turned back on. UP moves on, so page 2 becomes 3.
        if (mode != RefreshMode.UP) {
            page = 1;
            loadMoreController.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
        } else {
            page++;
        }

        // dataType can change through a broadcast before the reply arrives, so the type used for
        // the request is captured and stamped on the response.
        final int requestDataType = dataType;
        // Each page holds 20 entries.
        toolbarController.bindRequest(RetrofitClient.getInstance().createService(BidApiService.class).getIndex(dataType, page, 20), isLoading ? LoadingHelper.LoadingState.LOADING : LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<BidResponseEntity>() {
                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        finishLoading();
                        // Undo the page increment of a failed UP, so the next load-more requests
                        // the same page again.
                        if (mode == RefreshMode.UP) page--;
                        toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    }

                    @Override
                    protected void onSuccess(Response<BidResponseEntity> response) {
                        super.onSuccess(response);
                        finishLoading();

                        if (mode == RefreshMode.UP) {//分页请求
                            // A load-more page with entries is appended and load-more stays on; a
                            // null or empty page hides load-more, which ends paging.
                            if (response.data != null && CollectionUtils.isNotEmpty(response.data.feeds)) {
                                loadMoreController.enableLoadMore();
                                adapter.addAll(response.data.feeds);
                            } else {
                                loadMoreController.hideLoadMore();
                            }
                        } else {//刷新
                            FragmentBid.this.response = response.data != null ? response.data : new BidResponseEntity();
                            FragmentBid.this.response.dataType = requestDataType;
                            // The adapter is built on the first successful refresh and reused
                            // after that; later refreshes only replace its items.
                            if (adapter == null) {
                                adapter = new BidListAdapter(new ArrayList<>(), getActivity()) {
                                    @Override
                                    public void onBindViewHolder(BaseViewHolder<BidEntity> holder, int position) {
                                        super.onBindViewHolder(holder, position);
                                        // Prefetch: binding any of the last 8 positions asks for
                                        // the next page. With 20 items, position 12 gives 20,
                                        // which is not above 20, while position 13 gives 21 and
                                        // triggers it.
                                        if (position + 8 > getItemCount()) {
                                            loadMoreController.loadMore();
                                        }
                                        // View types 3, 4 and 5 alternate card colours, with odd
                                        // positions white and even positions grey; other types
                                        // keep their own background.
                                        switch (getItemViewType(position)) {
                                            case 3:
                                                ((VHBid) holder).cardView.setBackgroundColor(ContextCompat.getColor(context, position % 2 != 0 ? R.color.whiteColor : R.color.lightGreyColor));//列表背景设为白色或灰色
                                                break;
                                            case 4:
                                                ((VHBided) holder).cardView.setBackgroundColor(ContextCompat.getColor(context, position % 2 != 0 ? R.color.whiteColor : R.color.lightGreyColor));//列表背景设为白色或灰色
                                                break;
                                            case 5:
                                                ((VHBidPro) holder).cardView.setBackgroundColor(ContextCompat.getColor(context, position % 2 != 0 ? R.color.whiteColor : R.color.lightGreyColor));//列表背景设为白色或灰色
                                                break;
                                        }
                                    }
                                };
                                pullRefreshView.refreshableView.setAdapter(adapter);
                            }
                            // The header gets the new data on every refresh, even when the feed
                            // list is empty.
                            headerView.setData(FragmentBid.this.response);
                            if (response.data != null && CollectionUtils.isNotEmpty(response.data.feeds)) {
                                loadMoreController.enableLoadMore();
                                // Only a NORMAL load removes the toolbar empty view; a DOWN
                                // refresh leaves it as it is.
                                if (mode == RefreshMode.NORMAL) {
                                    toolbarController.removeEmptyView();
                                }
                                adapter.setItems(FragmentBid.this.response.feeds);
                            } else {
                                // An empty refresh clears the list (feeds may itself be null or
                                // empty) and shows the EMPTY state.
                                adapter.setItems(response.data != null ? response.data.feeds : new ArrayList<>());
                                toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.EMPTY);
                            }
                        }
                    }

                });
    }

    /**
     * Runs on both success and failure to stop whichever indicator is active, the load-more footer
     * or the pull refresh.
     */
    private void finishLoading() {
        if (loadMoreController.isLoading()) {
            loadMoreController.resumeLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    @Override
    public void onContentBound() {
        super.onContentBound();

        // Creates what loadData needs; the GIF loading view serves both as the load-more view and
        // as the list footer.
        loadMoreController = new ScrollLoadHelper(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        loadMoreController.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);

        pullRefreshView.setOnRefreshListener(this::onPullDown);
        loadMoreController.setLoadMoreListener(this::onPullUp);

        // Adds a 5 dp divider on every position, since isDividerVisible always returns true.
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
                .color(R.color.driver_line_color)
                .size(DensityUtils.dpToPx(getActivity(), 5))
                .visibilityProvider((position, v) -> isDividerVisible(position, v)).build());
        headerView = new HeaderBid(getContext());
        pullRefreshView.refreshableView.setHeaderView(headerView.getView());
        // The listener instance is also stored in scrollListener for later resets.
        pullRefreshView.getRefreshableView().getRecyclerView().addOnScrollListener(scrollListener = new ScrollAlphaListener());

        // Listens for tab selection and header type clicks; onDestroy unregisters this receiver.
        broadcastManager = DalvoRoBroadcastManager.getInstance(getActivity());
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_TAB_SELECTED");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.bid.ACTION_HEADER_BID_ONCLICK");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object data) {
        switch (intent.getAction()) {
            case "com.galvinia.mobile.comm.constant.ACTION_TAB_SELECTED":
                // Scrolls up and refreshes only when the type extra is 3; a missing extra reads as
                // -1 and is ignored.
                if (intent.getIntExtra("type", -1) == 3) {
                    scrollToTopAndRefresh();
                }
                break;
            case "com.galvinia.mobile.ui.activity.bid.ACTION_HEADER_BID_ONCLICK":
                // Types 1 to 3 switch the category and reload from page 1; picking the type
                // already shown, or any other value, does nothing.
                switch (intent.getIntExtra("type", -1)) {
                    case 1:
                        if (dataType == 1)
                            return;
                        dataType = 1;
                        loadData(RefreshMode.NORMAL, false);
                        break;
                    case 2:
                        if (dataType == 2)
                            return;
                        dataType = 2;
                        loadData(RefreshMode.NORMAL, false);
                        break;
                    case 3:
                        if (dataType == 3)
                            return;
                        dataType = 3;
                        loadData(RefreshMode.NORMAL, false);
                        break;
                }
                break;
        }
    }

    private static boolean isDividerVisible(int position, RecyclerView parent) { //是否显示分割线
        return true;
    }

    @OnClick({R.id.rl_search})
    public void onClickSearch(View v) {
        // Ignored until the search bar is fully opaque, that is, until the list has scrolled far
        // enough for updateHeaderAlpha to show it.
        if (rlSearch.getAlpha() < 1.f) {
            return;
        }
        Bundle bundle = new Bundle();
        IntentLauncher.startWithBundle(getActivity(), ActivityBidSearch.class, bundle);
    }

    @OnClick({R.id.rl_mine})
    public void onClickMine(View v) {
        Bundle bundle = new Bundle();
        IntentLauncher.startWithBundle(getActivity(), ActivityMine.class, bundle);
    }

    @OnClick(R.id.ib_search)
    public void onClickIBSearch(View v) {

    }

    /**
     * Adds each vertical scroll step to scrollOffset and maps the total to the alphas of the
     * search bar and the title image.
     */
    class ScrollAlphaListener extends RecyclerView.OnScrollListener {
        private int scrollOffset = 0;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollOffset += dy;
            updateHeaderAlpha();
        }

        void reset() {
            scrollOffset = 0;
            updateHeaderAlpha();
        }

        void updateHeaderAlpha() {
            // Example with banner height 400 and search height 50: offset 450 gives scrollScale 50
            // and searchScale 0.5, so both views sit at alpha 0.5. Offset 600 gives 200, past the
            // limit of 100, so search becomes 1 and title 0. While the banner is still in view,
            // scrollScale is negative and searchScale is below 0.
            float scrollScale = scrollOffset - headerView.getBannerHeight();
            float searchScale = scrollScale / (headerView.getSearchHeight() * 2.0F);
            if (searchScale > 1 && scrollScale > headerView.getSearchHeight() * 2.0F) {
                // Past the limit, the alphas are written only if they are not already 1 and 0.
                if (rlSearch.getAlpha() < 1) {
                    ViewCompat.setAlpha(rlSearch, 1.f);
                }
                if (ivTitle.getAlpha() > 0) {
                    ViewCompat.setAlpha(ivTitle, 0.f);
                }
                return;
            }
            ViewCompat.setAlpha(rlSearch, searchScale);
            ViewCompat.setAlpha(ivTitle, 1.f - searchScale);
        }
    }
}

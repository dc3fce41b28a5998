/*
 * Shows one auction item list, chosen by the type argument: 0, 1 and 2 call loadUnBidList,
 * loadBidedList and loadImportantList, each paged by a cursor sent as text. initData requests
 * nothing; the first broadcast carrying a matching type starts a NORMAL load, and later broadcasts
 * are ignored. The shared observer builds the adapter on the first reply, replaces or appends
 * items, updates the BidHeaderVM header and banners, and shows or hides the empty layout.
 * onContentBound has to run before any load, because it creates the load-more controller and
 * header that the observer uses.
 */
package com.galvinia.mobile.ui.activity.bid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.comment.loader.ScrollLoadHelper;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.gallery.BaseViewHolder;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.ui.base.BaseFragment;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.bid.BidApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.bid.BidEntity;
import com.galvinia.mobile.entity.bid.BidResponseEntity;
import com.galvinia.mobile.ui.adapter.bid.VHBid;
import com.galvinia.mobile.ui.adapter.bid.VHBidPro;
import com.galvinia.mobile.ui.adapter.bid.VHBided;
import com.dalvoro.util.UtilDateTime;
import com.dalvoro.util.DalvoRoBroadcastManager;

import app.widget.divider.DividerDecoration;

import adapters.BidListAdapter;

import java.util.ArrayList;

/**
 * 拍品列表
 */

public class FragmentBidList extends BaseFragment implements DalvoRoBroadcastManager.Receiver<Object> {
    private ScrollLoadHelper loadMoreController;
    private GIFLoadingView loadingView;
    private BidListAdapter adapter;
    private BidHeaderVM headerVM;
    /**
     * Set by the first matching broadcast, so the broadcast-driven first load happens only once.
     */
    private boolean received = false;
    /**
     * Read from the argument key type, default 0; getArguments is read without a null check, so
     * the fragment needs arguments.
     */
    private int listType;
    /**
     * Cursor sent with each request: 0 after a pull down, otherwise the value from the last
     * non-null reply.
     */
    private long lastCursor;
    /**
     * Data of the last refresh that had items; the header is always fed from this, even after a
     * load-more.
     */
    BidResponseEntity response;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.prrv)
    protected PullRefreshRecyclerView pullRefreshView;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_bid_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listType = getArguments().getInt("type", 0);
    }

    @Override
    public void initData() {
        toolbarController.showLoading();
        // Only shows the loading state; the request waits for the broadcast, and reload from the
        // empty view runs a NORMAL load.
        toolbarController.getEmptyView().setReloadListener(this::refreshNormal);
    }

    private void onPullDown(PullToRefreshBase refreshView) {
        loadData(RefreshMode.DOWN);
    }

    private void onPullUp() {
        loadData(RefreshMode.UP);
    }

    public void scrollToTopAndRefresh() {
        // Does nothing on a fast repeat click or while a load-more or refresh is in progress.
        if (UtilDateTime.isClickFast()) return;
        if (loadMoreController.isLoading()) return;
        if (pullRefreshView.isRefreshing()) return;
        // The indicator shows at once and is set again after the delay: above 5 scrollToPosition(5) runs and the
        // wait is 300 ms; 3 to 5 waits 100 ms; otherwise 50 ms.
        pullRefreshView.setRefreshing(true);

        long delay = 50;
        LinearLayoutManager layoutManager = (LinearLayoutManager) pullRefreshView.refreshableView.getRecyclerView().getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager.findFirstVisibleItemPosition() > 5) {
                pullRefreshView.refreshableView.getRecyclerView().scrollToPosition(5);
                delay = 300;
            } else if (layoutManager.findFirstVisibleItemPosition() > 2) {
                delay = 100;
            }
        }
        pullRefreshView.refreshableView.getRecyclerView().smoothScrollToPosition(0);
        pullRefreshView.refreshableView.getRecyclerView().postDelayed(this::refreshWithIndicator, delay);
    }

    private void refreshWithIndicator() {
        pullRefreshView.setRefreshing(true);
    }

    private void refreshNormal() {
        loadData(RefreshMode.NORMAL);
    }

    private void loadData(RefreshMode mode) {
        // Only a pull down restarts from cursor 0 and resets load-more; NORMAL and UP both send
        // the current lastCursor.
        if (mode == RefreshMode.DOWN) {
            lastCursor = 0;
            loadMoreController.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
        }

        ApiObserver<BidResponseEntity> apiObserver = new ApiObserver<BidResponseEntity>() {
            @Override
            protected void showMessage(String msg) {
                super.showMessage(msg);
                finishLoading();
                toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
            }

            @Override
            protected void onData(BidResponseEntity data) {
                super.onData(data);
                finishLoading();
                // Built on the first reply, even a null one, and reused after that.
                if (adapter == null) {
                    adapter = new BidListAdapter(new ArrayList<>(), getActivity()) {
                        @Override
                        public void onBindViewHolder(BaseViewHolder<BidEntity> holder, int position) {
                            super.onBindViewHolder(holder, position);
                            switch (getItemViewType(position)) {
                                case 3:
                                    ((VHBid) holder).cardView.setBackgroundColor(ContextCompat.getColor(context, position % 2 != 0 ? R.color.whiteColor : R.color.lightGreyColor));//列表背景设为白色或灰色
                                    break;
                                case 4:
                                    ((VHBided) holder).cardView.setBackgroundColor(ContextCompat.getColor(context, (position + 1) % 2 != 0 ? R.color.whiteColor : R.color.lightGreyColor));//列表背景设为白色或灰色
                                    break;
                                case 5:
                                    ((VHBidPro) holder).cardView.setBackgroundColor(ContextCompat.getColor(context, position % 2 != 0 ? R.color.whiteColor : R.color.lightGreyColor));//列表背景设为白色或灰色
                                    break;
                            }
                        }
                    };
                    pullRefreshView.refreshableView.setAdapter(adapter);
                }
                // A null payload only shows the ERROR state; the cursor and items stay as they
                // were.
                if (data == null) {
                    toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    return;
                }
                // Load-more is hidden first and turned back on below only for a full enough page.
                loadMoreController.hideLoadMore();
                // A refresh with no items clears the list and shows the in-page llEmpty layout
                // instead of the toolbar empty view; a load-more never shows it.
                if (mode != RefreshMode.UP && !CollectionUtils.isNotEmpty(data.feeds)) {
                    toolbarController.removeEmptyView();
                    adapter.setItems(null);
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                }

                // The next cursor is taken from every non-null reply, with or without items.
                lastCursor = Long.valueOf(data.lastCursor);
                if (CollectionUtils.isNotEmpty(data.feeds)) {
                    // Fewer than 5 items counts as the last page: 3 items hide load-more, while 5
                    // or more enable it.
                    if (data.feeds.size() < 5) {
                        loadMoreController.hideLoadMore();
                    } else {
                        loadMoreController.enableLoadMore();
                    }
                    if (mode != RefreshMode.UP) {
                        response = data;
                        adapter.setItems(response.feeds);
                    } else {
                        adapter.addAll(data.feeds);
                    }
                    // The header data and banners are rebound after each reply with items, using
                    // the last refresh data.
                    headerVM.setData(response);
                    headerVM.bindBanners();
                } else {
                    loadMoreController.hideLoadMore();
                }

                toolbarController.removeEmptyView();
            }
        };

        // listType picks the endpoint; any other value sends no request.
        if (listType == 0) {
            toolbarController.bindRequest(RetrofitClient.getInstance().createService(BidApiService.class).loadUnBidList(String.valueOf(lastCursor)), LoadingHelper.LoadingState.NORMAL)
                    .subscribe(apiObserver);
        } else if (listType == 1) {
            toolbarController.bindRequest(RetrofitClient.getInstance().createService(BidApiService.class).loadBidedList(String.valueOf(lastCursor)), LoadingHelper.LoadingState.NORMAL)
                    .subscribe(apiObserver);
        } else if (listType == 2) {
            toolbarController.bindRequest(RetrofitClient.getInstance().createService(BidApiService.class).loadImportantList(String.valueOf(lastCursor)), LoadingHelper.LoadingState.NORMAL)
                    .subscribe(apiObserver);
        }
    }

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

        // Receives the broadcast that triggers the first load; onDestroy unregisters it.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.FragmentBidList");

        // The GIF view is both the load-more view and the list footer; pull down maps to DOWN and
        // load-more maps to UP.
        loadMoreController = new ScrollLoadHelper(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        loadMoreController.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);

        pullRefreshView.setOnRefreshListener(this::onPullDown);
        loadMoreController.setLoadMoreListener(this::onPullUp);

        // Adds a 5 dp light grey divider on every position.
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
                .color(R.color.lightGreyColor)
                .size(DensityUtils.dpToPx(getActivity(), 5))
                .visibilityProvider((position, v) -> isDividerVisible(position, v)).build());
        headerVM = new BidHeaderVM(getActivity());
        pullRefreshView.refreshableView.setHeaderView(headerVM.getView());
    }

    private static boolean isDividerVisible(int position, RecyclerView parent) { //是否显示分割线
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object data) {
        // A missing type extra reads as -1, which matches none of the types 0 to 2.
        if (!received && listType == intent.getIntExtra("type", -1)) {
            received = true;
            loadData(RefreshMode.NORMAL);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On API 21 and 22 the status bar gets color_half; on every other version it is white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            toolbarController.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.color_half));
        } else {
            toolbarController.setStatusBarColor(Color.WHITE);
        }
    }
}

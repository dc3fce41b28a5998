/*
 * Shows a cursor-paged, filterable exhibition list with a header view inside a pull-to-refresh
 * recycler. requestData uses the paginator built in onContentBound, so that setup has to happen
 * before initData's first request. Each request sends the stored cursor and the current filter key
 * and value. A NORMAL or DOWN request restarts from cursor 0 and replaces the rows and header,
 * while an UP request appends the next batch. Filters come from header tag taps or the
 * ACTION_TAG_ONCLICK broadcast, and both reload from the start.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseFragment;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.comment.loader.ScrollLoadHelper;
import app.common.CollectionUtils;
import app.common.DensityUtils;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.exhibition.ExhibitionResponse;
import com.dalvoro.util.UtilDateTime;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.ArrayList;

import adapter.ExhibitionAdapter;

import app.widget.divider.DividerDecoration;

/**
 * 展会全球列表
 */

public class FragmentExhibitionGlobal extends BaseFragment implements DalvoRoBroadcastManager.Receiver<Object> {

    @BindView(R.id.prrv_exhibition_global)
    protected PullRefreshRecyclerView pullRefreshView;
    private ExhibitionAdapter exhibitionAdapter;
    private ScrollLoadHelper paginator;
    private GIFLoadingView loadingView;
    /**
     * Cursor returned by the last response and sent on the next request. 0 asks for the first
     * batch.
     */
    private long lastCursor;

    /**
     * Replaced only by a non-UP response that has items, and the header is bound from it.
     */
    ExhibitionResponse response;
    private ExhibitionCarHeaderVM headerViewModel;
    /**
     * filterKey and filterValue start as null and are sent as they are until a tag is picked.
     */
    private String filterKey;
    private String filterValue;
    /**
     * Set in onContentBound and used when the adapter is first created.
     */
    Context context;

    @Override
    public void initData() {
        // The empty view's reload action repeats the initial full request.
        toolbarController.showLoading();
        toolbarController.getEmptyView().setReloadListener(() -> reloadData());
        requestData(RefreshMode.NORMAL, LoadingHelper.LoadingState.NORMAL);
    }

    /**
     * 当前页重复点击,刷新
     */
    public void scrollToTopAndRefresh() {
        // Ignores the tap on a fast repeat click, before the first response has created the
        // adapter, or while a load-more, pull refresh or scroll is in progress.
        if (UtilDateTime.isClickFast()) {
            return;
        }
        if (exhibitionAdapter == null) {
            return;
        }
        if (paginator.isLoading()) {
            return;
        }
        if (pullRefreshView.isRefreshing()) {
            return;
        }
        if (pullRefreshView.refreshableView.getRecyclerView().getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // Sets the delay before showing the refresh indicator, based on how far down the list is.
        // With the first visible item at 20, it jumps to 5, smooth-scrolls to 0, and the indicator
        // appears after 300 ms. At 4 the delay is 100 ms, and at 0 to 2 it is 50 ms.
        long animDuration = 50;
        LinearLayoutManager layoutManager = (LinearLayoutManager) pullRefreshView.refreshableView.getRecyclerView().getLayoutManager();
        if (layoutManager != null) {
            final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

            if (firstVisibleItemPosition > 5) {
                pullRefreshView.refreshableView.getRecyclerView().scrollToPosition(5);
                animDuration = 300;
            } else if (firstVisibleItemPosition > 2) {
                animDuration = 100;
            }
        }

        pullRefreshView.refreshableView.getRecyclerView().smoothScrollToPosition(0);

        pullRefreshView.refreshableView.getRecyclerView().postDelayed(() -> showRefreshing(), animDuration);
    }

    private static boolean isDividerVisible(int position, RecyclerView parent) {
        return false;
    }

    private void requestData(RefreshMode refreshMode, LoadingHelper.LoadingState type) {

        // Any mode other than UP starts over: the cursor returns to 0 and the paginator is reset
        // before the request is built, so the request asks for the first batch.
        if (refreshMode != RefreshMode.UP) {
            lastCursor = 0;
            response = null;
            paginator.reset();
        }

        ExhibitionApiService exhibitionApiService = RetrofitClient.getInstance().createService(ExhibitionApiService.class);

        ApiObserver<ExhibitionResponse> apiObserver = new ApiObserver<ExhibitionResponse>() {

            // On an error message, both spinners stop and the empty view switches to its error
            // state.
            @Override
            protected void showMessage(String msg) {
                super.showMessage(msg);
                finishLoading();
                toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
            }

            @Override
            protected void onData(ExhibitionResponse data) {
                super.onData(data);
                finishLoading();

                // The adapter is created on the first reply, success or empty. Until then
                // scrollToTopAndRefresh returns early.
                if (exhibitionAdapter == null) {
                    exhibitionAdapter = new ExhibitionAdapter(new ArrayList<>(), context);
                    pullRefreshView.refreshableView.setAdapter(exhibitionAdapter);
                }

                // A null body shows the error state and leaves the cursor unchanged.
                if (data == null) {
                    toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    return;
                }

                // The cursor is stored before the items are checked, so an empty batch still moves
                // it.
                lastCursor = data.lastCursor;
                // An empty batch shows the no-more footer. On UP it leaves the adapter's rows as
                // they were; any other mode clears them.
                if (CollectionUtils.isNotEmpty(data.exhibitions)) {
                    paginator.enableLoadMore();
                    if (refreshMode == RefreshMode.UP) {
                        exhibitionAdapter.addAll(data.exhibitions);
                    } else {
                        // Only a full reload rebinds the header. Appended pages leave it as it
                        // was.
                        response = data;
                        bindHeader(response);
                        exhibitionAdapter.setItems(response.exhibitions);
                    }
                } else {
                    if (refreshMode != RefreshMode.UP) {
                        exhibitionAdapter.setItems(new ArrayList<>());
                    }
                    paginator.hideLoadMore();
                }

                // Any non-null reply removes the empty view, even one with no items.
                toolbarController.removeEmptyView();
            }
        };
        // The cursor goes out as a decimal string, for example "0" on a fresh load. type picks
        // which loading UI bindRequest shows.
        toolbarController.bindRequest(exhibitionApiService.getExhibitionCard(String.valueOf(lastCursor), filterKey, filterValue), type)
                .subscribe(apiObserver);
    }

    /**
     * Clears whichever loading state is active, load-more or pull refresh, so both success and
     * error paths can call it.
     */
    private void finishLoading() {
        if (paginator.isLoading()) {
            paginator.resumeLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    /**
     * A pull-down reloads from the start, the same way NORMAL does.
     */
    private void onRefresh(PullToRefreshBase view) {
        requestData(RefreshMode.DOWN, LoadingHelper.LoadingState.NORMAL);
    }

    /**
     * Reaching the list's end requests the next batch from lastCursor.
     */
    private void onLoadMore() {
        requestData(RefreshMode.UP, LoadingHelper.LoadingState.NORMAL);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_exhibition_global;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the ACTION_TAG_ONCLICK receiver that onContentBound registered.
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object intentData) {
        String action = intent.getAction();
        switch (action) {
            // Applies the broadcast's key and value as the filter and reloads from cursor 0, the
            // same way filterByTag does.
            case "com.galvinia.mobile.ui.activity.exhibition.ACTION_TAG_ONCLICK":
                this.filterKey = intent.getStringExtra("key");
                this.filterValue = intent.getStringExtra("value");
                requestData(RefreshMode.NORMAL, LoadingHelper.LoadingState.LOADING);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // API 21 and 22 get the half color. Every other version gets white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            toolbarController.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.color_half));
        } else {
            toolbarController.setStatusBarColor(Color.WHITE);
        }
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        context = getActivity();
        // Assigns the inherited broadcastManager before registering, so it is set by the time
        // onDestroy unregisters.
        broadcastManager = DalvoRoBroadcastManager.getInstance(context);
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ACTION_TAG_ONCLICK");
        // The paginator must exist before any requestData call, since requestData resets it and
        // reads it.
        paginator = new ScrollLoadHelper<>(pullRefreshView);
        //加载更多
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        paginator.setLoadMoreView(loadingView);
        // One GIFLoadingView serves as both the paginator's load-more view and the list footer.
        pullRefreshView.refreshableView.setFooterView(loadingView);
        pullRefreshView.setOnRefreshListener(view -> onRefresh(view));
        paginator.setLoadMoreListener(() -> onLoadMore());
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
                .color(R.color.lightGreyColor)
                .size(DensityUtils.dp2px(getActivity(), 5))
                .visibilityProvider((i, view) -> isDividerVisible(i, view))
                .build()
        );
        // The header view is installed once here. bindHeader later only feeds it data.
        setupHeader();
    }

    private void showRefreshing() {
        pullRefreshView.setRefreshing(true);
    }

    public void setupHeader() {
        headerViewModel = new ExhibitionCarHeaderVM(getActivity());
        pullRefreshView.refreshableView.setHeaderView(headerViewModel.getView());
    }

    public void bindHeader(ExhibitionResponse response) {
        headerViewModel.setData(response);
        // Re-selects the active filterValue so the header highlights the filter that produced
        // these rows.
        headerViewModel.selectCategory(filterValue);
        // Installs the header's tag listener on every full reload, each time routing taps to
        // filterByTag.
        headerViewModel.setListener((key, value) -> filterByTag(key, value));
    }

    /**
     * Stores the chosen filter and reloads from cursor 0 with the LOADING indicator.
     */
    private void filterByTag(String key, String value) {
        this.filterKey = key;
        this.filterValue = value;
        requestData(RefreshMode.NORMAL, LoadingHelper.LoadingState.LOADING);
    }

    private void reloadData() {
        requestData(RefreshMode.NORMAL, LoadingHelper.LoadingState.NORMAL);
    }


}

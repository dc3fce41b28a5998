/*
 * Shows news search results as a paged list and lets the user search again from the box at the
 * top. The query text comes from the "key" extra and the category from the "category" extra, both
 * written by start. Every load goes through searchNews, whether it comes from the first load, the
 * Enter key, reload, pull-down refresh or scrolling to the end. NORMAL and DOWN start again from
 * cursor 0 and replace the list. UP sends the stored cursor and appends the results.
 * onContentBound must have created pageController and loadingView before any search runs, because
 * searchNews and finishLoading use both of them.
 */
package com.galvinia.mobile.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.response.NewsResponse;
import com.galvinia.mobile.comm.http.service.news.NewsApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.adapter.news.VHNewsSearch;

import java.util.ArrayList;
import java.util.List;

import app.comment.loader.ScrollLoadHelper;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.KeyboardUtils;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.widget.divider.DividerDecoration;

/**
 * 新闻搜索结果页
 */
public class ActivityHomeSearchResult extends BaseActivity implements View.OnKeyListener {
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;

    @BindView(R.id.et_key)
    EditText etKey;

    /**
     * Created on the first successful response and reused afterwards, so it stays null until a
     * request succeeds.
     */
    private SearchResultAdapter resultAdapter;

    /**
     * Tracks the load-more state; set up in onContentBound.
     */
    private ScrollLoadHelper pageController;

    /**
     * Paging cursor sent with each request as a decimal string. Every fresh search resets it to 0,
     * and each success replaces it with the response's lastCursor.
     */
    private long nextCursor;

    /**
     * Serves both as the helper's load-more view and as the list footer; the no-more tip is turned
     * back on for each fresh search.
     */
    private GIFLoadingView loadingView;

    /**
     * Text view in the list header that shows the total hit count of the latest fresh search.
     */
    private TextView resultCountText;

    /**
     * Read once from the intent and sent with every request, even when the query text is empty; it
     * may be null.
     */
    private String category;

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_home_search_result;
    }

    public void onClickCancel(View view) {
        finish();
    }

    /**
     * Acts only on Enter key-down and returns true to consume it; every other key event, including
     * Enter key-up, passes through. A query of only spaces trims to empty, so the empty state is
     * shown and no request is made.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            KeyboardUtils.hideSoftInput(getActivity(), etKey);

            if (!TextUtils.isEmpty(etKey.getText().toString().trim())) {
                searchNews(RefreshMode.NORMAL);
            } else {
                swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.EMPTY);
            }
            return true;
        }
        return false;
    }

    @Override
    public int getToolbarLayoutRes() {
        return R.layout.header_layout_home_search;
    }

    @Override
    public void onContentBound() {
        super.onContentBound();

        // The helper and the footer view must exist before any searchNews call, since both
        // searchNews and finishLoading read them.
        pageController = new ScrollLoadHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        pageController.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        pullRefreshView.setOnRefreshListener(this::onPullDownRefresh);
        pageController.setLoadMoreListener(this::onLoadMore);
        // Every item gets a 5dp light grey divider, because shouldDrawDivider returns true for all
        // positions.
        pullRefreshView.refreshableView.getRecyclerView().
                addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
                        .color(R.color.lightGreyColor).
                                size(DensityUtils.dp2px(getActivity(), 5))
                        .visibilityProvider(ActivityHomeSearchResult::shouldDrawDivider)
                        .build());

        View headerView = getLayoutInflater().inflate(R.layout.item_home_search_header, null, false);
        resultCountText = headerView.findViewById(R.id.tv);
        pullRefreshView.refreshableView.setHeaderView(headerView);

        etKey.setOnKeyListener(this);
    }

    /**
     * Ignores its arguments and returns true for every position.
     */
    private static boolean shouldDrawDivider(int position, RecyclerView recyclerView) {
        return true;
    }

    /**
     * Load-more continues from nextCursor, while the other three entry points below start again at
     * cursor 0.
     */
    private void onLoadMore() {
        searchNews(RefreshMode.UP);
    }

    private void onPullDownRefresh(PullToRefreshBase pullToRefreshBase) {
        searchNews(RefreshMode.DOWN);
    }

    private void onReloadClick() {
        searchNews(RefreshMode.NORMAL);
    }

    private void loadInitialPage() {
        searchNews(RefreshMode.NORMAL);
    }

    private void searchNews(RefreshMode refreshMode) {
        // anything but loading more starts again from the first page
        if (refreshMode != RefreshMode.UP) {
            pageController.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
            nextCursor = 0;
        }
        // Read again on each call, so a load-more sends whatever the box holds now, even if it was
        // edited after the first page.
        String key = etKey.getText().toString().trim();

        // A cursor of 0 goes out as "0".
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(NewsApiService.class).
                searchNews(key, category, String.valueOf(nextCursor)), LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<NewsResponse>() {
            @Override
            protected void showMessage(String message) {
                // On failure, both spinners are stopped and the error state is shown; its reload
                // listener, set in initData, runs a fresh NORMAL search.
                super.showMessage(message);
                finishLoading();
                swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
            }

            @Override
            protected void onData(NewsResponse response) {
                super.onData(response);
                finishLoading();
                if (resultAdapter == null) {
                    resultAdapter = new SearchResultAdapter(new ArrayList<>(), getActivity());
                    pullRefreshView.refreshableView.setAdapter(resultAdapter);
                }
                // Updated even when the page is empty, so the next load-more uses the server's
                // latest cursor.
                nextCursor = response.lastCursor;
                if (CollectionUtils.isNotEmpty(response.feeds)) {
                    pageController.enableLoadMore();
                    if (refreshMode != RefreshMode.UP) {
                        resultAdapter.setItems(response.feeds);
                        // For example, a total of 37 gives "37条搜索结果".
                        resultCountText.setText(String.format("%1$d条搜索结果", response.total));
                    } else {
                        resultAdapter.addAll(response.feeds);
                    }
                } else {
                    // An empty fresh search clears the list and shows zero. An empty load-more
                    // page hides the footer, so paging stops until the next fresh search resets
                    // the helper.
                    if (refreshMode != RefreshMode.UP) {
                        resultAdapter.setItems(null);
                        resultCountText.setText("0条搜索结果");
                    } else {
                        pageController.hideLoadMore();
                    }
                }
                // Runs on every success, including zero results, so the empty view never covers
                // the cleared list.
                swipeBackHelper.removeEmptyView();
            }

        });
    }

    /**
     * The extras "key" and "category" are read back by initData.
     */
    public static void start(Activity context, String key, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putString("category", type);
        IntentLauncher.startWithBundle(context, ActivityHomeSearchResult.class, bundle);
    }

    @Override
    public void initData() {
        // The loading state and the reload listener are set before deciding whether to search.
        swipeBackHelper.showLoading();
        swipeBackHelper.getEmptyView().setReloadListener(this::onReloadClick);
        category = getIntent().getStringExtra("category");
        String key = getIntent().getStringExtra("key");
        // The box is filled only for a non-empty key, so any hint text stays visible otherwise.
        if (CollectionUtils.isNotEmpty(key)) {
            etKey.setText(getIntent().getStringExtra("key"));
        }

        // Either value is enough to start a search, so a category with no key still loads. With
        // neither, the empty state is shown and no request is made.
        if (CollectionUtils.isNotEmpty(category) || CollectionUtils.isNotEmpty(key)) {
            pullRefreshView.post(this::loadInitialPage);
        } else {
            swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.EMPTY);
        }
    }

    /**
     * Both indicators are checked, because a request may have come from load-more or from
     * pull-down refresh, and only the active one needs stopping.
     */
    private void finishLoading() {
        if (pageController.isLoading()) {
            pageController.resumeLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    /**
     * An inner class, so each holder is inflated with the activity's own inflater and no parent
     * view.
     */
    class SearchResultAdapter extends BaseListAdapter<NewsEntity> {

        public SearchResultAdapter(List<NewsEntity> items, Context context) {
            super(items, context);
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            VHNewsSearch viewHolder = new VHNewsSearch(ActivityHomeSearchResult.this.getLayoutInflater().inflate(R.layout.item_home_search, null, false), context);
            return viewHolder;
        }

    }
}

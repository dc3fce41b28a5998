/*
 * Manages a subscription list that switches between two modes on one RecyclerView: subscribed news
 * (mode 1, cursor paging through NewsApiService's getBookingNews) and subscribed exhibition
 * categories (mode 2, index paging through ExhibitionApiService's catalogFavorite). loadData sends
 * each request to loadNews or loadCategory. Each success handler sets listMode, puts its adapter
 * on the view when it is not already current, and updates the empty panel. Pull-down and
 * scroll-to-bottom reload the current mode, while the add and complete buttons switch modes.
 * finishRefresh ends whichever loading indicator is active.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.response.NewsResponse;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.http.service.news.NewsApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.news.NewsCategory;
import com.galvinia.mobile.ui.adapter.mine.BookingAdapterCategory;
import com.galvinia.mobile.ui.adapter.mine.BookingAdapterNews;

import java.util.ArrayList;
import java.util.HashMap;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.gallery.BaseListAdapter;

import app.common.CollectionUtils;
import app.common.DensityUtils;

import app.comment.loader.ScrollLoadHelper;

import app.widget.divider.DividerDecoration;

/**
 * 新闻订阅管理
 */
public class FragmentBookingNews extends BaseFragment {

    @BindView(R.id.pullRefreshView)
    PullRefreshRecyclerView pullRefreshView;
    /**
     * Footer shown while loading more. Its no-more tip is turned back on by every non-UP load.
     */
    private GIFLoadingView loadingView;
    @BindView(R.id.iv_booking)
    ImageView ivBooking;
    @BindView(R.id.tv_booking)
    TextView tvBooking;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_category_complete)
    TextView tvBookingComplete;
    private ScrollLoadHelper loadingHelper;
    private BookingAdapterNews newsAdapter;
    private BookingAdapterCategory categoryAdapter;
    /**
     * Index for category paging. It starts at 1, but every non-UP category load resets it to 0
     * before the request is sent.
     */
    private int page = 1;
    //1 订阅文章 2 展会订阅
    private int listMode = 1;
    /**
     * Adapter currently attached to the RecyclerView. The success handlers compare it by identity,
     * so setAdapter runs only when the mode actually changes.
     */
    private BaseListAdapter currentAdapter;
    /**
     * Cursor from the last news page. 0 requests the first page.
     */
    private long lastCursor;

    private void onPullDown(PullToRefreshBase refreshView) {
        loadData(RefreshMode.DOWN, listMode, false);
    }

    private void onPullUp() {
        loadData(RefreshMode.UP, listMode, false);
    }

    /**
     * Returns false for every row and ignores both parameters.
     */
    private static boolean isDividerShown(int position, RecyclerView parent) {
        return false;
    }

    /**
     * A logged-out user is sent to login. Otherwise the list switches to category mode with a
     * visible loading state.
     */
    private void onBookingClick(View view) {
        if (!toolbarController.isLoggedIn()) {
            toolbarController.startLogin();
        } else {
            loadData(RefreshMode.NORMAL, 2, true);
        }
    }


    /**
     * Ends both the scroll load-more state and the pull-down spinner. Both success and error
     * handlers call it, so neither indicator stays active after a response.
     */
    private void finishRefresh() {
        if (loadingHelper.isLoading()) {
            loadingHelper.resumeLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    @Override
    public void onLoginSuccess() {
        // After login the button text is updated and the current mode is reloaded without a
        // loading indicator.
        tvBooking.setText(toolbarController.isLoggedIn() ? "马上订阅" : "马上登陆");
        loadData(RefreshMode.NORMAL, listMode, false);
    }

    @Override
    public void initData() {
        // Must be created before any loadData call, because loadNews and loadCategory call reset
        // on it.
        loadingHelper = new ScrollLoadHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        loadingHelper.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        pullRefreshView.setOnRefreshListener(base -> onPullDown(base));
        loadingHelper.setLoadMoreListener(() -> onPullUp());
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
                .color(R.color.lightGreyColor)
                .size(DensityUtils.dp2px(getActivity(), 5))
                .visibilityProvider((p, param) -> isDividerShown(p, param))
                .build());
        tvBooking.setOnClickListener(view -> onBookingClick(view));
        ivBooking.setVisibility(toolbarController.isLoggedIn() ? View.VISIBLE : View.INVISIBLE);
        tvBooking.setText(toolbarController.isLoggedIn() ? "马上订阅" : "马上登陆");
        newsAdapter = new BookingAdapterNews(new ArrayList<>(), getActivity());
        categoryAdapter = new BookingAdapterCategory(new ArrayList<>(), getActivity());

        toolbarController.showLoading();
        // Logged-out users get no request: the toolbar's empty view is removed and llEmpty is
        // shown instead.
        if (toolbarController.isLoggedIn()) {
            loadData(RefreshMode.NORMAL, listMode, false);
        } else {
            toolbarController.removeEmptyView();
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Index paging. Example: a NORMAL load sends index 0 with size 30, and a following UP sends
     * index 1. If that UP fails, showMessage decrements the page back to 0, so the next UP asks
     * for index 1 again.
     */
    public void loadCategory(RefreshMode mode, boolean showLoading) {
        if (mode != RefreshMode.UP) {
            loadingHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
            page = 0;
        }
        if (mode == RefreshMode.UP) {
            page++;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("index", String.valueOf(page));
        map.put("size", "30");
        this.toolbarController.bindRequest(RetrofitClient.getInstance().createService(ExhibitionApiService.class)
                .catalogFavorite(map), showLoading ? LoadingHelper.LoadingState.LOADING : LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<NewsCategory>() {
            @Override
            protected void showMessage(String message) {
                super.showMessage(message);
                if (mode == RefreshMode.UP) {
                    page--;
                }
                finishRefresh();
                toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
            }

            @Override
            protected void onSuccess(Response<NewsCategory> data) {
                super.onSuccess(data);
                // listMode changes only on success, so after a failed switch, pull refreshes stay
                // in the earlier mode.
                listMode = 2;
                tvBookingComplete.setVisibility(View.VISIBLE);
                ivBooking.setVisibility(View.INVISIBLE);
                finishRefresh();
                if (categoryAdapter != currentAdapter) {
                    currentAdapter = categoryAdapter;
                    pullRefreshView.refreshableView.setAdapter(currentAdapter);
                }
                // A null response on a refresh shows the empty panel.
                if (data == null && mode != RefreshMode.UP) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    // An empty page hides the load-more footer. On a refresh it also clears the
                    // adapter and shows the empty panel.
                    if (!CollectionUtils.isNotEmpty(data.list)) {
                        loadingHelper.hideLoadMore();
                        if (mode != RefreshMode.UP) {
                            currentAdapter.setItems(new ArrayList<>());
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-empty page keeps load-more enabled. UP appends to the list, and
                        // any other mode replaces it.
                        loadingHelper.enableLoadMore();
                        if (mode == RefreshMode.UP) {
                            currentAdapter.addAll(data.list);
                        } else {
                            currentAdapter.setItems(data.list);
                            if (CollectionUtils.isNotEmpty(data.list)) {
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                // Runs after every successful response, so llEmpty is the only empty indicator
                // left on screen.
                toolbarController.removeEmptyView();
            }
        });
    }

    public void loadData(RefreshMode mode, int listMode, boolean showLoading) {
        if (listMode == 2) {
            loadCategory(mode, showLoading);
        } else {
            loadNews(mode, showLoading);
        }
    }

    /**
     * Cursor paging. Non-UP loads reset lastCursor to 0. lastCursor advances only when a page
     * contains feeds, so a failed request leaves it unchanged and needs no rollback, unlike page
     * in loadCategory. Example: the first load sends "0", and if the response carries lastCursor
     * 57, the next UP sends "57".
     */
    public void loadNews(RefreshMode mode, boolean showLoading) {
        if (mode != RefreshMode.UP) {
            loadingHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
            lastCursor = 0;
        }
        this.toolbarController.bindRequest(RetrofitClient.getInstance().createService(NewsApiService.class)
                .getBookingNews(String.valueOf(lastCursor)), showLoading ? LoadingHelper.LoadingState.LOADING : LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<NewsResponse>() {
            @Override
            protected void showMessage(String message) {
                super.showMessage(message);
                finishRefresh();
                toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
            }

            @Override
            protected void onData(NewsResponse data) {
                super.onData(data);
                // Switches back to news mode and hides the complete button that category mode
                // shows.
                listMode = 1;
                tvBookingComplete.setVisibility(View.GONE);
                finishRefresh();
                if (newsAdapter != currentAdapter) {
                    currentAdapter = newsAdapter;
                    pullRefreshView.refreshableView.setAdapter(currentAdapter);
                }
                if (data == null && mode != RefreshMode.UP) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    if (!CollectionUtils.isNotEmpty(data.feeds)) {
                        loadingHelper.hideLoadMore();
                        if (mode != RefreshMode.UP) {
                            currentAdapter.setItems(new ArrayList<>());
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The add-category button is shown only when the news page has feeds.
                        ivBooking.setVisibility(View.VISIBLE);
                        lastCursor = data.lastCursor;
                        loadingHelper.enableLoadMore();
                        if (mode == RefreshMode.UP) {
                            currentAdapter.addAll(data.feeds);
                        } else {
                            currentAdapter.setItems(data.feeds);
                            if (CollectionUtils.isNotEmpty(data.feeds)) {
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                toolbarController.removeEmptyView();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_booking_news;
    }

    /**
     * Switches to category mode with a visible loading state.
     */
    @OnClick(R.id.iv_booking)
    public void onClickAddCategory(View v) {
        loadData(RefreshMode.NORMAL, 2, true);
    }

    /**
     * Returns to news mode, starting again from the first cursor.
     */
    @OnClick(R.id.tv_category_complete)
    public void onClickAddComplete(View v) {
        loadData(RefreshMode.NORMAL, 1, true);
    }
}

/*
 * Shows a cursor-paged list of booking news in a pull-to-refresh list with a load-more footer.
 * initData wires pull-down to loadNews(DOWN) and load-more to loadNews(UP), labels the entry
 * button by login state, and issues the first NORMAL load. loadNews sends the current cursor; its
 * observer stops any spinner, creates the adapter on first data, then replaces or appends items
 * and advances the cursor from the response. The cursor, adapter and load-more helper persist
 * across calls, so each load-more depends on the cursor left by the previous page.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseFragment;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.response.NewsResponse;
import com.galvinia.mobile.comm.http.service.news.NewsApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.ui.adapter.mine.BookingAdapterNews;

import java.util.ArrayList;

import app.widget.divider.DividerDecoration;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.common.CollectionUtils;
import app.common.DensityUtils;

import app.comment.loader.ScrollLoadHelper;

public class FragmentBookingNewsTmp extends BaseFragment {

    @BindView(R.id.pullRefreshView)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_booking)
    TextView tvBooking;

    /**
     * Controls load-more on scroll and the footer's state; it is reset only by a pull-down
     * refresh.
     */
    private ScrollLoadHelper loadMoreHelper;
    private BookingAdapterNews adapter;
    /**
     * Paging cursor, sent as a string. It starts at 0, goes back to 0 only on a DOWN load, and
     * takes response.lastCursor only when a page has feeds, so NORMAL and UP loads reuse its
     * current value.
     */
    private long cursor;
    private GIFLoadingView loadingView;

    @Override
    public void initData() {
        // The helper and the loading view are built before the listeners are attached. The same
        // GIFLoadingView serves as the helper's load-more view and as the list footer, so the
        // helper decides what the footer shows.
        loadMoreHelper = new ScrollLoadHelper(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        loadMoreHelper.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        pullRefreshView.setOnRefreshListener(refreshView -> onPullDownRefresh(refreshView));
        loadMoreHelper.setLoadMoreListener(() -> onLoadMore());
        pullRefreshView.refreshableView.getRecyclerView()
                .addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
                        .color(R.color.lightGreyColor)
                        .size(DensityUtils.dpToPx(getActivity(), 5))
                        .visibilityProvider((position, parent) -> shouldDrawDivider(position, parent))
                        .build());

        tvBooking.setOnClickListener(v1 -> onClickBookingEntry(v1));
        // The label depends on login state; onLoginSuccess evaluates the same expression so the
        // label changes once the user logs in.
        tvBooking.setText(toolbarController.isLoggedIn() ? "马上订阅" : "马上登陆");
        // The controller enters its loading state before the first request; a successful response
        // ends with removeEmptyView in onData.
        toolbarController.showLoading();
        loadNews(RefreshMode.NORMAL);
    }

    /**
     * Returns false for every position, so every row gets the same divider decision.
     */
    private static boolean shouldDrawDivider(int position, RecyclerView parent) {
        return false;
    }

    /**
     * Reloads with NORMAL, which replaces the items but keeps the current cursor.
     */
    @Override
    public void onLoginSuccess() {
        tvBooking.setText(toolbarController.isLoggedIn() ? "马上订阅" : "马上登陆");

        loadNews(RefreshMode.NORMAL);
    }

    private void onPullDownRefresh(PullToRefreshBase refreshView) {
        loadNews(RefreshMode.DOWN);
    }

    private void onLoadMore() {
        loadNews(RefreshMode.UP);
    }

    /**
     * A logged-out user is sent to login and nothing else happens; a logged-in user triggers the
     * action string through broadcastManager instead of opening a screen here.
     */
    private void onClickBookingEntry(View view) {
        if (!toolbarController.isLoggedIn()) {
            toolbarController.startLogin();
            return;
        }
        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.mine.ActivityBooking.ACTION_GOTO_CATEGORY");
    }

    /**
     * Example: the first load sends cursor "0"; if that page has feeds with lastCursor 42, the
     * next UP load sends "42", and a pull-down sends "0" again.
     */
    public void loadNews(RefreshMode refreshMode) {
        if (refreshMode == RefreshMode.DOWN) {
            loadMoreHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
            cursor = 0;
        }
        toolbarController.bindRequest(RetrofitClient.getInstance().createService(NewsApiService.class).getBookingNews(String.valueOf(cursor)), LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<NewsResponse>() {

                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        stopRefreshing();
                        toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    }

                    @Override
                    protected void onData(NewsResponse response) {
                        super.onData(response);

                        stopRefreshing();
                        // The adapter is created lazily on the first successful response and is
                        // null until then.
                        if (null == adapter) {
                            adapter = new BookingAdapterNews(new ArrayList<>(), getActivity());
                            pullRefreshView.refreshableView.setAdapter(adapter);

                        }
                        // A null response on a non-UP load only shows the empty panel and leaves
                        // the current items in place.
                        if (null == response && refreshMode != RefreshMode.UP) {
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            // A page without feeds (or none at all on a load-more) hides the
                            // footer and leaves the cursor unchanged, so the next request repeats
                            // the same cursor. On a refresh it also clears the items and shows the
                            // empty panel.
                            if (null == response || !CollectionUtils.hasItems(response.feeds)) {
                                loadMoreHelper.hideLoadMore();
                                if (refreshMode != RefreshMode.UP) {
                                    adapter.setItems(new ArrayList<>());
                                    llEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // The cursor advances only here, when the page actually has feeds.
                                cursor = response.lastCursor;
                                loadMoreHelper.enableLoadMore();
                                // Load-more appends the page; NORMAL and DOWN replace the list.
                                if (refreshMode == RefreshMode.UP) {
                                    adapter.addAll(response.feeds);
                                } else {
                                    adapter.setItems(response.feeds);
                                    llEmpty.setVisibility(CollectionUtils.hasItems(response.feeds) ? View.GONE : View.VISIBLE);
                                }

                            }
                        }
                        // Runs after every branch of a successful response, including the empty
                        // ones.
                        toolbarController.removeEmptyView();
                    }
                });
    }

    /**
     * Ends whichever indicator is active, because this is reached from both pull-down and
     * load-more requests.
     */
    private void stopRefreshing() {
        if (loadMoreHelper.isLoading()) {
            loadMoreHelper.resumeLoading();
        }
        if (pullRefreshView.isRefreshing()) {

            pullRefreshView.onRefreshComplete();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_booking_news_tmp;
    }
}

/*
 * Lists news for one exhibition, whose id comes from the "exhibitionId" intent extra, paged by a
 * cursor that each response returns. A header view built from the "exhibitionImage" extra sits
 * above the list. onContentBound sets up the list, footer, header and listeners, and initData
 * shows the loading state and starts the first load. loadData sends the stored cursor, and its
 * callback uses lastCursor to decide whether more pages exist before replacing or appending the
 * feeds. cursor and response carry over between loads.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.divider.DividerDecoration;
import app.comment.loader.ScrollLoadHelper;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.exhibition.ExhibitionNewsResponse;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.adapter.news.NewsAdapter;

import java.util.ArrayList;

/**
 * 展会资讯更多列表
 */
public class ActivityExhibitionNews extends BaseActivity {
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private ScrollLoadHelper refreshHelper;
    private GIFLoadingView loadingView;
    private NewsAdapter adapter;
    /**
     * null asks for the first page. After a load that continues paging, it holds the lastCursor
     * from that response. A pull-down resets it to null.
     */
    private String cursor;
    /**
     * Set to the latest page's data, and the callback then reads feeds from this field.
     */
    ExhibitionNewsResponse response;
    /**
     * Given the header data once, in onContentBound.
     */
    private NewsHeardVM headerViewModel;

    @Override
    public int getIconRes() {
        return R.mipmap.global_ex_news;
    }

    @Override
    public void initData() {
        swipeBackHelper.showLoading();
        // The reload listener is set once here and starts a NORMAL load with the stored cursor.
        swipeBackHelper.getEmptyView().setReloadListener(this::refreshData);
        loadData(RefreshMode.NORMAL);
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_more_news;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_exhibition_news;
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        refreshHelper = new ScrollLoadHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        refreshHelper.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        // The header is attached before any rows load, which matches the adapter reporting
        // position 0 as the header type.
        headerViewModel = new NewsHeardVM(getActivity());
        headerViewModel.setData(getIntent().getStringExtra("exhibitionImage"));
        pullRefreshView.refreshableView.setHeaderView(headerViewModel.getView());
        pullRefreshView.setOnRefreshListener(pullToRefreshView -> onPullDown(pullToRefreshView));
        refreshHelper.setLoadMoreListener(() -> loadMore());
        // Configures white 8dp dividers, but shouldDrawDivider returns false for every position,
        // so none are drawn.
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(getActivity()).color(R.color.whiteColor).size(DensityUtils.dp2px(getActivity(), 8)).visibilityProvider((position, parent) -> shouldDrawDivider(position, parent)).build());
    }

    /**
     * 下啦刷新
     */
    private void onPullDown(PullToRefreshBase pullToRefreshView) {
        loadData(RefreshMode.DOWN);
    }

    private void loadMore() {
        loadData(RefreshMode.UP);
    }

    private void refreshData() {
        loadData(RefreshMode.NORMAL);
    }

    /**
     * 默认false
     */
    private static boolean shouldDrawDivider(int position, RecyclerView parent) {
        return false;
    }

    /**
     * Only DOWN clears the cursor and resets the footer. NORMAL keeps the stored cursor, so a
     * retry sends the same one again. UP sends the cursor saved from the previous page.
     */
    private void loadData(final RefreshMode refreshMode) {
        if (refreshMode == RefreshMode.DOWN) {
            cursor = null;
            refreshHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
        }
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(ExhibitionApiService
                .class).getExhibitionNews(getIntent().getStringExtra("exhibitionId"), cursor), LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<ExhibitionNewsResponse>() {
            @Override
            protected void showMessage(String string) {
                super.showMessage(string);
                finishLoading();
                swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
            }

            @Override
            protected void onData(ExhibitionNewsResponse data) {
                super.onData(data);
                finishLoading();
                response = data;
                if (adapter == null) {
                    adapter = new NewsAdapter(new ArrayList<>(), getActivity()) {
                        // first item is the header, last one the loading footer
                        @Override
                        public int getItemViewType(int position) {
                            // Traced for getItemCount() == 5: position 0 gives 1, position 4 gives
                            // 2, and positions 1 to 3 give 10.
                            if (position == 0) {
                                return 1;
                            }
                            if (position == getItemCount() - 1) {
                                return 2;
                            }
                            return 10;
                        }
                    };
                    pullRefreshView.refreshableView.setAdapter(adapter);
                }
                if (refreshMode != RefreshMode.UP) {
                    // When not appending, an empty lastCursor, or one equal to the cursor just
                    // sent, means no further pages. The footer is hidden and the method returns
                    // before the cursor is updated. The empty layout appears only when this page
                    // has no feeds; otherwise this page replaces the list.
                    if (TextUtils.isEmpty(data.lastCursor) || data.lastCursor.equals(cursor)) {
                        refreshHelper.hideLoadMore();
                        // response was just set to data, so this tests this page's feeds.
                        if (response == null || !CollectionUtils.isNotEmpty
                                (response.feeds)) {
                            swipeBackHelper.removeEmptyView();
                            adapter.setItems(null);
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            adapter.setItems(response.feeds);
                            swipeBackHelper.removeEmptyView();
                        }
                        return;
                    }
                }

                // Reached on every UP load, and on other modes only when a new non-empty cursor
                // came back. The cursor is saved before the feeds are applied. For example, after
                // a first load returns lastCursor c1, cursor holds c1 and the next UP sends c1.
                cursor = data.lastCursor;

                if (CollectionUtils.isNotEmpty(response.feeds)) {
                    // An UP load skips the equality check, so only an empty lastCursor hides the
                    // footer here, and the feeds are still applied.
                    if (TextUtils.isEmpty(data.lastCursor)) {
                        refreshHelper.hideLoadMore();
                    } else {
                        refreshHelper.enableLoadMore();
                    }
                    if (refreshMode != RefreshMode.UP) {
                        adapter.setItems(response.feeds);
                    } else {
                        adapter.addAll(response.feeds);
                    }
                } else {
                    // A page with no feeds hides the footer but leaves the existing rows
                    // untouched, whatever the mode.
                    refreshHelper.hideLoadMore();
                }
                swipeBackHelper.removeEmptyView();
            }
        });
    }

    /**
     * Ends whichever progress state is active, the load-more footer or the pull-to-refresh
     * spinner, since loadData does not record which one started the request.
     */
    private void finishLoading() {
        if (refreshHelper.isLoading()) {
            refreshHelper.resumeLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }
}

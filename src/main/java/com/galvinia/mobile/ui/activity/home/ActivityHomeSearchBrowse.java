/*
 * Shows a paged news list from loadBrowse, with pull-down refresh and scroll-to-load-more.
 * onContentBound must run first: it builds pageHelper, the footer loadingView, both listeners and
 * the divider, which initData's first load relies on. Initial, pull-down and reload loads all go
 * through loadData. Any mode but UP resets paging and replaces the list, while UP appends the next
 * page. The adapter is created on the first response that reaches onData.
 */
package com.galvinia.mobile.ui.activity.home;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.PageResult;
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

import app.widget.divider.DividerDecoration;

import app.comment.loader.ScrollLoadHelper;

import app.common.CollectionUtils;
import app.common.DensityUtils;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

/**
 * 首页搜索浏览页
 */
public class ActivityHomeSearchBrowse extends BaseActivity {
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;

    private ScrollLoadHelper pageHelper;// 加载更多助手
    private GIFLoadingView loadingView;
    private BrowseAdapter adapter;
    /**
     * The next page number to request. A reset sets it to 1, and each non-empty response advances
     * it. Example: the first load asks for page 1 and page becomes 2, so the next scroll asks for
     * page 2.
     */
    private int page;
    /**
     * Set to 20 on every reset and never changed by a load-more.
     */
    private int pageSize;

    // 下拉刷新操作
    private void onPullDown(PullToRefreshBase refreshView) {
        loadData(RefreshMode.DOWN);
    }

    // 加载更多操作
    private void onPullUp() {
        loadData(RefreshMode.UP);
    }

    private static boolean shouldDrawDivider(int itemPosition, RecyclerView parent) {
        return true;
    }

    private void reload() {
        loadData(RefreshMode.NORMAL);
    }

    private void loadData(RefreshMode mode) {
        // NORMAL and DOWN both restart from page 1 and re-enable the no-more tip.
        if (mode != RefreshMode.UP) {
            pageHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
            page = 1;
            pageSize = 20;
        }
        // page and pageSize are read now, so the request uses the values left by the last
        // response.
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(NewsApiService.class).loadBrowse(page, pageSize), LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<PageResult<NewsEntity>>() {

                    @Override
                    protected void showMessage(String content) {
                        super.showMessage(content);
                        // Stops whichever spinner is running, then puts the empty view into its
                        // error state, where its reload listener calls reload.
                        finishRefresh();
                        swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);// 设置加载失败状态
                    }

                    @Override
                    protected void onData(PageResult<NewsEntity> data) {
                        super.onData(data);
                        finishRefresh();
                        // 初始化适配器
                        if (adapter == null) {
                            // Created once; later loads only replace or extend its items.
                            adapter = new BrowseAdapter(new ArrayList<NewsEntity>(), getActivity());
                            pullRefreshView.refreshableView.setAdapter(adapter);
                        }
                        if (data != null && CollectionUtils.isNotEmpty(data.content)) {
                            // 处理分页数据
                            pageHelper.enableLoadMore();
                            if (mode != RefreshMode.UP) {
                                adapter.setItems(data.content);
                            } else {
                                adapter.addAll(data.content);
                            }
                            // Only advances after a page with entries. An empty page during
                            // load-more leaves page as it is.
                            page++;
                        } else {
                            if (mode != RefreshMode.UP) {
                                // An empty first page passes null to setItems and shows the empty
                                // state. The return skips removeEmptyView, so that state stays
                                // visible.
                                adapter.setItems(null);
                                swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.EMPTY);// 设置空数据状态
                                return;
                            } else {
                                // An empty page during load-more ends the paging by hiding the
                                // load-more footer, while keeping the items already shown.
                                pageHelper.hideLoadMore();
                            }
                        }
                        // Content is shown after every response that reaches onData, except an
                        // empty first page.
                        swipeBackHelper.removeEmptyView();// 设置加载完成状态
                    }
                });
    }

    // 收起加载状态
    private void finishRefresh() {
        // Both checks are needed because a response may belong to a scroll load, a pull-down, or
        // neither.
        if (pageHelper.isLoading()) {
            pageHelper.resumeLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    @Override
    public void initData() {
        swipeBackHelper.showLoading();// 显示加载提示
        // The empty view's reload button starts a fresh NORMAL load from page 1.
        swipeBackHelper.getEmptyView().setReloadListener(() -> {
            reload();
        });
        loadData(RefreshMode.NORMAL);// 加载数据
    }

    @Override
    public int getTitleRes() {
        return R.string.near_visitor;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_home_search_browse;
    }

    public void onClickCancel(View view) {
        finish();
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        // 初始化助手类
        pageHelper = new ScrollLoadHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        pageHelper.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        pullRefreshView.setOnRefreshListener((s) -> {
            onPullDown(s);
        });
        pageHelper.setLoadMoreListener(() -> {
            onPullUp();
        });

        // 初始化列表
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
                .color(R.color.lightGreyColor)
                .size(DensityUtils.dp2px(getActivity(), 5))
                .visibilityProvider((itemPosition, parent) -> shouldDrawDivider(itemPosition, parent))
                .build());
    }

    class BrowseAdapter extends BaseListAdapter<NewsEntity> {
        public BrowseAdapter(List<NewsEntity> dataList, Context mContext) {
            super(dataList, mContext);
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            // Every row uses the same layout and VHNewsSearch holder; there are no other view
            // types.
            View view = getLayoutInflater().inflate(R.layout.item_home_search, null, false);
            return new VHNewsSearch(view, context);
        }
    }
}

/*
 * Shows news for one category, opened through start with a name used as the title and an optional
 * id. onContentBound reads those extras and wires paging, the footer and pull-refresh before
 * initData starts the first load. Paging uses a cursor instead of page numbers: a reset sets it to
 * 0, and every response replaces it with lastCursor. Results replace the list on NORMAL and DOWN
 * loads and are appended on UP loads, with the adapter created on the first response.
 */
package com.galvinia.mobile.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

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

import app.widget.divider.DividerDecoration;

import app.comment.loader.ScrollLoadHelper;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

/**
 * 搜索页点分类，点标签
 */
public class ActivityHomeSearchCategory extends BaseActivity {
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;

    private ScrollLoadHelper pageHelper;// 加载更多助手
    private GIFLoadingView loadingView;
    private CategoryAdapter adapter;
    /**
     * Sent as a string, so 0 becomes "0". A reset sets it back to 0, and every response in onData
     * overwrites it with lastCursor.
     */
    private long cursor;
    /**
     * Read from the "id" extra and may be null, for example when no hot keyword name matched.
     */
    private String categoryId;//分类id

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
        if (mode != RefreshMode.UP) {
            // Any mode but UP restarts from cursor 0 and re-enables the no-more tip.
            cursor = 0;//清除lastCursor
            pageHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
        }
        // categoryId and the current cursor go into every request.
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(NewsApiService.class).searchNews("",categoryId, String.valueOf(cursor)), LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<NewsResponse>() {

                    @Override
                    protected void showMessage(String content) {
                        super.showMessage(content);
                        finishRefresh();
                        // Stops the spinners and shows the error state; its reload listener starts
                        // again from cursor 0.
                        swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);// 设置加载失败状态
                    }

                    @Override
                    protected void onData(NewsResponse data) {
                        super.onData(data);
                        finishRefresh();
                        // 初始化适配器
                        if (adapter == null) {
                            adapter = new CategoryAdapter(new ArrayList<NewsEntity>(), getActivity());
                            pullRefreshView.refreshableView.setAdapter(adapter);
                        }
                        // The cursor is taken before the feeds are checked, so an empty response
                        // still moves it.
                        cursor = data.lastCursor;
                        if (CollectionUtils.isNotEmpty(data.feeds)) {
                            // 处理分页数据
                            pageHelper.enableLoadMore();
                            if (mode != RefreshMode.UP) {
                                adapter.setItems(data.feeds);
                            } else {
                                adapter.addAll(data.feeds);
                            }
                        } else {
                            if (mode != RefreshMode.UP) {
                                // An empty first load passes null to setItems and shows the empty
                                // state. The return keeps removeEmptyView from hiding it.
                                adapter.setItems(null);
                                swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.EMPTY);// 设置空数据状态
                                return;
                            } else {
                                // An empty page during load-more hides the footer and keeps what
                                // is already listed.
                                pageHelper.hideLoadMore();
                            }
                        }
                        // Content is shown after every response that reaches onData, except an
                        // empty first page, which keeps the empty state.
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

    // 下拉刷新操作
    private void onPullDown(PullToRefreshBase refreshView) {
        loadData(RefreshMode.DOWN);
    }

    @Override
    public void initData() {
        swipeBackHelper.showLoading();// 显示加载提示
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
        // Reuses the browse screen's layout, which supplies the prrv list.
        return R.layout.activity_home_search_browse;
    }

    public void onClickCancel(View view) {
        finish();
    }

    /**
     * The keys "name" and "id" must match those read in onContentBound. id may be null.
     */
    public static void start(Activity activity, String name, String id) {
        // The id is stored even when null, and onContentBound then reads null for it.
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("id", id);
        IntentLauncher.startWithBundle(activity, ActivityHomeSearchCategory.class, bundle);
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        // The title comes from the "name" extra put in by start.
        swipeBackHelper.setTitle(getIntent().getStringExtra("name"));
        categoryId = getIntent().getStringExtra("id");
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

    class CategoryAdapter extends BaseListAdapter<NewsEntity> {
        public CategoryAdapter(List<NewsEntity> dataList, Context mContext) {
            super(dataList, mContext);
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            // Every row uses the same layout and VHNewsSearch holder as the browse screen.
            View view = getLayoutInflater().inflate(R.layout.item_home_search, null, false);
            return new VHNewsSearch(view, context);
        }
    }
}

/*
 * Shows a paged list of related exhibitions for the exhibition id passed in the "exhibitionId"
 * intent extra, loading it page by page with a cursor. onContentBound wires pull-down refresh to
 * loadData(DOWN) and scroll-to-end loading to loadData(UP); initData and the empty view's reload
 * both call loadData(NORMAL). Each response moves the shared cursor forward and either replaces or
 * extends the adapter's list. finishRefresh stops whichever spinner started the request, on
 * success and on error alike.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.exhibition.RelationMoreEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;

import java.util.ArrayList;

import adapter.RelationAdapter;
import app.widget.divider.DividerDecoration;
import app.comment.loader.ScrollLoadHelper;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.LogUtil;

public class ActivityDetailAssExMore extends BaseActivity {
    @BindView(R.id.ex_more_recycler_view)
    PullRefreshRecyclerView refreshRecyclerView;

    private RelationAdapter adapter;
    private GIFLoadingView loadingView;
    /**
     * Position sent as the next request's cursor: 0 before the first page, then the lastCursor of
     * the last page that moved it; only a DOWN refresh puts it back to 0.
     */
    private long cursor;
    /**
     * Drives the load-more footer; loadData and finishRefresh depend on it, so onContentBound must
     * create it before any response arrives.
     */
    private ScrollLoadHelper pageHelper;

    @Override
    public int getIconRes() {
        return R.mipmap.global_ass_ex;
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        pageHelper = new ScrollLoadHelper<>(refreshRecyclerView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        pageHelper.setLoadMoreView(loadingView);
        // The same GIFLoadingView is both the helper's load-more view and the list footer, so the
        // helper's show and hide calls act on the visible footer.
        refreshRecyclerView.refreshableView.setFooterView(loadingView);
        refreshRecyclerView.setOnRefreshListener(this::onPullDown);
        pageHelper.setLoadMoreListener(this::onPullUp);

        // Adds an 8dp white divider; whether each one is drawn is decided by shouldDrawDivider.
        refreshRecyclerView.refreshableView.getRecyclerView().addItemDecoration(
                new DividerDecoration.DividerBuilder(getActivity())
                        .color(R.color.whiteColor)
                        .size(DensityUtils.dp2px(getActivity(), 8))//分割线高度
                        .visibilityProvider(ActivityDetailAssExMore::shouldDrawDivider).build()
        );
    }

    @Override
    public void initData() {
        // Shows the full-page loading state first, which is cleared only by removeEmptyView in
        // onData.
        swipeBackHelper.showLoading();
        swipeBackHelper.getEmptyView().setReloadListener(this::reload);
        loadData(RefreshMode.NORMAL);
    }

    private void reload() {
        loadData(RefreshMode.NORMAL);
    }

    /**
     * DOWN restarts from the first page; NORMAL and UP both request from the current cursor, so a
     * reload after an error asks for the page that failed.
     */
    private void loadData(RefreshMode mode) {
        if (mode == RefreshMode.DOWN) {
            cursor = 0;
            pageHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
        }
        // The cursor goes to the service as a decimal string, for example 20 becomes "20".
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(ExhibitionApiService.class).relationMore(getIntent().getStringExtra("exhibitionId"), String.valueOf(cursor)), LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<RelationMoreEntity>() {
                    @Override
                    protected void onData(RelationMoreEntity data) {
                        super.onData(data);
                        finishRefresh();
                        // Builds the adapter on the first response, even one with null data, so
                        // the list always has an adapter after any reply.
                        if (adapter == null) {
                            LogUtil.log(getActivity());
                            adapter = new RelationAdapter(new ArrayList<>(), ActivityDetailAssExMore.this);
                            refreshRecyclerView.refreshableView.setAdapter(adapter);
                        }
                        // A null body is shown as the error state, and the cursor and list stay
                        // unchanged.
                        if (data == null) {
                            swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                            return;
                        }

                        // An unchanged cursor means there is nothing more to load
                        if (cursor == data.lastCursor) {
                            // Returns before the list update and removeEmptyView. For example,
                            // cursor 20 and a reply with lastCursor 20 stops paging.
                            pageHelper.hideLoadMore();
                            return;
                        }
                        // Advancing the cursor before the list check means an empty page still
                        // moves it on. For example, 0 becomes 20, and the next UP sends "20".
                        cursor = data.lastCursor;
                        if (CollectionUtils.isNotEmpty(data.exhibitions)) {
                            pageHelper.enableLoadMore();
                            // NORMAL and DOWN replace the list with the page; only UP appends to
                            // it.
                            if (mode != RefreshMode.UP) {
                                adapter.setItems(data.exhibitions);
                            } else {
                                adapter.addAll(data.exhibitions);
                            }
                        } else {
                            pageHelper.hideLoadMore();
                        }

                        swipeBackHelper.removeEmptyView();
                    }

                    // Error replies also stop the spinners, then switch the empty view to its
                    // error state so its reload listener can retry.
                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        finishRefresh();
                        swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    }
                });
    }


    private static boolean shouldDrawDivider(int position, final RecyclerView parent) {
        return false;
    }

    private void onPullDown(PullToRefreshBase refreshView) {
        loadData(RefreshMode.DOWN);
    }

    private void onPullUp() {
        loadData(RefreshMode.UP);
    }

    /**
     * Clears only the indicator that is running: the load-more footer through resumeLoading, the
     * pull header through onRefreshComplete.
     */
    private void finishRefresh() {
        if (pageHelper.isLoading()) {
            pageHelper.resumeLoading();
        }
        if (refreshRecyclerView.isRefreshing()) {
            refreshRecyclerView.onRefreshComplete();
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.title_exs_acc;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_detail_ass_ex_more;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }
}

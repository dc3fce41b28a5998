/*
 * Shows exhibition journeys in two tabs, a public list and the user's own list, inside a
 * pull-to-refresh RecyclerView that loads further pages on scroll. onContentBound has to run
 * before any load, because it creates both lists, the scroll-load helper and its footer view, and
 * registers for three broadcast actions. loadJourneys fetches every page: it resets or advances
 * the current tab's page number, picks the public or personal API call, and its observer replaces
 * or extends that tab's list and hands it to the adapter. Tab clicks, pull gestures and the reload
 * button lead into loadJourneys; broadcasts drive refresh, edit mode and deletion of selected
 * items.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.comment.loader.ScrollLoadHelper;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.StringUtils;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.ui.base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.exhibition.ExhibitionJourney;
import com.galvinia.mobile.ui.adapter.exhibition.ExhibitionJourneyAdapter;
import com.dalvoro.util.UtilDateTime;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;
import app.widget.divider.DividerDecoration;
import io.reactivex.Observable;

/**
 * Receives broadcasts through broadcastManager, and each tab keeps its own cached list and page
 * number so switching tabs can re-show data without a request.
 */
public class FragmentExhibitionJourney extends BaseFragment implements DalvoRoBroadcastManager.Receiver<Object> {
    @BindView(R.id.prrv_exhibition_global)
    protected PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private ScrollLoadHelper refreshHelper;
    private ExhibitionJourneyAdapter journeyAdapter;

    /**
     * Page numbers for each tab are tracked separately: a reset load sets the current tab's number
     * to 1, a load-more raises it by one, and a failed or outdated load-more lowers it again.
     */
    private int publicPage;
    private int minePage;
    //0 为公众，1为我的旅游
    int currentTab = 0;
    List<ExhibitionJourney> publicList;
    List<ExhibitionJourney> mineList;
    /**
     * onClickMine sets this to 1 and onClickAdd sets it to 2 when the user is not logged in;
     * onLoginSuccess then repeats the matching click.
     */
    private int pendingAction;//判断是否点击了我的旅游
    private GIFLoadingView loadingView;

    /**
     * Pull-down listener; it reloads page 1 of the current tab.
     */
    private void onPullDown(PullToRefreshBase base) {
        loadJourneys(RefreshMode.DOWN, LoadingHelper.LoadingState.NORMAL);
    }

    private void onPullUp() {
        loadJourneys(RefreshMode.UP, LoadingHelper.LoadingState.NORMAL);
    }

    @Override
    public void finishPage() {
    }

    /**
     * Every item gets a divider; this is the predicate for the decoration added in onContentBound.
     */
    private static boolean shouldDrawDivider(int pos, RecyclerView parent) {
        return true;
    }

    /**
     * Runs after a search-complete broadcast: it switches to the personal tab. If that list was
     * empty, onClickMine has already started a load; otherwise the refresh is triggered here with
     * scroll-to-top.
     */
    private void refreshMineList() {
        onClickMine(null);
        if (CollectionUtils.isNotEmpty(mineList)) {
            scrollToTopAndRefresh();
        }
    }

    private void showRefreshing() {
        pullRefreshView.setRefreshing(true);
    }

    private void reloadFirstPage() {
        loadJourneys(RefreshMode.NORMAL, LoadingHelper.LoadingState.NORMAL);
    }

    private void loadJourneys(RefreshMode refreshMode, LoadingHelper.LoadingState state) {
        // The tab is captured now so the observer can tell whether the user switched tabs before
        // the response arrived.
        final int requestTab = currentTab;
        // NORMAL and DOWN both restart at page 1 and clear the load-more state; only UP moves to
        // the next page.
        if (refreshMode != RefreshMode.UP) {//添加，或下拉都需要重置
            if (currentTab == 0) {
                publicPage = 1;
            } else {
                minePage = 1;
            }
            refreshHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
        } else {//添加下一页页号
            if (currentTab == 0) {
                publicPage++;
            } else {
                minePage++;
            }
        }

        // The observer is built before the request, and its callbacks close over requestTab and
        // refreshMode from this call.
        ApiObserver<PageResult<ExhibitionJourney>> observer = new ApiObserver<PageResult<ExhibitionJourney>>() {
            @Override
            protected void showMessage(String msg) {
                super.showMessage(msg);
                finishRefreshing();
                if (refreshMode == RefreshMode.UP) {
                    // Undoing the increment means the next load-more asks for the same page again,
                    // for example page 3 stays the next page after a failed request for page 3.
                    undoPageIncrement(requestTab);
                }
                toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
            }

            @Override
            protected void onSuccess(Response<PageResult<ExhibitionJourney>> t) {
                finishRefreshing();
                // The adapter is created lazily on the first response, success or empty. Until
                // then scrollToTopAndRefresh, onClickRecommend and onClickMine return early.
                if (journeyAdapter == null) {
                    journeyAdapter = new ExhibitionJourneyAdapter(new ArrayList<>(), getActivity());
                    pullRefreshView.refreshableView.setAdapter(journeyAdapter);
                }
                // A response for a tab the user has left is dropped. For example, minePage goes
                // from 2 to 3 on load-more, the user switches to the public tab, the response
                // arrives, and minePage returns to 2.
                if (requestTab != currentTab) {
                    if (refreshMode == RefreshMode.UP) {
                        undoPageIncrement(requestTab);
                    }
                    return;
                }
                if (t == null) {
                    toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    return;
                }
                // A page with items makes load-more available again; a reset load replaces the
                // tab's list and a load-more appends to it.
                if (CollectionUtils.isNotNull(t.data) && CollectionUtils.isNotEmpty(t.data.content)) {
                    refreshHelper.enableLoadMore();
                    List<ExhibitionJourney> dataSource = null;
                    llEmpty.setVisibility(View.GONE);
                    if (refreshMode != RefreshMode.UP) { //此次是下拉刷新，重新赋值
                        if (currentTab == 0) {
                            publicList = t.data.content;
                            // Only the personal tab's items are editable.
                            journeyAdapter.setEditable(false);
                            dataSource = publicList;
                        } else {
                            mineList = t.data.content;
                            journeyAdapter.setEditable(true);
                            dataSource = mineList;
                        }
                    } else {//继续加载分页数据，添加到原有数据中
                        if (currentTab == 0) {
                            publicList.addAll(t.data.content);
                            journeyAdapter.setEditable(false);
                            dataSource = publicList;
                        } else {
                            mineList.addAll(t.data.content);
                            journeyAdapter.setEditable(true);
                            dataSource = mineList;
                        }
                    }

                    journeyAdapter.setItems(dataSource);

                } else {//如果总列表是空的，才显示空的界面
                    if (refreshMode != RefreshMode.UP) {
                        if (currentTab == 0) {
                            publicList.clear();
                            journeyAdapter.setEditable(false);
                            journeyAdapter.setItems(null);
                        } else {
                            mineList.clear();
                            journeyAdapter.setEditable(true);
                            journeyAdapter.setItems(null);
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        refreshHelper.hideLoadMore();
                    }
                }
                // Reached on every handled success, including the empty case, so the error or
                // loading view is removed after any valid response for the current tab.
                toolbarController.removeEmptyView();
            }
        };
        Observable<Response<PageResult<ExhibitionJourney>>> apiCall;
        // Both endpoints use a page size of 10, and the page number comes from the counter of the
        // tab chosen here.
        if (currentTab == 1) {
            apiCall = RetrofitClient.getInstance().createService(ExhibitionApiService.class).getMyJourney(minePage, 10);
        } else {
            apiCall = RetrofitClient.getInstance().createService(ExhibitionApiService.class).getPublicJourney(publicPage, 10);
        }
        toolbarController.bindRequest(apiCall, state)
                .subscribe(observer);
    }

    /**
     * 结束下拉刷新/加载更多状态，无论成功还是失败状态都需要恢复
     */
    private void finishRefreshing() {
        // Called on both success and error, so the load-more footer and the pull indicator are
        // always released.
        if (refreshHelper.isLoading()) {
            refreshHelper.resumeLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    private void undoPageIncrement(int tab) {
        if (tab == 0) {
            publicPage--;
        } else {
            minePage--;
        }
    }

    @Override
    public void onLoginSuccess() {
        //之前顶楼查看 我的旅游 而且是未登录状态
        if (pendingAction == 1) {
            onClickMine(null);
        } else if (pendingAction == 2) {
            onClickAdd(null);
        }
    }

    @Override
    public void initData() {
        // Loading state, reload listener and first request all rely on refreshHelper and
        // loadingView from onContentBound.
        toolbarController.showLoading();
        //重新加载按钮点击的时候，记载第一页
        toolbarController.getEmptyView().setReloadListener(this::reloadFirstPage);
        loadJourneys(RefreshMode.NORMAL, LoadingHelper.LoadingState.NORMAL);

    }

    /**
     * 带动画的刷新
     */
    public void scrollToTopAndRefresh() {
        // Each guard skips the refresh while a fast repeat click, a missing adapter, an active
        // load or an ongoing scroll is detected.
        if (UtilDateTime.isClickFast()) {
            return;
        }
        if (journeyAdapter == null) {
            return;
        }
        if (refreshHelper.isLoading()) { // 分页刷新中
            return;
        }
        if (pullRefreshView.isRefreshing()) {  // 下拉刷新中
            return;
        }
        if (pullRefreshView.refreshableView.getRecyclerView().getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return; // 滚动中
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) pullRefreshView.refreshableView.getRecyclerView().getLayoutManager();
        long delay = 50L; // 延迟下拉刷新 ms
        if (layoutManager != null) {
            // A far scroll position first jumps to item 5 so the smooth scroll stays short, and
            // the indicator waits longer. For example, with the first visible item at 12 the list
            // jumps to 5, scrolls smoothly to 0, and refreshing shows after 300 ms; at item 4 it
            // waits 100 ms; at item 1 it waits 50 ms.
            if (layoutManager.findFirstVisibleItemPosition() > 5) {
                pullRefreshView.refreshableView.getRecyclerView().scrollToPosition(5);
                delay = 300l;
            } else if (layoutManager.findFirstVisibleItemPosition() > 2) {
                delay = 100l;
            }
        }
        pullRefreshView.refreshableView.getRecyclerView().smoothScrollToPosition(0);
        // The refreshing state is shown only after the delay, so the list reaches the top before
        // the indicator appears.
        pullRefreshView.refreshableView.getRecyclerView().postDelayed(this::showRefreshing, delay);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_exhibition_journey;
    }

    @OnClick({R.id.iv_add, R.id.tv_discover})
    public void onClickAdd(View view) {
        // Without a login, the login screen is opened and the click is recorded so onLoginSuccess
        // can launch the search screen afterwards.
        if (!toolbarController.isLoggedIn()) {
            toolbarController.startLogin();
            pendingAction = 2;
            return;
        }
        IntentLauncher.start(getActivity(), ActivityExhibitionJourneySearch.class);
    }

    @OnClick(R.id.tv_mine)
    public void onClickMine(View view) {
        // The login check comes before the adapter check, so a login prompt can appear before the
        // first response.
        if (!toolbarController.isLoggedIn()) {
            toolbarController.startLogin();
            pendingAction = 1;
            return;
        }
        if (journeyAdapter == null) {
            return;
        }
        //1.修改样式
        tvRecommend.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGreyColor));
        tvMine.setTextColor(ContextCompat.getColor(getActivity(), R.color.blackColor));
        tvRecommend.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.whiteColor));
        tvMine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.orangeColor));
        //2.改变当前分页
        currentTab = 1;
        //3.刷新列表
        journeyAdapter.setEditable(true);
        // The cached personal list is shown at once; a request is made only when it is empty, and
        // it uses the LOADING state instead of NORMAL.
        journeyAdapter.setItems(mineList);
        if (!CollectionUtils.isNotEmpty(mineList)) {
            loadJourneys(RefreshMode.NORMAL, LoadingHelper.LoadingState.LOADING);
        }else{
            llEmpty.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_recommend)
    public void onClickRecommend(View view) {
        // The public tab needs no login, and it leaves edit mode because only the personal tab can
        // be edited.
        if (journeyAdapter == null) {
            return;
        }
        tvRecommend.setTextColor(ContextCompat.getColor(getActivity(), R.color.blackColor));
        tvMine.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGreyColor));
        tvRecommend.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.orangeColor));
        tvMine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.whiteColor));
        currentTab = 0;
        //3.刷新列表
        journeyAdapter.setEditMode(false);
        journeyAdapter.setEditable(false);

        journeyAdapter.setItems(publicList);
        llEmpty.setVisibility(View.GONE);
        if (!CollectionUtils.isNotEmpty(publicList)) {
            loadJourneys(RefreshMode.NORMAL, LoadingHelper.LoadingState.NORMAL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the three registrations in onContentBound.
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object ext) {
        // The search action is posted to the view's queue so the tab switch and refresh run on the
        // UI thread after the current message.
        switch (intent.getAction()) {
            case "com.galvinia.mobile.ui.activity.exhibition.ActivityExhibitionJourneySearch.ACTION":
                pullRefreshView.post(this::refreshMineList);
                break;
            case "com.galvinia.mobile.ui.adapter.exhibition.VHExhibitionJourneyAre.ACTION_EDIT":
                // Edit broadcasts are ignored on the public tab; selections are cleared before
                // toggling so a new edit session starts empty.
                if (currentTab == 1) {
                    journeyAdapter.selectedIds.clear();
                    journeyAdapter.toggleEditMode();
                }
                break;
            case "com.galvinia.mobile.ui.adapter.exhibition.VHExhibitionJourneyAre.ACTION_DELETE":
                // Selected ids are joined with commas, for example ids 3 and 7 are sent as "3,7".
                toolbarController.bindRequest(RetrofitClient.getInstance().createService(ExhibitionApiService.class).deleteMyJourney(StringUtils.joinList(journeyAdapter.selectedIds, ",")), LoadingHelper.LoadingState.LOADING)
                        .subscribe(new ApiObserver<String>() {
                            @Override
                            protected void showMessage(String msg) {
                                super.showMessage(msg);
                                toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                            }

                            @Override
                            protected void onSuccess(Response<String> t) {
                                super.onSuccess(t);
                                // After deletion, selection and edit mode are cleared before the
                                // list is refreshed from the top.
                                journeyAdapter.selectedIds.clear();
                                journeyAdapter.setEditable(false);
                                journeyAdapter.setEditMode(false);
                                scrollToTopAndRefresh();
                            }
                        });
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
        // Only API levels 21 and 22 get the half colour; on every other level -1 is passed to the
        // controller.
        int statusBarColor = Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23 ? ContextCompat.getColor(getContext(), R.color.color_half) : -1;
        toolbarController.setStatusBarColor(statusBarColor);
    }

    @Override
    public void onContentBound() {
        super.onContentBound();

        //region 搜索完成进入回到界面刷新
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ActivityExhibitionJourneySearch.ACTION");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.adapter.exhibition.VHExhibitionJourneyAre.ACTION_EDIT");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.adapter.exhibition.VHExhibitionJourneyAre.ACTION_DELETE");
        //其它界面保存自己的数据
        mineList = new ArrayList<>();
        publicList = new ArrayList<>();
        //endregion

        refreshHelper = new ScrollLoadHelper(pullRefreshView);
        loadingView = new GIFLoadingView((getActivity()));
        loadingView.setNeedDisplayNoMoreTip(true);
        refreshHelper.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        pullRefreshView.setOnRefreshListener(this::onPullDown);
        refreshHelper.setLoadMoreListener(this::onPullUp);

        // Each item gets a 5 dp light-grey divider.
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
                .color(R.color.lightGreyColor)
                .size(DensityUtils.dp2px(getActivity(), 5))
                .visibilityProvider(FragmentExhibitionJourney::shouldDrawDivider)
                .build());
    }
}

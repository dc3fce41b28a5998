/*
 * Recruitment home screen that shows two job lists, tab "1" and tab "2", in a pull-to-refresh list
 * below a scrolling header. requestJobs fetches one page for the selected tab. The first response
 * becomes the cache in recruitmentData. Later responses refresh the header data and replace or
 * extend the selected tab's list, and then updateJobList pushes the cache to the header and the
 * adapter. Each tab keeps its own page counter: loadNextPage advances it, and undoNextPage rolls
 * it back when a load-more fails or arrives after the tab changed. requestJobs relies on the
 * paginator and loading footer that onContentBound creates. Broadcasts trigger scroll-to-top
 * refreshes and login-aware opening of the recruit centre.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppInfoStore;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.LogUtil;
import app.comment.loader.ScrollLoadHelper;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.recruitment.filter.JobInfoAdapter;
import app.ui.base.BaseFragment;

import app.widget.divider.DividerDecoration;
import app.dialog.ConfirmDialog;
import bridge.LoginListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.comm.utils.AppDirectories;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.news.JobInfoEntity;
import com.galvinia.mobile.entity.recruitment.RecruitmentResponseEntity;
import com.galvinia.mobile.ui.adapter.recruitment.HeaderRecruitment;
import com.galvinia.mobile.ui.adapter.recruitment.VHRecruitment;
import com.dalvoro.util.UtilDateTime;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘模块主页
 *
 */
public class RecruitmentFragment extends BaseFragment implements LoginListener, DalvoRoBroadcastManager.Receiver<Object> {

    /**
     * Created on the first successful response and shared by both tabs; switching tabs only swaps
     * its item list.
     */
    private JobAdapter jobAdapter;

    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeaderView;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_jobs)
    TextView tvJob;
    @BindView(R.id.v_company)
    View vCompany;
    @BindView(R.id.v_jobs)
    View vJob;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;


    /**
     * Drives the load-more footer; it is reset on every first-page request and re-enabled whenever
     * a tab is shown or a non-empty page arrives.
     */
    private ScrollLoadHelper paginator;

    private GIFLoadingView loadingView;

    /**
     * Records which login was started: 1 for personal, 2 for company. onLoginSuccess uses it to
     * pick where to go next, and any other value does nothing.
     */
    private int pendingAction;



    /**
     * Page number last requested for tab "1". It is set back to 1 by any non-load-more request.
     */
    private int hotJobsPage;

    /**
     * Page number last requested for tab "2", handled the same way as hotJobsPage.
     */
    private int highSalaryPage;

    private ScrollListener scrollListener;

    /**
     * Null until the first successful response. Its dataType holds the selected tab ("1" or "2"),
     * and its two job lists collect the pages loaded so far.
     */
    private RecruitmentResponseEntity recruitmentData;

    private DalvoRoBroadcastManager broadcastManager;

    /**
     * Header placed above the list. Its measured heights set the scroll thresholds used by
     * ScrollListener.
     */
    HeaderRecruitment headerRecruitment;

    /**
     * A pull-down always reloads the first page of the current tab, without the full-screen
     * loading state.
     */
    private void onPullRefresh(PullToRefreshBase refreshView) {
        requestJobs(RefreshMode.DOWN, false);
    }

    private void onLoadMore() {
        loadNextPage();
    }

    /**
     * Divider filter that suppresses the divider for adapter position 0.
     */
    private static boolean isFirstItem(int position, RecyclerView parent) {
        return position == 0;
    }

    /**
     * Posted by onClickCompany after dataType becomes "1". It jumps to the top and resets the
     * scroll offset so the header styling matches, then shows the cached list without a network
     * call.
     */
    private void showHotJobs() {
        pullRefreshView.refreshableView.getRecyclerView().scrollToPosition(0);
        scrollListener.reset();
        jobAdapter.setItems(recruitmentData.hotJobs);
        paginator.enableLoadMore();
        updateTabStyle();
    }

    /**
     * Same as showHotJobs for tab "2", except that an empty cache also starts a first-page
     * request.
     */
    private void showHighSalaryJobs() {
        pullRefreshView.refreshableView.getRecyclerView().scrollToPosition(0);
        scrollListener.reset();
        jobAdapter.setItems(recruitmentData.highSalaryJobs);
        paginator.enableLoadMore();
        updateTabStyle();
        // 高薪职位为空时重新请求
        if (!CollectionUtils.isNotEmpty(recruitmentData.highSalaryJobs)) {
            // Passing true shows the LOADING state, because the list has nothing to display
            // meanwhile.
            requestJobs(RefreshMode.NORMAL, true);
        }
    }

    /**
     * Resets the scroll-driven header styling and puts the list into its refreshing state.
     */
    private void refreshList() {
        scrollListener.reset();
        pullRefreshView.setRefreshing(true);
    }

    private void reloadData() {
        requestJobs(RefreshMode.NORMAL, false);
    }

    /**
     * In UP mode it requests the counter that loadNextPage has already advanced; any other mode
     * resets that tab's counter to 1 and resets the paginator. For example, with highSalaryPage at
     * 3 on tab "2", UP requests page 3 and DOWN requests page 1.
     */
    private void requestJobs(RefreshMode mode, final boolean noDataReturn) {
        int requestPage;
        // With no cache yet, tab "1" is requested.
        String type = recruitmentData == null ? "1" : recruitmentData.dataType;
        switch (type) {
            case "1":
                if (mode == RefreshMode.UP) {
                    requestPage = hotJobsPage;
                } else {
                    requestPage = hotJobsPage = 1;
                    paginator.reset();
                    loadingView.setNeedDisplayNoMoreTip(true);
                }
                break;
            case "2":
                if (mode == RefreshMode.UP) {
                    requestPage = highSalaryPage;
                } else {
                    requestPage = highSalaryPage = 1;
                    paginator.reset();
                    loadingView.setNeedDisplayNoMoreTip(true);
                }
                break;
            // Any other type requests page 1 and leaves both counters unchanged.
            default:
                requestPage = 1;
                break;
        }
        RetrofitClient retrofitClient = RetrofitClient.getInstance();
        RecruitmentApiService service = retrofitClient.createService(RecruitmentApiService.class);

        LoadingHelper.LoadingState loadingState = noDataReturn ? LoadingHelper.LoadingState.LOADING : LoadingHelper.LoadingState.NORMAL;
        // The type and mode captured here are the ones the callbacks compare against, so a reply
        // is matched to the tab it was requested for even if the user has switched tabs since.
        toolbarController.bindRequest(service.getIndex(requestPage, type), loadingState).subscribe(new ApiObserver<RecruitmentResponseEntity>() {
            @Override
            protected void showMessage(String msg) {
                super.showMessage(msg);
                stopRefreshing();
                toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                if (mode == RefreshMode.UP) {
                    undoNextPage(type);
                }
            }

            @Override
            protected void onData(RecruitmentResponseEntity responseEntity) {
                super.onData(responseEntity);
                stopRefreshing();

                // The adapter is created here, on the first data, rather than when the view is
                // bound.
                if (jobAdapter == null) {
                    jobAdapter = new JobAdapter(new ArrayList<>(), getActivity());
                    pullRefreshView.refreshableView.setAdapter(jobAdapter);
                }


                // The first response becomes the cache as it is and selects tab "1". Both page
                // counters are then set to 1, the page it holds, whatever mode was used.
                if (recruitmentData == null) {
                    recruitmentData = responseEntity;
                    recruitmentData.dataType = "1";// 自定义默认选中公司

                    paginator.enableLoadMore();
                    highSalaryPage = 1;
                    hotJobsPage = 1;
                } else {
                    // Banners and hunter jobs are refreshed only by first-page loads; load-more
                    // replies keep the cached ones.
                    if (mode != RefreshMode.UP) {
                        recruitmentData.banners = responseEntity.banners;
                        recruitmentData.hunterJobs = responseEntity.hunterJobs;
                        recruitmentData.hunterJobUrl = responseEntity.hunterJobUrl;
                    }

                    // Only the list for the requested tab is taken from the response, and only
                    // while that tab is still shown. The other tab's list in it is ignored.
                    List<JobInfoEntity> moreJobs = null;
                    if (CollectionUtils.isNotNull(responseEntity)) {
                        moreJobs = type.equals("1") ? responseEntity.hotJobs : responseEntity.highSalaryJobs;
                    }

                    // The user switched tabs while this request was in flight, so the reply is
                    // dropped and a load-more counter is rolled back.
                    if (!type.equals(recruitmentData.dataType)) {
                        if (mode == RefreshMode.UP) {
                            undoNextPage(type);
                        }
                    } else if (CollectionUtils.isNotEmpty(moreJobs)) {
                        paginator.enableLoadMore();
                        appendJobs(moreJobs, mode != RefreshMode.UP);
                    } else {
                        // 如果数据为空隐藏加载更多
                        paginator.hideLoadMore();
                        // Only a NORMAL request with no results clears the list. An empty
                        // pull-down keeps the old rows, and an empty load-more just hides the
                        // footer.
                        if (mode == RefreshMode.NORMAL) {
                            appendJobs(new ArrayList<>(), true);
                        }
                    }
                }

                // Runs for every reply, including dropped ones, and redraws whatever tab dataType
                // names.
                updateJobList();

                // Clears any error view left by an earlier failure.
                toolbarController.removeEmptyView();
            }
        });
    }

    /**
     * Writes into the cache list of the tab named by dataType. It creates that list if it is null
     * and clears it first when resetList is set. An unknown dataType leaves the cache untouched.
     */
    private void appendJobs(List<JobInfoEntity> moreJobs, boolean resetList) {
        List<JobInfoEntity> jobs;
        switch (recruitmentData.dataType){
            case "1":
                if (recruitmentData.hotJobs == null) {
                    recruitmentData.hotJobs = new ArrayList<>();
                }
                if (resetList) {
                    recruitmentData.hotJobs.clear();
                }
                jobs = recruitmentData.hotJobs;
                break;
            case "2":
                if (recruitmentData.highSalaryJobs == null) {
                    recruitmentData.highSalaryJobs = new ArrayList<>();
                }
                if (resetList) {
                    recruitmentData.highSalaryJobs.clear();
                }
                jobs = recruitmentData.highSalaryJobs;
                break;
            default:
                return;
        }

        jobs.addAll(moreJobs);
    }

    /**
     * The header receives the whole cache, while the shared adapter receives only the selected
     * tab's list. Any other dataType leaves the adapter as it is.
     */
    private void updateJobList() {
        updateTabStyle();
        headerRecruitment.setData(recruitmentData);

        List<JobInfoEntity> jobs;
        BaseListAdapter adapter;

        switch (recruitmentData.dataType) {
            case "1":
                jobs = recruitmentData.hotJobs;
                adapter = jobAdapter;
                break;
            case "2":
                jobs = recruitmentData.highSalaryJobs;
                adapter = jobAdapter;
                break;
            default:
                return;
        }

        adapter.setItems(jobs);
    }

    private void updateTabStyle() {
        // Any value other than "1" highlights the jobs tab.
        boolean showCompanyTab = "1".equals(recruitmentData.dataType);
        tvCompany.setTextColor(showCompanyTab ? Color.BLACK : Color.DKGRAY);
        vCompany.setVisibility(showCompanyTab ? View.VISIBLE : View.INVISIBLE);

        tvJob.setTextColor(showCompanyTab ? Color.DKGRAY : Color.BLACK);
        vJob.setVisibility(showCompanyTab ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Ends both the load-more and the pull-refresh states, touching each one only while it is
     * active.
     */
    private void stopRefreshing() {
        if (paginator.isLoading()) {
            paginator.resumeLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    @Override
    public int getToolbarLayoutRes() {
        return R.layout.toolbar_recruitment_fragment;
    }

    @Override
    public void initData() {
        // The loading view covers the screen until the first reply. The empty view's reload button
        // repeats the same NORMAL first-page request.
        toolbarController.showLoading();

        toolbarController.getEmptyView().setReloadListener(() -> {
           reloadData();
        });
        requestJobs(RefreshMode.NORMAL, false);
    }


    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public void onCompanyLogin() {
        // Stores 2 so that a successful login opens the recruit centre.
        pendingAction = 2;
        toolbarController.startLoginActivity(true);
    }

    @Override
    public void onPersonalLogin() {
        // Stores 1 so that a successful login opens the résumé screen.
        pendingAction = 1;
        toolbarController.startLogin();
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();

        // pendingAction is not cleared here, so it keeps its value for later successful logins.
        switch (pendingAction) {
            case 1:
                ActivityResumeMine.start(getActivity());
                break;
            case 2:
                openRecruitWeb("/recruit/recruitCenter");
                break;
            default:
                break;
        }
    }

    /**
     * Advances the current tab's counter before requesting, so requestJobs in UP mode reads the
     * new page (hotJobsPage 1 becomes 2, and page 2 is fetched). Any other dataType advances
     * nothing and fetches page 1.
     */
    void loadNextPage() {
        switch (recruitmentData.dataType) {
            case "1":
                hotJobsPage++;
                break;
            case "2":
                highSalaryPage++;
                break;
        }
        requestJobs(RefreshMode.UP, false);
    }

    /**
     * Never lowers a counter below 1.
     */
    private void undoNextPage(String type) {
        if ("1".equals(type) && hotJobsPage > 1) {
            hotJobsPage--;
        } else if ("2".equals(type) && highSalaryPage > 1) {
            highSalaryPage--;
        }
    }

    void openRecruitWeb(String to) {
        String directory = AppDirectories.getInstance(getActivity()).getTypePath(AppDirectories.PathType.RECRUIT);
        Intent intent = new Intent(getActivity(), ActivityRecruitmentWeb.class);
        intent.putExtra("h5Url", String.format("file://%1$s#%2$s", directory, to));
        startActivity(intent);
    }

    /**
     * Job row adapter that uses the recruitment row layout.
     */
    class JobAdapter extends JobInfoAdapter {

        public JobAdapter(List<JobInfoEntity> data, Context context) {
            super(data, context);
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            return new VHRecruitment(inflater.inflate(R.layout.item_recruitment_job, null), context) {
                @Override
                public void bind() {
                    super.bind();
                    // Runs after super.bind so that the hidden type label overrides whatever the
                    // base bind set.
                    tvType.setVisibility(View.INVISIBLE);
                }
            };
        }
    }

    /**
     * 根据滚动距离调整搜索栏透明度和标题栏的显示及隐藏
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Sum of the dy values since the last reset. It is zeroed whenever the list is sent back
         * to the top.
         */
        private int scrollOffset = 0;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollOffset += dy;

            updateSearchAlpha();
            updateTitleBarVisibility();
        }

        void reset() {
            scrollOffset = 0;

            updateSearchAlpha();
            updateTitleBarVisibility();
        }

        /**
         * The title bar is shown once the offset passes the header's root height. Visibility is
         * written only when it actually changes.
         */
        void updateTitleBarVisibility() {
            int scrollOffset = this.scrollOffset;
            int top = headerRecruitment.getRootHeight();

            boolean flag = scrollOffset > top;
            boolean showing = llTitleBar.getVisibility() == View.VISIBLE;

            if (flag == showing) {
                return;
            }
            llTitleBar.setVisibility(flag ? View.VISIBLE : View.GONE);
        }

        /**
         * Fades the search bar in and the title image out over two search-bar heights past the
         * view pager. With a pager of 300, a search bar of 50 and an offset of 350: (350−300)/100
         * = 0.5 for each.
         */
        void updateSearchAlpha() {
            float offsetSlideHeight = scrollOffset - headerRecruitment.getViewPagerHeight();

            float alpha = offsetSlideHeight / (headerRecruitment.getSearchHeight() * 2.0F);
            // Past the ramp both values are held at 1 and 0, and they are written only when they
            // differ.
            if (alpha > 1 && offsetSlideHeight > headerRecruitment.getSearchHeight() * 2.0F) {
                if (rlSearch.getAlpha() < 1) ViewCompat.setAlpha(rlSearch, 1);
                if (ivTitle.getAlpha() > 0) ViewCompat.setAlpha(ivTitle, 0);
                return;
            }
            ViewCompat.setAlpha(rlSearch, alpha);
            ViewCompat.setAlpha(ivTitle, 1 - alpha);
        }
    }

    /**
     * Taps before the first reply are ignored. dataType is set before the post so that the
     * deferred showHighSalaryJobs reads tab "2".
     */
    @OnClick(R.id.rl_jobs)
    public void onClickJobs(View view) {
        if (recruitmentData == null) {
            return;
        }
        recruitmentData.dataType = "2";

        headerRecruitment.updateTabStyle();
        pullRefreshView.refreshableView.getRecyclerView().post(this::showHighSalaryJobs);
    }

    /**
     * Mirror of onClickJobs for tab "1".
     */
    @OnClick(R.id.rl_company)
    public void onClickCompany(View view) {
        if (recruitmentData == null) {
            return;
        }
        recruitmentData.dataType = "1";

        headerRecruitment.updateTabStyle();

        pullRefreshView.refreshableView.getRecyclerView().post(this::showHotJobs);
    }

    @OnClick(R.id.rl_search)
    public void onClickSearch(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // Search opens only when the bar is fully opaque, i.e. when the user has scrolled past the
        // fade range.
        if (rlSearch.getAlpha() < 1) {
            return;
        }
        Bundle bundle = new Bundle();
        IntentLauncher.startWithBundle(getActivity(), ActivityRecruitmentSearch.class, bundle);
    }

    @OnClick(R.id.ib_mine)
    public void onClickMine(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        Bundle bundle = new Bundle();
        IntentLauncher.startWithBundle(getActivity(), ActivityMine.class, bundle);
    }


    /**
     * Wires the load-more footer, the refresh and load-more listeners, a 5dp divider that skips
     * position 0, the header, the scroll listener and three broadcast actions. It must run before
     * any requestJobs call.
     */
    @Override
    public void onContentBound() {
        super.onContentBound();
        paginator = new ScrollLoadHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);

        paginator.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);

        pullRefreshView.setOnRefreshListener(this::onPullRefresh);
        paginator.setLoadMoreListener(this::onLoadMore);


        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
                .color(R.color.driver_line_color)
                .size(DensityUtils.dp2px(getActivity(), 5))
                .skipIf(RecruitmentFragment::isFirstItem)
                .build());

        headerRecruitment = new HeaderRecruitment(getContext());
        pullRefreshView.refreshableView.setHeaderView(headerRecruitment.getView());
        // scrollListener is first assigned here, and the tab switches and refreshes call reset on
        // it.
        pullRefreshView.getRefreshableView().getRecyclerView().addOnScrollListener(scrollListener = new ScrollListener());




        broadcastManager = DalvoRoBroadcastManager.getInstance(getActivity());
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_TAB_SELECTED");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.recruitment.ACTION_OPEN_CENTER");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.recruitment.ACTION_BID_TYPE_SELECTED");
        LogUtil.logDefault("ACTION_TAB_SELECTED registerReceiver");
    }

    //判断类型
    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object o) {
        switch (intent.getAction()) {
            case "com.galvinia.mobile.comm.constant.ACTION_TAB_SELECTED":
                if (4 == intent.getIntExtra("type", -1)) {
                    scrollToTopAndRefresh();
                }
                break;
            case "com.galvinia.mobile.ui.activity.recruitment.ACTION_OPEN_CENTER":
                if (intent.getIntExtra("type", -1) == 1) {
                    if (!toolbarController.isLoggedIn()) {
                        onPersonalLogin();
                    } else if (!AppInfoStore.getInstance(getActivity()).getValue("isCompanyLogin", Boolean.class)) {
                        startActivity(new Intent(getActivity(), ActivityMine.class));
                    } else {
                        ConfirmDialog dialog = new ConfirmDialog(getActivity());
                        dialog.setMessage("要切换个人账号登录吗?");
                        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                onPersonalLogin();
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                        dialog.show();
                    }
                } else {
                    // Any type other than 1, including a missing extra (−1), is treated as the
                    // company centre.
                    if (!toolbarController.isLoggedIn()) {
                        onCompanyLogin();
                    } else if (AppInfoStore.getInstance(getActivity()).getValue("isCompanyLogin", Boolean.class)) {
                        openRecruitWeb("/recruit/recruitCenter");
                    } else {
                        ConfirmDialog dialog = new ConfirmDialog(getActivity());
                        dialog.setMessage("要切换企业账号登录吗?");
                        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                onCompanyLogin();
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                        dialog.show();
                    }
                }
                break;
            case "com.galvinia.mobile.ui.activity.recruitment.ACTION_BID_TYPE_SELECTED":

                break;
            default:
                break;
        }
    }


    /**
     * Does nothing on fast repeats or while loading or refreshing. Lists further down than item 5
     * first jump to item 5 so the smooth scroll stays short. The refresh then waits 600 ms after
     * that jump, 400 ms when the first visible item is 3 to 5, and 50 ms otherwise.
     */
    public void scrollToTopAndRefresh() {
        if (UtilDateTime.isClickFast()) return;
        if (paginator.isLoading()) return;
        if (pullRefreshView.isRefreshing()) return;
        LinearLayoutManager manager =  ((LinearLayoutManager)pullRefreshView.refreshableView.getRecyclerView().getLayoutManager());// 获取可视的第一个view
        long delay = 50;
        if (null != manager) {
            if (manager.findFirstVisibleItemPosition() > 5) {
                pullRefreshView.refreshableView.getRecyclerView().scrollToPosition(5);
                delay = 600;
            } else if (manager.findFirstVisibleItemPosition() > 2) {
                delay = 400;
            }
        }
        // The list only smooth-scrolls when it is not already at the top.
        if (pullRefreshView.refreshableView.getRecyclerView().computeVerticalScrollOffset() > 0) {
            pullRefreshView.refreshableView.getRecyclerView().smoothScrollToPosition(0);
        }
        pullRefreshView.refreshableView.getRecyclerView().postDelayed(() -> {

            refreshList();
        }, delay);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_recruitment;
    }


    @Override
    public void finishPage() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when onContentBound never ran, so there is nothing to unregister.
        if (broadcastManager == null) {
            return;
        }
        broadcastManager.unregisterReceiver(this);
    }

}

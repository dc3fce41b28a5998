/*
 * Shows one company's detail page as a pull-to-refresh list with two tabs, company info and jobs,
 * which share one adapter and one loading footer. The company detail request fills detailEntity.
 * That object then holds the page state every later step reads: which tab is active (dataType),
 * which job list is shown (jobType), the selected department, the login flag and the departments.
 * buildListItems turns that state plus any fetched job page into adapter items. Tab clicks, pull
 * gestures and local broadcasts from the job header all route back into the same load methods. A
 * scroll listener fades in the title bar as the list scrolls.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import app.widget.divider.DividerDecoration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.ShareEntity;
import com.galvinia.mobile.entity.news.JobInfoEntity;
import com.galvinia.mobile.entity.recruitment.CompanyDepartment;
import com.galvinia.mobile.entity.recruitment.RecruitmentCompanyDetailResponseEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.adapter.recruitment.CompanyDetailAdapter;
import com.galvinia.mobile.ui.adapter.recruitment.HeaderCompanyDetail;
import com.dalvoro.util.DalvoRoBroadcastManager;

import app.comment.loader.ScrollLoadHelper;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.LogUtil;
import app.common.StatusBarUtils;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 招企 - 企业详情
 */
public class ActivityCompanyDetail extends BaseActivity implements DalvoRoBroadcastManager.Receiver<Object>, HeaderCompanyDetail.OnCompanyDetailClickListener {
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.rl_header_view)
    RelativeLayout rlHeaderView;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_jobs)
    TextView tvJobs;
    @BindView(R.id.v_company)
    View vCompany;
    @BindView(R.id.v_jobs)
    View vJobs;
    @BindView(R.id.btn_nav)
    ImageButton btnNav;
    @BindView(R.id.ib_right_c)
    ImageButton ibRight;
    @BindView(R.id.rl_company)
    RelativeLayout rlCompany;
    @BindView(R.id.rl_jobs)
    RelativeLayout rlJobs;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;

    /**
     * Drives the pull-up load-more footer; the load methods switch it between reset, enabled and
     * hidden to show whether more pages may exist.
     */
    private ScrollLoadHelper refreshHelper;
    private GIFLoadingView loadingView;
    private ShareDialog shareDialog;
    private CompanyDetailAdapter adapter;
    /**
     * Passed to every recruitment request; the value "3" sends the jobs tab to the job-hunter list
     * instead of the normal or baopo lists.
     */
    private String sourceType;
    private String companyId;

    HeaderCompanyDetail header;
    RecruitmentCompanyDetailResponseEntity detailEntity;
    /**
     * Holds a mipmap resource id picked once in initView and copied into each fresh detailEntity
     * as bgRandom, so reloads keep the same default image.
     */
    int defaultImageIndex;
    HeaderScrollListener scrollListener;
    /**
     * Page number for the normal-job list only; loadMore bumps it before the request, and a failed
     * or empty page steps it back.
     */
    int normalJobPage;
    /**
     * Page number shared by the job-hunter and baopo lists; a non-UP load of either resets it to
     * 1.
     */
    int jobPage;
    DalvoRoBroadcastManager broadcastManager;
    /**
     * Items for the company tab, rebuilt in full on every buildListItems call for that tab.
     */
    List<CompanyDetailAdapter.CompanyDetailItem> companyItems;
    /**
     * Items for the jobs tab; kept across UP loads so new pages append, and cleared by any other
     * mode.
     */
    List<CompanyDetailAdapter.CompanyDetailItem> jobItems;
    /**
     * Stays null except on API 21 and 22, where initView creates it; the scroll listener checks
     * for null before fading it.
     */
    View statusBarSpacer;

    /**
     * Puts the company id and source under the "id" and "source" keys that initView reads back
     * from the intent.
     */
    public static void start(Activity context, String id, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("source", source);
        IntentLauncher.startWithBundle(context, ActivityCompanyDetail.class, bundle);
    }

    /**
     * Sets up the refresh widgets, header, status-bar layout, scroll fade and default image. No
     * data is loaded here; initData starts the first request.
     */
    @Override
    public void initView() {
        super.initView();
        companyId = getIntent().getStringExtra("id");
        sourceType = getIntent().getStringExtra("source");
        // A missing source falls back to "1", so the "3".equals checks and the request parameters
        // never see null.
        if (sourceType == null) {
            sourceType = "1";
        }
        broadcastManager = DalvoRoBroadcastManager.getInstance(this);
        // The same GIFLoadingView serves as the helper's load-more view and as the list footer, so
        // the no-more tip flag set later changes what the footer shows.
        refreshHelper = new ScrollLoadHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        refreshHelper.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        pullRefreshView.setOnRefreshListener(this::onPullDownRefresh);
        refreshHelper.setLoadMoreListener(this::onPullUpLoadMore);

        // shouldSkipDivider always returns false, so every item gets an 8dp white divider.
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(
                new DividerDecoration.DividerBuilder(getActivity())
                        .color(R.color.whiteColor)
                        .size(DensityUtils.dpToPx(getActivity(), 8))
                        .skipIf(ActivityCompanyDetail::shouldSkipDivider)
                        .build()
        );
        header = new HeaderCompanyDetail(this);
        pullRefreshView.refreshableView.setHeaderView(header.getView());
        // 【状态栏处理】设置大小、间距
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up the header grows by the status-bar height and pads its content
            // below it. The casts require rlHeaderView to sit in a LinearLayout and the two
            // buttons in a CoordinatorLayout, or they throw ClassCastException.
            swipeBackHelper.setStatusBarColor(0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlHeaderView.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = StatusBarUtils.getStatusBarHeight(this) + getResources().getDimensionPixelSize(R.dimen.toolbar_height);
            rlHeaderView.setLayoutParams(params);
            rlHeaderView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            // Places the floating back and share buttons 7dp below the status bar, converted from
            // dp to pixels with the current display metrics.
            int statusAndMargin = StatusBarUtils.getStatusBarHeight(this) +
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
            // 返回按钮、分享按钮
            CoordinatorLayout.LayoutParams btnLayoutParams = (CoordinatorLayout.LayoutParams) btnNav.getLayoutParams();
            btnLayoutParams.topMargin = statusAndMargin;
            btnNav.setLayoutParams(btnLayoutParams);
            CoordinatorLayout.LayoutParams ibLayoutParams = (CoordinatorLayout.LayoutParams) ibRight.getLayoutParams();
            ibLayoutParams.topMargin = statusAndMargin;
            ibRight.setLayoutParams(ibLayoutParams);
        }
        // 5.x 还要在 rlHeaderView 下垫上一个状态栏一样的 spacer
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 垫一个和状态栏一样高的控件
            int height = StatusBarUtils.getStatusBarHeight(this);
            // The spacer starts fully transparent and takes the header's alpha in
            // updateHeaderAlpha, so it fades in with the title bar.
            statusBarSpacer = new View(this);
            statusBarSpacer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            statusBarSpacer.setBackgroundColor(ContextCompat.getColor(this, R.color.color_half));
            ViewCompat.setAlpha(statusBarSpacer, 0);
            FrameLayout headerView = (FrameLayout) findViewById(R.id.fl_header_view);
            headerView.addView(statusBarSpacer);
        }
        // One listener instance is kept so the tab switches can call resetScroll on it.
        scrollListener = new HeaderScrollListener();
        pullRefreshView.getRefreshableView().getRecyclerView().addOnScrollListener(scrollListener);
        // 生成默认图片
        int randomIndex = (int) (Math.random() * 100) % 4;
        // Math.random()*100 truncates to 0..99, and % 4 maps that to 0..3, so one of the four
        // cases always runs. For example, 0.57 gives 57, and 57 % 4 = 1, which picks default image
        // 1.
        switch (randomIndex) {
            case 0:
                defaultImageIndex = R.mipmap.ic_company_detail_default_0;
                break;
            case 1:
                defaultImageIndex = R.mipmap.ic_company_detail_default_1;
                break;
            case 2:
                defaultImageIndex = R.mipmap.ic_company_detail_default_2;
                break;
            case 3:
                defaultImageIndex = R.mipmap.ic_company_detail_default_3;
                break;
        }
    }

    /**
     * Keeps the scroll offset itself by summing dy, because RecyclerView only reports deltas. The
     * sum is wrong after jumps that skip onScrolled, which is why the tab switches call
     * resetScroll.
     */
    class HeaderScrollListener extends RecyclerView.OnScrollListener {
        private int scrollY = 0;
        private int scrollLimit = DensityUtils.dpToPx(getActivity(), 229) - StatusBarUtils.getStatusBarHeight(getActivity());

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy is negative when scrolling up, so scrollY falls back toward 0 at the top.
            scrollY += dy;
            updateHeaderAlpha();
        }

        /**
         * 切换 tab 时主动重置滚动距离
         */
        void resetScroll() {
            scrollY = 0;
            updateHeaderAlpha();
        }

        void updateHeaderAlpha() {
            float heightFactor = 2.0f; // 标题栏消失区间的控制系数
            // Opacity grows linearly over twice the header height. With a 100px header, scrollY 50
            // gives 50 / 200 = 0.25, and scrollY 200 gives full opacity.
            float alpha = scrollY / (rlHeaderView.getHeight() * heightFactor);
            // Past the fade range the alpha is clamped to 1 and set only when still below 1;
            // button visibility is left as it was.
            if (alpha > 1 && scrollY > rlHeaderView.getHeight() * heightFactor) {
                if (rlHeaderView.getAlpha() < 1) {
                    ViewCompat.setAlpha(rlHeaderView, 1);
                }
            } else {
                ViewCompat.setAlpha(rlHeaderView, alpha);
                // The floating back and share buttons show only at scrollY 0 and hide together
                // once the list moves.
                btnNav.setVisibility(scrollY > 0 ? View.GONE : View.VISIBLE);
                ibRight.setVisibility(scrollY <= 0 ? View.VISIBLE : View.GONE);
                if (statusBarSpacer != null) {
                    ViewCompat.setAlpha(statusBarSpacer, alpha);
                }
            }
        }
    }

    /**
     * 不跳过任何分割线
     */
    private static boolean shouldSkipDivider(int position, RecyclerView parent) {
        // Returning false for every position keeps a divider under each item.
        return false;
    }

    /**
     * 下拉刷新
     */
    private void onPullDownRefresh(PullToRefreshBase refreshView) {
        refresh();
    }

    /**
     * 上拉加载更多
     */
    private void onPullUpLoadMore() {
        loadMore();
    }

    /**
     * 刷新列表数据
     */
    private void refresh() {
        // Pull-down reloads whatever the active tab shows. On the jobs tab the list comes first
        // from source "3", then from jobType.
        if (detailEntity.dataType == RecruitmentCompanyDetailResponseEntity.DATA_DETAIL) {
            loadCompanyDetail(RefreshMode.DOWN, false);
        } else {
            if ("3".equals(sourceType)) {
                loadJobHunterJobs(RefreshMode.DOWN, false);
            } else if (detailEntity.jobType == RecruitmentCompanyDetailResponseEntity.JOB_NORMAL) {
                loadNormalJobs(RefreshMode.DOWN, false);
            } else {
                loadBaopoJobs(RefreshMode.DOWN, false);
            }
        }
    }

    /**
     * 加载更多列表数据
     */
    private void loadMore() {
        // The page counter is bumped before the request; each load method's failure and empty
        // branches undo it. The company tab has no pages, so it simply refetches the detail.
        if (detailEntity.dataType == RecruitmentCompanyDetailResponseEntity.DATA_DETAIL) {
            loadCompanyDetail(RefreshMode.UP, false);
        } else {
            if ("3".equals(sourceType)) {
                // The job-hunter and baopo branches both use jobPage, while normal jobs use
                // normalJobPage.
                jobPage++;
                loadJobHunterJobs(RefreshMode.UP, false);
            } else if (detailEntity.jobType == RecruitmentCompanyDetailResponseEntity.JOB_NORMAL) {
                normalJobPage++;
                loadNormalJobs(RefreshMode.UP, false);
            } else {
                jobPage++;
                loadBaopoJobs(RefreshMode.UP, false);
            }
        }
    }

    /**
     * 登录成功后，重新加载数据
     */
    @Override
    public void onLoginSuccess() {
        // Nothing has loaded yet, so there is no entity to update; initData's request will read
        // the login state itself.
        if (detailEntity == null) {
            return;
        }
        // The login flag decides whether the contact item (type 9) is listed, so the detail is
        // refetched with a loading indicator to rebuild it.
        detailEntity.login = swipeBackHelper.isLoggedIn();
        loadCompanyDetail(RefreshMode.NORMAL, true);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_company_detail;
    }

    @Override
    public void finishPage() {

    }

    @Override
    public void initData() {
        // The empty view's reload action repeats the first request in NORMAL mode, which also
        // removes the empty view on success.
        swipeBackHelper.showLoading();
        swipeBackHelper.getEmptyView().setReloadListener(this::reloadDetail);
        loadCompanyDetail(RefreshMode.NORMAL, false);
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both actions are registered only while the page is in the foreground and removed in
        // onPause, so job-header broadcasts sent while paused are not handled.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.adapter.recruitment.VHCompanyDetailJobHeader.ACTION_JOB_CHANGE");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.adapter.recruitment.VHCompanyDetailJobHeader.ACTION_DEPARTMENT_CHANGE");
    }

    @Override
    protected void onPause() {
        super.onPause();
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @OnClick(R.id.rl_company)
    public void onClickCompany(View view) {
        if (detailEntity == null) {
            return;
        }
        // The tab state lives in detailEntity, so the style update and reloadCompanyTab both read
        // the value set here.
        detailEntity.dataType = RecruitmentCompanyDetailResponseEntity.DATA_DETAIL;
        updateTabStyle();
        // Posting puts the list reload on the view's message queue, so it runs after this click
        // handler returns and the tab style is applied.
        pullRefreshView.post(this::reloadCompanyTab);
    }

    @Override
    @OnClick(R.id.rl_jobs)
    public void onClickJobs(View view) {
        if (detailEntity == null) {
            return;
        }
        detailEntity.dataType = RecruitmentCompanyDetailResponseEntity.DATA_JOBS;
        updateTabStyle();
        pullRefreshView.post(this::reloadJobsTab);
    }

    @OnClick({R.id.btn_nav, R.id.btn_back})
    public void onClickFinish(View view) {
        finish();
    }

    @OnClick({R.id.ib_right_c, R.id.ib_right})
    public void onClickShare(View view) {
        if (detailEntity == null) {
            return;
        }
        // The dialog and its share content are built once, from the detailEntity present at the
        // first tap; later detail reloads do not change them.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            ShareEntity entity = new ShareEntity();
            entity.title = detailEntity.share.shareTitle;
            entity.linkUrl = detailEntity.share.shareLink;
            entity.previewImgUrl = detailEntity.share.shareImage;
            entity.shareDescription = detailEntity.share.shareSummary;
            shareDialog.setShareEntity(entity);
        }
        shareDialog.show();
    }

    /**
     * Builds adapter items for the active tab from detailEntity. The ints are item types
     * understood by CompanyDetailAdapter. On the jobs tab, mode decides whether jobEntities
     * replace the list or are appended to it.
     */
    void buildListItems(RefreshMode mode, List<JobInfoEntity> jobEntities) {
        // 企业数据
        if (detailEntity.dataType == RecruitmentCompanyDetailResponseEntity.DATA_DETAIL) {
            // The company tab ignores mode and rebuilds from scratch, so reloadCompanyTab can call
            // this with UP and null.
            companyItems = new ArrayList<>();
            // At most one type 5 item is added: when the company has an intro, a website, or any
            // company tags.
            if (CollectionUtils.hasValue(detailEntity.company)) {
                if (CollectionUtils.hasValue(detailEntity.company.intro)) {
                    companyItems.add(new CompanyDetailAdapter.CompanyDetailItem(5, detailEntity, null));
                } else if (CollectionUtils.hasValue(detailEntity.company.website)) {
                    companyItems.add(new CompanyDetailAdapter.CompanyDetailItem(5, detailEntity, null));
                } else if (CollectionUtils.hasItems(detailEntity.companyTags)) {
                    companyItems.add(new CompanyDetailAdapter.CompanyDetailItem(5, detailEntity, null));
                } else if (CollectionUtils.hasValue(detailEntity.company.intro)) {
                    companyItems.add(new CompanyDetailAdapter.CompanyDetailItem(5, detailEntity, null));
                }
            }

            // 企业图片
            if (CollectionUtils.hasItems(detailEntity.companyImages)) {
                companyItems.add(new CompanyDetailAdapter.CompanyDetailItem(6, detailEntity, null));
            }
            // 招企课程
            if (CollectionUtils.hasItems(detailEntity.companyCourses)) {
                companyItems.add(new CompanyDetailAdapter.CompanyDetailItem(7, detailEntity, null));
            }
            // 企业管理者
            if (CollectionUtils.hasItems(detailEntity.companyManagers)) {
                companyItems.add(new CompanyDetailAdapter.CompanyDetailItem(8, detailEntity, null));
            }
            // 招聘动态
            if (CollectionUtils.hasValue(detailEntity.processRate) || CollectionUtils.hasValue(detailEntity.processTime) || CollectionUtils.hasValue(detailEntity.loginTimeStr)) {
                companyItems.add(new CompanyDetailAdapter.CompanyDetailItem(12, detailEntity, null));
            }
            // 招聘联系人
            if (!detailEntity.login || CollectionUtils.hasValue(detailEntity.companyLinkman)) {
                // The contact item is listed whenever the user is logged out, even with no contact
                // data, and otherwise only when a contact exists.
                companyItems.add(new CompanyDetailAdapter.CompanyDetailItem(9, detailEntity, null));
            }

            // 交通指南
            if (CollectionUtils.hasItems(detailEntity.companyAddresses)) {
                companyItems.add(new CompanyDetailAdapter.CompanyDetailItem(10, detailEntity, null));
            }
            adapter.setItems(companyItems);
        } else {
            // Only UP keeps the current job list for appending; NORMAL and DOWN start over.
            if (mode != RefreshMode.UP) {
                jobItems = null;
            }
            // 岗位数据
            // 第一项：如果有爆破或者有部门则需要显示 部门 + 爆破岗位/普通岗位过滤 栏
            if (jobItems == null) {
                jobItems = new ArrayList<>();
                // A baopoJobCount other than "0", including null, adds the type 4 filter row;
                // otherwise departments alone can add it.
                if (!"0".equals(detailEntity.baopoJobCount)) {
                    LogUtil.logDefault("添加爆破类型");
                    jobItems.add(new CompanyDetailAdapter.CompanyDetailItem(4, detailEntity, null));
                } else if (CollectionUtils.hasItems(detailEntity.departments)) {
                    LogUtil.logDefault("添加部门");
                    jobItems.add(new CompanyDetailAdapter.CompanyDetailItem(4, detailEntity, null));
                }
            }
            // 岗位数据
            for (int i = 0; jobEntities != null && i < jobEntities.size(); i++) {
                // Each fetched job becomes a type 3 item carrying that JobInfoEntity.
                jobItems.add(new CompanyDetailAdapter.CompanyDetailItem(3, detailEntity, jobEntities.get(i)));
            }
            // A NORMAL load with no jobs adds a type 11 item that carries no entity. An empty UP
            // or DOWN page adds nothing.
            if (mode == RefreshMode.NORMAL && !CollectionUtils.hasItems(jobEntities)) {
                jobItems.add(new CompanyDetailAdapter.CompanyDetailItem(11, null, null));
            }
            adapter.setItems(jobItems);
        }
    }

    private void reloadDetail() {
        loadCompanyDetail(RefreshMode.NORMAL, false);
    }


    /**
     * 切换到企业详情页
     */
    private void reloadCompanyTab() {
        // Scrolling to the top and resetting the tracked offset keeps the title-bar fade in step
        // with the new list.
        pullRefreshView.refreshableView.getRecyclerView().scrollToPosition(0);
        scrollListener.resetScroll();
        // 更新企业标题栏
        header.updateTabs(detailEntity.dataType);
        loadingView.setNeedDisplayNoMoreTip(false);
        refreshHelper.hideLoadMore();
        // UP is passed only to satisfy the signature; the company branch rebuilds from
        // detailEntity without a request.
        buildListItems(RefreshMode.UP, null);
    }

    /**
     * 切换到岗位选项，根据当前是普通岗位/快速求职否切换
     */
    private void reloadJobsTab() {
        pullRefreshView.refreshableView.getRecyclerView().scrollToPosition(0);
        scrollListener.resetScroll();
        // 更新企业标题栏
        loadingView.setNeedDisplayNoMoreTip(true);
        refreshHelper.enableLoadMore();
        header.updateTabs(detailEntity.dataType);
        // Source "3" always shows the job-hunter list and forces jobType to normal, with no
        // department step.
        if ("3".equals(sourceType)) {
            detailEntity.jobType = RecruitmentCompanyDetailResponseEntity.JOB_NORMAL;
            loadJobHunterJobs(RefreshMode.NORMAL, true);
        } else {
            // 如果已存在数据则加载
            if (CollectionUtils.hasItems(detailEntity.departments) && CollectionUtils.hasItems(jobItems)) {
                // With departments and a job list already present, an UP build with no new jobs
                // appends nothing and just puts the cached jobItems back into the adapter.
                buildListItems(RefreshMode.UP, null);
            } else {
                // 先加载部门列表
                if (detailEntity.departments == null) {
                    // Departments are fetched only while the field is still null; an empty list
                    // counts as loaded and goes straight to the job request.
                    loadDepartments(this::loadJobsForCurrentType);
                } else {
                    loadJobsForCurrentType();
                }
            }
        }
    }

    /**
     * 刷新当前类型的岗位数据
     */
    private void loadJobsForCurrentType() {
        // Loads page 1 of whichever list jobType selects, with a loading indicator.
        if (detailEntity.jobType == RecruitmentCompanyDetailResponseEntity.JOB_NORMAL) {
            loadNormalJobs(RefreshMode.NORMAL, true);
        } else {
            loadBaopoJobs(RefreshMode.NORMAL, true);
        }
    }

    /**
     * 加载企业详情数据
     *
     * @param mode        刷新模式
     * @param showLoading 是否显示loading效果
     */
    private void loadCompanyDetail(final RefreshMode mode, boolean showLoading) {
        // Fetches the detail for companyId and sourceType. showLoading picks between the LOADING
        // and NORMAL states of bindRequest.
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                                .companyDetail(companyId, sourceType),
                        showLoading ? LoadingHelper.LoadingState.LOADING : LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<RecruitmentCompanyDetailResponseEntity>() {

                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        // A failure ends both refresh indicators and switches the empty view to
                        // its error state.
                        stopRefreshing();
                        swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    }

                    @Override
                    protected void onData(RecruitmentCompanyDetailResponseEntity data) {
                        super.onData(data);
                        stopRefreshing();
                        // The response replaces detailEntity wholesale, so locally set fields such
                        // as departments, jobType, selectedDepartmentId and the active tab take
                        // whatever the new object holds.
                        detailEntity = data;
                        detailEntity.login = swipeBackHelper.isLoggedIn();
                        detailEntity.bgRandom = defaultImageIndex;
                        // 构建企业数据
                        if (adapter == null) {
                            // The adapter is created once, on the first successful detail load;
                            // later loads only replace its items.
                            adapter = new CompanyDetailAdapter(new ArrayList<>(), getActivity());
                            pullRefreshView.refreshableView.setAdapter(adapter);
                        }
                        buildListItems(mode, null);
                        // 更新企业标题栏
                        header.setData(detailEntity);
                        // 添加控件相关设置
                        if (detailEntity.dataType == RecruitmentCompanyDetailResponseEntity.DATA_DETAIL) {
                            loadingView.setNeedDisplayNoMoreTip(false);
                            refreshHelper.hideLoadMore();
                        } else {
                            loadingView.setNeedDisplayNoMoreTip(true);
                            refreshHelper.enableLoadMore();
                        }
                        // Only NORMAL loads (first load, empty-view reload, login) remove the
                        // empty view; pull-down refreshes leave it alone.
                        if (mode == RefreshMode.NORMAL) {
                            swipeBackHelper.removeEmptyView();
                        }
                    }
                });
    }

    private void stopRefreshing() {
        // Ends both the load-more state and the pull-down indicator, whichever is active, so
        // either gesture can call this.
        if (refreshHelper.isLoading()) {
            refreshHelper.resumeLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    // 加载部门
    private void loadDepartments(final Runnable andThen) {
        // Runs andThen only after departments arrive; there is no retry.
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                                .companyDepartment(companyId),
                        LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<CompanyDepartment>() {

                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        // On failure the page falls back to the company tab, updating both the tab
                        // style and the header tabs.
                        detailEntity.dataType = RecruitmentCompanyDetailResponseEntity.DATA_DETAIL;
                        updateTabStyle();
                        header.updateTabs(detailEntity.dataType);
                    }

                    @Override
                    protected void onSuccess(Response<CompanyDepartment> data) {
                        super.onSuccess(data);
                        // Stores the list on detailEntity, which reloadJobsTab checks to decide
                        // whether to fetch departments again.
                        detailEntity.departments = data.list;
                        andThen.run();
                    }
                });
    }

    // 加载快速求职
    private void loadJobHunterJobs(final RefreshMode mode, boolean showLoading) {
        // 请求下拉数据时需要重置分页参数
        if (mode != RefreshMode.UP) {
            // Any non-UP load restarts at page 1, re-arms the load-more helper and turns the
            // no-more tip back on.
            jobPage = 1;
            refreshHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
        }
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                                .companyJobHunter(companyId, sourceType, jobPage, 20),
                        showLoading ? LoadingHelper.LoadingState.LOADING : LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<PageResult<JobInfoEntity>>() {

                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        stopRefreshing();
                        swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                        if (mode == RefreshMode.UP) {
                            // A failed UP load steps the page back, so the next pull-up asks for
                            // the same page again.
                            jobPage--;
                        }
                    }

                    @Override
                    protected void onData(PageResult<JobInfoEntity> data) {
                        super.onData(data);
                        stopRefreshing();
                        // A non-empty page re-enables load-more and goes into the list. An empty
                        // page steps the counter back and hides load-more. If it was a NORMAL
                        // load, the list is still rebuilt so the type 11 item shows, without the
                        // no-more tip.
                        if (CollectionUtils.hasItems(data.content)) {
                            refreshHelper.enableLoadMore();
                            buildListItems(mode, data.content);
                        } else {
                            if (mode == RefreshMode.NORMAL) {
                                loadingView.setNeedDisplayNoMoreTip(false);
                                buildListItems(mode, data.content);
                            }
                            // This runs on empty pages in every mode, so an empty NORMAL load
                            // leaves jobPage at 0.
                            jobPage--;
                            refreshHelper.hideLoadMore();
                        }
                    }
                });
    }

    // 加载普通岗位
    private void loadNormalJobs(final RefreshMode mode, boolean showLoading) {
        // 请求下拉数据时需要重置分页参数
        if (mode != RefreshMode.UP) {
            // Normal jobs keep their own counter, so switching to baopo and back starts normal
            // jobs over from page 1 only through this reset.
            normalJobPage = 1;
            refreshHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
        }
        // The selected department from the job header's broadcast filters this request; the other
        // two job requests do not take it.
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                                .companyJobNormal(companyId, sourceType, detailEntity.selectedDepartmentId, normalJobPage, 20),
                        showLoading ? LoadingHelper.LoadingState.LOADING : LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<PageResult<JobInfoEntity>>() {

                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        stopRefreshing();
                        swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                        if (mode == RefreshMode.UP) {
                            normalJobPage--;
                        }
                    }

                    @Override
                    protected void onData(PageResult<JobInfoEntity> data) {
                        super.onData(data);
                        stopRefreshing();
                        if (CollectionUtils.hasItems(data.content)) {
                            refreshHelper.enableLoadMore();
                            buildListItems(mode, data.content);
                        } else {
                            if (mode == RefreshMode.NORMAL) {
                                loadingView.setNeedDisplayNoMoreTip(false);
                                buildListItems(mode, data.content);
                            }
                            // Same rollback as the other lists: an empty page leaves normalJobPage
                            // pointing at the last page that had items.
                            normalJobPage--;
                            refreshHelper.hideLoadMore();
                        }
                    }
                });
    }


    // 加载爆破
    private void loadBaopoJobs(final RefreshMode mode, boolean showLoading) {
        // 请求下拉数据时需要重置分页参数
        if (mode != RefreshMode.UP) {
            // Shares jobPage with the job-hunter list, so a non-UP load here also resets that
            // counter.
            jobPage = 1;
            refreshHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
        }
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                                .companyJobBaopo(companyId, sourceType, jobPage, 20),
                        showLoading ? LoadingHelper.LoadingState.LOADING : LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<PageResult<JobInfoEntity>>() {

                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        stopRefreshing();
                        swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                        if (mode == RefreshMode.UP) {
                            jobPage--;
                        }
                    }

                    @Override
                    protected void onData(PageResult<JobInfoEntity> data) {
                        super.onData(data);
                        stopRefreshing();
                        if (CollectionUtils.hasItems(data.content)) {
                            refreshHelper.enableLoadMore();
                            buildListItems(mode, data.content);
                        } else {
                            if (mode == RefreshMode.NORMAL) {
                                loadingView.setNeedDisplayNoMoreTip(false);
                                buildListItems(mode, data.content);
                            }
                            // After an empty page load-more is hidden, so no further UP request
                            // follows until a reset re-enables it.
                            jobPage--;
                            refreshHelper.hideLoadMore();
                        }
                    }
                });
    }

    public void ensureLoggedIn() {
        // Starts the login flow only for logged-out users; a successful login comes back through
        // onLoginSuccess, which reloads the detail.
        if (!swipeBackHelper.isLoggedIn()) {
            swipeBackHelper.startLogin();
        }
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object data) {
        switch (intent.getAction()) {
            case "com.galvinia.mobile.ui.adapter.recruitment.VHCompanyDetailJobHeader.ACTION_DEPARTMENT_CHANGE":
                // The department id comes from the "id" extra; the current list then reloads from
                // page 1 with that filter.
                detailEntity.selectedDepartmentId = intent.getStringExtra("id");
                if (detailEntity.jobType == RecruitmentCompanyDetailResponseEntity.JOB_NORMAL) {
                    loadNormalJobs(RefreshMode.NORMAL, true);
                } else {
                    loadBaopoJobs(RefreshMode.NORMAL, true);
                }
                break;
            case "com.galvinia.mobile.ui.adapter.recruitment.VHCompanyDetailJobHeader.ACTION_JOB_CHANGE":
                // A missing "jobType" extra falls back to normal jobs; the chosen list then
                // reloads from page 1.
                detailEntity.jobType = intent.getIntExtra("jobType", RecruitmentCompanyDetailResponseEntity.JOB_NORMAL);
                if (detailEntity.jobType == RecruitmentCompanyDetailResponseEntity.JOB_NORMAL) {
                    loadNormalJobs(RefreshMode.NORMAL, true);
                } else {
                    loadBaopoJobs(RefreshMode.NORMAL, true);
                }
                break;
        }
    }

    /**
     * 更新 tab 样式
     */
    private void updateTabStyle() {
        // The active tab gets black text and a visible indicator, and the other tab gets dark grey
        // text with its indicator gone.
        boolean isCompanyTab = detailEntity.dataType == RecruitmentCompanyDetailResponseEntity.DATA_DETAIL;
        tvCompany.setTextColor(ContextCompat.getColor(this, isCompanyTab ? R.color.blackColor : R.color.darkGreyColor));
        tvJobs.setTextColor(ContextCompat.getColor(this, isCompanyTab ? R.color.darkGreyColor : R.color.blackColor));
        vCompany.setVisibility(isCompanyTab ? View.VISIBLE : View.GONE);
        vJobs.setVisibility(isCompanyTab ? View.GONE : View.VISIBLE);
    }
}

/*
 * Shows one kind of job-application record as a paged list with pull-down refresh and
 * scroll-to-load-more; the kind comes from the "type" argument set by newInstance. loadRecords
 * drives every fetch: it picks the page and requests ten records for the record type. For type 4
 * it also applies the yes/no filter chosen in a header, which reports clicks through a local
 * broadcast. Results replace or extend the adapter, which is created on the first successful
 * response. Tapping a record may fetch interview or weedout details, which are stored on that
 * record, expand it and redraw the list.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.divider.DividerDecoration;

import app.comment.loader.ScrollLoadHelper;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.ui.base.BaseFragment;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.news.JobInfoEntity;
import com.galvinia.mobile.entity.recruitment.RecruitmentInterview;
import com.galvinia.mobile.entity.recruitment.RecruitmentWeedout;
import com.galvinia.mobile.ui.adapter.recruitment.AdapterEmploymentRecord;
import com.galvinia.mobile.ui.adapter.recruitment.HeaderEmploymentRecord;
import com.dalvoro.util.UtilColor;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.ArrayList;

/** 求职记录 */
public class FragmentEmploymentRecord extends BaseFragment implements DalvoRoBroadcastManager.Receiver<Object>, AdapterEmploymentRecord.OnJobInfoClickListener {
    @BindView(R.id.pullRefreshView) PullRefreshRecyclerView pullRefreshView;

    /**
     * Kept for its swipeBackHelper, which shows the loading state for the detail requests started
     * by record clicks.
     */
    ActivityEmploymentRecord activity;
    DalvoRoBroadcastManager broadcastManager;
    private HeaderEmploymentRecord headerView; // 顶部过滤条件
    private int filterType;// 过滤条件 0-未过滤 1-是 2-否

    /**
     * initData reads getArguments() without a null check, so instances must come from this factory
     * for the "type" value to exist.
     */
    public static FragmentEmploymentRecord newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        FragmentEmploymentRecord fragmentEmploymentInvited = new FragmentEmploymentRecord();
        fragmentEmploymentInvited.setArguments(bundle);
        return fragmentEmploymentInvited;
    }

    /**
     * Record kind from the "type" argument; it selects the API record type, whether the filter
     * header is shown (4) and which clicks load details.
     */
    private int recordType;

    private GIFLoadingView loadingView;
    private ScrollLoadHelper loadController;
    private AdapterEmploymentRecord adapter;
    /**
     * 1-based page of the latest request; advanced before a load-more request and rolled back if
     * that request fails.
     */
    private int pageIndex;

    /**
     * A pull-down reloads from page 1 without the blocking loading state.
     */
    private void onPullDown(PullToRefreshBase refreshView) {
        loadRecords(RefreshMode.DOWN, false);
    }

    private void onPullUp() {
        loadRecords(RefreshMode.UP, false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_employment_record;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops filter broadcasts from reaching this fragment once it is destroyed.
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void initData() {
        activity = (ActivityEmploymentRecord) getActivity();
        broadcastManager = DalvoRoBroadcastManager.getInstance(getActivity());
        recordType = getArguments().getInt("type");
        // The load-more helper wraps the same list, and loadingView serves both as its load-more
        // indicator and as the list footer.
        loadController = new ScrollLoadHelper(pullRefreshView);

        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        loadController.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        pullRefreshView.setOnRefreshListener(this::onPullDown);
        loadController.setLoadMoreListener(this::onPullUp);

        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration
                .DividerBuilder(getActivity())
                .color(UtilColor.parse("#F9F9F9F9"))
                .size(DensityUtils.dp2px(getActivity(), 5))
                .visibilityProvider((position, parent) -> shouldSkipDivider(position, parent))
                .build());

        // initData starts no request itself; refreshIfEmpty, onLoginSuccess or a filter broadcast
        // has to trigger the first load.
        toolbarController.showLoading();

        // Only type 4, which requests all records, gets the header and listens for its filter
        // clicks.
        if (recordType == 4) {
            headerView = new HeaderEmploymentRecord(getActivity());
            pullRefreshView.refreshableView.setHeaderView(headerView.getView());
            broadcastManager.registerReceiver(this, "ACTION_HEADER_EMPLOYMENT_RECORD_ONCLICK");
        }
    }

    @Override public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object o) {
        switch (intent.getAction()) {
            case "ACTION_HEADER_EMPLOYMENT_RECORD_ONCLICK":
                // A missing extra falls back to 0, which sends no filter; the reload restarts at
                // page 1 with the blocking loading state.
                filterType = intent.getIntExtra("type", 0);
                loadRecords(RefreshMode.NORMAL, true);
                break;
        }
    }

    public void refreshIfEmpty() {
        // Reloads when no response has arrived yet (adapter still null) or when the adapter holds
        // five items or fewer, not only when it is empty.
        if (adapter == null || adapter.getItemCount() <= 5) loadRecords(RefreshMode.NORMAL, false);
    }

    public void loadRecords(RefreshMode mode, boolean isLoading) {
        // Any mode other than UP restarts paging: after pages 1 to 3 have loaded, a pull-down
        // requests page 1 again and re-enables the no-more tip.
        if (mode != RefreshMode.UP) {
            loadController.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
            pageIndex = 1;
        } else pageIndex++;

        // Maps the header filter to the API flag: 0 gives null (no filter), 1 gives true and 2
        // gives false.
        Boolean accepted = filterType == 0 ? null : (filterType == 1);

        // Requests ten records per page; isLoading chooses the blocking loading state, which
        // filter changes use.
        toolbarController
                .bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).resumeMineRecord(getRecordTypeParam(), pageIndex, 10, accepted),
                        isLoading ? LoadingHelper.LoadingState.LOADING : LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<PageResult<JobInfoEntity>>() {
                    @Override protected void showMessage(String message) {
                        super.showMessage(message);
                        // Undoes the increment of a failed load-more: if page 3 fails, pageIndex
                        // returns to 2 and the next pull-up asks for page 3 again.
                        if (mode == RefreshMode.UP && pageIndex > 1) pageIndex--;
                        finishLoading();
                        toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    }

                    @Override protected void onSuccess(Response<PageResult<JobInfoEntity>> getEntityResponse) {
                        super.onSuccess(getEntityResponse);
                        finishLoading();
                        // Created only on the first successful response, so adapter stays null
                        // until then, which refreshIfEmpty checks.
                        if (adapter == null) {
                            adapter = new AdapterEmploymentRecord(new ArrayList<>(), getActivity(), FragmentEmploymentRecord.this, recordType);
                            pullRefreshView.refreshableView.setAdapter(adapter);
                        }
                        if (mode == RefreshMode.UP) {
                            // An empty or missing page on load-more marks the end of the list, so
                            // the load-more footer is hidden.
                            if (CollectionUtils.isNotNull(getEntityResponse.data) && CollectionUtils.isNotEmpty(getEntityResponse.data.content))
                                adapter.addAll(getEntityResponse.data.content);
                            else loadController.hideLoadMore();
                        } else {
                            if (CollectionUtils.isNotNull(getEntityResponse.data) && CollectionUtils.isNotEmpty(getEntityResponse.data.content)) {
                                loadController.enableLoadMore();
                                adapter.setItems(getEntityResponse.data.content);
                            } else {
                                // For NORMAL an empty result clears the list and shows the empty
                                // view, returning before removeEmptyView; for DOWN the current
                                // items are kept.
                                loadController.hideLoadMore();
                                if (mode == RefreshMode.NORMAL) {
                                    adapter.setItems(null);
                                    toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.EMPTY);
                                    return;
                                }
                            }
                        }
                        toolbarController.removeEmptyView();
                    }
                });
    }

    private static boolean shouldSkipDivider(int position, RecyclerView recyclerView) {
        return false;
    }

    private void finishLoading() {
        // Ends whichever indicator is active, so the same path serves pull-down, load-more and
        // normal loads.
        if (loadController.isLoading()) loadController.resumeLoading();
        if (pullRefreshView.isRefreshing()) pullRefreshView.onRefreshComplete();
    }

    /**
     * After login the list reloads from page 1.
     */
    @Override public void onLoginSuccess() {
        loadRecords(RefreshMode.NORMAL, false);
    }

    /**
     * Only some type and status pairs load details: type 0 with status 4 or 5, type 2 with status
     * 4 and type 3 with status 5; other clicks do nothing here.
     */
    @Override public void onJobInfoClick(JobInfoEntity jobInfo) {
        switch (recordType) {
            case 0:
                if (jobInfo.status == 4) loadPersonInterview(jobInfo);
                else if (jobInfo.status == 5) loadWeedout(jobInfo);
                break;
            case 2:
                if (jobInfo.status == 4) loadCompanyInterview(jobInfo);
                break;
            case 3:
                if (jobInfo.status == 5) loadWeedout(jobInfo);
                break;
        }
    }

    /**
     * Keeps only the first entry of response.list as the record's interview; an empty list leaves
     * the record unchanged and collapsed.
     */
    private void loadCompanyInterview(JobInfoEntity jobInfo) {
        activity.swipeBackHelper
                .bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).resumeInterviewCompany(jobInfo.id), LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<RecruitmentInterview>() {
                    @Override protected void onSuccess(Response<RecruitmentInterview> response) {
                        super.onSuccess(response);
                        if (CollectionUtils.isNotEmpty(response.list)) {
                            jobInfo.interview = response.list.get(0);
                            jobInfo.isExpanded = true;
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Works like loadCompanyInterview but calls the person interview endpoint.
     */
    private void loadPersonInterview(JobInfoEntity jobInfo) {
        activity.swipeBackHelper
                .bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).resumeInterviewPerson(jobInfo.id), LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<RecruitmentInterview>() {
                    @Override protected void onSuccess(Response<RecruitmentInterview> response) {
                        super.onSuccess(response);
                        if (CollectionUtils.isNotEmpty(response.list)) {
                            jobInfo.interview = response.list.get(0);
                            jobInfo.isExpanded = true;
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Unlike the interview loaders, this reads the unwrapped result through onData and stores it
     * without checking for content.
     */
    private void loadWeedout(final JobInfoEntity jobInfoEntity) {
        activity.swipeBackHelper
                .bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).resumeWeedout(jobInfoEntity.id), LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<RecruitmentWeedout>() {
                    @Override protected void onData(RecruitmentWeedout weedout) {
                        super.onData(weedout);
                        jobInfoEntity.weedout = weedout;
                        jobInfoEntity.isExpanded = true;
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Types 0 and 4, and any other unlisted value, request all records.
     */
    String getRecordTypeParam() {
        switch (recordType) {
            case 1: return "communicate";
            case 2: return "interview";
            case 3: return "weedout";
            default: return "all";
        }
    }
}

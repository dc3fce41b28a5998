/*
 * Runs a job-subscription screen in which one pull-refresh list shows either the matched jobs
 * (listMode 1) or a single settings form (listMode 2). onContentBound does all the setup and the
 * first load. loadByListMode sends refresh, load-more and login reloads to loadJobs or
 * loadSubscriberSetting according to listMode. Each success handler sets listMode, the bottom bar
 * and the edit and clean icons. subscriberSetting is shared by reference with the adapter: reset
 * replaces it, save validates it and sends it, and both save and clean return to the job list.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseFragment;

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
import com.galvinia.mobile.entity.mine.BookingJobsResponse;
import com.galvinia.mobile.entity.news.JobInfoEntity;
import com.galvinia.mobile.entity.recruitment.RecruitmentJobSubscriberSetting;
import com.galvinia.mobile.ui.adapter.mine.BookingAdapterResume;
import com.dalvoro.util.UtilDateTime;

import java.util.ArrayList;
import java.util.List;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.common.LogUtil;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.ToastUtils;
import app.common.AppInfoStore;

import app.dialog.ConfirmDialog;

import app.comment.loader.ScrollLoadHelper;

import app.widget.divider.DividerDecoration;

public class FragmentBookingResume extends BaseFragment {

    @BindView(R.id.pullRefreshView)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_booking)
    TextView tvBooking;
    @BindView(R.id.ll_bottom_bar)
    LinearLayout llBottomBar;
    private ScrollLoadHelper loadMoreHelper;
    private BookingAdapterResume adapter;
    private GIFLoadingView loadingView;
    /**
     * One-based page number. It goes back to 1 on any non-UP load, is incremented before an UP
     * request, and is decremented again if that request fails.
     */
    private int pageIndex = 1;
    /**
     * The form model, null until settings load. The adapter holds the same object, so onClickSave
     * sends whatever is in it at that moment.
     */
    private RecruitmentJobSubscriberSetting subscriberSetting;
    /**
     * Cast in onContentBound; the cast throws ClassCastException if the host activity is not an
     * ActivityBooking.
     */
    ActivityBooking bookingActivity;
    /**
     * 1 means the job list and any other value means the settings form. Only success handlers
     * change it, so a failed request keeps the previous mode.
     */
    private int listMode = 1;

    /**
     * Refresh and load-more both reuse the mode currently on screen.
     */
    private void onPullDownRefresh(PullToRefreshBase refreshView) {
        loadByListMode(RefreshMode.DOWN, listMode, false);
    }

    private void onLoadMore() {
        loadByListMode(RefreshMode.UP, listMode, false);
    }

    private static boolean shouldDrawDivider(int position, RecyclerView parent) {
        return false;
    }

    /**
     * Users who are logged out or logged in as a company are sent to login; other users open the
     * settings form.
     */
    private void onClickBookingEntry(View view) {
        if (!toolbarController.isLoggedIn() || AppInfoStore.getInstance(getActivity()).getValue("isCompanyLogin", Boolean.class)) {
            toolbarController.startLogin();
            return;
        }
        loadSubscriberSetting(RefreshMode.NORMAL, false);
    }

    private void stopRefreshing() {
        if (loadMoreHelper.isLoading()) {
            loadMoreHelper.resumeLoading();
        }
        if (pullRefreshView.isRefreshing()) {

            pullRefreshView.onRefreshComplete();
        }
    }

    @Override
    public void onLoginSuccess() {
        // Reloads only when the stored company-login flag is false; otherwise the view stays as it
        // is.
        if (!AppInfoStore.getInstance(getActivity()).getValue("isCompanyLogin", Boolean.class)) {
            tvBooking.setText("马上订阅");
            loadByListMode(RefreshMode.NORMAL, listMode, true);
        }
    }

    @Override
    public void initData() {
        // Setup happens in onContentBound; this only logs.
        LogUtil.logDefault("setDataToView");

    }

    @Override
    public void finishPage() {

    }

    /**
     * Example: onClickEdit passes 2, so loadSubscriberSetting runs even while the job list is
     * showing.
     */
    public void loadByListMode(RefreshMode refreshMode, int listMode, boolean isShowLoading) {
        if (listMode == 1) {
            loadJobs(refreshMode, isShowLoading);
        } else {
            loadSubscriberSetting(refreshMode, isShowLoading);
        }
    }

    /**
     * Retry always reloads the job list, whatever mode is on screen.
     */
    @Override
    public void onRetry() {
        loadJobs(RefreshMode.NORMAL, true);
    }

    /**
     * Example: after page 1, an UP load asks for page 2; if it fails, pageIndex goes back to 1, so
     * the next UP asks for page 2 again.
     */
    public void loadJobs(RefreshMode refreshMode, boolean isShowLoading) {
        if (refreshMode != RefreshMode.UP) {
            loadMoreHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // The page size is 20; isShowLoading chooses between the LOADING and NORMAL states.
        toolbarController.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).getBookingJobs(pageIndex, 20), isShowLoading ? LoadingHelper.LoadingState.LOADING : LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<BookingJobsResponse>() {

                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        if (refreshMode == RefreshMode.UP) {
                            pageIndex--;
                        }
                        stopRefreshing();
                        toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    }

                    @Override
                    protected void onData(BookingJobsResponse response) {
                        super.onData(response);
                        PageResult pageResult = response.pageResult;
                        // Any job response switches the screen to list mode and hides the form's
                        // bottom bar.
                        listMode = 1;
                        llBottomBar.setVisibility(View.GONE);

                        stopRefreshing();
                        // On an empty non-UP page, a subscribeId means a subscription with no
                        // matches: the list is hidden, the edit and clean icons show, and the
                        // shared empty view appears with the text set in onContentBound. Without a
                        // subscribeId, the subscribe panel is shown.
                        if ((pageResult == null || !CollectionUtils.hasItems(pageResult.content)) && refreshMode != RefreshMode.UP) {
                            //如果有订阅id,说明有订阅了,但无数据
                            if (CollectionUtils.hasValue(response.subscribeId)) {
                                llEmpty.setVisibility(View.GONE);
                                ivEdit.setVisibility(View.VISIBLE);
                                ivClean.setVisibility(View.VISIBLE);
                                pullRefreshView.setVisibility(View.INVISIBLE);

                                toolbarController.getEmptyView().findViewById(R.id.fl_root).setBackgroundColor(Color.TRANSPARENT);
                                // The empty view is attached only when it has no parent.
                                if (toolbarController.getEmptyView().getParent() == null) {
                                    toolbarController.setEmptyView(toolbarController.getEmptyView());
                                }
                                toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.EMPTY);
                            } else {
                                llEmpty.setVisibility(View.VISIBLE);
                                ivEdit.setVisibility(View.INVISIBLE);
                                ivClean.setVisibility(View.INVISIBLE);
                                toolbarController.removeEmptyView();
                            }
                        } else {
                            // Reached when the page has items, or on any UP load.
                            llEmpty.setVisibility(View.GONE);
                            pullRefreshView.setVisibility(View.VISIBLE);
                            if (pageResult != null && CollectionUtils.hasItems(pageResult.content)) {
                                ivEdit.setVisibility(View.VISIBLE);
                                ivClean.setVisibility(View.VISIBLE);

                                List<BookingAdapterResume.ListItem> items = new ArrayList<>();
                                // Each element is cast to JobInfoEntity and wrapped as a type-1
                                // row; an element of any other type throws ClassCastException.
                                for (Object position : pageResult.content) {
                                    items.add(new BookingAdapterResume.ListItem(1, (JobInfoEntity) position));
                                }

                                if (refreshMode != RefreshMode.UP)
                                    adapter.setItems(items);
                                else
                                    adapter.addAll(items);
                                // Counts rows from all pages: a first page of 3 hides the footer,
                                // and a first page of 20 enables load-more.
                                if (adapter.getItemCount() >= 5) {
                                    loadMoreHelper.enableLoadMore();
                                } else {
                                    loadMoreHelper.hideLoadMore();
                                }

                            } else {
                                // An empty UP page hides the footer but keeps pageIndex at its
                                // incremented value.
                                loadMoreHelper.hideLoadMore();
                            }

                            // Load-more results never touch the empty view.
                            if (refreshMode == RefreshMode.UP) {
                                return;
                            }

                            if (adapter.getItemCount() > 0) {
                                toolbarController.removeEmptyView();
                            } else if (adapter.getItemCount() <= 0) {
                                toolbarController.getEmptyView().findViewById(R.id.fl_root).setBackgroundColor(Color.WHITE);
                                toolbarController.setEmptyView(toolbarController.getEmptyView());
                                toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.EMPTY);
                            }

                        }
                    }
                });
    }

    /**
     * The settings request has no paging. A non-UP call resets the helper and turns the no-more
     * tip off, and an UP call leaves the footer state as it is.
     */
    public void loadSubscriberSetting(RefreshMode refreshMode, boolean isShowLoading) {
        if (refreshMode != RefreshMode.UP) {
            loadMoreHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(false);
        }

        toolbarController.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).getJobSubscriberSetting(), isShowLoading ? LoadingHelper.LoadingState.LOADING : LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<RecruitmentJobSubscriberSetting>() {

                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        stopRefreshing();
                        toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    }

                    @Override
                    protected void onSuccess(Response<RecruitmentJobSubscriberSetting> response) {
                        super.onSuccess(response);
                        if (CollectionUtils.hasItems(response.list)) {
                            onData(response.list.get(0));
                        }
                    }

                    @Override
                    protected void onData(RecruitmentJobSubscriberSetting response) {
                        super.onData(response);
                        llEmpty.setVisibility(View.GONE);

                        pullRefreshView.setVisibility(View.VISIBLE);
                        // A null setting becomes an empty object, so the adapter and onClickSave
                        // always have one to work with.
                        if (response == null) {
                            response = new RecruitmentJobSubscriberSetting();
                        }
                        subscriberSetting = response;

                        adapter.subscriberSetting = subscriberSetting;
                        listMode = 2;
                        llBottomBar.setVisibility(View.VISIBLE);

                        ivEdit.setVisibility(View.INVISIBLE);
                        ivClean.setVisibility(View.INVISIBLE);

                        stopRefreshing();
                        loadMoreHelper.hideLoadMore();
                        // The form is a single type-2 row.
                        List<BookingAdapterResume.ListItem> list = new ArrayList<>();

                        list.add(new BookingAdapterResume.ListItem(2));
                        adapter.setItems(list);
                        toolbarController.removeEmptyView();
                    }
                });
    }


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_booking_resume;
    }

    /**
     * Builds the helper, the footer, the listeners and the adapter before any request, so the
     * success handlers can use the adapter without a null check. A logged-in personal user then
     * loads by listMode and returns early. A company login hides the icons and asks for a personal
     * account. Both that case and the logged-out case end by showing the subscribe panel.
     */
    @Override
    public void onContentBound() {
        super.onContentBound();
        bookingActivity = (ActivityBooking) getActivity();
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
        if (toolbarController.isLoggedIn()) {

            ivEdit.setVisibility(View.VISIBLE);
            ivClean.setVisibility(View.VISIBLE);
            tvBooking.setText("马上订阅");
        } else {
            ivEdit.setVisibility(View.INVISIBLE);
            ivClean.setVisibility(View.INVISIBLE);
            tvBooking.setText("马上登陆");
        }

        adapter = new BookingAdapterResume(new ArrayList<>(), getActivity());
        pullRefreshView.refreshableView.setAdapter(adapter);

        toolbarController.showLoading();
        // This text is shown by the EMPTY state when a subscription has no matching jobs.
        toolbarController.getEmptyView().setEmptyText("当前订阅没有匹配职位");
        if (toolbarController.isLoggedIn()) {
            if (!AppInfoStore.getInstance(getActivity()).getValue("isCompanyLogin", Boolean.class)) {
                loadByListMode(RefreshMode.NORMAL, listMode, false);
                return;
            }

            ivEdit.setVisibility(View.INVISIBLE);
            ivClean.setVisibility(View.INVISIBLE);


            tvBooking.setText("请登陆个人账户");
        }
        toolbarController.removeEmptyView();
        llEmpty.setVisibility(View.VISIBLE);

    }


    /**
     * The result goes only to the adapter; the superclass method is not called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        adapter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Forces the settings form with a loading indicator, whatever mode is on screen.
     */
    @OnClick(R.id.iv_edit)
    public void onClickEdit(View view) {
        loadByListMode(RefreshMode.NORMAL, 2, true);

    }

    @OnClick(R.id.iv_clean)
    public void onClickClean(View view) {

        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // On confirm, the subscription is cleared on the server and the job list is
                // reloaded; cancelling does nothing.
                toolbarController.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).cleanJobSubscriber(), LoadingHelper.LoadingState.LOADING)
                        .subscribe(new ApiObserver<String>() {
                            @Override
                            protected void onSuccess(Response<String> response) {
                                super.onSuccess(response);
                                loadJobs(RefreshMode.NORMAL, true);
                            }
                        });
            }

            @Override
            public void cancel() {

            }
        });
        dialog.setMessage("确定要删除职位订阅吗?");
        dialog.show();
    }

    @OnClick(R.id.tv_reset)
    public void onClickReset(View view) {

        if (UtilDateTime.isClickFast())
            return;

        // Keeps only the id, so the next save updates the same subscription; if no settings were
        // loaded, the id stays null.
        String id = subscriberSetting == null ? null : subscriberSetting.id;
        subscriberSetting = new RecruitmentJobSubscriberSetting();
        subscriberSetting.id = id;

        adapter.subscriberSetting = subscriberSetting;
        // Redraws the form from the fresh, blank object.
        adapter.notifyDataSetChanged();

    }

    @OnClick(R.id.tv_save)
    public void onClickSave(View view) {
        if (UtilDateTime.isClickFast())
            return;

        // The form was never loaded, so there is nothing to save.
        if (subscriberSetting == null)
            return;

        // Fields are checked in this order: email, push cycle, position type, industry, city. The
        // first missing one shows its toast and stops the save.
        if (!CollectionUtils.hasValue(subscriberSetting.email)) {
            bookingActivity.toast("请输入接收邮箱");
            return;
        }
        if (!CollectionUtils.hasValue(subscriberSetting.pushCycle)) {
            bookingActivity.toast("请选择发送周期");
            return;
        }
        if (!CollectionUtils.hasValue(subscriberSetting.positionType)) {
            bookingActivity.toast("请选择岗位类别");
            return;
        }
        if (!CollectionUtils.hasValue(subscriberSetting.industry)) {
            bookingActivity.toast("请选择行业类别");
            return;
        }
        if (!CollectionUtils.hasValue(subscriberSetting.city)) {
            bookingActivity.toast("请选择工作地点");
            return;
        }
        if (!CollectionUtils.hasValue(subscriberSetting.email)) {
            bookingActivity.toast("请输入接收邮箱");
            return;
        }

        toolbarController.bindRequest(
                RetrofitClient.getInstance().createService(RecruitmentApiService.class).saveJobSubscriberSetting(subscriberSetting.id, subscriberSetting.email, subscriberSetting.pushCycle, subscriberSetting.positionType, subscriberSetting.city, subscriberSetting.companySize, subscriberSetting.industry, subscriberSetting.publishTime, subscriberSetting.salary, subscriberSetting.workYear, subscriberSetting.degree, subscriberSetting.keyWord,subscriberSetting.status), LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        ToastUtils.showToast(getActivity(), "保存成功");
                        // Reloading the jobs sets listMode back to 1 and hides the bottom bar.
                        loadJobs(RefreshMode.NORMAL, true);
                    }
                });
    }
}

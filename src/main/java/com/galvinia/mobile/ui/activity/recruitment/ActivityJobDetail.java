/*
 * Shows a single job posting with its header, a list of similar jobs, and actions to favourite,
 * apply and share. onContentBound creates the share menu icon, the load-more helper and footer,
 * the list divider and the header, and requestJobDetail uses these, so that setup must run before
 * any request. The fetched detail is kept in jobDetail and read by the icons, the share dialog and
 * both action handlers. The job id and source are read from the intent extras that launch writes,
 * and they are sent with every request. The favourite and apply handlers each turn away a company
 * login, then send a user who is not logged in to login before calling the API.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import app.widget.divider.DividerDecoration;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.ShareEntity;
import com.galvinia.mobile.entity.common.ShareResponseEntity;
import com.galvinia.mobile.entity.news.JobInfoEntity;
import com.galvinia.mobile.entity.recruitment.RecruitmentJobDetailResponseEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.adapter.recruitment.HeaderJobDetail;

import java.util.ArrayList;
import java.util.List;

import app.recruitment.filter.JobInfoAdapter;
import app.comment.loader.ScrollLoadHelper;
import app.common.AppInfoStore;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import io.reactivex.Observable;

import dialog.ShareDialog;

public class ActivityJobDetail extends BaseActivity {

    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;

    @BindView(R.id.iv_favorite)
    ImageView ivFavorite;

    @BindView(R.id.iv_submit)
    ImageView ivSend;

    private ScrollLoadHelper loadingHelper;
    private GIFLoadingView loadingView;
    private ShareDialog shareDialog;

    HeaderJobDetail header;
    SimilarJobAdapter similarAdapter;

    /**
     * Null until the first successful fetch; every action handler returns early while it is null.
     */
    RecruitmentJobDetailResponseEntity jobDetail;

    private void onPullDownRefresh(PullToRefreshBase refreshView) {
        requestJobDetail(RefreshMode.DOWN, false);
    }

    /**
     * Load-more does not page: it fetches the same detail again, and RefreshMode.UP only skips the
     * loader reset.
     */
    private void onPullUpLoad() {
        requestJobDetail(RefreshMode.UP, false);
    }

    /**
     * Returns true only for position 0; the divider builder asks this for each item, and the
     * parent is not used.
     */
    private static boolean isFirstItem(int position, RecyclerView parent) {
        return position == 0;
    }

    private void reloadData() {
        requestJobDetail(RefreshMode.NORMAL, false);
    }

    /**
     * Every mode except UP resets the scroll loader and hides the no-more footer tip before
     * fetching. showLoading picks the LOADING overlay state instead of NORMAL. On failure the
     * refresh indicators are stopped and the empty view shows an error. On success the adapter is
     * created once, and a null body is treated as an invalid job.
     */
    private void requestJobDetail(RefreshMode refreshMode, boolean showLoading) {
        if (refreshMode != RefreshMode.UP) {
            loadingHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(false);
        }

        Observable<Response<RecruitmentJobDetailResponseEntity>> call = RetrofitClient.getInstance()
                .createService(RecruitmentApiService.class)
                .getJobDetail(getIntent().getStringExtra("id"),
                        getIntent().getStringExtra("source"));

        swipeBackHelper.bindRequest(call, showLoading? LoadingHelper.LoadingState.LOADING:LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<RecruitmentJobDetailResponseEntity>() {
                    @Override
                    protected void showMessage(String message) {
                        super.showMessage(message);
                        finishLoading();
                        swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    }

                    @Override
                    protected void onData(RecruitmentJobDetailResponseEntity response) {
                        super.onData(response);

                        jobDetail = response;

                        finishLoading();

                        // The adapter is attached before the null check, so the list already has
                        // an adapter even when the job turns out to be invalid.
                        if(similarAdapter ==null){
                            similarAdapter = new SimilarJobAdapter(new ArrayList<>(), getActivity());
                            pullRefreshView.refreshableView.setAdapter(similarAdapter);
                        }

                        if (jobDetail == null) {
                            toast("无效职位 请稍后重试");
                            swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                            return;
                        }

                        refreshActionIcons();
                        header.setData(response);
                        similarAdapter.setItems(jobDetail.similarJobs);
                        loadingHelper.hideLoadMore();
                        swipeBackHelper.removeEmptyView();
                    }
                });
    }

    /**
     * Stores jobId and from under the "id" and "source" extras that every request reads back from
     * the intent.
     */
    public static void launch(Activity activity, String jobId, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("id", jobId);
        bundle.putString("source", from);
        IntentLauncher.startWithBundle(activity, ActivityJobDetail.class, bundle);
    }

    /**
     * Stops the load-more spinner and the pull-down indicator only if each is active, so it is
     * safe to call after any response.
     */
    private void finishLoading() {
        if (loadingHelper.isLoading()) {
            loadingHelper.resumeLoading();
        }

        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    private void handleShareClick(View view){
        onClickShare(view);
    }
    /**
     * After login the detail is fetched again with the loading overlay, so collected and applyed
     * reflect the logged-in user.
     */
    @Override
    public void onLoginSuccess() {
        requestJobDetail(RefreshMode.NORMAL, true);
    }

    public void reloadPage() {
        swipeBackHelper.startLogin();
    }

    @Override
    public void finishPage() {

    }

    /**
     * Chooses both action icons from the cached collected and applyed flags; callers use it after
     * a fetch and after a local flag change.
     */
    void refreshActionIcons() {
        RecruitmentJobDetailResponseEntity data = jobDetail;
        if (data == null) {
            return;
        }

        ivFavorite.setImageResource(data.collected ? R.mipmap.ic_job_favorite : R.mipmap.ic_job_nofavorite);
        ivSend.setImageResource(jobDetail.applyed ? R.mipmap.ic_job_send : R.mipmap.ic_job_nosend);
    }

    @Override
    public void initData() {
        // The helper already shows the loading state, so the first request passes false and does
        // not ask for a second overlay.
        swipeBackHelper.showLoading();
        swipeBackHelper.getEmptyView().setReloadListener(this::reloadData);

        requestJobDetail(RefreshMode.NORMAL,false);
    }

    @Override
    public int getTitleRes() {
        return R.string.job_detail;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_job_detail;
    }

    /**
     * Order of checks: no detail loaded, then company account (toast), then not logged in (start
     * login). The current collected flag picks cancel or add. On success the local flag is flipped
     * instead of fetching again; for example, with collected true, favoriteCancel succeeds, the
     * flag becomes false, the icon switches to not-favourited and the toast reports the cancel.
     */
    @OnClick(R.id.iv_favorite)
    public void onClickFavorite(View view) {
        if (jobDetail == null) return;
        if(AppInfoStore.getInstance(getActivity()).getValue("isCompanyLogin",Boolean.class)){
            toast("请登录个人账户后收藏该职位");
            return;
        }
        if (!swipeBackHelper.isLoggedIn()) {
            swipeBackHelper.startLogin();
            return;
        }
        Observable<Response<String>> call = jobDetail.collected ?
                RetrofitClient.getInstance()
                        .createService(RecruitmentApiService.class)
                        .favoriteCancel(getIntent().getStringExtra("id"),
                                getIntent().getStringExtra("source"))
                : RetrofitClient.getInstance()
                .createService(RecruitmentApiService.class)
                .favorite(getIntent().getStringExtra("id"),
                        getIntent().getStringExtra("source"));
        swipeBackHelper.bindRequest(call, LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onData(String response) {
                        super.onData(response);
                        //对收藏状态取反
                        jobDetail.collected = !jobDetail.collected;
                        refreshActionIcons();
                        toast(jobDetail.collected ? "收藏成功" : "取消收藏成功");
                    }
                });
    }

    /**
     * The dialog is built from jobDetail.share only on the first click and is reused afterwards,
     * so a later refresh does not change the shared content.
     */
    public void onClickShare(View view) {
        if(jobDetail==null) return;
        if(shareDialog==null){
            shareDialog = new ShareDialog(this);
            ShareEntity shareEntity = new ShareEntity();
            ShareResponseEntity share = jobDetail.share;
            shareEntity.title = share.shareTitle;
            shareEntity.linkUrl = share.shareLink;
            shareEntity.previewImgUrl = share.shareImage;
            shareEntity.shareDescription = share.shareSummary;
            shareDialog.setShareEntity(shareEntity);
        }
        shareDialog.show();
    }

    /**
     * An already-applied job returns silently. Otherwise the same company-account and login checks
     * as favouriting apply. On success applyed is set locally so the icon changes and further taps
     * do nothing.
     */
    @OnClick(R.id.iv_submit)
    public void onClickSubmit(View view) {
        if (jobDetail == null) return;
        if(jobDetail.applyed){
            return;
        }
        if(AppInfoStore.getInstance(getActivity()).getValue("isCompanyLogin",Boolean.class)){
            toast("请登录个人账户后投递该职位");
            return;
        }
        if (!swipeBackHelper.isLoggedIn()) {
            swipeBackHelper.startLogin();
            return;
        }
        swipeBackHelper.bindRequest(RetrofitClient.getInstance()
                .createService(RecruitmentApiService.class)
                .sendJobRequest(getIntent().getStringExtra("id"),
                        getIntent().getStringExtra("source")), LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<String>() {
                    // The two listed response codes skip default handling, so onData is not
                    // reached and applyed stays false. The server message is shown if it is not
                    // empty, then the user's resume page opens. Every other response goes through
                    // the normal observer path.
                    @Override
                    public void onNext(Response<String> response) {
                        // these codes are handled by opening the user's resume page
                        if(response.code.equals("1216037")
                                || response.code.equals("1216043")){
                            if(CollectionUtils.isNotEmpty(response.message)){
                                toast(response.message);
                            }
                            ActivityResumeMine.start(getActivity());
                        } else {
                            super.onNext(response);
                        }
                    }

                    @Override
                    protected void onData(String response) {
                        super.onData(response);
                        jobDetail.applyed = true;
                        refreshActionIcons();
                        toast("投递成功");
                    }
                });
    }

    class SimilarJobAdapter extends JobInfoAdapter {
        public SimilarJobAdapter(List<JobInfoEntity> jobInfoEntityList, Context context) {
            super(jobInfoEntityList, context);
        }
    }

    /**
     * Builds a 44dp share button in the right menu area. It then wires the load-more footer, the
     * pull-down and load-more listeners, the 5dp list divider and the header view.
     * requestJobDetail and finishLoading dereference loadingHelper, loadingView and header, which
     * are all created here.
     */
    @Override
    public void onContentBound() {
        super.onContentBound();

        ViewGroup rightMenuLayout = (LinearLayout) findViewById(R.id.ll_right_menus);
        ImageView menuIconIv = new ImageView(this);
        menuIconIv.setOnClickListener(view -> handleShareClick(view) );
        menuIconIv.setScaleType(ImageView.ScaleType.CENTER);
        menuIconIv.setImageResource(R.mipmap.ic_share_black);
        rightMenuLayout.addView(menuIconIv, new LinearLayout.LayoutParams(
                DensityUtils.dp2px(this, 44),
                DensityUtils.dp2px(this, 44)
        ));

        loadingHelper = new ScrollLoadHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        // Starts true; requestJobDetail turns the tip off on each non-UP fetch.
        loadingView.setNeedDisplayNoMoreTip(true);
        loadingHelper.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);

        pullRefreshView.setOnRefreshListener(this::onPullDownRefresh);
        loadingHelper.setLoadMoreListener(this::onPullUpLoad);

        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
                .color(R.color.driver_line_color)
                .size(DensityUtils.dp2px(getActivity(), 5))
                .visibilityProvider(ActivityJobDetail::isFirstItem)
                .build());

        header = new HeaderJobDetail(this);
        pullRefreshView.refreshableView.setHeaderView(header.getView());
    }
}

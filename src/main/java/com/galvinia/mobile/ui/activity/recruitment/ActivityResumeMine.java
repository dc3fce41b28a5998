/*
 * Shows the signed-in user's own resume as a pull-to-refresh list under a header, and routes each
 * section to its editor screen. loadResume fetches the whole resume in one request and stores it
 * in mineResponse. From that field the header is filled and buildItems turns the sections into
 * adapter rows. The click handlers read the same field, and onActivityResult reloads it after an
 * editor returns OK. The self-description is the exception: it is saved here directly and patched
 * into the cached data.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.comment.loader.ScrollLoadHelper;
import app.common.AppInfoStore;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.recruitment.filter.ResumeAdapter;
import app.widget.divider.DividerDecoration;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.recruitment.RecruitmentDetail;
import com.galvinia.mobile.entity.recruitment.RecruitmentIntension;
import com.galvinia.mobile.entity.recruitment.RecruitmentMineResponse;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.adapter.recruitment.HeaderResumeMine;
import com.galvinia.mobile.ui.adapter.recruitment.ResumeItem;
import com.dalvoro.util.UtilDateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the header's listener, so the info, job, private and summary taps that HeaderResumeMine
 * raises land on the onClick methods below.
 */
public class ActivityResumeMine extends BaseActivity implements HeaderResumeMine.ResumeMineListener {

    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;
    private ResumeAdapter resumeAdapter;
    private ScrollLoadHelper loadingHelper;
    private GIFLoadingView loadingView;
    private HeaderResumeMine header;
    /**
     * Last successful resume response, or null before the first load and after a load that
     * returned no data; every builder and click handler reads it.
     */
    private RecruitmentMineResponse mineResponse;
    /**
     * Becomes true after the first empty response has sent the user to fill in basic info, so a
     * second empty response closes this screen instead of prompting again.
     */
    private boolean basicInfoPrompted = false;

    /**
     * Passes an empty bundle because this screen takes no arguments; everything it shows comes
     * from the network.
     */
    public static void start(Activity activity) {
        Bundle bundle = new Bundle();
        IntentLauncher.startWithBundle(activity, ActivityResumeMine.class, bundle);
    }

    /**
     * Rebuilds the full row list from mineResponse in a fixed order: base row, then work,
     * education, project, skill, tags and compositions. Each list section is a title row, one row
     * per entry, and an add row at the end. Entry rows and add rows in a section share one click
     * handler, which tells them apart by item type.
     */
    private List<ResumeItem> buildItems() {
        List<ResumeItem> list = new ArrayList<>();
        //基础
        list.add(new ResumeItem(0, null, false, true, true));
        //工作经历
        list.add(new ResumeItem(2, "工作经历", null, false, true, false, true));
        // A null or empty list leaves just the title and the add row. For example, two works give
        // title, two entry rows and one add row.
        if (mineResponse != null && CollectionUtils.isNotEmpty(mineResponse.resumeWorks)) {
            for (int i = 0; i < mineResponse.resumeWorks.size(); i++) {
                final ResumeItem item = new ResumeItem(4, null, false, true, true, this::onClickWorkCompany);
                item.work = mineResponse.resumeWorks.get(i);
                list.add(item);
            }
        }
        list.add(new ResumeItem(3, "添加工作经历", false, true, false, this::onClickWorkCompany));
        //教育经历
        list.add(new ResumeItem(2, "教育经历", null, false, true, false, true));
        if (mineResponse != null && CollectionUtils.isNotEmpty(mineResponse.resumeEducations)) {
            for (int i = 0; i < mineResponse.resumeEducations.size(); i++) {
                final ResumeItem item = new ResumeItem(5, null, false, true, true, this::onClickEducation);
                item.education = mineResponse.resumeEducations.get(i);
                list.add(item);
            }
        }
        list.add(new ResumeItem(3, "添加新经历", false, true, false, this::onClickEducation));
        //项目经验
        list.add(new ResumeItem(2, "项目经验", null, false, true, false));
        if (mineResponse != null && CollectionUtils.isNotEmpty(mineResponse.resumeProjects)) {
            for (int i = 0; i < mineResponse.resumeProjects.size(); i++) {
                final ResumeItem item = new ResumeItem(6, null, false, true, true, this::onClickProject);
                item.project = mineResponse.resumeProjects.get(i);
                list.add(item);
            }
        }
        list.add(new ResumeItem(3, "添加新经验", false, true, false, this::onClickProject));
        //技能
        list.add(new ResumeItem(2, "职业技能", null, false, true, false));
        if (mineResponse != null && CollectionUtils.isNotEmpty(mineResponse.resumeSkills)) {
            for (int i = 0; i < mineResponse.resumeSkills.size(); i++) {
                final ResumeItem item = new ResumeItem(7, null, false, true, true, this::onClickSkill);
                item.skill = mineResponse.resumeSkills.get(i);
                list.add(item);
            }
        }
        list.add(new ResumeItem(3, "添加新技能", false, true, false, this::onClickSkill));
        //标签
        StringBuffer tagName = null;
        // Joins the tag names with commas and no spaces, so tags "A" and "B" give "A,B". A null or
        // empty list leaves tagName null, and the row text becomes an empty string.
        if (mineResponse.resumeTags != null) {
            for (int i = 0; i < mineResponse.resumeTags.size(); i++) {
                if (tagName == null) {
                    tagName = new StringBuffer();
                } else {
                    tagName.append(",");
                }
                tagName.append(mineResponse.resumeTags.get(i).tag);
            }
        }
        // Unlike the other sections, tags get a single row whose text is the joined names. It also
        // carries the raw tag list, which onClickTag hands to the tag editor.
        ResumeItem tagItem = new ResumeItem(2, "简历标签", tagName == null ? "" : tagName.toString(), true, true, false, this::onClickTag);
        tagItem.tags = mineResponse.resumeTags;
        list.add(tagItem);
        //个人作品
        list.add(new ResumeItem(2, "个人作品", null, false, true, false));
        if (mineResponse != null && CollectionUtils.isNotEmpty(mineResponse.resumeCompositions)) {
            for (int i = 0; i < mineResponse.resumeCompositions.size(); i++) {
                final ResumeItem item = new ResumeItem(9, null, false, true, true, this::onClickAchievement);
                item.composition = mineResponse.resumeCompositions.get(i);
                list.add(item);
            }
        }
        // The fourth argument is true only when there are no compositions, where every other add
        // row passes true unconditionally.
        list.add(new ResumeItem(3, "添加新作品", false, mineResponse == null || !CollectionUtils.isNotEmpty(mineResponse.resumeCompositions), false, this::onClickAchievement));
        return list;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_resume_mine;
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

    /**
     * A company account may not use this personal screen, so it shows a toast and finishes before
     * the base login handling or any load runs.
     */
    @Override
    public void onLoginSuccess() {
        if (AppInfoStore.getInstance(getActivity()).getValue("isCompanyLogin", Boolean.class)) {
            toast("请登录个人账号");
            finish();
            return;
        }
        super.onLoginSuccess();
        // Switches the empty view to its loading state so the user sees progress until the first
        // response replaces or hides it.
        swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.LOADING);
        loadResume(RefreshMode.NORMAL, false);
    }

    private void reloadData() {
        loadResume(RefreshMode.NORMAL, false);
    }

    /**
     * Builds the views once the layout is bound: a preview text button added to the title bar's
     * right-hand menu area, the load-more footer, the divider decoration and the header. The
     * listeners registered here all funnel into loadResume.
     */
    @Override
    public void onContentBound() {
        super.onContentBound();
        LinearLayout linearLayout = findViewById(R.id.ll_right_menus);
        TextView tvRight = new TextView(this);
        tvRight.setOnClickListener(this::onClickPreview);
        tvRight.setText("简历预览");
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.blackColor));
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // 44dp tall with a 20dp right margin, converted to pixels for the current screen density.
        LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(this, 44));
        paramsRight.setMargins(0, 0, DensityUtils.dpToPx(this, 20), 0);
        linearLayout.addView(tvRight, paramsRight);
        swipeBackHelper.showLoading();
        swipeBackHelper.getEmptyView().setReloadListener(this::reloadData);
        // The scroll helper and its GIF footer only serve as a progress indicator. The whole
        // resume is fetched in one request, so a load-more just repeats the same call.
        loadingHelper = new ScrollLoadHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(false);
        loadingHelper.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        pullRefreshView.setOnRefreshListener(this::onPullDownRefresh);
        loadingHelper.setLoadMoreListener(this::onLoadMore);
        // Draws a 5dp divider in the divider colour; the visibility provider lets every position
        // show one.
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(this.getActivity())
                .color(R.color.driver_line_color)
                .size(DensityUtils.dpToPx(getActivity(), 5))
                .visibilityProvider(ActivityResumeMine::shouldShowDivider)
                .build());
        // The header is created after the list exists and is filled only when data arrives, in
        // onData.
        header = new HeaderResumeMine(this);
        pullRefreshView.refreshableView.setHeaderView(header.getView());
    }

    private void onPullDownRefresh(PullToRefreshBase refreshView) {
        loadResume(RefreshMode.DOWN, false);
    }

    private void onLoadMore() {
        loadResume(RefreshMode.UP, false);
    }

    /**
     * Returns true for every position and parent, so no row suppresses its divider.
     */
    private static boolean shouldShowDivider(int position, RecyclerView parent) {
        return true;
    }

    /**
     * mode records which gesture started the load, and showLoading picks the blocking LOADING
     * state over NORMAL for the request.
     */
    private void loadResume(RefreshMode mode, boolean showLoading) {
        // Pull-down and normal loads reset the load-more helper and hide its no-more tip; a
        // load-more (UP) keeps its state.
        if (mode != RefreshMode.UP) {
            loadingHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(false);
        }
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).resumeMineDetail(), showLoading ? LoadingHelper.LoadingState.LOADING : LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<RecruitmentMineResponse>() {

                    @Override
                    protected void showMessage(String message) {
                        super.showMessage(message);
                        stopRefreshing();
                        swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    }

                    @Override
                    protected void onData(RecruitmentMineResponse mineResponse) {
                        super.onData(mineResponse);
                        // Stores the response before the null check, so a null result also clears
                        // the cached data that the click handlers read.
                        ActivityResumeMine.this.mineResponse = mineResponse;
                        if (ActivityResumeMine.this.mineResponse == null) {
                            stopRefreshing();
                            // A null response is treated as a missing basic profile. The first
                            // time, the user is told to fill it in and the basic-info editor opens
                            // with null; the next time, this screen closes.
                            if (basicInfoPrompted) {
                                ActivityResumeMine.this.finish();
                            } else {
                                ActivityResumeMine.this.toast("请先填写个人基本资料");
                                ActivityResumeMineBaseInfo.start(ActivityResumeMine.this.getActivity(), null);
                                basicInfoPrompted = true;
                            }
                            return;
                        }
                        stopRefreshing();
                        // The adapter is created on the first successful load only; later loads
                        // replace its items through setItems.
                        if (resumeAdapter == null) {
                            resumeAdapter = new ResumeAdapter(new ArrayList<>(), ActivityResumeMine.this.getActivity());
                            pullRefreshView.refreshableView.setAdapter(resumeAdapter);
                        }
                        loadingHelper.hideLoadMore();
                        if (ActivityResumeMine.this.mineResponse != null) {
                            swipeBackHelper.removeEmptyView();
                            header.setData(mineResponse);
                            resumeAdapter.setItems(buildItems());
                        } else {
                            swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                        }
                    }
                });
    }

    /**
     * Ends whichever progress indicator is active, the load-more footer or the pull-down header,
     * and leaves idle ones untouched.
     */
    private void stopRefreshing() {
        if (loadingHelper.isLoading()) {
            loadingHelper.resumeLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getTitleRes() {
        return R.string.resume_edit;
    }

    /**
     * The click handlers below share one pattern. A fast repeated tap is ignored, and the editor
     * opens with null when item.type is 3, otherwise with the row's entry.
     */
    public void onClickWorkCompany(ResumeItem item, View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        ActivityResumeMineWorkCompany.start(this, item.type == 3 ? null : item.work);
    }

    public void onClickEducation(ResumeItem item, View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        ActivityResumeMineEducation.launch(this, item.type == 3 ? null : item.education);
    }

    public void onClickProject(ResumeItem item, View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        ActivityResumeMineProject.start(this, item.type == 3 ? null : item.project);
    }

    public void onClickSkill(ResumeItem item, View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        ActivityResumeMineSkill.start(this, item.type == 3 ? null : item.skill);
    }

    public void onClickAchievement(ResumeItem item, View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        ActivityResumeMineAchievement.start(this, item.type == 3 ? null : item.composition);
    }

    public void onClickTag(ResumeItem item, View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // Passes the whole tag list, not a single entry, because the tag section is one row.
        ActivityResumeMineTag.start(this, item.type == 3 ? null : item.tags);
    }

    /**
     * Every editor result except self-description is handled by reloading the resume rather than
     * merging the returned data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor changes nothing, so neither this screen's result nor its data is
        // touched.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Reports OK to whoever opened this screen whenever any editor saved.
        setResult(Activity.RESULT_OK);
        switch (requestCode) {
            // 65 is the request code onClickSummary passes to the text input screen, which returns
            // the typed text under the "value" extra.
            case 65:
                final String selfDescribe = data.getStringExtra("value");
                swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                        .resumeMineSetSelfInfo(selfDescribe), LoadingHelper.LoadingState.LOADING)
                        .subscribe(new ApiObserver<String>() {
                            @Override
                            protected void onSuccess(Response<String> response) {
                                super.onSuccess(response);
                                // After the server accepts the text, it is written into the cached
                                // resume and the list is redrawn without refetching. If there is
                                // no cached resume to patch, it falls back to a full reload with
                                // the loading indicator.
                                if (mineResponse != null && mineResponse.resume != null) {
                                    mineResponse.resume.selfDescribe = selfDescribe;
                                    resumeAdapter.notifyDataSetChanged();
                                } else {
                                    loadResume(RefreshMode.NORMAL, true);
                                }
                            }
                        });
                break;
            default:
                // Other editors trigger a full reload with the loading indicator, but only while
                // the user is logged in.
                if (swipeBackHelper.isLoggedIn()) {
                    loadResume(RefreshMode.NORMAL, true);
                }
        }
    }

    @Override
    public void onClickInfo(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // Ignores the tap until a resume has loaded. A loaded response with no basic record opens
        // the editor on a new empty RecruitmentDetail, so the editor never gets null from here.
        if (mineResponse == null) {
            return;
        }
        RecruitmentDetail recruitmentDetail = mineResponse.resume;
        // Opening with an empty object rather than null keeps this path apart from the first-load
        // prompt, which starts the same editor with null.
        ActivityResumeMineBaseInfo.start(this, recruitmentDetail == null ? new RecruitmentDetail() : recruitmentDetail);
    }

    @Override
    public void onClickJob(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        if (mineResponse == null) {
            return;
        }
        RecruitmentIntension recruitmentIntension = mineResponse.resumeIntension;
        ActivityResumeMineIntention.start(this, recruitmentIntension == null ? new RecruitmentIntension() : recruitmentIntension);
    }

    public void onClickPreview(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        if (mineResponse == null) {
            return;
        }
        ActivityResumeMinePreview.start(this);
    }

    @Override
    public void onClickPrivate(View v) {
        // Needs the basic record as well, because the private-setting screen is given that
        // record's open field.
        if (mineResponse == null || mineResponse.resume == null) {
            return;
        }
        ActivityResumeMinePrivate.start(this, mineResponse.resume.open);
    }

    /**
     * Calls the resume update endpoint with the blocking indicator and toasts on success. It
     * changes no local state and does not reload the list.
     */
    public void onClickRefresh(View v) {
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).resumeMineUpdate(), LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onData(String data) {
                        super.onData(data);
                        ActivityResumeMine.this.toast("刷新简历成功!");
                    }
                });
    }

    @Override
    public void onClickSummary(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        if (mineResponse == null) {
            return;
        }
        RecruitmentDetail resume = mineResponse.resume;
        String selfDescribe = "";
        if (resume != null && resume.selfDescribe != null) {
            selfDescribe = resume.selfDescribe;
        }
        // Opens the generic text input prefilled with the current self-description, or an empty
        // string when there is none. It passes title, hint, a 1000 limit and request code 65,
        // which onActivityResult matches to save the result.
        ActivityResumeMineBaseInfoInput.start(this, selfDescribe, "自我评价", "请输入自我评价", 1000, 65);
    }
}

/*
 * Builds the recruitment page header from a RecruitmentResponseEntity held in the inherited data
 * field. bindData fills a banner pager from the banners that have covers, then styles the
 * company/jobs tabs from dataType, then adds one row per hunter job. Clicks either open activities
 * directly, which needs the context to be an Activity, or go out as local broadcasts through
 * DalvoRoBroadcastManager. The bound view fields must be set before bindData runs, and they become
 * null again after unbinding.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.viewPager.NestedViewPager;
import com.galvinia.mobile.entity.news.JobInfoEntity;
import com.galvinia.mobile.entity.recruitment.RecruitmentResponseEntity;
import com.galvinia.mobile.ui.activity.recruitment.ActivityJobDetail;
import com.galvinia.mobile.ui.activity.recruitment.ActivityRecruitmentSearch;
import com.galvinia.mobile.ui.activity.recruitment.ActivityRecruitmentSearchResult;
import com.dalvoro.util.UtilDateTime;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.NewsNavigator;
import app.common.StringUtils;

import app.viewmodel.BaseViewModel;
import app.widget.banner.BannerAdapter;

public class HeaderRecruitment extends BaseViewModel<RecruitmentResponseEntity> implements View.OnClickListener {

    @BindView(R.id.viewPager)
    NestedViewPager viewPager;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.cd_search)
    CardView cdSearch;
    @BindView(R.id.llc_container)
    LinearLayoutCompat llcJob;
    @BindView(R.id.iv_ad)
    ImageView ivAD;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.v_company)
    View vCompany;
    @BindView(R.id.tv_jobs)
    TextView tvJob;
    @BindView(R.id.v_jobs)
    View vJob;
    BannerAdapter bannerAdapter;
    LayoutInflater inflater;
    DalvoRoBroadcastManager broadcastManager;

    public HeaderRecruitment(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        broadcastManager = DalvoRoBroadcastManager.getInstance(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.header_recruitment_fragment;
    }

    @Override
    public void bindData() {
        // 设置banner
        List<String> imageUrls = new ArrayList<>();
        // bannerIndexes[k] is the data.banners position of the k-th image; e.g. banners A (no
        // covers), B, C give imageUrls [B, C] and bannerIndexes [1, 2].
        List<Integer> bannerIndexes = new ArrayList<>();
        // The null check sits in the loop condition, so a null banner list leaves both lists empty
        // and the pager gets an adapter with no images.
        for (int i = 0; data.banners != null && i < data.banners.size(); i++) {
            // A banner without covers is skipped, and only its first cover's file URL becomes the
            // image.
            if (CollectionUtils.isNotEmpty(data.banners.get(i).covers)) {
                imageUrls.add(StringUtils.toStaticUrl(data.banners.get(i).covers.get(0).fileUrl));
                bannerIndexes.add(i);
            }
        }
        // Each bindData call replaces the adapter, so the click mapping always matches the current
        // data.
        bannerAdapter = new BannerAdapter(context, viewPager, imageUrls);
        // The clicked index is mapped back to its position in data.banners.
        bannerAdapter.setOnItemClickListener(index -> showBanner(bannerIndexes.get(index)));
        viewPager.setAdapter(bannerAdapter);
        // 设置tab样式
        updateTabStyle();
        // 猎头职位
        bindHunterJobs();
    }

    public int getRootHeight() {
        return getView().getHeight();
    }

    public int getViewPagerHeight() {
        // Falls back to 44dp while the field is null, for example after the binding's unbind() has
        // cleared it.
        return viewPager == null ? DensityUtils.dpToPx(context, 44) : viewPager.getHeight();
    }

    public int getSearchHeight() {
        // Same 44dp fallback as getViewPagerHeight when the search card is not bound.
        return cdSearch == null ? DensityUtils.dpToPx(context, 44) : cdSearch.getHeight();
    }

    void bindHunterJobs() {

        // Clearing first keeps repeated bindData calls from stacking duplicate job rows.
        llcJob.removeAllViews();

        if (CollectionUtils.isNotEmpty(data.hunterJobs)) {

            // The container is shown only when there is at least one hunter job.
            rlContainer.setVisibility(View.VISIBLE);

            for (JobInfoEntity hunterJob : data.hunterJobs) {

                // Inflated with no parent; llcJob.addView below attaches the row.
                View job = inflater.inflate(R.layout.item_header_recruitment_job, null, false);
                job.setOnClickListener(this);
                // onClick reads this entity back from the R.id.value tag to open the job detail.
                job.setTag(R.id.value, hunterJob);

                TextView jobName = job.findViewById(R.id.tv_name);
                TextView jobMoney = job.findViewById(R.id.tv_salary);
                TextView jobInfo = job.findViewById(R.id.tv_info);

                jobName.setText(hunterJob.jobName);
                // Wraps the salary text in 【】, so "5-8K" is shown as "【5-8K】".
                jobMoney.setText(String.format("【%1$s】", hunterJob.salaryRange));
                String result = StringUtils.joinNonEmpty("/", hunterJob.cityName,
                        hunterJob.workYearStr, hunterJob.degreeStr, hunterJob.ageRange);
                jobInfo.setText(result);

                llcJob.addView(job);
            }

        } else {
            // With no jobs the whole block is hidden, and the rows were already removed above.
            rlContainer.setVisibility(View.GONE);
        }
    }

    private void showBanner(int index) {
        // index is a position in data.banners, already mapped from the pager index.
        NewsNavigator.jumpToBanner((Activity) context, data.banners.get(index));
    }

    @Override
    public void onClick(View v) {
        // Only the job rows from bindHunterJobs register this listener, so the tag here is the
        // JobInfoEntity set there.
        JobInfoEntity jobInfo = (JobInfoEntity) v.getTag(R.id.value);
        ActivityJobDetail.launch((Activity) context, jobInfo.id, jobInfo.source);
    }

    @OnClick(R.id.rl_center_company)
    public void onClickCenterCompany(View view) {
        Bundle bundle = new Bundle();
        // type 2 is sent from the company entry and type 1 from the person entry, on the same
        // action.
        bundle.putInt("type", 2);
        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.recruitment.ACTION_OPEN_CENTER", bundle);
    }

    @OnClick(R.id.rl_center_person)
    public void onClickCenterPerson(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.recruitment.ACTION_OPEN_CENTER", bundle);
    }

    @OnClick({R.id.cd_design, R.id.cd_sale, R.id.cd_production})
    public void onClickHot(View view) {
        // Returns early when UtilDateTime.isClickFast() reports true, so a double tap starts one
        // search.
        if (UtilDateTime.isClickFast()) return;
        // The clicked card's tag, cast to String, is used as the search text.
        ActivityRecruitmentSearchResult.startWithText((Activity) context, (String) view.getTag());
    }

    @OnClick(R.id.v_header)
    public void onClickMore(View view) {
        if (UtilDateTime.isClickFast()) return;
        // The search result screen is opened by the source value "3" instead of by text.
        ActivityRecruitmentSearchResult.startWithSource((Activity) context, "3");
    }

    @OnClick(R.id.rl_company)
    public void onClickCompany(View view) {
        Bundle bundle = new Bundle();
        // Forwards the tapped view's String tag as "index"; onClickJobs sends the same action from
        // the other tab.
        bundle.putString("index", (String) view.getTag());
        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.recruitment.ACTION_BID_TYPE_SELECTED", bundle);
    }

    @OnClick(R.id.rl_jobs)
    public void onClickJobs(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("index", (String) view.getTag());
        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.recruitment.ACTION_BID_TYPE_SELECTED", bundle);
    }

    @OnClick(R.id.cd_search)
    public void onClickSearch(View view) {
        if (UtilDateTime.isClickFast()) return;
        Bundle bundle = new Bundle();
        // Opens the search screen with an empty bundle.
        IntentLauncher.startWithBundle((Activity) context, ActivityRecruitmentSearch.class, bundle);
    }

    public void updateTabStyle() {
        // Only dataType "1" selects the company tab; any other value, null included, selects jobs,
        // and "1".equals(...) cannot throw on null.
        boolean isCompany = "1".equals(data.dataType);
        // 选项卡
        tvCompany.setTextColor((isCompany ? 0xFF000000 : 0xFF444444));
        vCompany.setVisibility(isCompany ? View.VISIBLE : View.INVISIBLE);
        tvJob.setTextColor((isCompany ? 0xFF444444 : 0xFF000000));
        vJob.setVisibility(isCompany ? View.INVISIBLE : View.VISIBLE);
    }

}

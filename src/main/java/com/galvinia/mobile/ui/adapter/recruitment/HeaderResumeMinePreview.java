/*
 * Fills the header of the resume preview from a RecruitmentMineResponse. It uses the resume and
 * the intention, and it substitutes empty objects when either is missing. The code joins the
 * personal details and the places into lines separated by " | ", and it shows empty text for any
 * null field.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.recruitment.RecruitmentDetail;
import com.galvinia.mobile.entity.recruitment.RecruitmentIntension;
import com.galvinia.mobile.entity.recruitment.RecruitmentMineResponse;

import app.common.CollectionUtils;
import app.image.ImageLoader;

import app.viewmodel.BaseViewModel;

public class HeaderResumeMinePreview extends BaseViewModel<RecruitmentMineResponse> {

    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_work)
    TextView tvWork;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_place)
    TextView tvPlace;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_qq)
    TextView tvQQ;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.ll_qq)
    LinearLayout llQQ;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_email)
    LinearLayout llEmail;
    @BindView(R.id.ll_place)
    LinearLayout llPlace;
    @BindView(R.id.ll_height)
    LinearLayout llHeight;

    public HeaderResumeMinePreview(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.header_resume_mine_preview;
    }

    @Override
    public void bindData() {

        // With no data at all, the views are left as they are.
        if (data == null) return;

        RecruitmentDetail resume = data.resume;
        RecruitmentIntension intension = data.resumeIntension;

        // Empty defaults mean later field reads need only per-field null checks, not object
        // checks.
        if (resume == null) resume = new RecruitmentDetail();
        if (intension == null) intension = new RecruitmentIntension();

        ImageLoader.loadUrlDefault(glideRequest, ivHeader, resume.headimg);
        tvName.setText(resume.name == null ? "" : resume.name);
        tvJob.setText(intension.positionTitle == null ? "" : intension.positionTitle);
        // tvWork is filled from selfDescribe, while tvDesc at the end gets selfInfo.
        tvWork.setText(resume.selfDescribe == null ? "" : resume.selfDescribe);

        // Each buffer stays null until its first present part, and that part is added without a
        // leading separator.
        StringBuffer bufferHeight = null;
        StringBuffer bufferPlace = null;

        if (CollectionUtils.isNotEmptyString(resume.sexName)) {
            bufferHeight = new StringBuffer();
            bufferHeight.append(resume.sexName);
        }
        if (CollectionUtils.isNotEmptyString(resume.age)) {
            // If the buffer is null, a new one is created with no separator; otherwise " | " is
            // appended and the same buffer is kept. With no sex, age "30" and a degree, this gives
            // "30岁 | <degree>".
            bufferHeight = bufferHeight == null ? new StringBuffer() : (bufferHeight.append(" | "));
            bufferHeight.append(resume.age);
            bufferHeight.append("岁");
        }
        if (CollectionUtils.isNotEmptyString(resume.degreeName)) {
            bufferHeight = bufferHeight == null ? new StringBuffer() : (bufferHeight.append(" | "));
            bufferHeight.append(resume.degreeName);
        }
        if (CollectionUtils.isNotEmptyString(resume.workYear)) {
            bufferHeight = bufferHeight == null ? new StringBuffer() : (bufferHeight.append(" | "));
            bufferHeight.append(resume.workYear);
            bufferHeight.append("年");
        }
        if (CollectionUtils.isNotEmptyString(resume.height)) {
            bufferHeight = bufferHeight == null ? new StringBuffer() : (bufferHeight.append(" | "));
            bufferHeight.append(resume.height);
            bufferHeight.append("cm");
        }
        if (CollectionUtils.isNotEmptyString(resume.marriageName)) {
            bufferHeight = bufferHeight == null ? new StringBuffer() : (bufferHeight.append(" | "));
            bufferHeight.append(resume.marriageName);
        }
        // Empty text when none of the six parts is present.
        tvHeight.setText(bufferHeight == null ? "" : bufferHeight.toString());
        // The place line reads "籍贯<birth city> | 现居<current city>", and either half can be missing
        // without leaving a stray separator.
        if (CollectionUtils.isNotEmptyString(resume.birthCityName)) {
            bufferPlace = new StringBuffer();
            bufferPlace.append("籍贯");
            bufferPlace.append(resume.birthCityName);
        }
        if (CollectionUtils.isNotEmptyString(resume.nowCityName)) {
            bufferPlace = bufferPlace == null ? new StringBuffer() : (bufferPlace.append(" | "));
            bufferPlace.append("现居");
            bufferPlace.append(resume.nowCityName);
        }
        tvPlace.setText(bufferPlace == null ? "" : bufferPlace.toString());
        // Only null is replaced by "", so an empty string is shown as it is.
        tvPhone.setText(resume.mobile == null ? "" : resume.mobile);
        tvEmail.setText(resume.email == null ? "" : resume.email);
        tvQQ.setText(resume.qq == null ? "" : resume.qq);
        tvDesc.setText(resume.selfInfo == null ? "" : resume.selfInfo);
    }

}

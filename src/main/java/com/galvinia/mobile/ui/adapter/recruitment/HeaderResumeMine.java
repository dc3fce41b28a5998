/*
 * Shows the header of the user's own resume from a RecruitmentMineResponse: open/private status, a
 * completion bar split by layout weights, the avatar, a name line with details, the intended
 * positions and the self description. Taps on the four sections are forwarded to a
 * ResumeMineListener, but only when the constructing context implements that interface; otherwise
 * they do nothing.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.recruitment.RecruitmentDetail;
import com.galvinia.mobile.entity.recruitment.RecruitmentMineResponse;

import app.common.CollectionUtils;
import app.image.ImageLoader;

import app.viewmodel.BaseViewModel;

public class HeaderResumeMine extends BaseViewModel<RecruitmentMineResponse> {

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.v_percentage)
    View vPercentage;
    @BindView(R.id.v_percentage_de)
    View vPercentageDe;
    @BindView(R.id.tv_percentage)
    TextView tvPercentage;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_name_info)
    TextView tvNameInfo;
    @BindView(R.id.tv_title_intention)
    TextView tvTitleIntention;
    @BindView(R.id.tv_intention)
    TextView tvIntention;
    @BindView(R.id.tv_description)
    TextView tvDescription;

    /**
     * Stays null when the context does not implement ResumeMineListener, and every click handler
     * checks for that.
     */
    ResumeMineListener listener;

    /**
     * The mapping is not by name: ll_evaluate calls onClickSummary and ll_intention calls
     * onClickJob.
     */
    public interface ResumeMineListener {
        void onClickSummary(View view);

        void onClickJob(View view);

        void onClickInfo(View view);

        void onClickPrivate(View view);
    }

    public HeaderResumeMine(Context context) {
        super(context);
        if (context instanceof ResumeMineListener) {
            listener = (ResumeMineListener) context;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.header_resume_mine;
    }

    @Override
    protected int getPlaceholderRes() {
        // The same user icon is returned for both the placeholder and the error image.
        return R.mipmap.ic_mine_user_normal;
    }

    @Override
    protected int getErrorRes() {
        return R.mipmap.ic_mine_user_normal;
    }

    @Override
    public void bindData() {

        RecruitmentDetail resume = data.resume;
        // Without a resume, nothing is bound and the views keep their previous content.
        if (resume == null) return;

        tvStatus.setText(resume.open ? "已公开" : "已保密");
        // ratio is a percentage string; "75" gives 0.75, so the filled bar gets weight 0.75 and
        // the rest 0.25, while an empty ratio gives 0.
        float percentage = CollectionUtils.isNotEmptyString(data.ratio) ? Float.parseFloat(data.ratio) / 100 : 0F;
        ((LinearLayout.LayoutParams) vPercentage.getLayoutParams()).weight = percentage;
        ((LinearLayout.LayoutParams) vPercentageDe.getLayoutParams()).weight = 1 - percentage;
        // "%%" prints a literal percent sign, so ratio "75" shows "75%完成度", and a missing ratio
        // shows "0%完成度".
        tvPercentage.setText(String.format("%1$s%%完成度", (CollectionUtils.isNotEmptyString(data.ratio) ? data.ratio : "0")));

        ImageLoader.loadUrlDefault(glideRequest, ivHeader, resume.headimg);
        tvName.setText(resume.name);
        // Each present part is prefixed with " | ", so the text starts with a separator; for
        // example, a sex name plus workYear "3" gives " | <sex> | 3年经验".
        StringBuffer nameInfo = new StringBuffer();
        if (CollectionUtils.isNotEmptyString(resume.sexName)) {
            nameInfo.append(" | ");
            nameInfo.append(resume.sexName);
        }
        if (CollectionUtils.isNotEmptyString(resume.degreeName)) {
            nameInfo.append(" | ");
            nameInfo.append(resume.degreeName);
        }
        if (CollectionUtils.isNotEmptyString(resume.workYear)) {
            nameInfo.append(" | ");
            nameInfo.append(resume.workYear);
            nameInfo.append("年经验");
        }
        tvNameInfo.setText(nameInfo);
        // Empty text when there is no intention object or its positionNames is empty.
        tvIntention.setText(data.resumeIntension != null && CollectionUtils.isNotEmptyString(data.resumeIntension.positionNames)
                ? data.resumeIntension.positionNames : "");
        tvDescription.setText(CollectionUtils.isNotEmptyString(resume.selfDescribe) ? resume.selfDescribe : "");
    }

    @OnClick(R.id.ll_evaluate)
    public void onClickEvaluate(View view) {
        if (listener != null) {
            listener.onClickSummary(view);
        }
    }

    @OnClick(R.id.ll_info)
    public void onClickInfo(View view) {
        if (listener != null) {
            listener.onClickInfo(view);
        }
    }

    @OnClick(R.id.ll_intention)
    public void onClickIntention(View view) {
        if (listener != null) {
            listener.onClickJob(view);
        }
    }


    @OnClick(R.id.ll_private)
    public void onClickPrivate(View view) {
        if (listener != null) {
            listener.onClickPrivate(view);
        }
    }

}

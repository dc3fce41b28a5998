/*
 * Shows the intended work section of the resume preview. Its five texts come from the item's
 * intension field and are set into the views without any formatting.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.recruitment.RecruitmentIntension;

import app.gallery.BaseViewHolder;

/**
 * The expected work (intention) of the resume preview. Every text is overwritten on each bind, and
 * a missing intention shows them all empty.
 */
public class VHResumePreviewEvaluation extends BaseViewHolder<ResumeItem> {

    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_salary)
    TextView tvSalary;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    public VHResumePreviewEvaluation(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void bind() {
        RecruitmentIntension intension = data.intension;
        // A new default intention stands in for null, so the five setText calls below run in
        // either case instead of returning early as the other rows do.
        if (intension == null) intension = new RecruitmentIntension();
        tvPosition.setText(intension.positionNames);
        tvIndustry.setText(intension.industryNames);
        tvCity.setText(intension.cityNames);
        // salary and nowStatusStr are shown as given; no unit is added and no mapping is done
        // here.
        tvSalary.setText(intension.salary);
        tvStatus.setText(intension.nowStatusStr);
    }
}

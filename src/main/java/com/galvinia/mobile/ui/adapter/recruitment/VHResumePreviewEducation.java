/*
 * Shows one education entry in the resume preview from the item's education field. It shows the
 * school name, the degree and specialty joined with " | ", a date text and the description. Unlike
 * the editor row, it has no flags, no edit icon and no tap handling.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.recruitment.RecruitmentEducation;

import app.common.CollectionUtils;
import app.common.StringUtils;
import app.gallery.BaseViewHolder;

/**
 * One education entry of the resume preview.
 */
public class VHResumePreviewEducation extends BaseViewHolder<ResumeItem> {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    public VHResumePreviewEducation(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void bind() {
        RecruitmentEducation education = data.education;
        // With no entry, nothing is set, so the views keep their earlier text.
        if (education == null) return;
        tvName.setText(education.schoolName);
        // A missing part is dropped together with its separator, e.g. a degree with no specialty
        // shows just the degree.
        tvInfo.setText(StringUtils.joinNonEmpty(" | ", education.degreeName, education.specialty));
        // dateStr is shown when it is non-empty; otherwise start and end are joined with " - ".
        tvDate.setText(CollectionUtils.isNotEmpty(education.dateStr) ? education.dateStr
                : StringUtils.joinNonEmpty(" - ", education.startDate, education.endDate));
        tvDesc.setText(education.educationDescribe);
    }
}

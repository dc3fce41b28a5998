package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.recruitment.RecruitmentWork;

import app.common.CollectionUtils;
import app.common.StringUtils;
import app.gallery.BaseViewHolder;

/**
 * One work entry of the resume preview.
 */
public class VHResumePreviewCompany extends BaseViewHolder<ResumeItem> {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    public VHResumePreviewCompany(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void bind() {
        RecruitmentWork work = data.work;
        if (work == null) return;
        show(work.companyName, work.jobTitle, work.dateStr, work.startDate, work.endDate, work.jobDescribe);
    }

    protected void show(String name, String job, String dateStr, String startDate, String endDate, String desc) {
        tvName.setText(name);
        tvJob.setText(job);
        tvDate.setText(CollectionUtils.isNotEmpty(dateStr) ? dateStr : StringUtils.joinNonEmpty(" - ", startDate, endDate));
        tvDesc.setText(desc);
    }
}

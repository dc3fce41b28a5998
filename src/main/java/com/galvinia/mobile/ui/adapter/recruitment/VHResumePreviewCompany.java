package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.recruitment.RecruitmentProject;
import com.galvinia.mobile.entity.recruitment.RecruitmentWork;

import app.common.CollectionUtils;
import app.common.StringUtils;
import app.gallery.BaseViewHolder;

/**
 * One work entry of the resume preview; a project entry shows in the same row.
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

    /** An item holds either a work or a project entry. */
    @Override
    public void bind() {
        RecruitmentWork work = data.work;
        RecruitmentProject project = data.project;
        if (work != null) {
            show(work.companyName, work.jobTitle, work.dateStr, work.startDate, work.endDate, work.jobDescribe);
        } else if (project != null) {
            show(project.projectName, project.projectDuty, project.dateStr, project.startDate, project.endDate, project.projectDescribe);
        }
    }

    /**
     * The server's dateStr is shown as given; without it the two dates are joined, e.g.
     * "2016-03 - 2018-05".
     */
    private void show(String name, String job, String dateStr, String startDate, String endDate, String desc) {
        tvName.setText(name);
        tvJob.setText(job);
        tvDate.setText(CollectionUtils.isNotEmpty(dateStr) ? dateStr : StringUtils.joinNonEmpty(" - ", startDate, endDate));
        tvDesc.setText(desc);
    }
}

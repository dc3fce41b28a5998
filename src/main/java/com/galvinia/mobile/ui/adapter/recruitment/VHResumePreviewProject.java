package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.recruitment.RecruitmentProject;

import app.common.CollectionUtils;
import app.common.StringUtils;
import app.gallery.BaseViewHolder;

/**
 * One project entry of the resume preview.
 */
public class VHResumePreviewProject extends BaseViewHolder<ResumeItem> {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    public VHResumePreviewProject(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void bind() {
        RecruitmentProject project = data.project;
        if (project == null) return;
        tvName.setText(project.projectName);
        tvJob.setText(project.projectDuty);
        tvDate.setText(CollectionUtils.isNotEmpty(project.dateStr) ? project.dateStr
                : StringUtils.joinNonEmpty(" - ", project.startDate, project.endDate));
        tvDesc.setText(project.projectDescribe);
    }
}

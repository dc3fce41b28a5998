package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;

import com.galvinia.mobile.entity.recruitment.RecruitmentProject;

/**
 * One project entry of the resume preview, in the work entry's row.
 */
public class VHResumePreviewProject extends VHResumePreviewCompany {

    public VHResumePreviewProject(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void bind() {
        RecruitmentProject project = data.project;
        if (project == null) return;
        show(project.projectName, project.projectDuty, project.dateStr, project.startDate, project.endDate, project.projectDescribe);
    }
}

package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;

import com.galvinia.mobile.entity.recruitment.RecruitmentProject;

/**
 * One project entry of the resume editor, in the work entry's row. A tap goes to the item's
 * listener, which opens the entry for editing.
 */
public class VHResumeProduct extends VHResumeCompany {

    public VHResumeProduct(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void bind() {
        vTop.setVisibility(data.showTop ? View.VISIBLE : View.GONE);
        vBottom.setVisibility(data.showBottom ? View.VISIBLE : View.GONE);
        ivEdit.setVisibility(data.editable ? View.VISIBLE : View.GONE);
        RecruitmentProject project = data.project;
        if (project == null) return;
        show(project.projectName, project.projectDuty, project.dateStr, project.startDate, project.endDate, project.projectDescribe);
    }
}

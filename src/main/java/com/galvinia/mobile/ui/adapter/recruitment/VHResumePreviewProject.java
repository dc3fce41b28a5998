package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;

/**
 * One project entry of the resume preview, in the work entry's row (which shows the item's project).
 */
public class VHResumePreviewProject extends VHResumePreviewCompany {

    public VHResumePreviewProject(View itemView, Context context) {
        super(itemView, context);
    }
}

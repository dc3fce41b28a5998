package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;

/**
 * One project entry of the resume editor, in the work entry's row (which shows the item's project).
 * A tap goes to the item's listener, which opens the entry for editing.
 */
public class VHResumeProduct extends VHResumeCompany {

    public VHResumeProduct(View itemView, Context context) {
        super(itemView, context);
    }
}

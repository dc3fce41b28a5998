/*
 * Binds the two ImageView fields of an ActivityQualifications to their views by id in the
 * constructor and clears them again in unbind. findRequiredViewAsType throws if a view with that
 * id is missing or is not an ImageView.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ActivityQualifications_ViewBinding implements Unbinder {
    private ActivityQualifications target;

    public ActivityQualifications_ViewBinding(ActivityQualifications target, View source) {
        this.target = target;

        target.ivBusinessLicense = Utils.findRequiredViewAsType(source, R.id.business_license, "field 'ivBusinessLicense'", ImageView.class);
        target.ivHumanResources = Utils.findRequiredViewAsType(source, R.id.iv_human_resources, "field 'ivHumanResources'", ImageView.class);
    }

    @Override
    public void unbind() {
        ActivityQualifications target = this.target;
        // The target reference is cleared before the fields, so a second unbind finds it null and
        // throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBusinessLicense = null;
        target.ivHumanResources = null;
    }
}

/*
 * Fills and clears the two view fields of ActivityRecruitmentWeb. The constructor finds appWebView
 * and rlHeaderView in the source view, and Utils fails if either is missing or has the wrong type.
 * unbind nulls both fields.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.AppWebView;

public class ActivityRecruitmentWeb_ViewBinding implements Unbinder {

    private ActivityRecruitmentWeb target;


    public ActivityRecruitmentWeb_ViewBinding(ActivityRecruitmentWeb target, View source) {
        this.target = target;

        target.appWebView = Utils.findRequiredViewAsType(source, R.id.appWebView, "field 'appWebView'", AppWebView.class);

        target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header_view, "field 'rlHeaderView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ActivityRecruitmentWeb target = this.target;
        // The target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appWebView = null;
        target.rlHeaderView = null;
    }
}

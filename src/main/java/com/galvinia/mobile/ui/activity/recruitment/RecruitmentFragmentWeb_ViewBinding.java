/*
 * Binding for RecruitmentFragmentWeb: the constructor looks up the required web view and stores it
 * on the fragment. unbind clears that reference and the stored target.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.AppWebView;

public class RecruitmentFragmentWeb_ViewBinding implements Unbinder {
    private RecruitmentFragmentWeb target;

    public RecruitmentFragmentWeb_ViewBinding(RecruitmentFragmentWeb target, View source) {
        this.target = target;

        target.appWebView = Utils.findRequiredViewAsType(source, R.id.appWebView, "field 'appWebView'", AppWebView.class);
    }

    @Override
    public void unbind() {
        RecruitmentFragmentWeb target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.appWebView = null;
    }
}

/*
 * Binds the company-completion screen's four text fields to the activity's fields, and routes
 * clicks on the register button to its no-argument onViewClicked. unbind clears those fields and
 * removes the button's listener, and it may run only once.
 */
package com.galvinia.mobile.ui.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class CompanyRegisterCompleteActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, which uses the null value to detect a repeated call.
     */
    private CompanyRegisterCompleteActivity target;

    private View viewBtnRegister;

    public CompanyRegisterCompleteActivity_ViewBinding(final CompanyRegisterCompleteActivity target, View source) {
        this.target = target;

        View view;
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etJob = Utils.findRequiredViewAsType(source, R.id.et_job, "field 'etJob'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        // The register button is looked up only for its click handler, so its reference is kept
        // here for unbind.
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
        viewBtnRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler ignores the clicked view because the activity's method takes no
                // argument.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CompanyRegisterCompleteActivity target = this.target;
        // A second unbind throws instead of clearing a released activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etEmail = null;
        target.etName = null;
        target.etJob = null;
        target.etPhone = null;

        // Clearing the listener removes the last link from the button back to the activity.
        viewBtnRegister.setOnClickListener(null);
        viewBtnRegister = null;
    }
}

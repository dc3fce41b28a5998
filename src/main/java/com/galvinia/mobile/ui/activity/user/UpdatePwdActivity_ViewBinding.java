/*
 * Binds UpdatePwdActivity's old, new and confirm password fields, and sends debounced clicks on
 * the change button to onViewClicked. All three fields are looked up even when the old-password
 * field will be hidden, so the layout must contain each id. unbind clears the fields and the
 * listener, and throws on a second call.
 */
package com.galvinia.mobile.ui.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
    private UpdatePwdActivity target;

    /**
     * Kept only so unbind can remove the click listener, which holds a reference to the activity.
     */
    private View btnSureChangeView;

    public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
        this.target = target;

        View view;
        target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_sure_change, "method 'onViewClicked'");
        btnSureChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UpdatePwdActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etOldPwd = null;
        target.etPwd = null;
        target.etPwdConfirm = null;

        btnSureChangeView.setOnClickListener(null);
        btnSureChangeView = null;
    }
}

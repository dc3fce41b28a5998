/*
 * Binds the phone text view and the two password fields of ThirdPartyRegisterActivity, and sends
 * debounced register-button clicks to its no-argument onViewClicked. Each lookup fails if the id
 * is missing or the view has the wrong type. unbind nulls the fields, detaches the listener, and
 * throws if the binding was already cleared.
 */
package com.galvinia.mobile.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ThirdPartyRegisterActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check there turns a repeated unbind into an
     * IllegalStateException.
     */
    private ThirdPartyRegisterActivity target;

    private View btnRegisterView;

    public ThirdPartyRegisterActivity_ViewBinding(final ThirdPartyRegisterActivity target, View source) {
        this.target = target;

        View view;
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
        btnRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ThirdPartyRegisterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvPhone = null;
        target.etPwd = null;
        target.etPwdConfirm = null;

        // Detaching the listener drops its captured reference to the activity.
        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;
    }
}

/*
 * Routes clicks on the back-to-login button to EmailSendResultActivity.onViewClicked and removes
 * that listener when unbound. The activity gets no view fields, so binding consists only of this
 * one listener.
 */
package com.galvinia.mobile.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class EmailSendResultActivity_ViewBinding implements Unbinder {
    private EmailSendResultActivity target;

    private View viewBtnBackLogin;

    public EmailSendResultActivity_ViewBinding(final EmailSendResultActivity target, View source) {
        this.target = target;

        View view;
        // The button exists only as a click source, so this field is the only reference that
        // unbind can use.
        view = Utils.findRequiredView(source, R.id.btn_back_login, "method 'onViewClicked'");
        viewBtnBackLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // There are no activity fields to clear, so the field is tested and nulled directly, with
        // no local copy.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewBtnBackLogin.setOnClickListener(null);
        viewBtnBackLogin = null;
    }
}

/*
 * Binds the forgot-password screen's tab bar, inputs, layouts and countdown button to a
 * ForgetPwdActivity's fields. Clicks on the captcha image, the send-code button and the submit
 * button go to its onViewClicked(View), which tells them apart by id. unbind, which may run only
 * once, clears all nine fields and removes the three listeners.
 */
package com.galvinia.mobile.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.CountDownButton;
import com.galvinia.mobile.comm.widget.LineTabView;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    private ForgetPwdActivity target;

    /**
     * These references to the three clickable views let unbind detach their listeners.
     */
    private View viewIvVerity;
    private View viewBtnSendMsgCode;
    private View viewBtnSend;

    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        View view;
        target.lineTabView = Utils.findRequiredViewAsType(source, R.id.lineTabView, "field 'lineTabView'", LineTabView.class);
        target.etImgVerity = Utils.findRequiredViewAsType(source, R.id.et_img_verity, "field 'etImgVerity'", EditText.class);
        // The captcha image is both a typed field and a click source, so it is looked up once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.iv_verity, "field 'ivVerity' and method 'onViewClicked'");
        target.ivVerity = Utils.castView(view, R.id.iv_verity, "field 'ivVerity'", ImageView.class);
        viewIvVerity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.et_msg_code, "field 'etMsgCode'", EditText.class);
        // The send-code button is bound as a CountDownButton field, which the activity starts and
        // stops, and it also reports clicks.
        view = Utils.findRequiredView(source, R.id.btn_send_msg_code, "field 'btnSendMsgCode' and method 'onViewClicked'");
        target.btnSendMsgCode = Utils.castView(view, R.id.btn_send_msg_code, "field 'btnSendMsgCode'", CountDownButton.class);
        viewBtnSendMsgCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.llForgetByPhone = Utils.findRequiredViewAsType(source, R.id.ll_forget_by_phone, "field 'llForgetByPhone'", LinearLayoutCompat.class);
        target.llImgVerity = Utils.findRequiredViewAsType(source, R.id.ll_img_verity, "field 'llImgVerity'", LinearLayout.class);
        // The submit button has no activity field and is kept only for its listener.
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
        viewBtnSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPwdActivity target = this.target;
        // The first call nulls this.target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lineTabView = null;
        target.etImgVerity = null;
        target.ivVerity = null;
        target.etMsgCode = null;
        target.btnSendMsgCode = null;
        target.etEmail = null;
        target.etPhone = null;
        target.llForgetByPhone = null;
        target.llImgVerity = null;

        // Each listener is cleared before its reference is dropped; otherwise the views would
        // still call onViewClicked on a released activity.
        viewIvVerity.setOnClickListener(null);
        viewIvVerity = null;
        viewBtnSendMsgCode.setOnClickListener(null);
        viewBtnSendMsgCode = null;
        viewBtnSend.setOnClickListener(null);
        viewBtnSend = null;
    }
}

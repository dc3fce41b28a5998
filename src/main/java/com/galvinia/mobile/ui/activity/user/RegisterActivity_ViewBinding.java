/*
 * Connects RegisterActivity's view fields and its onViewClicked handler to views in a layout, and
 * releases them again. The constructor assigns eight fields directly on the target, casting each
 * one to its declared type. It also sets debouncing listeners on the send-code and register
 * buttons that forward to onViewClicked. unbind nulls every target field, removes both listeners
 * and refuses a second call. The direct assignment works only because the fields are not private
 * and the classes share a package.
 */
package com.galvinia.mobile.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.CountDownButton;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View viewSendMsgCode;
    private View viewRegister;

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etImgVerity = Utils.findRequiredViewAsType(source, R.id.et_img_verity, "field 'etImgVerity'", EditText.class);
        target.ivVerity = Utils.findRequiredViewAsType(source, R.id.iv_verity, "field 'ivVerity'", ImageView.class);
        target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.et_msg_code, "field 'etMsgCode'", EditText.class);
        // The send-code button is both a field and a click target, so it is found once and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.btn_send_msg_code, "field 'btnSendMsgCode' and method 'onViewClicked'");
        // castView throws if the view with this id is not a CountDownButton.
        target.btnSendMsgCode = Utils.castView(view, R.id.btn_send_msg_code, "field 'btnSendMsgCode'", CountDownButton.class);
        viewSendMsgCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A missing id for any of these required views throws during construction.
        target.tvRegisterRemark = Utils.findRequiredViewAsType(source, R.id.tv_register_remark, "field 'tvRegisterRemark'", TextView.class);
        target.llImgVerity = Utils.findRequiredViewAsType(source, R.id.ll_img_verity, "field 'llImgVerity'", LinearLayout.class);
        target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cbProtocol'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target has been nulled.
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to views of the layout being torn
        // down.
        target.etAccount = null;
        target.etImgVerity = null;
        target.ivVerity = null;
        target.etMsgCode = null;
        target.btnSendMsgCode = null;
        target.tvRegisterRemark = null;
        target.llImgVerity = null;
        target.cbProtocol = null;

        // Removing the listeners releases the anonymous listeners, which capture the target.
        viewSendMsgCode.setOnClickListener(null);
        viewSendMsgCode = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
    }
}

/*
 * Binds the company registration screen's views to the fields of a CompanyRegisterActivity and
 * sends clicks from four views to its onViewClicked(View). The constructor looks up each view by
 * id in the given source view, assigns the typed ones to the activity's fields and keeps every
 * clickable view in a field of its own. unbind must run at most once after construction. It clears
 * the activity's fields and takes the click listeners off the stored views, so those views stop
 * calling into the activity.
 */
package com.galvinia.mobile.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class CompanyRegisterActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind. A null here means unbind has already run.
     */
    private CompanyRegisterActivity target;

    /**
     * These views are kept so unbind can remove their listeners. This includes the two buttons
     * that have no field on the activity.
     */
    private View viewIvVerity;
    private View viewTvRegisterRemark;
    private View viewBtnRegister;
    private View viewBtnToLogin;

    public CompanyRegisterActivity_ViewBinding(final CompanyRegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // the quoted description goes into the error message.
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etImgVerity = Utils.findRequiredViewAsType(source, R.id.et_img_verity, "field 'etImgVerity'", EditText.class);
        // The captcha image needs both things: a typed field on the activity and a click handler.
        // So the view is looked up once, then cast and stored.
        view = Utils.findRequiredView(source, R.id.iv_verity, "field 'ivVerity' and method 'onViewClicked'");
        target.ivVerity = Utils.castView(view, R.id.iv_verity, "field 'ivVerity'", ImageView.class);
        viewIvVerity = view;
        // Each listener is a debouncing listener that passes the clicked view on, so
        // onViewClicked(View) can tell the four sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_register_remark, "field 'tvRegisterRemark' and method 'onViewClicked'");
        target.tvRegisterRemark = Utils.castView(view, R.id.tv_register_remark, "field 'tvRegisterRemark'", TextView.class);
        viewTvRegisterRemark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The register button has no activity field, so viewBtnRegister is the only reference that
        // lets unbind reach it.
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
        viewBtnRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_to_login, "method 'onViewClicked'");
        viewBtnToLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CompanyRegisterActivity target = this.target;
        // The target is copied to a local and the field is cleared first, so a second call fails
        // here instead of clearing things twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etAccount = null;
        target.etPwd = null;
        target.etName = null;
        target.etPhone = null;
        target.etImgVerity = null;
        target.ivVerity = null;
        target.cb = null;
        target.tvRegisterRemark = null;

        // Removing each listener drops the anonymous class that refers to the activity, not just
        // the field that points to the view.
        viewIvVerity.setOnClickListener(null);
        viewIvVerity = null;
        viewTvRegisterRemark.setOnClickListener(null);
        viewTvRegisterRemark = null;
        viewBtnRegister.setOnClickListener(null);
        viewBtnRegister = null;
        viewBtnToLogin.setOnClickListener(null);
        viewBtnToLogin = null;
    }
}

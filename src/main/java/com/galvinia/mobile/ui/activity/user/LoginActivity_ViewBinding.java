/*
 * Connects a LoginActivity to its layout. Ten view fields are looked up and cast, and nine
 * clickable views get listeners that all forward to onViewClicked, which switches on the view id.
 * Each clickable view is also kept in a private field so that unbind can remove its listener.
 * unbind then nulls the activity's fields and may run only once. The ids given listeners here are
 * the same nine listed in the activity's @OnClick, and each has a case in onViewClicked.
 */
package com.galvinia.mobile.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind; unbind treats null as a second call.
   */
  private LoginActivity target;

  /**
   * These nine references exist so unbind can reach each clickable view. Only ivVerity and
   * btnLogin are also stored in activity fields.
   */
  private View ivVerityView;
  private View btnLoginView;
  private View btnRegisterView;
  private View tvLoginByPhoneView;
  private View tvForgetPwdView;
  private View btnLoginByQqView;
  private View btnLoginByWbView;
  private View btnLoginByWeChatView;
  private View btnLoginByCompanyView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; each view is copied into its own field before the
    // variable is reassigned.
    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etImgVerity = Utils.findRequiredViewAsType(source, R.id.et_img_verity, "field 'etImgVerity'", EditText.class);
    // One lookup serves both the listener and the field. The cast throws, naming 'ivVerity', if
    // the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_verity, "field 'ivVerity' and method 'onViewClicked'");
    target.ivVerity = Utils.castView(view, R.id.iv_verity, "field 'ivVerity'", ImageView.class);
    ivVerityView = view;
    // The debouncing listener drops rapid repeat taps, so one double tap cannot start two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llImgVerity = Utils.findRequiredViewAsType(source, R.id.ll_img_verity, "field 'llImgVerity'", LinearLayout.class);
    // Same pattern as the captcha image: one lookup gives both the btnLogin field and its click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain field bindings with no listener; they are cleared in unbind.
    target.llThirdLogin = Utils.findRequiredViewAsType(source, R.id.ll_third_login, "field 'llThirdLogin'", LinearLayout.class);
    target.llHandler = Utils.findRequiredViewAsType(source, R.id.ll_handler, "field 'llHandler'", LinearLayout.class);
    target.llLoginBottom = Utils.findRequiredViewAsType(source, R.id.ll_login_bottom, "field 'llLoginBottom'", LinearLayout.class);
    target.llLoginRoot = Utils.findRequiredViewAsType(source, R.id.ll_login_root, "field 'llLoginRoot'", LinearLayout.class);
    // The register, phone-login, forgot-password, QQ, Weibo, WeChat and company buttons have no
    // activity field; they are bound only for their listener.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_by_phone, "method 'onViewClicked'");
    tvLoginByPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_by_qq, "method 'onViewClicked'");
    btnLoginByQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_by_wb, "method 'onViewClicked'");
    btnLoginByWbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_by_we_chat, "method 'onViewClicked'");
    btnLoginByWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_by_company, "method 'onViewClicked'");
    btnLoginByCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The first call cleared target, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding views after unbind.
    target.etAccount = null;
    target.etPwd = null;
    target.etImgVerity = null;
    target.ivVerity = null;
    target.llImgVerity = null;
    target.btnLogin = null;
    target.llThirdLogin = null;
    target.llHandler = null;
    target.llLoginBottom = null;
    target.llLoginRoot = null;

    // Each listener captures the activity, so it is removed before the view reference is dropped,
    // while the view can still be reached.
    ivVerityView.setOnClickListener(null);
    ivVerityView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvLoginByPhoneView.setOnClickListener(null);
    tvLoginByPhoneView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    btnLoginByQqView.setOnClickListener(null);
    btnLoginByQqView = null;
    btnLoginByWbView.setOnClickListener(null);
    btnLoginByWbView = null;
    btnLoginByWeChatView.setOnClickListener(null);
    btnLoginByWeChatView = null;
    btnLoginByCompanyView.setOnClickListener(null);
    btnLoginByCompanyView = null;
  }
}

/*
 * Connects the phone-login layout to LoginByPhoneActivity. The constructor finds each required
 * view by id, casts it and stores it in the activity's fields. It also attaches debouncing click
 * listeners that forward to the activity's onViewClicked handlers. Clicked views are kept here as
 * well, so unbind can detach their listeners after it has cleared the activity's view fields.
 * unbind may run only once.
 */
package com.galvinia.mobile.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.CountDownButton;

public class LoginByPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null target marks the binding as already released.
   */
  private LoginByPhoneActivity target;

  /**
   * Clickable views are kept apart from the activity fields so that unbind can still remove their
   * listeners after those fields are nulled.
   */
  private View viewIvVerity;

  private View viewBtnSendMsgCode;

  private View viewTvLoginByAccount;

  private View viewBtnLoginByQq;

  private View viewBtnLoginByWb;

  private View viewBtnLoginByWeChat;

  private View viewBtnLoginByCompany;

  private View viewBtnRegister;

  private View viewBtnLogin;

  public LoginByPhoneActivity_ViewBinding(final LoginByPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etImgVerity = Utils.findRequiredViewAsType(source, R.id.et_img_verity, "field 'etImgVerity'", EditText.class);
    // A view bound to both a field and a click handler is found once and used for both. The
    // description string names both, for the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_verity, "field 'ivVerity' and method 'onViewClicked'");
    target.ivVerity = Utils.castView(view, R.id.iv_verity, "field 'ivVerity'", ImageView.class);
    viewIvVerity = view;
    // DebouncingOnClickListener ignores a second click that arrives in quick succession, so a
    // double tap does not trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view on, so the switch in onViewClicked(View) can tell the buttons
        // apart.
        target.onViewClicked(v);
      }
    });
    target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.et_msg_code, "field 'etMsgCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_msg_code, "field 'btnSendMsgCode' and method 'onViewClicked'");
    target.btnSendMsgCode = Utils.castView(view, R.id.btn_send_msg_code, "field 'btnSendMsgCode'", CountDownButton.class);
    viewBtnSendMsgCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llImgVerity = Utils.findRequiredViewAsType(source, R.id.ll_img_verity, "field 'llImgVerity'", LinearLayout.class);
    target.llThirdLogin = Utils.findRequiredViewAsType(source, R.id.ll_third_login, "field 'llThirdLogin'", LinearLayout.class);
    target.llLoginBottom = Utils.findRequiredViewAsType(source, R.id.ll_login_bottom, "field 'llLoginBottom'", LinearLayout.class);
    target.llLoginRoot = Utils.findRequiredViewAsType(source, R.id.ll_login_root, "field 'llLoginRoot'", LinearLayout.class);
    // Buttons that have only a click handler have no activity field. Only the listener reference
    // is kept for them.
    view = Utils.findRequiredView(source, R.id.tv_login_by_account, "method 'onViewClicked'");
    viewTvLoginByAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_by_qq, "method 'onViewClicked'");
    viewBtnLoginByQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_by_wb, "method 'onViewClicked'");
    viewBtnLoginByWb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_by_we_chat, "method 'onViewClicked'");
    viewBtnLoginByWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_by_company, "method 'onViewClicked'");
    viewBtnLoginByCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The login button calls the no-argument onViewClicked, which validates the input and logs
        // in, instead of the shared switch.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginByPhoneActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the activity object no longer holds the views once they are
    // unbound.
    target.etAccount = null;
    target.etImgVerity = null;
    target.ivVerity = null;
    target.etMsgCode = null;
    target.btnSendMsgCode = null;
    target.llImgVerity = null;
    target.llThirdLogin = null;
    target.llLoginBottom = null;
    target.llLoginRoot = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // listener classes.
    viewIvVerity.setOnClickListener(null);
    viewIvVerity = null;
    viewBtnSendMsgCode.setOnClickListener(null);
    viewBtnSendMsgCode = null;
    viewTvLoginByAccount.setOnClickListener(null);
    viewTvLoginByAccount = null;
    viewBtnLoginByQq.setOnClickListener(null);
    viewBtnLoginByQq = null;
    viewBtnLoginByWb.setOnClickListener(null);
    viewBtnLoginByWb = null;
    viewBtnLoginByWeChat.setOnClickListener(null);
    viewBtnLoginByWeChat = null;
    viewBtnLoginByCompany.setOnClickListener(null);
    viewBtnLoginByCompany = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}

/*
 * Butter Knife binding for CompanyLoginActivity. It fills the five view fields from source. The
 * image-code picture, the login button and the register button get debouncing listeners that all
 * call onViewClicked(View), which dispatches on the view id. unbind nulls the fields and detaches
 * the listeners.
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

public class CompanyLoginActivity_ViewBinding implements Unbinder {
  private CompanyLoginActivity target;

  /**
   * The login and register buttons have no activity field; these references exist only so unbind
   * can clear their listeners.
   */
  private View viewBtnLogin;

  private View viewIvVerity;

  private View viewBtnRegister;

  public CompanyLoginActivity_ViewBinding(final CompanyLoginActivity target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // The picture is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_verity, "field 'ivVerity' and method 'onViewClicked'");
    target.ivVerity = Utils.castView(view, R.id.iv_verity, "field 'ivVerity'", ImageView.class);
    viewIvVerity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etImgVerity = Utils.findRequiredViewAsType(source, R.id.et_img_verity, "field 'etImgVerity'", EditText.class);
    target.llImgVerity = Utils.findRequiredViewAsType(source, R.id.ll_img_verity, "field 'llImgVerity'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    viewBtnLogin = view;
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
  }

  @Override
  public void unbind() {
    CompanyLoginActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPwd = null;
    target.ivVerity = null;
    target.etImgVerity = null;
    target.llImgVerity = null;

    // Detaching the listeners stops these views from keeping a reference to the activity.
    viewIvVerity.setOnClickListener(null);
    viewIvVerity = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
  }
}

/*
 * Connects a FoundPwdActivity to its layout: the constructor fills the activity's two password
 * fields and account label and sends taps on the sure button to onViewClicked. unbind undoes all
 * of this and may run only once.
 */
package com.galvinia.mobile.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class FoundPwdActivity_ViewBinding implements Unbinder {
  private FoundPwdActivity target;

  /**
   * The activity has no field for this button, so the reference is kept here only so unbind can
   * detach its listener.
   */
  private View btnSureView;

  public FoundPwdActivity_ViewBinding(final FoundPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", EditText.class);
    target.tvSelectAccount = Utils.findRequiredViewAsType(source, R.id.tv_select_account, "field 'tvSelectAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    btnSureView = view;
    // The debouncing listener drops rapid repeat taps before forwarding one to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FoundPwdActivity target = this.target;
    // The first call cleared target, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.etPwdConfirm = null;
    target.tvSelectAccount = null;

    // Removing the listener releases the captured activity from the button.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}

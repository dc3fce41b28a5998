/*
 * Binds the footer's required btn_login_out button into the view model and routes its clicks to
 * onViewClicked through a debouncing listener. That listener drops a click that comes too soon
 * after another. The button view is kept so unbind can remove the listener as well as null the
 * field; unbind throws if run twice.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class MineAccountSettingFooterVM_ViewBinding implements Unbinder {
  private MineAccountSettingFooterVM target;

  private View loginOutView;

  public MineAccountSettingFooterVM_ViewBinding(MineAccountSettingFooterVM target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login_out, "field 'btnLoginOut' and method 'onViewClicked'");
    target.btnLoginOut = Utils.castView(view, R.id.btn_login_out, "field 'btnLoginOut'", Button.class);
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MineAccountSettingFooterVM target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLoginOut = null;

    // Removing the listener stops later clicks from reaching the view model after unbind.
    loginOutView.setOnClickListener(null);
    loginOutView = null;
  }
}

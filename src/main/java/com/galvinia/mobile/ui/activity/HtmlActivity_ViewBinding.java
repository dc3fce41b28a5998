/*
 * Binds an HtmlActivity's status-bar placeholder, web view, header and nav button to its fields
 * and routes clicks on both the nav and back buttons to its onClickBack. The constructor looks up
 * each view by id in the given source view, and unbind later nulls those fields and removes the
 * click listeners.
 */
package com.galvinia.mobile.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.AppWebView;

public class HtmlActivity_ViewBinding implements Unbinder {
  private HtmlActivity target;

  /**
   * Kept so unbind can remove the click listener from the nav button after the target's own
   * reference is cleared.
   */
  private View viewBtnNav;

  private View viewBtnBack;

  public HtmlActivity_ViewBinding(final HtmlActivity target, View source) {
    this.target = target;

    View view;
    target.webViewStatusbar = Utils.findRequiredView(source, R.id.v_status_holder, "field 'webViewStatusbar'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", AppWebView.class);
    target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header_view, "field 'rlHeaderView'", RelativeLayout.class);
    // The nav button view both fills the btnNav field and gets a click listener, so one lookup
    // serves both bindings.
    view = Utils.findRequiredView(source, R.id.btn_nav, "field 'btnNav' and method 'onClickBack'");
    target.btnNav = Utils.castView(view, R.id.btn_nav, "field 'btnNav'", ImageButton.class);
    viewBtnNav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    // The back button only gets a listener and has no field on the target, so this binding holds
    // the only reference to it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HtmlActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewStatusbar = null;
    target.webView = null;
    target.rlHeaderView = null;
    target.btnNav = null;

    viewBtnNav.setOnClickListener(null);
    viewBtnNav = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}

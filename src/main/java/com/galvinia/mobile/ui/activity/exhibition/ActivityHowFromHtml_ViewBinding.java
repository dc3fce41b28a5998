/*
 * Assigns the status holder view and the AppWebView of ActivityHowFromHtml and routes debounced
 * btn_back clicks to onClickBack. unbind nulls both fields, removes that listener, and refuses a
 * second call with IllegalStateException.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.AppWebView;

public class ActivityHowFromHtml_ViewBinding implements Unbinder {
  private ActivityHowFromHtml target;

  private View btnBackView;

  public ActivityHowFromHtml_ViewBinding(ActivityHowFromHtml target, View source) {
    this.target = target;

    // The status holder is looked up only as a plain View. webView is cast, so binding throws if
    // the layout's view is not an AppWebView.
    target.webViewStatusbar = Utils.findRequiredView(source, R.id.v_status_holder, "field 'webViewStatusbar'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", AppWebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityHowFromHtml target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewStatusbar = null;
    target.webView = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}

/*
 * Looks up the required AppWebView by id appWebView in the source view when a HeaderBidDetail
 * binding is built; the lookup throws if that view is absent or of another class.
 */
package com.galvinia.mobile.ui.activity.bid;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.AppWebView;

public class HeaderBidDetail_ViewBinding implements Unbinder {

  public HeaderBidDetail_ViewBinding(HeaderBidDetail target, View source) {
    AppWebView webView = Utils.findRequiredViewAsType(source, R.id.appWebView, "field 'webView'", AppWebView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}

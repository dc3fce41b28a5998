/*
 * Binds ActivityAbout.appWebView to the view with id appWebView under the source view.
 * Construction fails if that view is missing or of another type. unbind nulls the field and throws
 * if it runs a second time.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.AppWebView;

public class ActivityAbout_ViewBinding implements Unbinder {
  private ActivityAbout target;

  public ActivityAbout_ViewBinding(ActivityAbout target, View source) {
    this.target = target;

    target.appWebView = Utils.findRequiredViewAsType(source, R.id.appWebView, "field 'appWebView'", AppWebView.class);
  }

  @Override
  public void unbind() {
    ActivityAbout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appWebView = null;
  }
}

/*
 * Looks up the three text views of a VHCompanyDetailDynamic holder into its fields and throws if
 * any id is missing or has the wrong type. unbind clears them again.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHCompanyDetailDynamic_ViewBinding implements Unbinder {
  private VHCompanyDetailDynamic target;

  public VHCompanyDetailDynamic_ViewBinding(VHCompanyDetailDynamic target, View source) {
    this.target = target;

    target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tv_percentage, "field 'tvPercentage'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
  }

  @Override
  public void unbind() {
    VHCompanyDetailDynamic target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPercentage = null;
    target.tvDay = null;
    target.tvLogin = null;
  }
}

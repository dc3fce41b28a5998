/*
 * Fills the four text fields of VHCompanyDetailJob from its item view and clears them again in
 * unbind(). Each lookup is required and typed, so a missing id or a view that is not a TextView
 * fails when the binding is built.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHCompanyDetailJob_ViewBinding implements Unbinder {
  private VHCompanyDetailJob target;

  public VHCompanyDetailJob_ViewBinding(VHCompanyDetailJob target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    VHCompanyDetailJob target = this.target;
    // target is nulled on the first unbind(), so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSalary = null;
    target.tvInfo = null;
    target.tvDate = null;
  }
}

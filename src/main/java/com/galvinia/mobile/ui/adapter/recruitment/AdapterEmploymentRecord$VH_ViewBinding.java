/*
 * Wires the row views of an employment-record list item to the fields of
 * AdapterEmploymentRecord.VH and releases them again. The constructor looks up each view by id in
 * the inflated row, and unbind clears every field so the holder keeps no view references after
 * teardown.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class AdapterEmploymentRecord$VH_ViewBinding implements Unbinder {
  private AdapterEmploymentRecord.VH target;

  public AdapterEmploymentRecord$VH_ViewBinding(AdapterEmploymentRecord.VH target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the row or the
    // view is not of the requested type, so the layout and the holder must stay in step.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", TextView.class);
    target.tvJobType = Utils.findRequiredViewAsType(source, R.id.tv_job_type, "field 'tvJobType'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvNameCompany = Utils.findRequiredViewAsType(source, R.id.tv_name_company, "field 'tvNameCompany'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterEmploymentRecord.VH target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvName = null;
    target.tvSalary = null;
    target.tvJobType = null;
    target.tvDate = null;
    target.tvNameCompany = null;
    target.tvStatus = null;
    target.llDesc = null;
    target.tvDesc = null;
  }
}

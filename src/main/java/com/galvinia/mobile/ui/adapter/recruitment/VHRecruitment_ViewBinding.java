/*
 * Fills seven fields of a VHRecruitment from source, one ImageView and six TextViews. unbind()
 * sets them back to null and throws if it is called again.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

/**
 * Binds the views of a job row. The row's click is set by the holder itself, so unbind() only
 * nulls the fields.
 */
public class VHRecruitment_ViewBinding implements Unbinder {
  private VHRecruitment target;

  public VHRecruitment_ViewBinding(VHRecruitment target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field when the id is absent.
    // findRequiredViewAsType also fails when the view is not of the given class.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    VHRecruitment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind() hit the check above.
    this.target = null;

    target.iv = null;
    target.tvSalary = null;
    target.tvType = null;
    target.tvName = null;
    target.tvInfo = null;
    target.tvDate = null;
    target.tvAddress = null;
  }
}

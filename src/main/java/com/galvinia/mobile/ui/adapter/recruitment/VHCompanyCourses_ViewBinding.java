/*
 * Binds the four text views and the separator view of VHCompanyCourses by resource id and nulls
 * them on unbind. A second unbind throws IllegalStateException.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHCompanyCourses_ViewBinding implements Unbinder {
  private VHCompanyCourses target;

  /**
   * Each typed lookup throws if its id is missing from source or the view is not a TextView, so a
   * mismatched item layout fails as the holder is created.
   */
  public VHCompanyCourses_ViewBinding(VHCompanyCourses target, View source) {
    this.target = target;

    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // vLine is looked up as a plain View, so only its presence in source is required.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  public void unbind() {
    VHCompanyCourses target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.tvMonth = null;
    target.tvYear = null;
    target.tvName = null;
    target.tvDesc = null;
    target.vLine = null;
  }
}

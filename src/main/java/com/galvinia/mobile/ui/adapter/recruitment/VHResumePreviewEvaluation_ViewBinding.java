/*
 * Binds VHResumePreviewEvaluation's five text fields from the row view and sets them to null on
 * unbind. Each lookup takes the field's id and checks that the view is a TextView. unbind clears
 * its own target before the fields, so it works only once and throws on any later call.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

/**
 * Fills the holder's views by id. Each lookup throws if the id is missing or of another
 * class. There are no click bindings.
 */
public class VHResumePreviewEvaluation_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null means the bindings were cleared.
   */
  private VHResumePreviewEvaluation target;

  public VHResumePreviewEvaluation_ViewBinding(VHResumePreviewEvaluation target, View source) {
    this.target = target;

    // The five lookups have no order between them; each one fails on its own if its id is missing.
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    VHResumePreviewEvaluation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Done first, so the check above catches a second call.
    this.target = null;

    // After this, the holder's bind would fail on these fields until a new binding fills them.
    target.tvPosition = null;
    target.tvIndustry = null;
    target.tvCity = null;
    target.tvSalary = null;
    target.tvStatus = null;
  }
}

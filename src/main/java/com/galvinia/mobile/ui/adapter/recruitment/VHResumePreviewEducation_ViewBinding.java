/*
 * Binds VHResumePreviewEducation's four text fields from the row view and sets them to null on
 * unbind. Each field is looked up by its id and checked to be a TextView. unbind may run only
 * once; it clears its own target first, so a later call throws.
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
public class VHResumePreviewEducation_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null means the bindings were cleared.
   */
  private VHResumePreviewEducation target;

  public VHResumePreviewEducation_ViewBinding(VHResumePreviewEducation target, View source) {
    this.target = target;

    // The name must match the holder's field, because it is used in the message if the lookup
    // throws.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    VHResumePreviewEducation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call throws at the check above.
    this.target = null;

    target.tvName = null;
    target.tvInfo = null;
    target.tvDate = null;
    target.tvDesc = null;
  }
}

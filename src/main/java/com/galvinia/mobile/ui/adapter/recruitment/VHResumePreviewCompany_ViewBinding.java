/*
 * Binds the four text fields of VHResumePreviewCompany from the row view and sets them to null on
 * unbind. VHResumeCompany_ViewBinding builds on this class: its constructor runs this one first,
 * and its unbind calls this one last. The editor's work row therefore fills these fields too.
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
public class VHResumePreviewCompany_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null means the bindings were cleared.
   */
  private VHResumePreviewCompany target;

  public VHResumePreviewCompany_ViewBinding(VHResumePreviewCompany target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    VHResumePreviewCompany target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call throws instead of clearing them twice.
    this.target = null;

    target.tvName = null;
    target.tvJob = null;
    target.tvDate = null;
    target.tvDesc = null;
  }
}

/*
 * Binds VHResumeEducation's seven view fields from the row view and clears them again. The
 * constructor looks each one up in source, and unbind sets them back to null so the holder no
 * longer refers to the views. unbind drops its own target first, so only the first call works; a
 * second call throws.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

/**
 * Fills the holder's views by id. Each lookup throws if the id is missing or of another
 * class. There are no click bindings.
 */
public class VHResumeEducation_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null means the bindings were cleared.
   */
  private VHResumeEducation target;

  public VHResumeEducation_ViewBinding(VHResumeEducation target, View source) {
    this.target = target;

    // vTop and vBottom are taken as plain View, so any view class passes; the other five are
    // checked against the class named in their lookup.
    target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
    target.vBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'vBottom'");
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    VHResumeEducation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the holder's bind would fail on these fields until a new binding fills them
    // again.
    target.vTop = null;
    target.vBottom = null;
    target.ivEdit = null;
    target.tvName = null;
    target.tvInfo = null;
    target.tvDate = null;
    target.tvDesc = null;
  }
}

/*
 * Binds VHResumeSkill's five view fields from the row view and sets them to null on unbind. The
 * constructor looks each one up by id, and unbind clears its own target first, so only the first
 * unbind works.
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
public class VHResumeSkill_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null means the bindings were cleared.
   */
  private VHResumeSkill target;

  public VHResumeSkill_ViewBinding(VHResumeSkill target, View source) {
    this.target = target;

    // vTop and vBottom are taken as plain View; the other three are checked against the class
    // named in their lookup.
    target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
    target.vBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'vBottom'");
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
  }

  @Override
  public void unbind() {
    VHResumeSkill target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Done before the fields are cleared, so a second call throws at the check above.
    this.target = null;

    target.vTop = null;
    target.vBottom = null;
    target.ivEdit = null;
    target.tvName = null;
    target.tvLevel = null;
  }
}

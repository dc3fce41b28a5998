/*
 * Binds VHResumeTitle's five view fields from the row view and sets them to null on unbind. The
 * constructor looks each field up by its id, and unbind clears its own target first, so only the
 * first call works.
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
public class VHResumeTitle_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null means the bindings were cleared.
   */
  private VHResumeTitle target;

  public VHResumeTitle_ViewBinding(VHResumeTitle target, View source) {
    this.target = target;

    // vTop and vBottom are taken as plain View; the three text fields must be TextViews.
    target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
    target.vBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'vBottom'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRequired = Utils.findRequiredViewAsType(source, R.id.tv_required, "field 'tvRequired'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    VHResumeTitle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Done first, so the check above throws on a second call.
    this.target = null;

    target.vTop = null;
    target.vBottom = null;
    target.tvTitle = null;
    target.tvRequired = null;
    target.tvContent = null;
  }
}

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
public class VHResumeAdd_ViewBinding implements Unbinder {
  private VHResumeAdd target;

  public VHResumeAdd_ViewBinding(VHResumeAdd target, View source) {
    this.target = target;

    target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
    target.vBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'vBottom'");
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    VHResumeAdd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTop = null;
    target.vBottom = null;
    target.tvAdd = null;
  }
}

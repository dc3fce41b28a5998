package com.galvinia.mobile.ui.adapter.recruitment;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.galvinia.mobile.R;

/**
 * Fills the preview row's views, then the editor's own by id. Each lookup throws if the id is
 * missing or of another class. There are no click bindings.
 */
public class VHResumeCompany_ViewBinding extends VHResumePreviewCompany_ViewBinding {
  private VHResumeCompany target;

  public VHResumeCompany_ViewBinding(VHResumeCompany target, View source) {
    super(target, source);
    this.target = target;

    target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
    target.vBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'vBottom'");
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
  }

  @Override
  public void unbind() {
    VHResumeCompany target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTop = null;
    target.vBottom = null;
    target.ivEdit = null;
    super.unbind();
  }
}

/*
 * Binds the about holder's expandable text field to its view by id, failing fast when the id is
 * absent or the type differs, and nulls it on unbind.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.view.ExpandableTextView;

public class VHExhibitionAbout_ViewBinding implements Unbinder {
  private VHExhibitionAbout target;

  public VHExhibitionAbout_ViewBinding(VHExhibitionAbout target, View source) {
    this.target = target;

    target.aboutBrandTv = Utils.findRequiredViewAsType(source, R.id.tv_expandable, "field 'aboutBrandTv'", ExpandableTextView.class);
  }

  @Override
  public void unbind() {
    VHExhibitionAbout target = this.target;
    // A second unbind finds target null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutBrandTv = null;
  }
}

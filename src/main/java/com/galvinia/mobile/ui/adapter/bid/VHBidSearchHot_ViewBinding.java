/*
 * Binds the single tag layout of VHBidSearchHot by id and type, throwing if the layout lacks it.
 * unbind clears that field and may run only once, because target is nulled first.
 */
package com.galvinia.mobile.ui.adapter.bid;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class VHBidSearchHot_ViewBinding implements Unbinder {
  private VHBidSearchHot target;

  public VHBidSearchHot_ViewBinding(VHBidSearchHot target, View source) {
    this.target = target;

    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    VHBidSearchHot target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagFlowLayout = null;
  }
}

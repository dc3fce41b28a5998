/*
 * Connects VHNewsLivePhotoStaggered's two image fields to views in its layout and clears them
 * again. The constructor throws if either id is missing or has the wrong type. unbind nulls the
 * stored target first, so a second call throws IllegalStateException.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHNewsLivePhotoStaggered_ViewBinding implements Unbinder {
  private VHNewsLivePhotoStaggered target;

  public VHNewsLivePhotoStaggered_ViewBinding(VHNewsLivePhotoStaggered target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    VHNewsLivePhotoStaggered target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.ivSelected = null;
  }
}

/*
 * Binds the single required ImageView with id iv_image into a VHMutiImage holder's ivImage field.
 * unbind clears that field once; a second call throws IllegalStateException because the stored
 * target is already null.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class AdapterExhibitionMutilImage$VHMutiImage_ViewBinding implements Unbinder {
  private AdapterExhibitionMutilImage.VHMutiImage target;

  public AdapterExhibitionMutilImage$VHMutiImage_ViewBinding(
      AdapterExhibitionMutilImage.VHMutiImage target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdapterExhibitionMutilImage.VHMutiImage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
  }
}

/*
 * Attaches the one image view of a photo cell to its holder and later detaches it. Unbind can
 * succeed only once, because it clears the stored holder first and throws on a repeat call.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ActivityExhibitionBrandExploreDetail$MyAdapterImage$VHDetail_ViewBinding implements Unbinder {
  private ActivityExhibitionBrandExploreDetail.MyAdapterImage.VHDetail target;

  public ActivityExhibitionBrandExploreDetail$MyAdapterImage$VHDetail_ViewBinding(
      ActivityExhibitionBrandExploreDetail.MyAdapterImage.VHDetail target, View source) {
    this.target = target;

    // Throws if the cell layout has no view with id iv, or if that view is not an ImageView.
    target.detailIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'detailIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityExhibitionBrandExploreDetail.MyAdapterImage.VHDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailIv = null;
  }
}

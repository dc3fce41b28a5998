/*
 * Binds the image, name and tappable row of one product tile in the brand card's horizontal list
 * to the tile holder's fields, looking each up by id in the tile's root view and clearing them
 * again on unbind.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHExhibitioinBrandExplore$MyAdapter$VHExhibitionBrandF_ViewBinding implements Unbinder {
  private VHExhibitioinBrandExplore.MyAdapter.VHExhibitionBrandF target;

  public VHExhibitioinBrandExplore$MyAdapter$VHExhibitionBrandF_ViewBinding(
      VHExhibitioinBrandExplore.MyAdapter.VHExhibitionBrandF target, View source) {
    this.target = target;

    target.exploreDetailLayout = Utils.findRequiredViewAsType(source, R.id.explore_detail_ll, "field 'exploreDetailLayout'", LinearLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    VHExhibitioinBrandExplore.MyAdapter.VHExhibitionBrandF target = this.target;
    // A second unbind finds target already null and throws, so each binding instance is released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exploreDetailLayout = null;
    target.iv = null;
    target.tv = null;
  }
}

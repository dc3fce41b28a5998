/*
 * Attaches the container, image and text views of a brand video row to a MyGetViewHolder and
 * detaches them again. Lookups in the constructor throw if an id is missing or has the wrong view
 * type. Unbind clears the three fields and throws if the binder was already cleared.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHExhibitioinBrand$MyAdapter$MyGetViewHolder_ViewBinding implements Unbinder {
  private VHExhibitioinBrand.MyAdapter.MyGetViewHolder target;

  public VHExhibitioinBrand$MyAdapter$MyGetViewHolder_ViewBinding(VHExhibitioinBrand.MyAdapter.MyGetViewHolder target,
      View source) {
    this.target = target;

    target.brandDetailLayout = Utils.findRequiredViewAsType(source, R.id.brand_detail_ll, "field 'brandDetailLayout'", LinearLayout.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'imgView'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    VHExhibitioinBrand.MyAdapter.MyGetViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail the check above.
    this.target = null;

    target.brandDetailLayout = null;
    target.imgView = null;
    target.tv = null;
  }
}

/*
 * Binds the brand holder's rv field to the RecyclerView found by id in the holder's root view, and
 * nulls it again on unbind.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHExhibitioinBrand_ViewBinding implements Unbinder {
  private VHExhibitioinBrand target;

  public VHExhibitioinBrand_ViewBinding(VHExhibitioinBrand target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VHExhibitioinBrand target = this.target;
    // Calling unbind twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}

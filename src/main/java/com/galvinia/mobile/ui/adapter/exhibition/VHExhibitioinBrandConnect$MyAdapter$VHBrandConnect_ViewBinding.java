/*
 * Attaches the name, address and phone text views of a contact row to a VHBrandConnect holder and
 * detaches them in unbind.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHExhibitioinBrandConnect$MyAdapter$VHBrandConnect_ViewBinding implements Unbinder {
  private VHExhibitioinBrandConnect.MyAdapter.VHBrandConnect target;

  public VHExhibitioinBrandConnect$MyAdapter$VHBrandConnect_ViewBinding(VHExhibitioinBrandConnect.MyAdapter.VHBrandConnect target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or is not a TextView, and the quoted
    // text names the field in that error.
    target.connectName = Utils.findRequiredViewAsType(source, R.id.connect_name, "field 'connectName'", TextView.class);
    target.connectAddress = Utils.findRequiredViewAsType(source, R.id.connect_address, "field 'connectAddress'", TextView.class);
    target.connectPhone = Utils.findRequiredViewAsType(source, R.id.connect_phone, "field 'connectPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    VHExhibitioinBrandConnect.MyAdapter.VHBrandConnect target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Unbind can succeed only once; a repeat call sees the cleared target and throws above.
    this.target = null;

    target.connectName = null;
    target.connectAddress = null;
    target.connectPhone = null;
  }
}

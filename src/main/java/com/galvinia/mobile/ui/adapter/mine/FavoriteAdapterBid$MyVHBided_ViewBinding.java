/*
 * Binds the check button of a favorite bided row after the parent binding has set up the inherited
 * fields. unbind clears it first and the parent's fields last, and it throws once already cleared.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.adapter.bid.VHBided_ViewBinding;

public class FavoriteAdapterBid$MyVHBided_ViewBinding extends VHBided_ViewBinding {
  private FavoriteAdapterBid.MyVHBided target;

  public FavoriteAdapterBid$MyVHBided_ViewBinding(FavoriteAdapterBid.MyVHBided target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws, naming the quoted field, when btn_check cannot be found or is not an ImageButton.
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FavoriteAdapterBid.MyVHBided target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCheck = null;

    super.unbind();
  }
}

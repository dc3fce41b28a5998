/*
 * Binds the booking-row holder of the favorite-exhibition adapter. The parent binding fills the
 * inherited views first, then this one looks up the check button. On unbind it clears that button
 * before handing off to the parent.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.adapter.exhibition.VHExhibitionBooking_ViewBinding;

public class FavoriteAdapterExhibition$MyVHExhibitionBooking_ViewBinding extends VHExhibitionBooking_ViewBinding {
    private FavoriteAdapterExhibition.MyVHExhibitionBooking target;

    public FavoriteAdapterExhibition$MyVHExhibitionBooking_ViewBinding(FavoriteAdapterExhibition.MyVHExhibitionBooking target, View source) {
        super(target, source);
        this.target = target;

        target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", ImageButton.class);
    }

    @Override
    public void unbind() {
        FavoriteAdapterExhibition.MyVHExhibitionBooking target = this.target;
        // A second unbind fails here, because the first call already dropped the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnCheck = null;

        super.unbind();
    }
}

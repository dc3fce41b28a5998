/*
 * Same binding as for the booking row, but for the normal-exhibition holder. The parent binding
 * runs first for the inherited views, then the check button is looked up, and unbind nulls the
 * button before the parent clears the rest.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.adapter.exhibition.VHExhibitionNormal_ViewBinding;

public class FavoriteAdapterExhibition$MyVHExhibitionNormal_ViewBinding extends VHExhibitionNormal_ViewBinding {
    private FavoriteAdapterExhibition.MyVHExhibitionNormal target;

    public FavoriteAdapterExhibition$MyVHExhibitionNormal_ViewBinding(FavoriteAdapterExhibition.MyVHExhibitionNormal target, View source) {
        super(target, source);
        this.target = target;

        // The layout must hold a btn_check ImageButton, or this lookup throws while the holder is
        // being built.
        target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", ImageButton.class);
    }

    @Override
    public void unbind() {
        FavoriteAdapterExhibition.MyVHExhibitionNormal target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnCheck = null;

        super.unbind();
    }
}

package com.galvinia.mobile.ui.adapter.mine;

import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.adapter.exhibition.VHExhibitionNormal_ViewBinding;

public class FavoriteAdapterExhibition$MyVHExhibitionNormal_ViewBinding extends VHExhibitionNormal_ViewBinding {
    private FavoriteAdapterExhibition.MyVHExhibitionNormal target5;

    public FavoriteAdapterExhibition$MyVHExhibitionNormal_ViewBinding(FavoriteAdapterExhibition.MyVHExhibitionNormal target5, View source) {
        super(target5, source);
        this.target5 = target5;

        // Throws if the layout lacks btn_check or it is not an ImageButton; the parent's views are
        // bound first through super.
        target5.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", ImageButton.class);
    }

    @Override
    public void unbind() {
        FavoriteAdapterExhibition.MyVHExhibitionNormal target5 = this.target5;
        // A second unbind throws rather than silently doing nothing.
        if (target5 == null) throw new IllegalStateException("Bindings already cleared.");
        this.target5 = null;

        target5.btnCheck = null;

        super.unbind();
    }
}

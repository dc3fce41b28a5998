/*
 * Binds the single booth-number TextView of an exhibition info row onto an
 * AdapterExhibitionInfo.ExhibiVH holder. The lookup throws if R.id.tv_number is missing or not a
 * TextView. unbind nulls that field and throws on a second call.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class AdapterExhibitionInfo$ExhibiVH_ViewBinding implements Unbinder {
    private AdapterExhibitionInfo.ExhibiVH target;

    public AdapterExhibitionInfo$ExhibiVH_ViewBinding(AdapterExhibitionInfo.ExhibiVH exhibiVH, View view) {
        this.target = exhibiVH;
        exhibiVH.tvNumber = Utils.findRequiredViewAsType(view, R.id.tv_number, "field 'tvNumber'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // A null target means the bindings are already cleared, so a repeated unbind throws.
        AdapterExhibitionInfo.ExhibiVH exhibiVH = this.target;
        if (exhibiVH != null) {
            this.target = null;
            exhibiVH.tvNumber = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

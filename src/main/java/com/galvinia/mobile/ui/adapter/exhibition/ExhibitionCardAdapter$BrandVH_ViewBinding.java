/*
 * Looks up the required ExhibitionBrandItemView with id view_brand_0 in the source view for a
 * BrandVH and holds it only in a local variable. unbind throws IllegalStateException each time it
 * is called, saying the bindings are already cleared.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.view.ExhibitionBrandItemView;

public class ExhibitionCardAdapter$BrandVH_ViewBinding implements Unbinder {
    public ExhibitionCardAdapter$BrandVH_ViewBinding(final ExhibitionCardAdapter$BrandVH target, View source) {

        ExhibitionBrandItemView  iv = Utils.findRequiredViewAsType(source, R.id.view_brand_0, "field 'iv'", ExhibitionBrandItemView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}

/*
 * Shows a brand's about-us text in an expandable text view, storing the brand as the holder's
 * data.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionBrand;
import com.galvinia.mobile.ui.view.ExpandableTextView;

import app.gallery.BaseViewHolder;

public class VHExhibitionAbout extends BaseViewHolder<ExhibitionBrand> {

    @BindView(R.id.tv_expandable)
    ExpandableTextView aboutBrandTv;

    public VHExhibitionAbout(View itemView, Context context) {
        super(itemView, context);
    }

    public void bindAbout(ExhibitionBrand brand) {
        data = brand;
        // When brand is non-null, brand.brand must be too; a null brand or aboutUs leaves the
        // view's earlier text in place.
        if (brand != null && brand.brand.aboutUs != null) {
            aboutBrandTv.setText(brand.brand.aboutUs);
        }
    }
}

/*
 * Holder for one participating company in a journey list. It shows the company name, an optional
 * brand tag, a concatenated location line and a theme line. The item view's click is routed to
 * this holder's onClick(), which the class leaves abstract for subclasses. bind() expects the
 * bound data to be an ExhibitionJourneyAdapter.BrandItem and reads everything through its brand.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.BuildingsBean;
import com.galvinia.mobile.entity.exhibition.ExhibitionJourney;
import com.galvinia.mobile.entity.exhibition.HallsBean;

import app.common.CollectionUtils;
import app.gallery.BaseViewHolder;

/**
 * 参加展会的viewholder
 */
public abstract class VHExhibitionJourneyCompany extends BaseViewHolder<ExhibitionJourney>
        implements View.OnClickListener {

    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.iv_flag)
    ImageView ivFlag;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_sub)
    TextView tvTitleSub;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_style)
    TextView tvStyle;

    public VHExhibitionJourneyCompany(View parent, Context context) {
        super(parent, context);

        // Clicks anywhere on the row go to onClick(), which concrete subclasses must implement.
        parent.setOnClickListener(this);
    }

    @Override
    public void bind() {
        // The cast requires the adapter to bind a BrandItem here; any other ExhibitionJourney type
        // fails with a ClassCastException.
        ExhibitionJourneyAdapter.BrandItem brandItem = (ExhibitionJourneyAdapter.BrandItem) data;
        tvTitle.setText(brandItem.brand.companyName);

        if (CollectionUtils.hasText(brandItem.brand.brandName)) {
            tvTitleSub.setVisibility(View.VISIBLE);
            // The brand name is wrapped in hash marks, e.g. "Acme" becomes "#Acme#"; without text
            // the line is removed from the layout.
            tvTitleSub.setText(String.format("#%1$s#", brandItem.brand.brandName));
        } else tvTitleSub.setVisibility(View.GONE);

        // building, hall and booth names joined into one address line
        String address = "";
        // Walks buildings, then their halls, then their booths, with each nested list allowed to
        // be null. Names are appended with no separator, so building "A", hall "H1" and booths
        // "B2", "B3" give "AH1B2B3", and null names add nothing.
        for (int i = 0; brandItem.brand.buildings != null && i < brandItem.brand.buildings.size(); i++) {
            BuildingsBean buildings = brandItem.brand.buildings.get(i);
            address += CollectionUtils.nullToEmpty(buildings.buildingName);
            for (int j = 0; buildings.halls != null && j < buildings.halls.size(); j++) {
                HallsBean halls = buildings.halls.get(j);
                address += CollectionUtils.nullToEmpty(halls.hallName);
                for (int k = 0; halls.booths != null && k < halls.booths.size(); k++)
                    address += CollectionUtils.nullToEmpty(halls.booths.get(k).booth);
            }
        }

        // An empty style clears the line instead of leaving a recycled row's old text.
        if (CollectionUtils.hasText(brandItem.brand.style))
            tvStyle.setText(String.format("展示题材: %1$s", brandItem.brand.style));
        else tvStyle.setText("");

        tvAddress.setText(address);
    }
}

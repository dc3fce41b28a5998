package com.galvinia.mobile.ui.adapter.exhibition;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.BuildingsBean;
import com.galvinia.mobile.entity.exhibition.ExhibitionJourney;

import app.common.CollectionUtils;
import app.gallery.BaseViewHolder;
import app.image.ImageLoader;

/**
 * 行程中的展会: title, country flag, city and buildings, and dates of one journey's exhibition.
 * The row, tv_edit and tv_delete report taps to onClick, which the adapter supplies.
 */
public abstract class VHExhibitionJourneyAre extends BaseViewHolder<ExhibitionJourney>
        implements View.OnClickListener {

    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.iv_flag)
    ImageView ivFlag;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    public VHExhibitionJourneyAre(View parent, Context context) {
        super(parent, context);

        parent.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    @Override
    public void bind() {
        // The first journey of the list has no separator line above it.
        vLine.setVisibility(data.isListFirst() ? View.GONE : View.VISIBLE);

        if (data.getCountryInfo() != null && data.getCountryInfo().icon != null) {
            ImageLoader.loadUrl(glideRequest, ivFlag, data.getCountryInfo().icon);
        } else {
            ImageLoader.clear(context, ivFlag);
            ivFlag.setImageResource(R.drawable.bg_placeholder_small);
        }

        tvTitle.setText(data.getTitle());

        // city and building names joined by "·": city "A" with buildings "B" and "C" give "A·B·C"
        String address = data.getCityInfo() != null ? CollectionUtils.nullToEmpty(data.getCityInfo().nameCn) : "";
        for (int i = 0; data.getBuildings() != null && i < data.getBuildings().size(); i++) {
            BuildingsBean building = data.getBuildings().get(i);
            if (CollectionUtils.hasText(building.buildingName)) {
                address += address.isEmpty() ? building.buildingName : "·" + building.buildingName;
            }
        }
        // Set on every bind, as a recycled row may hold another journey's address.
        ivAddress.setVisibility(address.isEmpty() ? View.GONE : View.VISIBLE);
        tvAddress.setText(address);

        tvDate.setText(data.getHoldDate());
    }
}

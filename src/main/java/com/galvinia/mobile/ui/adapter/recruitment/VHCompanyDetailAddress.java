/*
 * Shows up to five company addresses as rows and opens a map dialog for the tapped one. bind shows
 * row i only when the address list has more than i entries, and fills in its text. onClickAddress
 * maps the tapped row back to its list entry through the row's tag. When that entry has both
 * coordinates, it fills a NavigationEntity into a single lazily created dialog that is reused
 * across taps.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.dialog.MapDialog;
import com.galvinia.mobile.comm.widget.dialog.MapMarkDialog;
import com.galvinia.mobile.entity.comment.NavigationEntity;
import com.galvinia.mobile.entity.common.AddressEntity;

import app.gallery.BaseViewHolder;

import app.common.CollectionUtils;

class VHCompanyDetailAddress extends BaseViewHolder<CompanyDetailAdapter.CompanyDetailItem> {

    @BindView(R.id.ll_row0)
    LinearLayout llRow0;
    @BindView(R.id.tv_address0)
    TextView tvAddress0;
    @BindView(R.id.ll_row1)
    LinearLayout llRow1;
    @BindView(R.id.tv_address1)
    TextView tvAddress1;
    @BindView(R.id.ll_row2)
    LinearLayout llRow2;
    @BindView(R.id.tv_address2)
    TextView tvAddress2;
    @BindView(R.id.ll_row3)
    LinearLayout llRow3;
    @BindView(R.id.tv_address3)
    TextView tvAddress3;
    @BindView(R.id.ll_row4)
    LinearLayout llRow4;
    @BindView(R.id.tv_address4)
    TextView tvAddress4;

    /**
     * Created on the first tap that has coordinates and kept for the holder's lifetime, so later
     * taps update and reshow the same dialog.
     */
    MapDialog mapDialog;

    public VHCompanyDetailAddress(View itemView, Context context) {
        super(itemView, context);
    }

    /**
     * The five checks are independent, so their descending order has no effect. With three
     * addresses, rows 0 to 2 show and rows 3 and 4 are GONE; entries past index 4 are never shown.
     * companyAddresses must be non-null.
     */
    @Override
    public void bind() {
        if (data.detail.companyAddresses.size() > 4) {
            llRow4.setVisibility(View.VISIBLE);
            tvAddress4.setText(data.detail.companyAddresses.get(4).companyAddress);
        } else {
            llRow4.setVisibility(View.GONE);
        }
        if (data.detail.companyAddresses.size() > 3) {
            llRow3.setVisibility(View.VISIBLE);
            tvAddress3.setText(data.detail.companyAddresses.get(3).companyAddress);
        } else {
            llRow3.setVisibility(View.GONE);
        }
        if (data.detail.companyAddresses.size() > 2) {
            llRow2.setVisibility(View.VISIBLE);
            tvAddress2.setText(data.detail.companyAddresses.get(2).companyAddress);
        } else {
            llRow2.setVisibility(View.GONE);
        }
        if (data.detail.companyAddresses.size() > 1) {
            llRow1.setVisibility(View.VISIBLE);
            tvAddress1.setText(data.detail.companyAddresses.get(1).companyAddress);
        } else {
            llRow1.setVisibility(View.GONE);
        }
        if (data.detail.companyAddresses.size() > 0) {
            llRow0.setVisibility(View.VISIBLE);
            tvAddress0.setText(data.detail.companyAddresses.get(0).companyAddress);
        } else {
            llRow0.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_row0, R.id.ll_row1, R.id.ll_row2, R.id.ll_row3, R.id.ll_row4})
    public void onClickAddress(View v) {
        // each row carries its address index as a string tag
        int position = Integer.parseInt((String) v.getTag());
        // The parsed tag must be a valid index into companyAddresses. Only visible rows take
        // clicks, and bind makes row i visible only when index i exists in the list.
        AddressEntity addressEntity = data.detail.companyAddresses.get(position);
        // The map opens only when both longitude and dimension pass the non-empty check. dimension
        // is the value passed on as latitude.
        if (CollectionUtils.isNotEmpty(addressEntity.longitude) && CollectionUtils.isNotEmpty(addressEntity.dimension)) {
            if (mapDialog == null) {
                // The field is typed MapDialog, but the instance created and reused here is a
                // MapMarkDialog.
                mapDialog = new MapMarkDialog(context);
            }
            NavigationEntity navigationEntity = new NavigationEntity();
            navigationEntity.buildingName = addressEntity.companyAddress;
            // The address text fills both the name and the address of the navigation target.
            navigationEntity.buildingAddress = navigationEntity.buildingName;
            navigationEntity.latitude = addressEntity.dimension;
            navigationEntity.longitude = addressEntity.longitude;
            mapDialog.setEntity(navigationEntity);
            // setEntity runs even when the dialog is already open, but show is skipped then so the
            // dialog is not shown twice.
            if (!mapDialog.isShowing()) {
                mapDialog.show();
            }
        } else {
            // Without both coordinates, the user gets a short toast instead of a map.
            Toast.makeText(context, "地址未完善 请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}

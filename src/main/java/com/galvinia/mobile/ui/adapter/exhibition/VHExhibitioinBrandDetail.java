/*
 * Binds one ExhibitionBrand to a detail item view. It turns the brand's tree of buildings, halls
 * and booths into flat booth labels for a three-column grid, loads the main image or a
 * placeholder, fills the text fields, and joins the building names into a local and an English
 * address line. bindBrand must run before any click, because onClickBtn reads the stored data to
 * open a navigation dialog or start the note-adding screen. bind() only delegates to the base
 * class.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.dialog.MapDialog;
import com.galvinia.mobile.comm.widget.imageView.ScaleImageView;
import com.galvinia.mobile.entity.comment.NavigationEntity;
import com.galvinia.mobile.entity.exhibition.BoothsBean;
import com.galvinia.mobile.entity.exhibition.ExhibitionBrand;
import com.galvinia.mobile.ui.activity.exhibition.ActivityExhibitionNoteAdd;

import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.gallery.BaseViewHolder;
import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VHExhibitioinBrandDetail extends BaseViewHolder<ExhibitionBrand> {
    /**
     * Created on the first navigation click and reused after that, so one dialog instance serves
     * every later click on this holder.
     */
    private MapDialog mapDialog;
    @BindView(R.id.text_view_scale)
    ScaleImageView tvScaleImage;
    @BindView(R.id.tv_name)
    TextView tvName; //参展商名称
    @BindView(R.id.tv_name_sub)
    TextView tvNameSub;//参展商副名称
    @BindView(R.id.tv_brand)
    TextView tvBrand;//参展商品牌
    @BindView(R.id.tv_costing)
    TextView tvCosting;//参展商价格
    @BindView(R.id.tv_count)
    TextView tvCount;//参展商库存描述
    @BindView(R.id.tv_main_name)
    TextView tvMainName;//参展主题
    @BindView(R.id.tv_address)
    TextView tvAddress;//参展地址
    @BindView(R.id.tv_en_address)
    TextView tvEnAddress;//参展地址(英文)
    @BindView(R.id.both_recycler_view)
    RecyclerView tvRecyclerView;
    @BindView(R.id.tv_lin)
    LinearLayout linLabel;
    @BindView(R.id.brand_address)
    LinearLayout brandAddressLinlayout;
    /**
     * The same list instance is reused across binds and handed to the adapter each time.
     */
    private List<BoothsBean> boothList = new ArrayList<>();
    private AdapterExhibitionInfo adapter;

    public VHExhibitioinBrandDetail(View itemView, Context context) {
        super(itemView, context);
        // GridLayoutManager is a LinearLayoutManager, so it fits this variable; it lays booth
        // labels out three per row, filling rows top to bottom.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(context, 3);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tvRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts empty, and bindBrand supplies its items.
        adapter = new AdapterExhibitionInfo(new ArrayList<>(), context);
        tvRecyclerView.setAdapter(adapter);
    }

    @Override
    public void bind() {
        super.bind();
    }

    public void bindBrand(final ExhibitionBrand booth) {
        data = booth;
        // With no buildings, the whole booth label row is hidden.
        if (!CollectionUtils.isNotEmpty(booth.brand.buildings)) {
            linLabel.setVisibility(View.GONE);
        } else {
            linLabel.setVisibility(View.VISIBLE);
            // Clearing the list stops booths from a previously bound brand from piling up when
            // this holder is reused.
            if (CollectionUtils.isNotEmpty(boothList)) {
                boothList.clear();
            }
            // Walks every booth of every hall of every building. A hall "A" with booths "12" and
            // "13" gives the labels "A 12" and "A 13", and each label keeps its own booth's color.
            for (int i = 0; i < booth.brand.buildings.size(); i++) {
                for (int k = 0; k < booth.brand.buildings.get(i).halls.size(); k++) {
                    for (int l = 0; l < booth.brand.buildings.get(i).halls.get(k).booths.size(); l++) {
                        BoothsBean number = new BoothsBean();
                        number.booth = booth.brand.buildings.get(i).halls.get(k).hallName +" "+booth.brand.buildings.get(i).halls.get(k).booths.get(l).booth;
                        number.color = booth.brand.buildings.get(i).halls.get(k).booths.get(l).color;
                        boothList.add(number);
                    }
                }
            }
            adapter.setItems(boothList);
        }
        // A missing image shows the fullscreen placeholder. Otherwise the file URL is loaded
        // through the holder's glideRequest.
        if (data.brand.mainImage == null) {
            tvScaleImage.setImageResource(R.mipmap.bg_placeholder_fullscreem);
        } else {
            ImageLoader.loadUrl(glideRequest, tvScaleImage, data.brand.mainImage.fileUrl);
        }
        tvName.setText(data.brand.companyName);
        tvNameSub.setText(data.brand.companySubName);
        tvBrand.setText(data.brand.brandName);
        tvCosting.setText(data.brand.cost);
        tvCount.setText(data.brand.store);
        // Shows the exhibition name and subname on two lines. Under Java string concatenation, a
        // null part appears as the text "null".
        tvMainName.setText(data.brand.exhibitionName+"\n"+data.brand.exhibitionSubName);
        if (!CollectionUtils.isNotEmpty(data.brand.buildings)) {
            brandAddressLinlayout.setVisibility(View.GONE);
        } else {
            brandAddressLinlayout.setVisibility(View.VISIBLE);
            // Each building name is followed by a space, so two buildings "North" and "South" give
            // "North South " with a trailing space. The English line is built the same way from
            // the subnames.
            StringBuffer address = new StringBuffer();
            StringBuffer enAddress = new StringBuffer();
            for (int i = 0; i < data.brand.buildings.size(); i++) {
                address.append(data.brand.buildings.get(i).buildingName);
                address.append(" ");
                enAddress.append(data.brand.buildings.get(i).buildingSubName);
                enAddress.append(" ");
            }
            tvAddress.setText(address);
            tvEnAddress.setText(enAddress);
        }
    }

    /**
     * Both buttons are routed to this method, which tells them apart by view id.
     */
    @OnClick({R.id.tv_nav, R.id.tv_add_note})
    public void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.tv_nav:
                if (mapDialog == null) {
                    mapDialog = new MapDialog(context);
                }
                // A new entity is built on every click from the currently bound data, so the
                // reused dialog always shows this brand's building, address and coordinates.
                NavigationEntity entity = new NavigationEntity();
                entity.buildingName = data.brand.companyName;
                entity.buildingAddress = data.brand.buildingAddress;
                entity.latitude = data.brand.buildingLatitude;
                entity.longitude = data.brand.buildingLongitude;
                mapDialog.setEntity(entity);
                // Skips show() if the dialog is already on screen.
                if (!mapDialog.isShowing()) {
                    mapDialog.show();
                }
                break;
            case R.id.tv_add_note:
                Bundle bundle = new Bundle();
                // The company id comes from the top-level data.id, not from the nested brand.
                bundle.putString("companyId", data.id);
                bundle.putString("companyName", data.brand.companyName);
                // The cast needs the holder's context to be an Activity. Request code 200 delivers
                // the note screen's result back to that Activity.
                IntentLauncher.startForResultWithBundle((Activity) context, ActivityExhibitionNoteAdd.class, bundle, 200);
                break;
        }
    }
}

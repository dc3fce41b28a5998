/*
 * Shows a company's photos as a horizontal strip of thumbnails inside one row of the company
 * detail list. PhotoAdapter is given an empty list and does not use it. It reads its count and
 * images from the outer holder's data.detail.companyImages. A tap collects every photo URL and
 * opens ImagePreviewActivity at the tapped one. The same single-adapter pattern as the manager
 * strip means a rebind only needs notifyDataSetChanged().
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionActivity;
import com.galvinia.mobile.entity.recruitment.CompanyImageEntity;
import com.galvinia.mobile.ui.activity.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

import app.divider.DividerDecoration2;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.StringUtils;

import app.image.ImageLoader;

class VHCompanyDetailPhoto extends BaseViewHolder<CompanyDetailAdapter.CompanyDetailItem> {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    PhotoAdapter adapter;

    public VHCompanyDetailPhoto(View itemView, Context context) {
        super(itemView, context);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Puts a 6dp white gap between neighbouring thumbnails.
        recyclerView.addItemDecoration(
                new DividerDecoration2.DividerBuilder(context)
                        .colorRes(R.color.whiteColor)
                        .size(DensityUtils.dp2px(context, 6))
                        .build());
    }

    @Override
    protected int placeholderResId() {
        return R.mipmap.ic_placeholder_grid;
    }

    @Override
    protected int errorResId() {
        return R.mipmap.ic_placeholder_grid;
    }

    @Override
    public void bind() {
        // The adapter is created once; later binds refresh it because it reads the holder's
        // current data.
        if (adapter == null) {
            adapter = new PhotoAdapter(new ArrayList<>(), context);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    class PhotoAdapter extends BaseListAdapter<ExhibitionActivity> implements View.OnClickListener {

        public PhotoAdapter(List<ExhibitionActivity> items, Context context) {
            super(items, context);
        }

        @Override
        public int getItemCount() {
            // companyImages must be non-null once the adapter is attached.
            return VHCompanyDetailPhoto.this.data.detail.companyImages.size();
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            View view = LayoutInflater.from(context).inflate(R.layout.item_company_detial_photo, null);
            view.setOnClickListener(this);
            return new BaseViewHolder<>(view, context);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<ExhibitionActivity> holder, int position) {
            // Stores the position on the view so onClick can find which thumbnail was tapped after
            // recycling.
            holder.itemView.setTag(R.id.position, position);
            ImageView iv = holder.itemView.findViewById(R.id.iv);

            CompanyImageEntity photo = VHCompanyDetailPhoto.this.data.detail.companyImages.get(position);
            // Each stored image path is turned into a full URL before loading.
            ImageLoader.loadImage(VHCompanyDetailPhoto.this.glideRequest, iv, StringUtils.toStaticUrl(photo.image));
        }

        @Override
        public void onClick(View v) {
            // The full URL list is rebuilt on each tap, using the same toStaticUrl conversion as
            // onBindViewHolder, so index i in the preview matches thumbnail i. For example,
            // tapping the third of five photos sends position 2 with five URLs.
            ArrayList<String> images = new ArrayList<>();
            for (int i = 0; i < VHCompanyDetailPhoto.this.data.detail.companyImages.size(); i++) {
                images.add(StringUtils.toStaticUrl(VHCompanyDetailPhoto.this.data.detail.companyImages.get(i).image));
            }
            Bundle bundle = new Bundle();
            bundle.putInt("position", (Integer) v.getTag(R.id.position));
            bundle.putStringArrayList("images", images);
            // context must be an Activity for the cast.
            IntentLauncher.startWithBundle((Activity)context, ImagePreviewActivity.class, bundle);
        }

    }

}

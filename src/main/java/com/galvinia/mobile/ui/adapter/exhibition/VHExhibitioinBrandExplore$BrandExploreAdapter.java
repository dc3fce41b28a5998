package com.galvinia.mobile.ui.adapter.exhibition;

import android.content.Context;

import app.image.ImageLoader;

import com.galvinia.mobile.entity.exhibition.ProductsBean;

import java.util.List;

import app.gallery.BaseViewHolder;

class VHExhibitioinBrandExplore$BrandExploreAdapter extends VHExhibitioinBrandExplore.MyAdapter {
    VHExhibitioinBrandExplore$BrandExploreAdapter(VHExhibitioinBrandExplore outer, List<ProductsBean> items, Context context) {
        // MyAdapter is an inner class, so its constructor needs the enclosing holder as qualifier.
        outer.super(items, context);
        this.outer = outer;
    }

    final VHExhibitioinBrandExplore outer;
    @Override
    public void onBindViewHolder(BaseViewHolder<ProductsBean> holder, int position) {
        // Rows read outer.items, and itemCount keeps position below its size. The holder cast
        // requires createItemViewHolder to return VHExhibitionBrandF.
        super.onBindViewHolder(holder, position);
        if (outer.items != null) {
            ImageLoader.loadUrl(outer.glideRequest, ((VHExhibitionBrandF) holder).iv, outer.items.get(position).cover.fileUrl);
            ((VHExhibitionBrandF) holder).tv.setText(outer.items.get(position).name);
            ((VHExhibitionBrandF) holder).exploreDetailLayout.setOnClickListener(new VHExhibitioinBrandExplore$BrandExploreAdapter$ProductClickListener(this, position));
        }
    }

}

/*
 * Binds each video row of a VHExhibitioinBrand's horizontal list, reading the video at the row's
 * position from the holder's current brand. The row is hidden when the brand has no video list;
 * otherwise it shows the video's cover and name.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.content.Context;
import android.view.View;

import app.gallery.BaseViewHolder;
import app.image.ImageLoader;

import com.galvinia.mobile.entity.exhibition.ExhibitionBrand;

import java.util.List;

class VHExhibitioinBrandAdapter extends VHExhibitioinBrand.MyAdapter{

  final VHExhibitioinBrand brandHolder;

  VHExhibitioinBrandAdapter(VHExhibitioinBrand brandHolder, List items, Context context) {
    // MyAdapter is an inner class of VHExhibitioinBrand, so its constructor needs an enclosing
    // instance, and this qualified super call supplies brandHolder as that instance.
    brandHolder.super(items, context);
    this.brandHolder = brandHolder;
  }

  @Override
  public void onBindViewHolder( BaseViewHolder<ExhibitionBrand> holder,  int position) {
    // Nothing is bound while no brand is set; getItemCount returns 0 in that case as well.
    if(brandHolder.data != null){
      List<ExhibitionBrand.VideosEntity> videoList = brandHolder.data.videosEntity;
      VHExhibitioinBrand.MyAdapter.MyGetViewHolder vh = (VHExhibitioinBrand.MyAdapter.MyGetViewHolder)holder;

      if(videoList == null){
        vh.brandDetailLayout.setVisibility(View.GONE);
      }else{
        vh.brandDetailLayout.setVisibility(View.VISIBLE);

        // coverEntity must be non-null here. A missing cover or name clears what a recycled
        // holder still shows.
        if(brandHolder.data.videosEntity.get(position).coverEntity.fileUrl != null){
          ImageLoader.loadUrl(brandHolder.glideRequest,vh.imgView, brandHolder.data.videosEntity.get(position).coverEntity.fileUrl);
        }else{
          ImageLoader.clear(vh.imgView.getContext(), vh.imgView);
        }

        if(brandHolder.data.videosEntity.get(position).name != null){
          vh.tv.setText(brandHolder.data.videosEntity.get(position).name);
        }else{
          vh.tv.setText("");
        }
      }
    }
  }

}

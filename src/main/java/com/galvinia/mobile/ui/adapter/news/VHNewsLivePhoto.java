/*
 * Shows one row of up to three photo thumbnails from a flat image list, with a selection mark on
 * each when the detail is in select mode. bind picks the row's slice by imageRowIndex and stores
 * each shown entity and its list index as view tags, which onClickImage reads back. A tap either
 * toggles the entity in the detail's shared selectedImage collection and rebinds, or opens the
 * live preview screen on a list of images.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.live.LivePhoto;
import com.galvinia.mobile.entity.news.ImageEntity;
import com.galvinia.mobile.ui.activity.news.ActivityNewsLive;
import com.galvinia.mobile.ui.activity.news.ActivityNewsLivePreview;

import java.util.ArrayList;

import app.common.CollectionUtils;
import app.gallery.BaseViewHolder;
import app.image.ImageLoader;

public class VHNewsLivePhoto extends BaseViewHolder<ActivityNewsLive.ListItem> {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_left_selected)
    ImageView ivLeftSelected;
    @BindView(R.id.iv_center)
    ImageView ivCenter;
    @BindView(R.id.iv_center_selected)
    ImageView ivCenterSelected;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_right_selected)
    ImageView ivRightSelected;

    public VHNewsLivePhoto(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected int placeholderResId() {
        return R.mipmap.ic_placeholder_horizontal;
    }

    @Override
    public void bind() {
        super.bind();
        // Each row covers three consecutive images, so imageRowIndex 2 maps to indices 6, 7 and 8.
        // The left slot is read without a size check, so the row must hold at least its first
        // image.
        int index = data.imageRowIndex * 3;
        ImageEntity one = data.images.get(index);
        // The tags tell onClickImage which entity and list index the tapped slot shows.
        ivLeft.setTag(R.id.value, one);
        ivLeft.setTag(R.id.position, index);
        ImageLoader.loadImage(glideRequest, ivLeft, one.thumbnailFileUrl);
        // The mark shows whether this entity is in selectedImage. Outside select mode it is
        // hidden.
        if (data.detail.selectedAble) {
            ivLeftSelected.setVisibility(View.VISIBLE);
            ivLeftSelected.setImageResource(data.detail.selectedImage.contains(one) ? R.mipmap.ic_live_selected : R.mipmap.ic_live_normal);
        } else {
            ivLeftSelected.setVisibility(View.INVISIBLE);
        }

        index++;
        // With 7 images, row 2 holds only index 6, so this slot and the right slot are hidden.
        // Visibility is set on every path so that a holder bound again keeps no earlier thumbnail.
        // INVISIBLE keeps the slot's space.
        if (index < data.images.size()) {
            ImageEntity two = data.images.get(index);
            ivCenter.setVisibility(View.VISIBLE);
            ivCenter.setTag(R.id.value, two);
            ivCenter.setTag(R.id.position, index);
            ImageLoader.loadImage(glideRequest, ivCenter, two.thumbnailFileUrl);
            if (data.detail.selectedAble) {
                ivCenterSelected.setVisibility(View.VISIBLE);
                ivCenterSelected.setImageResource(data.detail.selectedImage.contains(two) ? R.mipmap.ic_live_selected : R.mipmap.ic_live_normal);
            } else {
                ivCenterSelected.setVisibility(View.INVISIBLE);
            }
        } else {
            ivCenter.setVisibility(View.INVISIBLE);
            ivCenterSelected.setVisibility(View.INVISIBLE);
        }

        index++;
        if (index < data.images.size()) {
            ImageEntity three = data.images.get(index);
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setTag(R.id.value, three);
            ivRight.setTag(R.id.position, index);
            ImageLoader.loadImage(glideRequest, ivRight, three.thumbnailFileUrl);
            if (data.detail.selectedAble) {
                ivRightSelected.setVisibility(View.VISIBLE);
                ivRightSelected.setImageResource(data.detail.selectedImage.contains(three) ? R.mipmap.ic_live_selected : R.mipmap.ic_live_normal);
            } else {
                ivRightSelected.setVisibility(View.INVISIBLE);
            }
        } else {
            ivRight.setVisibility(View.INVISIBLE);
            ivRightSelected.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.iv_left, R.id.iv_center, R.id.iv_right})
    public void onClickImage(View view) {
        // In select mode the tapped entity is toggled in the shared selection. The whole row is
        // then rebound so every mark is redrawn.
        if (data.detail.selectedAble) {
            ImageEntity image = (ImageEntity) view.getTag(R.id.value);
            if (data.detail.selectedImage.contains(image)) {
                data.detail.selectedImage.remove(image);
            } else {
                data.detail.selectedImage.add(image);
            }
            bind();
        } else {
            Bundle extras = new Bundle();
            extras.putString("newsId", data.detail.id);
            ArrayList<ImageEntity> images;
            int position;
            // photoType 1 previews this row's source list, starting at the stored index. The list
            // is copied, so the preview gets its own list.
            if (data.detail.photoType == 1) {
                position = (int) view.getTag(R.id.position);
                images = new ArrayList<>(data.images);
            } else {
                // Other types flatten the images of every photo group and skip empty ones, so the
                // stored index no longer matches. The start is found by indexOf on the entity
                // instead, which gives -1 when no group holds it.
                images = new ArrayList<>();
                for (LivePhoto livePhoto : data.photos) {
                    if (CollectionUtils.isNotEmpty(livePhoto.images))
                        images.addAll(livePhoto.images);
                }
                position = images.indexOf(view.getTag(R.id.value));
            }
            ActivityNewsLivePreview.start((Activity) context, data.detail.id, images, position);
        }
    }
}

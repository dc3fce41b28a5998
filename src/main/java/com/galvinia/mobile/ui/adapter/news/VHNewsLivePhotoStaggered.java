/*
 * Shows a single image in a two-column staggered grid, sized to half the screen width and to the
 * image's own aspect ratio. The constructor fixes the column width once. bind sizes and loads the
 * image and draws the selection mark. onClick toggles selection or opens the preview at this
 * image's index.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.ImageEntity;
import com.galvinia.mobile.ui.activity.news.ActivityNewsLive;
import com.galvinia.mobile.ui.activity.news.ActivityNewsLivePreview;

import java.util.ArrayList;

import app.common.DensityUtils;
import app.gallery.BaseViewHolder;
import app.image.ImageLoader;

public class VHNewsLivePhotoStaggered extends BaseViewHolder<ActivityNewsLive.ListItem> implements View.OnClickListener {
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.iv_selected)
    ImageView ivSelected;

    int itemWidth;

    public VHNewsLivePhotoStaggered(View itemView, Context context) {
        super(itemView, context);
        // Two columns share the screen minus a 5dp gap. If dp2px gives 15 for 5dp, a 1080-pixel
        // screen yields (1080-15)/2.0 = 532.5, truncated to 532.
        itemWidth = (int) ((context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(context, 5)) / 2.0);
    }

    @Override
    protected int placeholderResId() {
        return R.drawable.bg_placeholder_large;
    }

    @Override
    public void bind() {
        ImageEntity image = data.images.get(data.imageRowIndex);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setClickable(true);
        iv.setTag(R.id.value, image);
        iv.setTag(R.id.position, data.imageRowIndex);
        iv.setOnClickListener(this);
        iv.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, calculateHeight(itemWidth, image)));
        ImageLoader.loadImage(glideRequest, iv, image.thumbnailFileUrl);
        if (data.detail.selectedAble) {
            ivSelected.setVisibility(View.VISIBLE);
            ivSelected.setImageResource(data.detail.selectedImage.contains(image) ? R.mipmap.ic_live_selected : R.mipmap.ic_live_normal);
        } else {
            ivSelected.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Scales the image's height by the ratio of column width to image width, so a 1000x750 image
     * in a 532-pixel column gives 0.532 * 750 = 399. A missing entity or a zero size falls back to
     * 90dp, which also avoids dividing by zero.
     */
    int calculateHeight(int width, ImageEntity image) {
        if (image == null || image.width == 0 || image.height == 0)
            return DensityUtils.dp2px(context, 90);

        int imgWidth = image.width;
        int imgHeight = image.height;
        float ratio = (float) width / (float) imgWidth;
        return (int) (ratio * imgHeight);
    }

    @Override
    public void onClick(View v) {
        if (data.detail.selectedAble) {
            ImageEntity image = (ImageEntity) v.getTag(R.id.value);
            if (data.detail.selectedImage.contains(image)) {
                data.detail.selectedImage.remove(image);
                // Only this holder's single mark can change, so it is updated directly instead of
                // rebinding.
                ivSelected.setImageResource(R.mipmap.ic_live_normal);
            } else {
                data.detail.selectedImage.add(image);
                ivSelected.setImageResource(R.mipmap.ic_live_selected);
            }
        } else {
            // The preview gets a copy of the image list and the index that bind stored.
            ActivityNewsLivePreview.start((Activity) context, data.detail.id, new ArrayList<>(data.images), (int) v.getTag(R.id.position));
        }
    }
}

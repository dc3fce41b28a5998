/*
 * Shows ImagesBean entries as images loaded from their fileUrl, with a light grey placeholder.
 * Tapping an image opens ImagePreviewActivity with every image URL and the tapped index.
 * onCreateViewHolder builds each holder directly. The image setup happens in onBindViewHolder
 * after the base binding, because the holder's own bind adds nothing.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import com.bumptech.glide.RequestBuilder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.StringUtils;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;
import app.image.ImageLoader;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ImagesBean;
import com.galvinia.mobile.ui.activity.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class AdapterExhibitionMutilImage extends BaseListAdapter<ImagesBean> {

    /**
     * Half of the screen width less 30dp, truncated to an int. For example, a 1080px screen where
     * 30dp is 90px gives (1080 - 90) / 2 = 495.
     */
    int imageSize;//图片大小
    RequestBuilder imageOptions;

    public AdapterExhibitionMutilImage(List<ImagesBean> images, Context context) {
        super(images, context);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        imageSize = (int) (((screenWidth - DensityUtils.dpToPx(context, 30)) / 2d));
        ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
        options.placeholderRes = R.color.lightGreyColor;
        imageOptions = ImageLoader.request(context, options);
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<ImagesBean> holder, final int position) {
        super.onBindViewHolder(holder, position);
        VHMutiImage vh = (VHMutiImage) holder;

        vh.ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        vh.ivImage.setPadding(2, 0, 0, 0);
        // Uses the single request built in the constructor, so every image gets the same
        // placeholder.
        ImageLoader.loadUrl(imageOptions, vh.ivImage, getItems().get(position).fileUrl);

        // A new listener is set on each bind and replaces the one left from the row this holder
        // showed before. The captured position makes the preview open at the tapped image.
        vh.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> ds = new ArrayList<>();
                // The URLs are collected at click time, so the preview gets the list as it stands
                // then, with each URL passed through toStaticUrl.
                for (int i = 0; i < getItems().size(); i++) {
                    ds.add(StringUtils.toStaticUrl(getItems().get(i).fileUrl));
                }
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putStringArrayList("images", ds);
                // The adapter must be built with an Activity context, or this cast throws
                // ClassCastException.
                IntentLauncher.startWithBundle((Activity) context, ImagePreviewActivity.class, bundle);
            }
        });
    }

    @Override
    public BaseViewHolder<ImagesBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHMutiImage(LayoutInflater.from(context).inflate(R.layout.item_exhibition_mutil_image, parent, false), context);
    }

    class VHMutiImage extends BaseViewHolder<ImagesBean> {
        @BindView(R.id.iv_image)
        ImageView ivImage;


        public VHMutiImage(View itemView, Context context) {
            super(itemView, context);
        }


        @Override
        public void bind() {
            super.bind();

        }
    }
}

package com.galvinia.mobile.ui.activity.exhibition;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionZonesResponse;
import com.galvinia.mobile.entity.news.ImageEntity;
import com.galvinia.mobile.ui.activity.ImagePreviewActivity;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.ArrayList;

import app.common.IntentLauncher;
import app.image.ImageLoader;

import app.viewmodel.BaseViewModel;

/**
 * Top of the square's zone tab: the exhibition's picture and titles, its floor plan (tap for the
 * large plan) and the merchant search bar, which turns the square to its merchant tab.
 */
public class HeaderExhibitionSquareLocation extends BaseViewModel<Object> {

    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_sub)
    TextView tvTitleSub;
    @BindView(R.id.iv)
    ImageView ivLayout;
    ExhibitionZonesResponse zones;

    public HeaderExhibitionSquareLocation(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.header_exhibition_square_location;
    }

    @Override
    public void initViews() {

    }

    /**
     * Only stores the response; refreshViews shows it.
     */
    public void bindData(ExhibitionZonesResponse zones) {
        this.zones = zones;
    }

    public void refreshViews() {
        showImage(ivHeader, zones.mainImage);
        tvTitle.setText(zones.title);
        tvTitleSub.setText(zones.subTitle);
        showImage(ivLayout, zones.layoutImage);
    }

    /**
     * Clears any earlier load before the placeholder is set, so it can't replace it later.
     */
    private void showImage(ImageView imageView, ImageEntity image) {
        if (image != null && image.fileUrl != null) {
            ImageLoader.loadUrl(glideRequest, imageView, image.fileUrl);
        } else {
            ImageLoader.clear(context, imageView);
            imageView.setImageResource(R.drawable.bg_placeholder_large);
        }
    }

    @OnClick(R.id.iv)
    public void onClickLayout(View v) {
        // Nothing opens before the zones have arrived, or when there is no large plan.
        if (zones == null || zones.layoutImageLarge == null) return;
        ArrayList<String> images = new ArrayList<>();
        images.add(zones.layoutImageLarge.fileUrl);
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        bundle.putStringArrayList("images", images);
        IntentLauncher.startWithBundle(context, ImagePreviewActivity.class, bundle);
    }

    /**
     * The square answers by turning to its merchant tab and opening the keyboard there.
     */
    @OnClick(R.id.ll_search)
    public void onClickSearch(View v) {
        DalvoRoBroadcastManager.getInstance(context).sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_SEARCH_MERCHANT");
    }
}

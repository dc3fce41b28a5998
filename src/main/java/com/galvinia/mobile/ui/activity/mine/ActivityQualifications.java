/*
 * Shows two fixed license images as 200 by 200 thumbnails and opens a full-screen preview of
 * whichever one is tapped. initData loads both URLs with Glide and attaches the click handlers.
 * Each handler packs a one-item URL list and a start position into a Bundle and launches
 * ImagePreviewActivity through IntentLauncher.
 */
package com.galvinia.mobile.ui.activity.mine;

import com.bumptech.glide.Glide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.activity.ImagePreviewActivity;

import java.util.ArrayList;

import app.common.IntentLauncher;

public class ActivityQualifications extends BaseActivity {
    @BindView(R.id.business_license)
    ImageView ivBusinessLicense;
    @BindView(R.id.iv_human_resources)
    ImageView ivHumanResources;
    /**
     * Rebuilt on every tap, so it holds just the URL of the image opened last.
     */
    private ArrayList<String> previewImages;

    private String businessLicenseUrl = "https://www.company.example/BusinessLicense.jpg";
    private String hrLicenseUrl = "https://www.company.example/HRLicense.jpg";

    private void previewBusinessLicense(View view) {
        previewImages = new ArrayList<>();
        previewImages.add(businessLicenseUrl);
        Bundle bundle = new Bundle();
        // Position 0 selects the sole entry of the one-item list added above.
        bundle.putInt("position", 0);
        bundle.putStringArrayList("images", previewImages);
        IntentLauncher.startWithBundle(this, ImagePreviewActivity.class, bundle);
    }

    private void previewHrLicense(View view) {
        previewImages = new ArrayList<>();
        previewImages.add(hrLicenseUrl);
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        bundle.putStringArrayList("images", previewImages);
        IntentLauncher.startWithBundle(this, ImagePreviewActivity.class, bundle);
    }

    @Override
    public int getTitleRes() {
        return R.string.qualifications;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_qualifications;
    }

    @Override
    public void initData() {
        // override(200, 200) asks Glide for a 200 by 200 pixel bitmap, so only thumbnail-sized
        // images are decoded here, while the preview screen receives the same URL to load on its
        // own.
        Glide.with(this).load(businessLicenseUrl).override(200, 200).into(ivBusinessLicense);
        Glide.with(this).load(hrLicenseUrl).override(200, 200).into(ivHumanResources);
        ivBusinessLicense.setOnClickListener(this::previewBusinessLicense);
        ivHumanResources.setOnClickListener(this::previewHrLicense);
    }
}

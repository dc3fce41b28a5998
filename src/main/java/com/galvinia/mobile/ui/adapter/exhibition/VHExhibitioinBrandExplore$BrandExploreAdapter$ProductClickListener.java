package com.galvinia.mobile.ui.adapter.exhibition;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.common.IntentLauncher;

import com.galvinia.mobile.ui.activity.exhibition.ActivityExhibitionBrandExploreDetail;

/**
 * The position is fixed when the row is bound, but id and tabType are read from the outer holder
 * at click time.
 */
class VHExhibitioinBrandExplore$BrandExploreAdapter$ProductClickListener implements View.OnClickListener {
    final int position;

    VHExhibitioinBrandExplore$BrandExploreAdapter$ProductClickListener(VHExhibitioinBrandExplore$BrandExploreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    final VHExhibitioinBrandExplore$BrandExploreAdapter adapter;
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("id", adapter.outer.data.id);
        bundle.putInt("type", adapter.outer.tabType);
        bundle.putInt("position", position);
        // The cast requires the adapter's context to be an Activity.
        IntentLauncher.startWithBundle((Activity) adapter.context, ActivityExhibitionBrandExploreDetail.class, bundle);
    }
}

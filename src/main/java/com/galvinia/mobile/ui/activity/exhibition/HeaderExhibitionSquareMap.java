package com.galvinia.mobile.ui.activity.exhibition;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionMapsResponse;
import com.galvinia.mobile.ui.activity.ImagePreviewActivity;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.image.ImageLoader;

import app.viewmodel.BaseViewModel;

/**
 * Top of the square's map tab: the chosen hall's plan (tap for the large plan) with its hall and
 * zone names. tv_all hands every hall to the square, which offers them in a picker.
 */
public class HeaderExhibitionSquareMap extends BaseViewModel<Object> {

    @BindView(R.id.iv)
    ImageView ivMap;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_sub)
    TextView tvTitleSub;
    @BindView(R.id.tv_all)
    TextView tvAll;
    List<ExhibitionMapsResponse> maps;
    /**
     * The hall shown, null when hallId matches none.
     */
    ExhibitionMapsResponse map;

    public HeaderExhibitionSquareMap(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.header_exhibition_square_map;
    }

    @Override
    public void initViews() {

    }

    /**
     * Shows the hall whose id is hallId. A null or empty list leaves the header empty and hides
     * tv_all.
     */
    public void bindData(List<ExhibitionMapsResponse> maps, String hallId) {
        this.maps = maps;
        map = null;
        for (int i = 0; maps != null && i < maps.size(); i++) {
            if (maps.get(i).id.equals(hallId)) {
                map = maps.get(i);
                break;
            }
        }
        tvAll.setVisibility(CollectionUtils.isNotEmpty(maps) ? View.VISIBLE : View.GONE);
        if (map == null) {
            tvTitle.setText("");
            tvTitleSub.setText("");
            ImageLoader.clear(context, ivMap);
            ivMap.setImageResource(R.drawable.bg_placeholder_large);
            return;
        }
        tvTitle.setText(map.hallName);
        tvTitleSub.setText(map.zoneName);
        if (map.layoutImage != null && map.layoutImage.fileUrl != null) {
            ImageLoader.loadUrl(glideRequest, ivMap, map.layoutImage.fileUrl);
        } else {
            ImageLoader.clear(context, ivMap);
            ivMap.setImageResource(R.drawable.bg_placeholder_large);
        }
    }

    @OnClick(R.id.iv)
    public void onClickMap(View v) {
        // Nothing opens without a hall or without its large plan.
        if (map == null || map.layoutImageLarge == null) return;
        ArrayList<String> images = new ArrayList<>();
        images.add(map.layoutImageLarge.fileUrl);
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        bundle.putStringArrayList("images", images);
        IntentLauncher.startWithBundle(context, ImagePreviewActivity.class, bundle);
    }

    /**
     * The hall list travels as the broadcast's data; a hall picked there comes back as
     * DialogHeaderExhibitionSquareMap.SELECT_HALL.
     */
    @OnClick(R.id.tv_all)
    public void onClickAll(View v) {
        DalvoRoBroadcastManager.getInstance(context).sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.SELECT_ALL_HALL", maps);
    }
}

package com.galvinia.mobile.ui.activity.exhibition;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionDetailEntity;
import com.galvinia.mobile.entity.exhibition.ExhibitionHall;
import com.galvinia.mobile.entity.exhibition.ExhibitionZone;
import com.galvinia.mobile.ui.view.ExpandedRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.common.IntentLauncher;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

import app.viewmodel.BaseViewModel;

/**
 * 展区: the exhibition's zones with their halls. A tapped hall opens the square on its map tab
 * with that hall chosen; ll_expand opens the square on its zone tab.
 */
public class ItemExhibitionDetailAbout extends BaseViewModel<Object> {

    @BindView(R.id.rv)
    ExpandedRecyclerView recyclerView;
    ZoneAdapter adapter;
    ExhibitionDetailEntity detail;

    public ItemExhibitionDetailAbout(Context context) {
        super(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The outer scroll container does the scrolling; this list only shows its rows.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter = new ZoneAdapter(new ArrayList<>(), context));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_exhibiton_detail_about;
    }

    @Override
    public void initViews() {

    }

    public void bindData(ExhibitionDetailEntity entity) {
        this.detail = entity;
        adapter.setItems(entity.zones);
    }

    @OnClick(R.id.ll_expand)
    public void onClickExpand(View v) {
        openSquare(null, 0);
    }

    /**
     * type is the square's first tab: 0 zones, 1 hall maps. A null hallId lets the map tab pick
     * the first hall. bindData must run first.
     */
    void openSquare(String hallId, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("exhibitionId", detail.id);
        bundle.putString("hallId", hallId);
        bundle.putInt("type", type);
        IntentLauncher.startWithBundle(context, ActivityExhibitionSquare.class, bundle);
    }

    class ZoneAdapter extends BaseListAdapter<ExhibitionZone> {
        public ZoneAdapter(List<ExhibitionZone> items, Context context) {
            super(items, context);
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            return new ItemExhibitonDetailAboutPageRoom(
                    LayoutInflater.from(context).inflate(R.layout.item_exhibiton_detail_about_page_room_item, null, false),
                    context) {
                @Override
                public void onClick(View v) {
                    // Each hall cell carries its hall under R.id.value.
                    openSquare(((ExhibitionHall) v.getTag(R.id.value)).id, 1);
                }
            };
        }
    }
}

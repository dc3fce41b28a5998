/*
 * Lists an exhibition's related exhibitions in a fixed vertical list and opens the detail screen
 * of the one tapped. The constructor builds the list with an empty adapter. bindData stores the
 * detail and passes its relations to that adapter, and later taps read from what was stored.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionDetailEntity;
import com.galvinia.mobile.entity.exhibition.RelationsEntity;
import com.galvinia.mobile.ui.adapter.exhibition.AdapterExhibitionDetailAssEx;

import java.util.ArrayList;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;

import app.viewmodel.BaseViewModel;

public class ItemExhibitionDetailAssEx extends BaseViewModel<Object> {

    @BindView(R.id.good_view_recyclerView)
    RecyclerView recyclerView;
    private AdapterExhibitionDetailAssEx adapter;
    private ExhibitionDetailEntity detail;

    public ItemExhibitionDetailAssEx(Context context) {
        super(context);
        // Uses recyclerView as soon as super returns, so the base constructor must already have
        // bound the views.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(context, 5)));
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setEnabled(false);
        adapter = new AdapterExhibitionDetailAssEx(new ArrayList(), context, position -> {
            startExhibitionDetail(context, position);
        });
        recyclerView.setAdapter(adapter);
    }

    private void startExhibitionDetail(Context context, int position) {
        Bundle bundle = new Bundle();
        // Every adapter item is treated as a RelationsEntity, and the cast to Activity needs an
        // Activity context.
        bundle.putString("exhibitionId", ((RelationsEntity) adapter.getItems().get(position)).id);
        IntentLauncher.startWithBundle((Activity) context, ActivityExhibitionDetail.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_exhibition_detail_ass_ex;
    }

    @Override
    public void initViews() {

    }

    public void bindData(ExhibitionDetailEntity obj) {
        this.detail = obj;
        // Empty or missing relations leave the adapter's earlier items in place.
        if (CollectionUtils.isNotEmpty(obj.relations))
            adapter.setItems(obj.relations);
    }

    @OnClick(R.id.good_view_more)
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Relies on bindData having set detail first.
        bundle.putString("exhibitionId", detail.id);
        IntentLauncher.startWithBundle((Activity) context, ActivityDetailAssExMore.class, bundle);
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        /**
         * @param spacing 列表项的间距
         */
        public SpaceItemDecoration(int spacing) {
            // Each item side gets half the gap, so two neighbours add up to the whole gap. A 10 px
            // request gives 5 px per side and 10 px between items. At the outer edges, 5 px of
            // padding plus a 5 px offset also make 10 px.
            this.spacing = spacing / 2;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Padding is only reset when it differs, since this runs for every item on each
            // layout. Turning off clip-to-padding lets items draw into that padding.
            if (parent.getPaddingLeft() != spacing) {
                parent.setPadding(spacing, spacing, spacing, spacing);
                parent.setClipToPadding(false);
            }
            outRect.top = spacing;
            outRect.bottom = spacing;
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }
}

package com.galvinia.mobile.ui.activity.exhibition;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionActivity;
import com.galvinia.mobile.entity.exhibition.ExhibitionDetailEntity;
import com.galvinia.mobile.ui.view.ExpandedRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.common.IntentLauncher;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;
import app.image.ImageLoader;

import app.viewmodel.BaseViewModel;

/**
 * 同期活动: the exhibition's side events. A row opens that event's page; ll_expand opens the full
 * list.
 */
public class ItemExhibitionDetailActivity extends BaseViewModel<Object> {

    @BindView(R.id.rv)
    ExpandedRecyclerView recyclerView;
    ActivityAdapter adapter;
    ExhibitionDetailEntity detail;

    public ItemExhibitionDetailActivity(Context context) {
        super(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The outer scroll container does the scrolling; this list only shows its rows.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter = new ActivityAdapter(new ArrayList<>(), context));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_exhibiton_detail_activity;
    }

    @Override
    public void initViews() {

    }

    public void bindData(ExhibitionDetailEntity entity) {
        this.detail = entity;
        adapter.setItems(entity.activitys);
    }

    /**
     * The exhibition id goes under "activityId", the key the event list reads it from, as the
     * header menu sends it. bindData must run first.
     */
    @OnClick(R.id.ll_expand)
    public void onClickExpand(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("activityId", detail.id);
        IntentLauncher.startWithBundle(context, ActivityExhibitionActivity.class, bundle);
    }

    /**
     * Reads the event that bindItem tagged on the row.
     */
    void onClickItem(View view) {
        ExhibitionActivity data = (ExhibitionActivity) view.getTag(R.id.value);
        Bundle bundle = new Bundle();
        bundle.putString("activityId", data.id);
        IntentLauncher.startWithBundle(context, ActivityExhibitionActivityDetails.class, bundle);
    }

    /**
     * Picks each row's layout from the event's coverStyle, as the full event list does.
     */
    class ActivityAdapter extends BaseListAdapter<ExhibitionActivity> {

        public ActivityAdapter(List<ExhibitionActivity> items, Context context) {
            super(items, context);
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            return getItems().get(position).coverStyle;
        }

        @Override
        public BaseViewHolder<ExhibitionActivity> onCreateViewHolder(ViewGroup parent, int viewType) {
            // coverStyle 11 gets the _v layout, every other value the _h layout.
            if (viewType != 11) {
                return new BaseViewHolder<>(LayoutInflater.from(context).inflate(R.layout.item_exhibiton_detail_activity_h, parent, false), context);
            } else {
                return new BaseViewHolder<>(LayoutInflater.from(context).inflate(R.layout.item_exhibiton_detail_activity_v, parent, false), context);
            }
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<ExhibitionActivity> holder, int position) {
            bindItem(getItems().get(position), holder);
        }

        void bindItem(ExhibitionActivity data, BaseViewHolder<ExhibitionActivity> holder) {
            View itemView = holder.itemView;
            itemView.setTag(R.id.value, data);
            itemView.setOnClickListener(ItemExhibitionDetailActivity.this::onClickItem);
            ImageView ivCover = itemView.findViewById(R.id.iv);
            TextView tvTitle = itemView.findViewById(R.id.tv_news_title);
            TextView tvAddress = itemView.findViewById(R.id.tv_new_exhibition);
            TextView tvDate = itemView.findViewById(R.id.tv_date);
            TextView tvOrganizer = itemView.findViewById(R.id.tv_news_detail);

            // Only the first cover is shown. Both branches set the image, so a recycled row never
            // keeps the previous event's picture.
            if (data.covers != null && !data.covers.isEmpty()) {
                ImageLoader.loadUrl(holder.glideRequest, ivCover, data.covers.get(0).fileUrl);
            } else {
                ImageLoader.clear(context, ivCover);
                ivCover.setImageResource(R.drawable.bg_placeholder_large);
            }
            tvTitle.setText(data.title);
            tvAddress.setText(data.address);
            tvDate.setText(data.holdTime);
            tvOrganizer.setText(String.format("举办单位: %1$s", data.organizer));
        }
    }
}

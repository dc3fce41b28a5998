package com.galvinia.mobile.ui.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.ItemDataNewsDetailAudio;

import app.common.DensityUtils;
import app.divider.DividerDecoration2;
import app.gallery.BaseViewHolder;

import news.adapter.CategoryNewsListAdapter;

/**
 * Related items row (type 4) of the audio detail list: data.newsRelevance in a horizontal list.
 * The list's scroll position is kept in the bound item, so it survives recycling.
 */
public class NewsDetailAudioNewsHeaderVH extends BaseViewHolder<ItemDataNewsDetailAudio> {
    RecyclerView rv;
    private LinearLayoutManager layoutManager;

    public NewsDetailAudioNewsHeaderVH(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.news_detail_audio_news_header, null), context);
        rv = itemView.findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
        rv.addItemDecoration(new DividerDecoration2.DividerBuilder(context)
                .colorRes(R.color.whiteColor)
                .size(DensityUtils.dp2px(context, 6))
                .build());
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View firstVisibleItemView = rv.getChildAt(0);
                data.lastVisibelPosition = layoutManager.findFirstVisibleItemPosition();
                data.offsetX = firstVisibleItemView != null ? firstVisibleItemView.getLeft() : 0;
            }
        });
    }

    @Override
    public void bind() {
        rv.setAdapter(new CategoryNewsListAdapter(data.newsRelevance, context));
        // Back to where this list was left; a list never scrolled starts at its first item.
        layoutManager.scrollToPositionWithOffset(data.lastVisibelPosition, data.offsetX);
    }
}

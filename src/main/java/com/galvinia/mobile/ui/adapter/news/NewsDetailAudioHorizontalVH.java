package com.galvinia.mobile.ui.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.ItemDataNewsDetailAudio;
import com.galvinia.mobile.entity.news.NewsEntity;

import app.common.CollectionUtils;
import app.common.NewsNavigator;
import app.common.StringUtils;
import app.image.ImageLoader;

import app.gallery.BaseViewHolder;

/**
 * One guess-you-like row (type 5) of the audio detail list: cover, title, publish time and the
 * media length. A tap opens the item the way the feed does.
 */
public class NewsDetailAudioHorizontalVH extends BaseViewHolder<ItemDataNewsDetailAudio> {
    ImageView iv;
    TextView tvNewsTitle;
    TextView tvNewsTotal;
    TextView tvVideoTime;

    public NewsDetailAudioHorizontalVH(View itemView, Context context) {
        super(itemView, context);
        iv = itemView.findViewById(R.id.iv);
        tvNewsTitle = itemView.findViewById(R.id.tv_news_title);
        tvNewsTotal = itemView.findViewById(R.id.tv_news_total);
        tvVideoTime = itemView.findViewById(R.id.tv_video_time);
        // The context must be an Activity for the cast.
        itemView.setOnClickListener(v -> NewsNavigator.jumpToNews((Activity) context, data.news));
    }

    @Override
    protected int placeholderResId() {
        return R.drawable.bg_placeholder;
    }

    @Override
    public void bind() {
        NewsEntity news = data.news;
        // A recycled row gets the placeholder when the item has no cover.
        if (CollectionUtils.isNotEmpty(news.covers)) {
            ImageLoader.loadUrl(glideRequest, iv, news.covers.get(0).fileUrl);
        } else {
            iv.setImageResource(R.drawable.bg_placeholder);
        }
        tvNewsTitle.setText(StringUtils.fromHtml(news.getStyleTitle()));
        tvNewsTotal.setText(news.getFormatPublishTimes(System.currentTimeMillis()));
        // The length shows only for an item with media.
        if (news.media != null && news.media.duration != null) {
            tvVideoTime.setVisibility(View.VISIBLE);
            tvVideoTime.setText(news.media.duration);
        } else {
            tvVideoTime.setVisibility(View.INVISIBLE);
        }
    }
}

package com.galvinia.mobile.ui.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.ItemDataNewsDetailAudio;

import app.gallery.BaseViewHolder;

/**
 * Title row (type 3) above the guess-you-like rows of the audio detail list. It shows only its
 * fixed title, so there is nothing to bind.
 */
public class NewsDetailAudioRecommendHeaderVH extends BaseViewHolder<ItemDataNewsDetailAudio> {

    public NewsDetailAudioRecommendHeaderVH(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.news_detail_audio_recommend_header, null), context);
    }
}

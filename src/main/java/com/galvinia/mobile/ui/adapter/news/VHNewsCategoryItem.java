/*
 * Shows one news entry of a category list, with a cover, a title and badges that depend on the
 * entry's type and media, and opens the entry when the row is tapped. bind sets every badge on
 * each call, either showing and filling it or hiding it, so a reused holder never shows another
 * entry's badge. onClick passes the same data on after filtering out rapid repeat taps.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.NewsNavigator;
import app.gallery.BaseViewHolder;
import app.image.ImageLoader;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.imageView.ScaleImageView;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.dalvoro.util.UtilDateTime;

import pl.droidsonroids.gif.GifImageView;

public class VHNewsCategoryItem extends BaseViewHolder<NewsEntity> implements View.OnClickListener {

    @BindView(R.id.iv)
    ScaleImageView iv;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_video_time)
    TextView tvVideoTime;
    @BindView(R.id.ll_questionnaire)
    LinearLayout llQuestionnaire;
    @BindView(R.id.tv_questionnaire)
    TextView tvQuestionnaire;
    @BindView(R.id.tv_questionnaire_hint)
    TextView tvQuestionnaireHint;
    @BindView(R.id.rl_live)
    RelativeLayout rlLive;
    @BindView(R.id.giv_live)
    GifImageView gifLive;

    public VHNewsCategoryItem(View itemView, Context context) {
        super(itemView, context);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bind() {
        // Only the first cover is used; a null or empty list falls back to the horizontal
        // placeholder after clearing the view. Unlike the header, the URL goes to loadUrl as
        // stored, without toStaticUrl.
        if (data.covers != null && data.covers.size() >= 1) {
            ImageLoader.loadUrl(glideRequest, iv, data.covers.get(0).fileUrl);
        } else {
            ImageLoader.clear(context, iv);
            iv.setImageResource(R.mipmap.ic_placeholder_horizontal);
        }
        tvDesc.setText(data.title);
        // For type 8 the status string picks the badge: "2" shows one background with the animated
        // gif, "1" another background with the gif hidden, and any other value, null included, the
        // third.
        if (data.type == 8) {
            rlLive.setVisibility(View.VISIBLE);
            if ("2".equals(data.status)) {//1：直播预约，2：直播中，其他：已结束
                rlLive.setBackgroundResource(R.mipmap.bg_living_black);
                gifLive.setVisibility(View.VISIBLE);
            } else if ("1".equals(data.status)) {
                rlLive.setBackgroundResource(R.mipmap.ic_live_will_play);
                gifLive.setVisibility(View.INVISIBLE);
            } else {
                rlLive.setBackgroundResource(R.mipmap.bg_lived);
                gifLive.setVisibility(View.INVISIBLE);
            }
        } else {
            rlLive.setVisibility(View.INVISIBLE);
        }

        if (data.type == 9) {//问卷
            llQuestionnaire.setVisibility(View.VISIBLE);
            // A participants value of exactly "0" shows NEW with an invite hint; any other string
            // is shown as the count, e.g. "15" reads as 15 beside the joined hint.
            if ("0".equals(data.participants)) {
                tvQuestionnaire.setText("NEW");
                tvQuestionnaireHint.setText("我来参与");
            } else {
                tvQuestionnaire.setText(data.participants);
                tvQuestionnaireHint.setText("人已参与");
            }
        } else {
            llQuestionnaire.setVisibility(View.INVISIBLE);
        }

        // A null media maps to -1 so it takes the default branch and both the type icon and the
        // duration are hidden; only media type 2 shows the duration text.
        switch (data.media == null ? -1 : data.media.type) {
            case 1://音频
                ivType.setVisibility(View.VISIBLE);
                tvVideoTime.setVisibility(View.INVISIBLE);
                ivType.setImageResource(R.mipmap.ic_news_type_audio);
                break;
            case 2://视频
                ivType.setVisibility(View.VISIBLE);
                tvVideoTime.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.ic_news_type_video);
                tvVideoTime.setText(data.media.duration);
                break;
            default:
                ivType.setVisibility(View.INVISIBLE);
                tvVideoTime.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        if (UtilDateTime.isClickFast())
            return;

        // The context is cast to Activity, so this holder must be created with an Activity.
        NewsNavigator.jumpToNews((Activity) context, data);
    }

}

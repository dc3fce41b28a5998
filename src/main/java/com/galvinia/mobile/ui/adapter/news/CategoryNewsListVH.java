/*
 * Binds one news item into a list row: the first cover image or a large placeholder, the styled
 * title, the summary, an optional category label, the publish time relative to server time, and
 * overlay blocks chosen by the item's type and media type. The constructor routes taps on the
 * whole row to news navigation, using whatever item is in the inherited data field at tap time.
 * bind reads data throughout, so data must be set before each bind.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.imageView.ScaleImageView;

import app.common.CollectionUtils;
import app.common.NewsNavigator;
import app.common.StringUtils;
import app.image.ImageLoader;

import pl.droidsonroids.gif.GifImageView;

public class CategoryNewsListVH extends VHNewsBase implements View.OnClickListener {

    @BindView(R.id.iv)
    ScaleImageView iv;

    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.tv_news_desc)
    TextView tvNewsDesc;
    @BindView(R.id.tv_news_type)
    TextView tvNewsType;
    @BindView(R.id.tv_news_total)
    TextView tvNewsTotal;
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

    public CategoryNewsListVH(View itemView, Context context) {
        super(itemView, context);
        // The lambda reads data when the row is tapped, not when the holder is built, so a
        // recycled row opens the item it was most recently bound to.
        itemView.setOnClickListener(view -> openNewsDetail(context, view));
    }

    private void openNewsDetail(Context context, View itemView) {
        // The cast requires the holder's context to be an Activity; any other Context throws
        // ClassCastException on tap.
        NewsNavigator.jumpToNews((Activity) context, data);
    }

    @Override
    public void bind() {
        super.bind();
        // Only the first cover is shown; when covers has no entries, the large placeholder is
        // loaded instead.
        if (CollectionUtils.isNotEmpty(data.covers)) {
            ImageLoader.loadUrl(glideRequest, iv, data.covers.get(0).fileUrl);
        } else {
            ImageLoader.loadPlaceholderLarge(context, iv);
        }
        tvNewsTitle.setText(StringUtils.fromHtml(data.getStyleTitle()));
        tvNewsDesc.setText(data.summary);
        // With no category, GONE collapses the label's space, unlike the INVISIBLE used for the
        // overlays below.
        if (data.category != null) {
            tvNewsType.setVisibility(View.VISIBLE);
            tvNewsType.setOnClickListener(this);
            tvNewsType.setText(data.category.name);
        } else {
            tvNewsType.setVisibility(View.GONE);
        }

        tvNewsTotal.setText(data.getFormatPublishTimes(formatter.getServerCurrentTime()));

        // Type 8 shows the rlLive overlay. Status "2" picks the bg_living_black background with
        // the gif visible, "1" picks ic_live_will_play, and any other value, including null, picks
        // bg_lived; in the last two the gif is INVISIBLE.
        if (data.type == 8) {
            rlLive.setVisibility(View.VISIBLE);
            if ("2".equals(data.status)) {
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

        // Type 9 swaps the media badges for the participant block; participants "0" shows "NEW"
        // with the join prompt, and any other string, e.g. "15", shows "15" with the joined hint.
        // The media block below still runs afterwards and can make ivType or tvVideoTime visible
        // again.
        if (data.type == 9) {
            ivType.setVisibility(View.GONE);
            tvVideoTime.setVisibility(View.GONE);
            llQuestionnaire.setVisibility(View.VISIBLE);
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

        // A null media maps to -1, so data.media is dereferenced again only in the type 2 branch.
        // Type 1 shows ivType; type 2 shows the duration and returns early so the last line cannot
        // hide it; every other value hides both badges.
        int type = data.media == null ? -1 : data.media.type;
        //-1代表无媒体，2代表视频(显示时长)
        if (type == 1) {
            ivType.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            ivType.setVisibility(View.INVISIBLE);
            tvVideoTime.setVisibility(View.VISIBLE);
            tvVideoTime.setText(data.media.duration);
            return;
        } else {
            ivType.setVisibility(View.INVISIBLE);
        }
        tvVideoTime.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {

    }
}

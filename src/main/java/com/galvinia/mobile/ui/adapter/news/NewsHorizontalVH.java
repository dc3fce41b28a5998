/*
 * Fills one news row that shows a single cover image next to the text. bind copies the title,
 * category, publish-time text and first cover from the inherited data, then switches the live
 * overlay, questionnaire badge and media indicator according to the item's type, status and media
 * fields. The @BindView fields are filled by NewsHorizontalVH_ViewBinding; data, formatter and
 * glideRequest come from VHNewsBase, whose bind runs first.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;

import app.common.StringUtils;
import app.image.ImageLoader;

import pl.droidsonroids.gif.GifImageView;

public class NewsHorizontalVH extends VHNewsBase implements View.OnClickListener {
    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_news_type)
    TextView tvNewsType;
    @BindView(R.id.tv_news_total)
    public TextView tvNewsTotal;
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

    public NewsHorizontalVH(View view, Context context) {
        super(view, context);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void bind() {
        super.bind();

        tvNewsTitle.setText(StringUtils.fromHtml(data.getStyleTitle()));

        tvNewsType.setText(data.category == null ? "" : data.category.name);
        tvNewsType.setOnClickListener(this);

        tvNewsTotal.setText(data.getFormatPublishTimes(formatter.getServerCurrentTime()));

        // Only the first cover is loaded; a null or empty list sets the large placeholder, so the
        // image view never keeps the previous item's picture.
        if (data.covers != null && data.covers.size() > 0) {
            ImageLoader.loadUrl(glideRequest, iv, data.covers.get(0).fileUrl);
        } else {
            iv.setImageResource(R.drawable.bg_placeholder_large);
        }


        // Type 8 shows rlLive. Status "2" gets the black background and the visible gif, "1" gets
        // its own background, and any other status, null included, gets the last background; in
        // both non-"2" cases the gif is hidden.
        if (data.type == 8) {//直播
            rlLive.setVisibility(View.VISIBLE);

            if ("2".equals(data.status)) {//直播中
                rlLive.setBackgroundResource(R.mipmap.bg_living_black);
                gifLive.setVisibility(View.VISIBLE);

            } else { //直播已结束 或者 即将直播
                if ("1".equals(data.status)) {//即将直播
                    rlLive.setBackgroundResource(R.mipmap.ic_live_will_play);

                } else {//直播已结束
                    rlLive.setBackgroundResource(R.mipmap.bg_lived);
                }
                gifLive.setVisibility(View.INVISIBLE);
            }

        } else {
            // Every path sets rlLive's visibility explicitly, so a view bound again for a
            // different item loses the earlier overlay.
            rlLive.setVisibility(View.INVISIBLE);
        }

        // For type 9, a participants value of "0" shows NEW with the join hint; any other value,
        // e.g. "12", is shown as the count beside the already-joined hint.
        if (data.type == 9) { //问卷
            llQuestionnaire.setVisibility(View.VISIBLE);
            if ("0".equals(data.participants)) {//无人参与
                tvQuestionnaire.setText("NEW");
                tvQuestionnaireHint.setText("我来参与");
            } else {
                tvQuestionnaire.setText(data.participants);
                tvQuestionnaireHint.setText("人已参与");
            }

        } else {
            llQuestionnaire.setVisibility(View.INVISIBLE);
        }


        // A null media maps to -1 and falls to default, which hides both indicators; case 2 reads
        // media.duration only on a path where media is non-null. In this holder a video shows only
        // the duration text and keeps ivType hidden.
        int type = data.media == null ? -1 : data.media.type;
        switch (type) {
            case 1://音频
                ivType.setVisibility(View.VISIBLE);
                tvVideoTime.setVisibility(View.INVISIBLE);
                break;
            case 2://视频
                ivType.setVisibility(View.INVISIBLE);
                tvVideoTime.setVisibility(View.VISIBLE);
                tvVideoTime.setText(data.media.duration);
                break;
            default:
                ivType.setVisibility(View.INVISIBLE);
                tvVideoTime.setVisibility(View.INVISIBLE);
                break;
        }
    }

}

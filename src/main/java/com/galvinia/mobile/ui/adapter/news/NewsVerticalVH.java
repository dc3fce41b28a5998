/*
 * Fills a news row made of a scaled cover image, title, summary, category and publish-time text,
 * then sets the live overlay, questionnaire badge and media indicator from the item's type, status
 * and media fields. The @BindView fields are populated by NewsVerticalVH_ViewBinding; data,
 * formatter and glideRequest are inherited from VHNewsBase, whose bind runs first.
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
import com.galvinia.mobile.comm.widget.imageView.ScaleImageView;

import app.common.StringUtils;
import app.image.ImageLoader;

import pl.droidsonroids.gif.GifImageView;

public class NewsVerticalVH extends VHNewsBase implements View.OnClickListener {
    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.iv)
    ScaleImageView iv;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_video_time)
    TextView tvVideoTime;
    @BindView(R.id.tv_news_desc)
    TextView tvNewsDesc;
    @BindView(R.id.tv_news_type)
    TextView tvNewsType;
    @BindView(R.id.tv_news_total)
    public TextView tvNewsTotal;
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

    public NewsVerticalVH(View view, Context context) {
        super(view, context);
    }

    @Override
    public void bind() {
        super.bind();

        ImageLoader.loadUrl(glideRequest, this.iv, data.covers.get(0).fileUrl);
        tvNewsTitle.setText(StringUtils.fromHtml(data.getStyleTitle()));
        tvNewsDesc.setText(data.summary);
        tvNewsType.setText(data.category == null ? "" : data.category.name);
        tvNewsType.setOnClickListener(this);

        // The publish-time text is computed against the formatter's server current time rather
        // than being stored on the item.
        tvNewsTotal.setText(data.getFormatPublishTimes(formatter.getServerCurrentTime()));

        // Type 8 shows the live overlay. Status "2" shows the animated gif on the black
        // background; "1" and every other status, including null, each pick a background and hide
        // the gif.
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
            // Visibility is set on both branches, so an overlay left over from a previous bind is
            // always overwritten.
            rlLive.setVisibility(View.INVISIBLE);
        }

        // Type 9 shows the questionnaire badge: "0" participants becomes NEW with the join hint,
        // while a value such as "12" is shown as the count with the already-joined hint.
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

        // A null media becomes -1 and takes the default branch. Unlike the horizontal holder, a
        // video (2) shows ivType with the video icon plus the duration, and audio (1) shows the
        // audio icon alone. The icon is reassigned in each case because one ImageView serves both
        // media types.
        int type = data.media == null ? -1 : data.media.type;
        switch (type) {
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
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

}

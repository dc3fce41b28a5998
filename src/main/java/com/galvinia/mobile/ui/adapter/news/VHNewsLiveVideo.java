/*
 * Shows two related live entries side by side, taken from detail.relations starting at
 * relationIndex, each with a cover, status badge, title and publish time. bind always fills the
 * left card, fills the right card only when a following entry exists, and tags each card with its
 * entity. onClickItem reads the tag back, stops any playing video by broadcast and opens the
 * entry's page in the web activity. A bottom view is shown only on the last row.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.live.LiveDetailEntity;
import com.galvinia.mobile.ui.activity.H5Activity;
import com.galvinia.mobile.ui.activity.news.ActivityNewsLive;
import com.dalvoro.util.DalvoRoBroadcastManager;

import app.common.CollectionUtils;
import app.gallery.BaseViewHolder;
import app.image.ImageLoader;

import pl.droidsonroids.gif.GifImageView;

public class VHNewsLiveVideo extends BaseViewHolder<ActivityNewsLive.ListItem> {

    @BindView(R.id.card_view_left)
    CardView cvLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.giv_left)
    GifImageView givLeft;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_date_left)
    TextView tvDateLeft;
    @BindView(R.id.rl_giv_left)
    RelativeLayout rlLiveLeft;

    @BindView(R.id.card_view_right)
    CardView cvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.giv_right)
    GifImageView givRight;
    @BindView(R.id.tv_date_right)
    TextView tvDateRight;
    @BindView(R.id.rl_giv_right)
    RelativeLayout rlLiveRight;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.v_bottom)
    View viewBottom;

    public VHNewsLiveVideo(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void bind() {
        // The left entry is read without a size check, so relationIndex must be a valid index. The
        // card's tag is how onClickItem knows which entry was tapped.
        LiveDetailEntity left = data.detail.relations.get(data.relationIndex);
        cvLeft.setTag(R.id.value, left);
        if (CollectionUtils.notNull(left.coverImage)) {
            ImageLoader.loadImage(glideRequest, ivLeft, left.coverImage.fileUrl);
        } else {
            ivLeft.setImageResource(R.mipmap.ic_placeholder_large);
        }
        // Status "2" shows the animated badge on the living background, "1" shows the will-play
        // background, and any other value shows the ended background. status must not be null,
        // since equals is called on it.
        if (left.status.equals("2")) {
            givLeft.setVisibility(View.VISIBLE);
            rlLiveLeft.setBackgroundResource(R.mipmap.bg_living_black);
        } else if (left.status.equals("1")) {
            givLeft.setVisibility(View.INVISIBLE);
            rlLiveLeft.setBackgroundResource(R.mipmap.ic_live_will_play);
        } else {
            givLeft.setVisibility(View.INVISIBLE);
            rlLiveLeft.setBackgroundResource(R.mipmap.bg_lived);
        }
        tvTitleLeft.setText(left.getStyleTitle());
        tvDateLeft.setText(left.publishTime);

        // Entries are shown in pairs, so relationIndex 2 pairs indices 2 and 3.
        if (data.relationIndex + 1 < data.detail.relations.size()) {
            cvRight.setVisibility(View.VISIBLE);
            LiveDetailEntity right = data.detail.relations.get(data.relationIndex + 1);
            cvRight.setTag(R.id.value, right);
            if (CollectionUtils.notNull(right.coverImage)) {
                ImageLoader.loadImage(glideRequest, ivRight, right.coverImage.fileUrl);
            } else {
                ivRight.setImageResource(R.mipmap.ic_placeholder_large);
            }
            if (right.status.equals("2")) {
                givRight.setVisibility(View.VISIBLE);
                rlLiveRight.setBackgroundResource(R.mipmap.bg_living_black);
            } else if (right.status.equals("1")) {
                givRight.setVisibility(View.INVISIBLE);
                rlLiveRight.setBackgroundResource(R.mipmap.ic_live_will_play);
            } else {
                givRight.setVisibility(View.INVISIBLE);
                rlLiveRight.setBackgroundResource(R.mipmap.bg_lived);
            }
            tvTitleRight.setText(right.getStyleTitle());
            tvDateRight.setText(right.publishTime);

            // When more entries follow this pair, another row follows and the bottom view is
            // hidden. With 5 entries, relationIndex 2 hides it (4 < 5), while relationIndex 4 has
            // no right entry and shows it.
            if (data.relationIndex + 2 < data.detail.relations.size()) {
                viewBottom.setVisibility(View.GONE);
                return;
            }
        } else {
            cvRight.setVisibility(View.INVISIBLE);
        }
        viewBottom.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.card_view_left, R.id.card_view_right})
    public void onClickItem(View v) {
        // Video playback is told to stop before the entry's web page, addressed by its id, is
        // opened.
        LiveDetailEntity liveDetailEntity = (LiveDetailEntity) v.getTag(R.id.value);
        //-----------------------------视频播放停止-----------------------------
        DalvoRoBroadcastManager.getInstance(context).sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP");
        //-----------------------------视频播放停止-----------------------------
        H5Activity.start((Activity) context, "https://www.live-host.example/live/#/live/foreshow/" + liveDetailEntity.id);
    }
}

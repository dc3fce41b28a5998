/*
 * Renders a live item's header, with photo and detail tabs above either a video player or a still
 * image. Every bind styles the tabs, or hides the tab row for type "1", reloads the main image,
 * and toggles a ready player for type "1". The player's source, the choice between player and
 * image, and the photo tab label are set only on the first bind, guarded by initialized. Tab
 * clicks are ignored while selectedAble is true. Otherwise they go to the context when it
 * implements DetailClickListener, and the tabs are then restyled through updateShowType.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.activity.news.ActivityNewsLive;
import com.galvinia.mobile.ui.view.ViewVideoPlayer;

import app.gallery.BaseViewHolder;

import app.common.LogUtil;
import app.common.CollectionUtils;

import app.image.ImageLoader;

public class VHNewsLiveHeaderDetail extends BaseViewHolder<ActivityNewsLive.ListItem> {

    @BindView(R.id.iv)
    ImageView iv ;
    @BindView(R.id.videoPlayer)
    ViewVideoPlayer videoPlayer ;
    @BindView(R.id.ll_tab_title)
    LinearLayout llTabTitle;
    @BindView(R.id.tv_title_photo)
    TextView tvPhoto ;
    @BindView(R.id.v_title_photo)
    View vPhoto ;
    @BindView(R.id.tv_title_detail)
    TextView tvDetail;
    @BindView(R.id.v_title_detail)
    View vDetail;

    public VHNewsLiveHeaderDetail(View itemView, Context context){
        super(itemView, context);
    }

    @Override
    public void bind() {
        // Type "1" hides the whole tab row with GONE, so it keeps no space; other types style the
        // tabs from showType.
        if ("1".equals(data.detail.type))
            llTabTitle.setVisibility(View.GONE);
        else
            updateShowType(data.detail.showType);
        if (CollectionUtils.isNotEmpty(data.detail.mainImage))
            ImageLoader.loadUrlDefault(glideRequest, iv, data.detail.mainImage.fileUrl);
        else
            iv.setImageResource(R.mipmap.ic_placeholder_horizontal);

        // For type "1", a ready player is toggled on every bind, unlike the source setup below,
        // which runs only once.
        if ("1".equals(data.detail.type)){
            if (videoPlayer.isPlayerReady())
                videoPlayer.togglePlay();
        }

        // One-time setup. initialized is never reset in this class, so later binds keep the first
        // player source, visibility and label.
        if (!initialized) {
            initialized = true;
            if (data.detail.showType == 1){
                videoPlayer.setVisibility(View.VISIBLE);
                iv.setVisibility(View.INVISIBLE);
                // The photo tab's title is relabelled to match the media mode; the showType 1
                // branch and the other branch set different texts.
                tvPhoto.setText("视频直播");

                if (data.detail.mainImage != null && CollectionUtils.isNotEmpty(data.detail.mainImage.fileUrl))
                    videoPlayer.setVideoCover(data.detail.mainImage.fileUrl);

                // Status "2" plays live by item id. Any other status replays the vods list, which
                // is passed without checking whether it is empty.
                if (data.detail.status.equals("2")) {
                    if (videoPlayer.isPlayerReady())
                        videoPlayer.togglePlay();
                    videoPlayer.setTypeVideo(1);
                    videoPlayer.setVideoId(data.detail.id);
                    videoPlayer.setVideoSize("");
                } else {
                    if (videoPlayer.isPlayerReady())
                        videoPlayer.togglePlay();
                    videoPlayer.setTypeVideo(0);
                    videoPlayer.setVideoList(data.detail.vods);
                }
            }else{
                videoPlayer.setVisibility(View.INVISIBLE);
                iv.setVisibility(View.VISIBLE);
                tvPhoto.setText("图片直播");
                LogUtil.logDefault("图片直播");
            }
        }
    }

    /**
     * Set by the first bind and guards the one-time player setup.
     */
    boolean initialized = false;

    /**
     * Styles the tabs for three modes: 1 selects the photo tab and shows the player, 2 selects the
     * photo tab and shows the image, and 3 selects the detail tab and shows the image. Any other
     * value changes nothing and keeps the previous styling.
     */
    void updateShowType(int showType){
        switch (showType){
            case 1:
                tvPhoto.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
                vPhoto.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.VISIBLE);
                tvDetail.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
                vDetail.setVisibility(View.INVISIBLE);
                iv.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tvPhoto.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
                vPhoto.setVisibility(View.VISIBLE);

                tvDetail.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
                vDetail.setVisibility(View.INVISIBLE);

                videoPlayer.setVisibility(View.INVISIBLE);
                iv.setVisibility(View.VISIBLE);

                break;
            case 3:
                tvDetail.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
                vDetail.setVisibility(View.VISIBLE);

                tvPhoto.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
                vPhoto.setVisibility(View.INVISIBLE);

                videoPlayer.setVisibility(View.INVISIBLE);
                iv.setVisibility(View.VISIBLE);

                break;
        }

    }

    @OnClick(R.id.rl_photo)
    public void onClickPhoto(View view){
        // Ignored while selectedAble is true, and nothing happens unless the context implements
        // DetailClickListener.
        if (data.detail.selectedAble) return;
        if (context instanceof DetailClickListener) {
            // For type "1" the photo tab is reported as onClickVideo, and otherwise as
            // onClickPhoto. Either way the tabs are then styled as mode 2, which hides the player
            // and shows the image.
            if("1".equals(data.detail.type))
                ((DetailClickListener) context).onClickVideo(view);
            else
                ((DetailClickListener) context).onClickPhoto(view);
            updateShowType(2);
        }
    }

    @OnClick(R.id.rl_detail)
    public void onClickDetail(View view){
        if (data.detail.selectedAble) return;
        // A ready player is toggled before switching to the detail tab, which is styled as mode 3
        // after the host is told.
        if (videoPlayer.isPlayerReady()) videoPlayer.togglePlay();
        if (context instanceof DetailClickListener) {
            ((DetailClickListener) context).onClickDetail(view);
            updateShowType(3);
        }
    }

    /**
     * Implemented by the hosting context; onClickVideo is called only for items of type "1".
     */
    public interface DetailClickListener{
        void onClickPhoto(View v);
        void onClickDetail(View v);
        void onClickVideo(View v);
    }
}

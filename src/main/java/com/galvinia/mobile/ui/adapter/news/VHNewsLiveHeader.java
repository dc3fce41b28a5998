/*
 * Shows a live news item's header, with a video tab and a photo tab above either a video player or
 * a still image. bind styles the tabs from showType, loads the main image or a placeholder, and
 * sets the player's cover. For status "2" it gives the player a live id; otherwise it gives it the
 * vods list. When pendingAutoPlay is true, bind returns before setting the player's source. Tab
 * clicks are ignored while selectedAble is true, and otherwise are passed to the hosting context
 * when it implements HeaderClickListener.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.activity.news.ActivityNewsLive;
import com.galvinia.mobile.ui.view.ViewVideoPlayer;

import app.gallery.BaseViewHolder;

import app.common.CollectionUtils;

import app.image.ImageLoader;

import pl.droidsonroids.gif.GifImageView;

public class VHNewsLiveHeader extends BaseViewHolder<ActivityNewsLive.ListItem> implements ViewVideoPlayer.ShareDelegate{

    @BindView(R.id.iv)
    ImageView iv ;
    @BindView(R.id.videoPlayer)
    ViewVideoPlayer videoPlayer ;
    @BindView(R.id.rl_giv)
    RelativeLayout rlGiv;
    @BindView(R.id.giv)
    GifImageView giv;
    @BindView(R.id.tv_title_video)
    TextView tvVideo ;
    @BindView(R.id.v_title_video)
    View vVideo ;
    @BindView(R.id.tv_title_photo)
    TextView tvPhoto ;
    @BindView(R.id.v_title_photo)
    View vPhoto ;

    public VHNewsLiveHeader(View itemView, Context context){
        super(itemView, context);
        // Registers this holder as the player's share delegate, so the player calls
        // onShareRequested on it.
        videoPlayer.setDelegate(this);
    }

    @Override
    public void bind() {
        // Tab styling and the choice between player and image come from showType before any source
        // is chosen: 1 is video, and any other value is photo.
        updateShowType(data.detail.showType);
        if (CollectionUtils.isNotEmpty(data.detail.mainImage))
            ImageLoader.loadUrlDefault(glideRequest, iv, data.detail.mainImage.fileUrl);
        else
            iv.setImageResource(R.mipmap.ic_placeholder_large);

        if (data.detail.mainImage != null && CollectionUtils.isNotEmpty(data.detail.mainImage.fileUrl))
            videoPlayer.setVideoCover(data.detail.mainImage.fileUrl);

        // Status "2" is treated as live: the animated indicator is shown and the player gets the
        // item id. Any other status hides the indicator, uses the replay background and plays the
        // vods list.
        if (data.detail.status.equals("2")) {
            giv.setVisibility(View.VISIBLE);
            rlGiv.setBackgroundResource(R.mipmap.bg_live_playing);
            // A ready player is toggled before its source is replaced, and this happens even when
            // the early return below skips setting a new source.
            if (videoPlayer.isPlayerReady())
                videoPlayer.togglePlay();
            // Returns early in photo mode or while pendingAutoPlay is set, which leaves the
            // player's current source untouched and skips the reset at the end.
            if (pendingAutoPlay || data.detail.showType != 1)
                return;
            // Type 1 with the item id and an empty size string sets up live playback.
            videoPlayer.setTypeVideo(1);
            videoPlayer.setVideoId(data.detail.id);
            videoPlayer.setVideoSize("");
        } else {
            giv.setVisibility(View.INVISIBLE);
            rlGiv.setBackgroundResource(R.mipmap.bg_live_replay);
            if (videoPlayer.isPlayerReady())
                videoPlayer.togglePlay();
            // Replay also needs a non-empty vods list; for example, showType 1 with zero vods
            // returns here with no source set.
            if (pendingAutoPlay || data.detail.showType != 1 || !CollectionUtils.isNotEmptyList(data.detail.vods))
                return;
            videoPlayer.setTypeVideo(0);
            videoPlayer.setVideoList(data.detail.vods);
        }

        // This line is reached only after a source was handed to the player.
        pendingAutoPlay = false;
    }

    @Override
    public void onShareRequested(ViewVideoPlayer videoPlayer) {
        boolean selectedAble = data.detail.selectedAble;
    }

    /**
     * Swaps tab colours, tab underlines and the visible media. showType 1 gives a black video
     * title, a visible player and a hidden image, and any other value gives the reverse. INVISIBLE
     * keeps the hidden views' space in the layout.
     */
    void updateShowType(int showType){
        if (showType == 1){
            tvVideo.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
            vVideo.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.VISIBLE);

            tvPhoto.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
            vPhoto.setVisibility(View.INVISIBLE);
            iv.setVisibility(View.INVISIBLE);
        } else {
            tvVideo.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
            vVideo.setVisibility(View.INVISIBLE);
            videoPlayer.setVisibility(View.INVISIBLE);

            tvPhoto.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
            vPhoto.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.rl_video)
    public void onClickVideo(View view){
        // Clicks do nothing while selectedAble is true.
        if (data.detail.selectedAble) return;

        // The host is found by casting the holder's context, so the click is dropped when the
        // context does not implement HeaderClickListener.
        if (context instanceof HeaderClickListener) {
            ((HeaderClickListener) context).onClickVideo(view);
        }
    }

    @OnClick(R.id.rl_photo)
    public void onClickPhoto(View view){
        if (data.detail.selectedAble) return;
        // Only the photo tab click calls togglePlay on a ready player; the video tab click leaves
        // the player alone.
        if (videoPlayer.isPlayerReady()) videoPlayer.togglePlay();

        if (context instanceof HeaderClickListener) {
            ((HeaderClickListener) context).onClickPhoto(view);
        }
    }

    /**
     * Implemented by the hosting context to receive tab clicks, and called only while selectedAble
     * is false.
     */
    public interface HeaderClickListener{
        void onClickVideo(View v);
        void onClickPhoto(View v);
    }
    /**
     * Read in bind: when true, bind skips configuring the player's source. It is set to false at
     * the end of a bind that configured one.
     */
    boolean pendingAutoPlay;
}

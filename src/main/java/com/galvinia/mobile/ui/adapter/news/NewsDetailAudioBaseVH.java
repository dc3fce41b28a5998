/*
 * Binds one news item's audio player card (cover, title, duration, favorite state, seek bar and
 * play/previous/next controls) to a MediaPlayerHelper obtained from getInstance. bind() fills the
 * views from the item, stops other playback and, when the player is idle, queues autoplay 500 ms
 * later. After that the card follows the player through broadcasts it receives only while its view
 * is attached: a per-second tick refreshes progress unless the user is dragging, and a player-stop
 * broadcast resets the controls. Previous and next don't play anything themselves; they broadcast
 * the target news id, and favorite clicks go to the activity if it implements FavoriteListener.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.imageView.ScaleImageView;
import com.galvinia.mobile.entity.ShareEntity;
import com.galvinia.mobile.entity.news.ItemDataNewsDetailAudio;
import com.galvinia.mobile.entity.news.NewsDetailsEntity;
import com.galvinia.mobile.entity.news.NewsMediaEntity;
import com.galvinia.mobile.ui.activity.comment.CommentListActivity;
import com.galvinia.mobile.ui.activity.news.DialogNewsDetailAudioTimer;
import com.dalvoro.util.UtilDateTime;
import com.dalvoro.util.DalvoRoBroadcastManager;

import app.gallery.BaseViewHolder;
import app.image.ImageLoader;

import app.common.IntentLauncher;
import app.common.LogUtil;
import app.common.MediaPlayerHelper;
import app.common.ToastUtils;

import dialog.ShareDialog;

/**
 * The holder listens to its own attach and detach to manage broadcast registration, to the app's
 * broadcasts for player state, and to drags on its seek bar.
 */
public class NewsDetailAudioBaseVH extends BaseViewHolder<ItemDataNewsDetailAudio> implements View.OnAttachStateChangeListener, DalvoRoBroadcastManager.Receiver<Object>, SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.iv)
    ScaleImageView iv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_favorite)
    public ImageView ivFavorite;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;
    @BindView(R.id.sb_progress)
    SeekBar seekBar;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @BindView(R.id.iv_pre)
    ImageView ivPre;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_loading)ImageView ivLoading;
    @BindView(R.id.fl_video)
    FrameLayout flContainer;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    /**
     * The play state (current id, paused-by-user flag, position) is read from this helper, so each
     * card decides whether it is the current one by comparing ids rather than keeping its own
     * flag.
     */
    MediaPlayerHelper playerManager;
    ShareEntity shareEntity;
    ShareDialog shareDialog;
    AnimationDrawable loadingAnimation;
    DialogNewsDetailAudioTimer timerDialog;
    /**
     * True from the start of a drag until 2 s after it ends; while true, second ticks skip
     * updateProgress so the dragged position isn't overwritten.
     */
    boolean seeking;
    DalvoRoBroadcastManager broadcastManager;
    public NewsDetailAudioBaseVH(Activity context) {
        super(LayoutInflater.from(context).inflate(R.layout.news_detail_audio_base, null), context);
        playerManager = MediaPlayerHelper.getInstance(context);
        seekBar.setOnSeekBarChangeListener(this);
        itemView.addOnAttachStateChangeListener(this);
        broadcastManager=DalvoRoBroadcastManager.getInstance(context);
        // The cast requires the iv_loading drawable in the layout to be an AnimationDrawable; any
        // other drawable throws ClassCastException here.
        loadingAnimation = (AnimationDrawable) ivLoading.getDrawable();
        ivPlay.setTag(R.id.value, false);
    }
    private void clearSeeking(){
        seeking=false;
    }
    private void resetSeekBar(){
        seekBar.setProgress(0);
        seekBar.setEnabled(false);
    }
    /**
     * Runs the play-button logic with no view, for the delayed autoplay queued in bind().
     */
    private void playAfterDelay(){
        onClickPlay(null);
    }
    @Override
    public void bind() {
        NewsDetailsEntity newsDetailsEntity = data.newsDetailsEntity;
        // Falls back to the large placeholder when there is no cover or no URL.
        if (newsDetailsEntity.mainImage != null && newsDetailsEntity.mainImage.fileUrl != null)
            ImageLoader.loadUrl(glideRequest, iv, newsDetailsEntity.mainImage.fileUrl);
        else
            iv.setImageResource(R.drawable.bg_placeholder_large);

        tvName.setText(newsDetailsEntity.title);
        // Shows the item's own duration text until updateProgress replaces it with the player's
        // formatted duration.
        tvTimeEnd.setText(newsDetailsEntity.media == null ? null : newsDetailsEntity.media.duration);
        // A missing favorite record counts as not favorite.
        ivFavorite.setSelected(newsDetailsEntity.favorite == null ? false : newsDetailsEntity.favorite.isFavorite);
        updatePlayButton();
        updateNavButtons();
        updateSeekBarState();
        updateProgress();
        // The posted reset runs after the update calls above, so the bar ends at 0 and disabled
        // even for the playing item; the next tick's updateProgress re-enables it.
        seekBar.post(()->{
            resetSeekBar();
        });
        // When another item (or nothing) is playing, that playback is stopped, unless the user
        // paused this item. Autoplay is queued 500 ms later, only when the player is idle and this
        // item has media.
        if (!isCurrentPlaying() && !(playerManager.isPausedByUser() && data.newsDetailsEntity.media != null
                && playerManager.getVideoId() != null
                && playerManager.getVideoId().equals(data.newsDetailsEntity.media.playId))){
            playerManager.stopPlayback();
            // Checked after stopPlayback, so autoplay is queued only when the player really went
            // idle and the item has media.
            if(!playerManager.isPlaying()&&data.newsDetailsEntity.media != null){
                seekBar.postDelayed(()->{
                    playAfterDelay();
                }, 500);
            }
        }
    }
    /**
     * Finds this item by matching its news id against the play list ids; for ids [a, b, c] and id
     * b it returns 1. Returns -1 when there is no list or no match.
     */
    int getCurrentIndex() {
        if (data.newsDetailsEntity.playList != null) {
            for (int i = 0; i < data.newsDetailsEntity.playList.size(); i++) {
                if (data.newsDetailsEntity.playList.get(i).id.equals(data.newsDetailsEntity.id))
                    return i;
            }
        }
        return -1;
    }
    /**
     * Only true while the player is actively playing this item's playId; a paused item counts as
     * not playing.
     */
    boolean isCurrentPlaying() {
        if(data.newsDetailsEntity.media==null)
            return false;
        if (playerManager.isPlaying())
            return playerManager.getVideoId().equals(data.newsDetailsEntity.media.playId);
        return false;
    }
    /**
     * Set by next and previous to whether the player was playing at the moment the switch was
     * requested.
     */
    boolean playingAfterSwitch;
    /**
     * The loading spinner is hidden only once playback is confirmed; otherwise its visibility is
     * left as it was.
     */
    void updatePlayButton() {
        if (isCurrentPlaying()) {
            ivPlay.setImageResource(R.mipmap.ic_audio_detail_pause);
            ivLoading.setVisibility(View.INVISIBLE);
            loadingAnimation.stop();
        }
        else
            ivPlay.setImageResource(R.mipmap.ic_audio_detail_play);
    }
    void updateNavButtons() {
        int index = getCurrentIndex();
        // Previous is bright only for index > 0. Next is bright when index < size - 1, so a list
        // of 3 at index 2 grays it, while index -1 in a non-empty list lights it.
        ivPre.setImageResource(index > 0 ? R.mipmap.ic_audio_detail_pre : R.mipmap.ic_audio_detail_pre_gray);
        ivNext.setImageResource((data.newsDetailsEntity.playList != null && data.newsDetailsEntity.playList.size() > 0 && index < data.newsDetailsEntity.playList.size() - 1) ? R.mipmap.ic_audio_detail_next : R.mipmap.ic_audio_detail_next_gray);
    }
    @OnClick(R.id.iv_comment)
    public void onClickComment(View v) {
        // Quick repeated taps are dropped before anything else runs.
        if (UtilDateTime.isClickFast()) return;
        Bundle bundle = new Bundle();
        // The comment list gets type 2 and this item's news id.
        bundle.putInt("type", 2);
        bundle.putString("newsId", data.newsDetailsEntity.id);
        IntentLauncher.startWithBundle((Activity) context, CommentListActivity.class, bundle);
    }
    @OnClick(R.id.iv_favorite)
    public void onClickFavorite(View v) {
        if (UtilDateTime.isClickFast()) return;
        // Nothing happens unless the hosting activity implements FavoriteListener.
        if (context instanceof FavoriteListener) {
            ((FavoriteListener) context).onFavoriteClicked(NewsDetailAudioBaseVH.this);
        }
    }
    @OnClick(R.id.iv_next)
    public void onClickNext(View v) {
        if (UtilDateTime.isClickFast()) return;
        int index = getCurrentIndex();
        NewsMediaEntity itemToSwitch = null;
        if (data.newsDetailsEntity.playList != null) {
            // An item missing from the list jumps to the first entry; the last entry has no next,
            // so nothing is sent.
            if (index == -1)
                itemToSwitch = data.newsDetailsEntity.playList.size() > 0 ? data.newsDetailsEntity.playList.get(0) : null;
            else if (index < data.newsDetailsEntity.playList.size() - 1)
                itemToSwitch = data.newsDetailsEntity.playList.get(index + 1);
        }
        if (itemToSwitch != null) {
            // the host screen listens for this broadcast and loads the requested news item
            Bundle bundle = new Bundle();
            bundle.putString("newsId", itemToSwitch.id);
            broadcastManager.sendBroadcast(NewsDetailAudioBaseVH.class.getName(), bundle);
            // Saved so the new item can be told whether audio was playing when the user switched.
            playingAfterSwitch = playerManager.isPlaying();
        }
    }
    @OnClick(R.id.iv_play)
    public void onClickPlay(View v) {
        if (UtilDateTime.isClickFast()) return;
        // Items without media only show a toast.
        if (data.newsDetailsEntity.media == null) {
            ToastUtils.showToast(context, "该音频已删除");
            return;
        }
        // A playing item pauses, and the seek bar is locked while paused.
        if (isCurrentPlaying()) {
            playerManager.pause();
            seekBar.setEnabled(false);
            ivPlay.setImageResource(R.mipmap.ic_audio_detail_play);
        } else {
            // Resume only when the user paused this same playId; any other case starts playback
            // from scratch.
            if (playerManager.isPausedByUser() && playerManager.getVideoId() != null
                    && playerManager.getVideoId().equals(data.newsDetailsEntity.media.playId)) {
                playerManager.resume();
                seekBar.setEnabled(true);
            } else {
                // The whole play list goes to the player first, then playback starts inside
                // flContainer.
                playerManager.setMediaList(data.newsDetailsEntity.playList);//更新列表
                playerManager.playVideoInFrame(context, data.newsDetailsEntity.id, data.newsDetailsEntity.media.playId, flContainer);
                // The border icon and loading animation stay until updateProgress or
                // updatePlayButton sees this item playing.
                ivPlay.setImageResource(R.mipmap.ic_audio_detail_border);
                ivLoading.setVisibility(View.VISIBLE);
                loadingAnimation.start();
                seekBar.setProgress(0);
            }
        }
    }
    @OnClick(R.id.iv_pre)
    public void onClickPre(View v) {
        if (UtilDateTime.isClickFast()) return;
        int index = getCurrentIndex();
        NewsMediaEntity itemToSwitch = null;
        if (data.newsDetailsEntity.playList != null) {
            // As in onClickNext, an item missing from the list switches to the first entry, even
            // though updateNavButtons shows previous as gray for index -1.
            if (index == -1)
                itemToSwitch = data.newsDetailsEntity.playList.size() > 0 ? data.newsDetailsEntity.playList.get(0) : null;
            else if (index > 0)
                itemToSwitch = data.newsDetailsEntity.playList.get(index - 1);
        }
        if (itemToSwitch != null) {
            Bundle bundle = new Bundle();
            bundle.putString("newsId", itemToSwitch.id);
            broadcastManager.sendBroadcast(NewsDetailAudioBaseVH.class.getName(), bundle);
            playingAfterSwitch = playerManager.isPlaying();
        }
    }
    @OnClick(R.id.iv_share)
    public void onClickShare(View v) {
        if (UtilDateTime.isClickFast()) return;
        // The share content is built from the item on the first click, and later clicks reuse it
        // along with the dialog.
        if (shareEntity == null) {
            shareEntity = new ShareEntity();
            shareEntity.title = data.newsDetailsEntity.shareTitle;
            shareEntity.linkUrl = data.newsDetailsEntity.shareLink;
            shareEntity.previewImgUrl = data.newsDetailsEntity.shareImage;
            shareEntity.shareDescription = data.newsDetailsEntity.shareSummary;
        }
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context);
            shareDialog.setShareEntity(shareEntity);
        }
        shareDialog.show();
    }
    @OnClick(R.id.iv_time)
    public void onClickTime(View v) {
        if (UtilDateTime.isClickFast()) return;
        // The timer dialog is created on first use and shown only if it isn't already on screen.
        if (timerDialog == null)
            timerDialog = new DialogNewsDetailAudioTimer(context);
        if (!timerDialog.isShowing())
            timerDialog.show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object returnObj) {
        // The actions handled here are the ones registered in onViewAttachedToWindow.
        switch (intent.getAction()) {
            case "com.galvinia.mobile.comm.constant.ACTION_SECOND_TICK":
                LogUtil.logDefault("NewsDetailAudioBaseVH:second tick");
                // Ticks during a drag, or in the 2 s after it, leave the bar alone.
                if (seeking)
                    return;
                updateProgress();
                break;
            case "com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP":
                LogUtil.logDefault("ACTION_PLAYER_STOP");
                // A player stop returns the controls to their idle state: bar at 0 and locked,
                // time 00:00, play icon.
                seekBar.setEnabled(false);
                seekBar.setProgress(0);
                tvTimeStart.setText("00:00");
                ivPlay.setImageResource(R.mipmap.ic_audio_detail_play);
                break;
            // Any attached card receiving this action stops the player if it is playing.
            case "com.galvinia.mobile.ui.adapter.news.NewsDetailAudioBaseVH_TAG_STOP":
                if (playerManager.isPlaying())
                    playerManager.stopPlayback();
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtil.logDefault("onStopTrackingTouch:" + seekBar.getProgress());
        // Ticks start moving the bar again 2 s after release, giving the seek time to take effect.
        ivPlay.postDelayed(()->{
            clearSeeking();
        }, 2000);
        // The bar is read as a percentage of the duration: duration 200000 at progress 30 gives
        // 60000.
        int targetTime = (int) (playerManager.getDuration() * seekBar.getProgress()/100f);
        // Targets outside 0..duration are ignored.
        if (targetTime < 0||targetTime> playerManager.getDuration())
            return;
        playerManager.seekTo(targetTime);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        LogUtil.logDefault("onViewAttachedToWindow");
        // Registering on attach and unregistering on detach means only cards currently in the
        // window react to ticks and stops.
        broadcastManager.registerReceiver(NewsDetailAudioBaseVH.this, "com.galvinia.mobile.ui.adapter.news.NewsDetailAudioBaseVH_TAG_STOP");
        broadcastManager.registerReceiver(NewsDetailAudioBaseVH.this, "com.galvinia.mobile.comm.constant.ACTION_SECOND_TICK");
        broadcastManager.registerReceiver(NewsDetailAudioBaseVH.this, "com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP");
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        LogUtil.logDefault("onViewDetachedFromWindow");
        // Removes every registration for this holder in one call.
        broadcastManager.unregisterReceiver(NewsDetailAudioBaseVH.this);
    }
    /**
     * Only the playing card gets an enabled seek bar; the others are reset to 0 and 00:00.
     */
    void updateSeekBarState() {
        if (isCurrentPlaying()) {
            seekBar.setEnabled(true);
        }
        else {
            seekBar.setProgress(0);
            seekBar.setEnabled(false);
            tvTimeStart.setText("00:00");
        }
    }
    /**
     * Progress is the floored percentage of position over duration; position 45000 of 180000 gives
     * 25.
     */
    synchronized void updateProgress() {
        if (isCurrentPlaying()) {
            int progress = (int) Math.floor(playerManager.getCurrentPosition()/(float)playerManager.getDuration()*100f);
            // Animated setProgress exists only from API 24; older devices jump directly.
            if (Build.VERSION.SDK_INT >= 24) {
                seekBar.setProgress(progress, true);
            }
            else {
                seekBar.setProgress(progress);
            }
            tvTimeStart.setText(playerManager.formatCurrentPosition());
            tvTimeEnd.setText(playerManager.formatDuration());
            seekBar.setEnabled(true);
            ivPlay.setImageResource(R.mipmap.ic_audio_detail_pause);
            // Once playback is seen, the loading spinner is hidden and its animation stopped, once
            // only.
            if(ivLoading.getVisibility()!= View.INVISIBLE) {
                ivLoading.setVisibility(View.INVISIBLE);
                loadingAnimation.stop();
            }
        }
        else  {
            // The bar animates back to 0 only when it isn't already there.
            if (seekBar.getProgress() > 0) {
                if (Build.VERSION.SDK_INT >= 24)
                    seekBar.setProgress(0, true);
                else
                    seekBar.setProgress(0);
            }
            seekBar.setEnabled(false);
            // While the spinner is still visible, the border icon stays so the loading state isn't
            // replaced by the play icon.
            if(ivLoading.getVisibility()!= View.INVISIBLE){
                ivPlay.setImageResource(R.mipmap.ic_audio_detail_border);
            }
            else
                ivPlay.setImageResource(R.mipmap.ic_audio_detail_play);
        }
    }
    /**
     * Implemented by the hosting activity to handle favorite toggles for this card.
     */
    public interface FavoriteListener {
        void onFavoriteClicked(NewsDetailAudioBaseVH vh);
    }
}

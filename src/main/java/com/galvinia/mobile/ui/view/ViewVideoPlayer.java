/*
 * Embeddable video player view that drives the shared MediaPlayerHelper instance. It inflates and
 * binds its layout, shows a cover image and a mobile-data tip, and animates a bottom control bar
 * in and out. A Handler loop refreshes the time labels and seek bars once a second while playing,
 * and hides the controls five seconds after they appear. setPlaying, showControls and hideControls
 * keep the controlsVisible and playing flags in step with those messages. Player events arrive
 * through PlayerStateListener, and on completion the next mediaList entry is played or a finish
 * overlay is shown; full-screen mode hands the same player to a ViewVideoPlayerFullScreen and
 * takes it back through a delegate.
 */
package com.galvinia.mobile.ui.view;

import com.bumptech.glide.RequestBuilder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.MediaEntity;
import com.dalvoro.util.UtilDateTime;

import java.util.ArrayList;

import app.common.CollectionUtils;
import app.common.LogUtil;
import app.common.MediaPlayerHelper;
import app.common.NetworkUtil;
import app.common.ToastUtils;
import app.image.ImageLoader;

/**
 * The view is its own seek-bar listener and player-state listener, and registers itself with
 * setPlayerStateListener in initPlayer, in onAttachedToWindow and on return from full screen.
 */
public class ViewVideoPlayer extends RelativeLayout implements SeekBar.OnSeekBarChangeListener, MediaPlayerHelper.PlayerStateListener {

    @BindView(R.id.iv_bg) ImageView ivBg;
    @BindView(R.id.iv_play) ImageView ivPlay;
    @BindView(R.id.iv_loading) ImageView ivLoading;
    @BindView(R.id.rl_bottom) RelativeLayout rlBottom;
    @BindView(R.id.rl_tip) RelativeLayout rlTip4g;
    @BindView(R.id.rl_finish) RelativeLayout rlFinish;
    @BindView(R.id.sb_progress) SeekBar seekBarProgress;
    @BindView(R.id.sb_cache) SeekBar seekBarCache;
    @BindView(R.id.sb_bottom) SeekBar seekBarBottom;
    @BindView(R.id.tv_start) TextView tvStart;
    @BindView(R.id.tv_end) TextView tvEnd;
    @BindView(R.id.tv_tip) TextView tvTip4g;
    @BindView(R.id.video_container) FrameLayout videoView;
    @BindView(R.id.v_bg) View viewBg;
    /**
     * Handler message codes: MSG_UPDATE_PROGRESS re-posts itself every second until removed, while
     * MSG_HIDE_CONTROLS is a one-shot delayed hide.
     */
    final int MSG_UPDATE_PROGRESS = 1;
    final int MSG_HIDE_CONTROLS = 2;

    public String videoId;//videoId作为唯一id
    public String videoName;
    public String videoSize;
    int videoType = 0;//0点播 1直播
    public Context context;
    public MediaPlayerHelper mediaPlayer;
    /**
     * controlsVisible is flipped in the animator end listeners, so it keeps its old value for the
     * 300 ms that a show or hide animation runs.
     */
    public boolean controlsVisible;
    public boolean playing;
    /**
     * finished is set once the finish overlay has faded in, and it blocks content taps until the
     * replay click clears it.
     */
    public boolean finished;
    /**
     * showingTip4g is true while the mobile-data tip is up; content taps are ignored, and
     * syncPlayerState drops the tip once playback is running.
     */
    public boolean showingTip4g;
    public AnimatorSet showControlsAnim;
    public AnimatorSet hideControlsAnim;
    public TranslateAnimation slideUpAnim;
    public TranslateAnimation slideDownAnim;

    public ViewVideoPlayer(Context context) {
        super(context);
        this.context = context;
        initPlayer();
    }

    public ViewVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPlayer();
    }

    public ViewVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPlayer();
    }

    private void setCoverBitmap(Bitmap bitmap) {
        ivBg.setImageBitmap(bitmap);
    }

    /**
     * Handler() with no Looper binds to the Looper of the thread that constructs the view, so both
     * messages are handled there.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {

                // For on-demand video (type 0), the total duration and both seek bars follow the
                // player, while live video only updates the elapsed time. The message re-posts
                // itself every 1000 ms until removeMessages stops it, which is why callers remove
                // it or check hasMessages before posting, so that two loops never run.
                case MSG_UPDATE_PROGRESS:

                    if (videoType == 0) {
                        tvEnd.setText(mediaPlayer.formatDuration());
                        seekBarProgress.setProgress(mediaPlayer.getProgressPercent());
                        seekBarBottom.setProgress(mediaPlayer.getProgressPercent());
                    }
                    tvStart.setText(mediaPlayer.formatCurrentPosition());
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
                    break;

                case MSG_HIDE_CONTROLS:
                    hideControls();
                    break;

            }
            return true;
        }
    });

    /**
     * Makes the given entry current and starts it as on-demand video whatever videoType holds,
     * using the player passed in by onComplete. The spinner stays up until onStart hides it.
     */
    private void playNextVideo(MediaEntity mediaEntity,MediaPlayerHelper mediaPlayerManager) {
        setVideoId(mediaEntity.playId);
        setVideoTime(mediaEntity.duration);
        setVideoSize(mediaEntity.size);
        ivLoading.setVisibility(VISIBLE);
        mediaPlayerManager.playVod(context, videoName, videoId, videoView);
        LogUtil.logDefault("播放下一个视频");
    }

    /**
     * Scans the list for the entry whose playId equals videoId and returns the entry after it. It
     * returns null when the list is empty, the id is absent or the id belongs to the last entry:
     * with playIds [A, B, C], B gives C and C gives null. videoId must be non-null whenever the
     * list has items, since equals is called on it.
     */
    public MediaEntity findNextMedia(String videoId){
        LogUtil.log(mediaList);
        if(CollectionUtils.hasItems(mediaList)){
            for (int i = 0 ; i < mediaList.size() ; i ++ ){
                MediaEntity mediaEntity = mediaList.get(i);
                 if(videoId.equals(mediaEntity.playId)){
                     int position = i+1;
                     if(position < mediaList.size()){
                         return mediaList.get(i+1);
                     }
                 }
            }
        }
        return null;
    }

    /**
     * Both icon getters return -1, which initPlayer passes unchanged as the cover placeholder and
     * error resource; subclasses may override them.
     */
    public int getErrorIc() {
        return -1;
    }

    public int getEmptyIc() {
        return -1;
    }

    int getLayoutResource() {
        return R.layout.view_video_player;
    }

    /**
     * Does nothing when the controls are already hidden. Otherwise it drops any pending hide
     * message, then slides the bottom bar down by its measured height while the bar, the play icon
     * and the dim background fade out and the thin bottom progress bar fades in. controlsVisible
     * turns false only when the 300 ms set ends.
     */
    void hideControls() {
        if(!controlsVisible){
            return;
        }
        handler.removeMessages(MSG_HIDE_CONTROLS);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(rlBottom, "translationY", 0f, rlBottom.getMeasuredHeight());
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(rlBottom, "alpha", 0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(ivPlay, "alpha", 0f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(seekBarBottom, "alpha",1f);
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(viewBg, "alpha", 0f);
        hideControlsAnim.play(animator4).with(animator1).with(animator2).with(animator3).with(animator5);
        hideControlsAnim.start();
    }

    /**
     * Both sets last 300 ms with linear timing and must exist before hideControls or showControls
     * runs. Ending a show marks the controls visible and queues a hide in 5 s; because
     * hideControls removes any pending hides first, this message and the one from showControls
     * lead to a single hide. slideUpAnim moves a view from one own height below into place, and
     * slideDownAnim does the reverse.
     */
    void initAnimations() {
        showControlsAnim = new AnimatorSet();
        showControlsAnim.setDuration(300);
        showControlsAnim.setInterpolator(new LinearInterpolator());
        showControlsAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ViewVideoPlayer.this.controlsVisible = true;
                handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 5000);
            }
        });
        hideControlsAnim = new AnimatorSet();
        hideControlsAnim.setDuration(300);
        hideControlsAnim.setInterpolator(new LinearInterpolator());
        hideControlsAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ViewVideoPlayer.this.controlsVisible = false;
            }
        });
        slideUpAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideDownAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
    }

    public RequestBuilder<Bitmap> coverLoader;
    /**
     * Order matters here: the layout must be inflated and bound before any view field is used, and
     * initAnimations must run before the non-WiFi branch calls hideControls. controlsVisible is
     * set true first so that hideControls does not return early, then forced false at once because
     * its end listener fires only 300 ms later. A player left playing is stopped and this view
     * becomes its listener. ivLoading's drawable must be an AnimationDrawable or the cast throws.
     */
    void initPlayer() {
        ImageLoader.LoadOptions loadOptions = new ImageLoader.LoadOptions();//封面图的配置
        loadOptions.placeholderRes = getEmptyIc();
        loadOptions.errorRes = getErrorIc();
        coverLoader = ImageLoader.request(context,loadOptions);

        mediaPlayer = MediaPlayerHelper.getInstance(null);
        LayoutInflater.from(context).inflate(getLayoutResource(), this, true);
        ButterKnife.bind(this);
        seekBarProgress.setOnSeekBarChangeListener(this);
        // The cache and bottom bars only display progress; seekBarProgress is the only one that
        // accepts touches.
        seekBarCache.setEnabled(false);
        seekBarBottom.setEnabled(false);
        controlsVisible = true;
        initAnimations();
        if (!isWifiConnected()) {
            showingTip4g = true;
            hideControls();
            controlsVisible = false;
            rlTip4g.setVisibility(VISIBLE);
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stopPlayback();
        }
        mediaPlayer.setPlayerStateListener(this);
        ((AnimationDrawable) ivLoading.getDrawable()).start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Taken back unless another view's video is playing (getVideoId() is null while idle).
        if (videoId == null || mediaPlayer.getVideoId() == null || videoId.equals(mediaPlayer.getVideoId())) {
            mediaPlayer.setPlayerStateListener(this);
        }
        // Restarts the progress loop and the auto-hide timer that onDetachedFromWindow cancelled,
        // and checks hasMessages so that a repeated attach does not start a second loop.
        if (playing && !handler.hasMessages(MSG_UPDATE_PROGRESS)) {
            handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
        if (controlsVisible && !handler.hasMessages(MSG_HIDE_CONTROLS)) {
            handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 5000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping every pending message keeps the progress loop and the hide timer from touching
        // views while the view is detached; onAttachedToWindow rebuilds them.
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.setPlayerStateListener(null);
        super.onDetachedFromWindow();
    }

    /**
     * Reports only whether the shared player is playing, not whether it is playing this view's
     * video.
     */
    public boolean isPlayerReady() {
        return mediaPlayer.isPlaying();
    }

    /**
     * Any network type other than WIFI makes initPlayer show the mobile-data tip.
     */
    boolean isWifiConnected() {
        return JJRWAApplication.getInstance().getNetworkType()== NetworkUtil.NetworkType.WIFI;
    }

    @OnClick(R.id.rl_content)
    public void onClickContent(View view){
        // A tap toggles the controls, except inside the fast-click window, while the finish
        // overlay is up, or while the data tip is shown.
        if (UtilDateTime.isClickFast()) {
            return;
        }
        if(finished){
            return;
        }
        if(showingTip4g){
            return;
        }
        if(controlsVisible){
            hideControls();
        }else{
            showControls();
        }
    }

    //播放出错事件
    @Override
    public void onError(MediaPlayerHelper mediaPlayerManager) {
        // Only a toast is shown; the spinner visibility and the playing flag are left as they
        // were.
        ToastUtils.showToast(context,mediaPlayerManager.consumeErrorMessage());
    }

    @Override
    public void onStop(MediaPlayerHelper mediaPlayerManager) {

    }

    @Override
    public void onComplete(MediaPlayerHelper mediaPlayerManager) {
        // When a next entry exists, it starts 500 ms later through a post on the video container.
        // Otherwise the finish overlay fades in over 300 ms, and finished is set only at the end,
        // so content taps still toggle the controls during the fade.
        MediaEntity mediaEntity = findNextMedia(videoId);
        if(mediaEntity != null){
            videoView.postDelayed(() -> playNextVideo(mediaEntity,mediaPlayerManager), 500);
        }else {
            //不播放下一个将展示结束页面
            rlFinish.setVisibility(VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(rlFinish, "alpha", 0f, 1f);
            animator.setDuration(300);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ViewVideoPlayer.this.finished = true;
                }
            });
            animator.start();
        }
    }

    @Override
    public void onStart(MediaPlayerHelper mediaPlayerManager) {
        // setPlaying(true) starts the progress loop, the spinner is hidden and the controls are
        // queued to hide in 5 s.
        setPlaying(true);
        ivLoading.setVisibility(GONE);
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 5000);
    }

    public void togglePlay(){
        // Acts only when this view has no id or holds the id the shared player is on, so another
        // view's playback is left alone. Both messages are cleared first. A playing video has its
        // flag dropped and is stopped with stopAndClear, otherwise stopPlayback is called;
        // setPlaying(false) re-queues a hide, so the controls still auto-hide afterwards.
        if (videoId != null && !videoId.equals(mediaPlayer.getVideoId())) {
            return;
        }
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        handler.removeMessages(MSG_HIDE_CONTROLS);
        if (playing) {
            setPlaying(false);
            mediaPlayer.stopAndClear();
        } else {
            mediaPlayer.stopPlayback();
        }
    }

    @OnClick(R.id.rl_finish)
    public void onClickFinishPlay(View view){
        // Replay after the last entry: the overlay fades out and finished clears when the fade
        // ends. Meanwhile the controls show, the player reloads, and the playing state with its
        // progress loop starts at once without waiting for onStart.
        if (UtilDateTime.isClickFast()) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(rlFinish, "alpha",0f);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewVideoPlayer.this.rlFinish.setVisibility(GONE);
                ViewVideoPlayer.this.finished = false;
            }
        });
        animator.start();
        showControls();
        mediaPlayer.reload();
        setPlaying(true);
    }

    @OnClick(R.id.iv_share_finish)
    public void onClickFinishShare(View view){
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // The field is read once into a local, so the null check and the call use the same
        // delegate.
        ShareDelegate shareDelegate = this.shareDelegate;
        if(shareDelegate != null){
            shareDelegate.onShareRequested(this);
        }
    }

    @OnClick(R.id.iv_full)
    public void onClickFullScreen(View view) {
        // When the controls are hidden, the first tap only reveals them. Full screen opens only
        // while playing, and the full-screen view is built once and then reused. Its delegate
        // moves the video back into videoView, reclaims the listener and resyncs on exit. A
        // snapshot becomes this view's cover so the inline slot shows the last frame, and both
        // messages are removed after setPlaying(false) has queued its own hide.
        if (UtilDateTime.isClickFast()) {
            return;
        }
        if (!controlsVisible) {
            showControls();
            return;
        }
        if (playing) {
            if (fullScreenPlayer == null) {
                fullScreenPlayer = new ViewVideoPlayerFullScreen(context,videoType,mediaPlayer.getVideoOrientation());
                fullScreenPlayer.setDelegate(new ViewVideoPlayerFullScreen.FullScreenDelegate() {
                    @Override
                    public void onExitFullScreen() {
                        mediaPlayer.attachToContainer(videoView);
                        mediaPlayer.setPlayerStateListener(ViewVideoPlayer.this);
                        syncPlayerState();
                    }
                    @Override
                    public void onShareRequested(ViewVideoPlayerFullScreen player) {
                        if (ViewVideoPlayer.this.shareDelegate != null) {
                            // This runs after the full-screen view has already called
                            // exitFullScreen, which reattaches the video here; the share is then
                            // deferred a further 500 ms.
                            ViewVideoPlayer.this.postDelayed(() -> requestShare(), 500);
                        }
                    }
                    private void requestShare() {
                        shareDelegate.onShareRequested(ViewVideoPlayer.this);
                    }
                });
            }
            mediaPlayer.takeSnapshot(ViewVideoPlayer.this::setCoverBitmap);
            setPlaying(false);
            fullScreenPlayer.videoId = videoId;
            fullScreenPlayer.mediaList = mediaList;
            fullScreenPlayer.enterFullScreen(ViewVideoPlayer.this);
            handler.removeMessages(MSG_UPDATE_PROGRESS);
            handler.removeMessages(MSG_HIDE_CONTROLS);
        }
    }

    @OnClick(R.id.iv_toggle)
    public void onClickPlay(View view) {
        // Acts as a three-way toggle once an id is set and the controls are visible: it pauses
        // when playing and resumes a user pause. Otherwise it makes a fresh start that hides the
        // controls, shows the spinner and picks live (type 1) or on-demand playback. onStart later
        // clears the spinner and sets the playing flag.
        if (UtilDateTime.isClickFast()) {
            return;
        }
        if(!CollectionUtils.isNotEmpty(videoId)){
            ToastUtils.showToast(context,"该视频未准备好不能播放 请稍后重试");
            return;
        }
        if (!controlsVisible) {
            showControls();
            return;
        }
        if (playing) {
            setPlaying(false);
            mediaPlayer.pause();
        } else if (mediaPlayer.isPausedByUser()) {
            mediaPlayer.resume();
            setPlaying(true);
        } else {
            int mType = videoType;
            hideControls();
            if (mType == 1) {
                ivLoading.setVisibility(VISIBLE);
                mediaPlayer.playLive(context, videoName, videoId, videoView);
            } else {
                ivLoading.setVisibility(VISIBLE);
                mediaPlayer.playVod(context, videoName, videoId, videoView);
            }
        }
    }

    @OnClick(R.id.rl_tip)
    public void onClickPlay4g(View view){
        // Accepting the data tip fades it out, and showingTip4g clears when that fade ends.
        // Playback starts immediately using the current videoType, and the spinner is not shown on
        // this path.
        if (UtilDateTime.isClickFast()) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(rlTip4g, "alpha",0f);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewVideoPlayer.this.rlTip4g.setVisibility(GONE);
                ViewVideoPlayer.this.showingTip4g = false;
            }
        });
        animator.start();
        showControls();
        if (videoType == 1) {
            mediaPlayer.playLive(context, videoName, videoId, videoView);
        } else {
            mediaPlayer.playVod(context, videoName, videoId, videoView);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stopping both messages during a drag keeps progress updates from moving the thumb and
        // keeps the controls from hiding mid-drag.
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        handler.removeMessages(MSG_HIDE_CONTROLS);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is read as a percentage of the duration: 25 with a duration of 200000 seeks to
        // 50000. A seek happens only while playing; the progress loop resumes after 2 s and the
        // hide after 5 s.
        if (playing) {
            mediaPlayer.seekTo((int) (((double) seekBar.getProgress() / 100.0) * mediaPlayer.getDuration()));
        }
        handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 2000);
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 5000);
    }


    void showControls() {
        // Does nothing when the controls are already visible. Otherwise it restarts the 5 s hide
        // and plays the reverse of hideControls: the bar slides up from its measured height, the
        // controls and background fade in, and the thin bottom bar fades out.
        if(controlsVisible){
            return;
        }
        handler.removeMessages(MSG_HIDE_CONTROLS);
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 5000);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(rlBottom, "translationY", rlBottom.getMeasuredHeight(), 0f);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(rlBottom, "alpha", 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(ivPlay, "alpha", 1f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(seekBarBottom, "alpha",0f);
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(viewBg, "alpha", 1f);
        showControlsAnim.play(animator4).with(animator1).with(animator2).with(animator3).with(animator5);
        showControlsAnim.start();
    }

    public void syncPlayerState() {
        // Aligns the view with the shared player after the player is handed back to it. When
        // playing, leftover tip and finish overlays are removed and the controls are shown. When
        // not playing, controlsVisible is forced false so that setPlaying(false), through
        // showControls, actually animates the controls in instead of returning early.
        handler.removeMessages(MSG_HIDE_CONTROLS);
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 5000);
        if (mediaPlayer.isPlaying()) {
            if (showingTip4g) {
                rlTip4g.setVisibility(GONE);
                showingTip4g = false;
            }
            if(finished){
                rlFinish.setVisibility(GONE);
                finished = false;
            }
            showControls();
            setPlaying(true);
        } else {
            controlsVisible = false;
            setPlaying(false);
        }
    }

    /**
     * Receives share requests from the finish overlay, both inline and forwarded from full screen.
     */
    public ShareDelegate shareDelegate;
    public void setDelegate(ShareDelegate shareDelegate) {
        this.shareDelegate = shareDelegate;
    }

    public void setPlaying(boolean ply) {
        // setPlaying always removes the progress message first, so at most one loop runs. True
        // enables seeking, shows the pause icon and starts the loop now. False disables seeking,
        // shows the play icon, reveals the controls and restarts the 5 s hide.
        this.playing = ply;
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        if (ply) {
            seekBarProgress.setEnabled(true);
            ivPlay.setImageResource(R.mipmap.ic_video_pause);
            handler.sendEmptyMessage(ViewVideoPlayer.this.MSG_UPDATE_PROGRESS);
        } else {
            seekBarProgress.setEnabled(false);
            ivPlay.setImageResource(R.mipmap.ic_video_play);
            showControls();
            handler.removeMessages(MSG_HIDE_CONTROLS);
            handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 5000);
        }
    }

    /**
     * Created on the first full-screen request and reused after that.
     */
    public ViewVideoPlayerFullScreen fullScreenPlayer;
    public void setTypeVideo(int mType) {

        // Live (1) hides the duration and all three seek bars with INVISIBLE, so the layout keeps
        // their space; any other value shows them. Call this before setVideoSize or setVideoList,
        // which choose the tip text from videoType.
        videoType = mType;

        int visibility = mType == 1 ? View.INVISIBLE : View.VISIBLE;

        tvEnd.setVisibility(visibility);
        seekBarProgress.setVisibility(visibility);
        seekBarBottom.setVisibility(visibility);
        seekBarCache.setVisibility(visibility);

    }

    /**
     * 设置视频封面图片
     */
    public void setVideoCover(String image) {
        LogUtil.logDefault("setVideoCover:"+image);
        // No cover is loaded while the shared player is playing, whichever view started it.
        if(mediaPlayer.isPlaying()){
           return;
        }
        ImageLoader.loadUrl(coverLoader, ivBg, image);
    }

    /**
     * 设置视频时长
     */
    public void setVideoTime(String duration) {
        this.tvEnd.setText(duration);
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
        // %1$s receives videoSize, so "12MB" is placed into the mobile-data tip. The live text has
        // no placeholder, and String.format ignores the extra argument.
        String text = "播放将消耗%1$s流量，是否继续播放";
        if(videoType == 1){
            text = "建议使用WIFI网络观看直播";
        }
        tvTip4g.setText(String.format(text, videoSize));
    }

    /**
     * 记录视频ID
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    //这里理论的构造将是播放的列表
    public ArrayList<MediaEntity> mediaList;
    public void setVideoList(ArrayList<MediaEntity> mediaEntities){
        // Keeps the caller's list for findNextMedia and full screen, and makes its first entry
        // current. A list without items leaves the previous id, duration and size unchanged.
        this.mediaList = mediaEntities;
        if(CollectionUtils.hasItems(mediaEntities)){
            MediaEntity mediaEntity = mediaEntities.get(0);
            setVideoId(mediaEntity.playId);
            setVideoTime(mediaEntity.duration);
            setVideoSize(mediaEntity.size);
        }
    }

    /**
     * Implemented by the host to handle share requests from this player.
     */
    public interface ShareDelegate {

        void onShareRequested(ViewVideoPlayer player);
    }
}

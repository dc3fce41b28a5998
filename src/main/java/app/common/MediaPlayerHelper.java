/*
 * Wraps one AliPlayer, shared process-wide, for article audio, in-frame article video, on-demand
 * and live playback. A play method stops current playback, records the ids and source type, and
 * moves the shared SurfaceView into the target container. It then fetches authorization over the
 * network; the response stores mediaAuth, sets pendingStart and calls prepareSource, and the
 * prepared callback starts playback. Player callbacks update playerState, currentPosition and
 * errorMessage and report to the optional PlayerStateListener and to app-wide broadcasts. A
 * delayed handler message drives the sleep timer, and release clears the singleton so the next
 * getInstance builds a fresh player.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.galvinia.mobile.comm.http.service.news.LiveApiService;
import com.galvinia.mobile.comm.http.service.news.NewsApiService;
import com.galvinia.mobile.entity.news.MediaAuthEntity;
import com.galvinia.mobile.entity.news.NewsMediaEntity;
import com.galvinia.mobile.ui.activity.news.ActivityNewsDetailAudio;
import com.galvinia.mobile.ui.view.ViewAudioProgress;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.dialog.ProgressDialog;

/**
 * Also acts as the audio progress view's detail-click callback, opening the audio detail screen,
 * and as a broadcast receiver whose handler is empty.
 */
public class MediaPlayerHelper implements ViewAudioProgress.OnDetailClickListener, DalvoRoBroadcastManager.Receiver<Object> {
    /**
     * Guards only getInstance; the synchronized instance methods lock the helper itself, not this
     * object.
     */
    private static final Object LOCK = new Object();
    /**
     * Package-visible singleton slot; release sets it back to null.
     */
    static MediaPlayerHelper instance;
    /**
     * Replaced on each getInstance call that passes a non-null activity, and used to launch the
     * audio detail screen.
     */
    private Activity activity;
    private AliPlayer player;
    // 监听器
    private PlayerStateListener playerStateListener;
    //  播放相关
    private List<NewsMediaEntity> mediaList;
    private String videoId;//现在播放的视频ID
    private String newsId;//现在的新闻id
    /**
     * Milliseconds, updated from CurrentPosition info events and reset to 0 before each new
     * request.
     */
    private long currentPosition;//现在播放的位置
    /**
     * Raw code from the state-changed callback: isPlaying tests for 3, a value of 5 triggers the
     * stop notification, and requestMediaAuth resets it to 0.
     */
    private int playerState;
    /**
     * Set by player errors or by authorization responses that cannot be played;
     * consumeErrorMessage reads it and clears it.
     */
    public String errorMessage;
    /**
     * Set only by pause and cleared by resume and stopPlayback; it lets stopPlayback stop a player
     * that is paused rather than playing.
     */
    private boolean paused; //是否手动暂停
    // 播放器附加状态
    private boolean showProgress;
    /**
     * Exposed through isStopEnabled; starts true and is cleared when the sleep timer fires.
     */
    private boolean stopEnabled;
    /**
     * Sleep-timer length in minutes; 0 or less means no timer, and getStopTimeText then returns
     * empty.
     */
    private int stopTimerMinutes;
    /**
     * Clock time, as hours and minutes, at which the sleep timer will fire.
     */
    private String stopTimeText;
    // 播放器界面相关
    private FrameLayout container; //存放播放器的容器
    private SurfaceView surfaceView;// 播放视图
    private int sourceType;// 播放的类型 1 文章视频或者附加音频 2 点播 3 直播
    /**
     * Set when an authorization response arrives. The prepared callback starts playback only while
     * it is true, and stopPlayback clears it so a prepare still in flight does not start.
     */
    private boolean pendingStart;
    /**
     * Last authorization response; prepareSource reads either the live URL or the video id and
     * play auth from it.
     */
    private MediaAuthEntity mediaAuth;
    // 加载等待条
    private ProgressDialog loadingDialog;
    // 广播
    private DalvoRoBroadcastManager broadcastManager;

    /**
     * Callbacks come from player listeners and network responses; onStart also fires on a
     * looping-restart info event.
     */
    public interface PlayerStateListener {

        void onError(MediaPlayerHelper playerHelper);

        void onStop(MediaPlayerHelper playerHelper);

        void onComplete(MediaPlayerHelper playerHelper);

        void onStart(MediaPlayerHelper playerHelper);
    }

    /**
     * Sleep timer. setStopTimer posts message 1 with a delay; on arrival the timer state is reset
     * and playback stops. The handler is bound to the Looper of the thread that constructs the
     * helper.
     */
    Handler stopHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                stopEnabled = false;
                // Zero minutes makes getStopTimeText return empty once the timer has fired.
                stopTimerMinutes = 0;
                stopTimeText = "";
                stopPlayback();
            }
            return true;
        }
    });

    /**
     * Starts playback only for a prepare that follows a fresh authorization response; clearing the
     * flag afterwards makes a second onPrepared do nothing.
     */
    private IPlayer.OnPreparedListener preparedListener = new IPlayer.OnPreparedListener() {
        @Override
        public void onPrepared() {
            if (pendingStart) {
                startPlayback();
                showAudioProgress();
                pendingStart = false;
            }
        }
    };

    private IPlayer.OnStateChangedListener stateChangedListener = new IPlayer.OnStateChangedListener() {
        @Override
        public void onStateChanged(int state) {
            // Every change is recorded, because isPlaying, seekTo, stopPlayback and getVideoId all
            // read this value.
            playerState = state;
            // State 5 reports a stop to the listener and as a broadcast, separate from the
            // broadcast that stopPlayback sends itself.
            if (playerState == 5) {
                if (playerStateListener != null) {
                    playerStateListener.onStop(MediaPlayerHelper.this);
                }
                broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP");
            }
        }
    };


    private IPlayer.OnErrorListener errorListener = new IPlayer.OnErrorListener() {
        @Override
        public void onError(ErrorInfo errorInfo) {
            // The message is stored before notifying, so the listener can read it through
            // consumeErrorMessage.
            errorMessage = errorInfo.getMsg();
            if (playerStateListener != null) {
                playerStateListener.onError(MediaPlayerHelper.this);
            }
            broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_PLAYER_ERROR");
            // Stops and hides the progress only after the error is reported; stopPlayback then
            // sends its own stop broadcast as well.
            stopPlayback();
        }
    };

    private IPlayer.OnCompletionListener completionListener = new IPlayer.OnCompletionListener() {
        @Override
        public void onCompletion() {
            if (playerStateListener != null) {
                playerStateListener.onComplete(MediaPlayerHelper.this);
            }
            broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_PLAYER_FINISH");
            // Completion therefore produces both a finish broadcast and a stop broadcast.
            stopPlayback();
        }
    };
    private IPlayer.OnSeekCompleteListener seekCompleteListener = new IPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete() {

        }
    };
    private IPlayer.OnInfoListener infoListener = new IPlayer.OnInfoListener() {
        @Override
        public void onInfo(InfoBean infoBean) {
            // A looping restart is reported to the listener as another start, without a start
            // broadcast.
            if (infoBean.getCode() == InfoCode.LoopingStart && playerStateListener != null) {
                playerStateListener.onStart(MediaPlayerHelper.this);
            }
            if (infoBean.getCode() == InfoCode.CurrentPosition) {
                // Keeps the latest position in milliseconds for getCurrentPosition, the formatters
                // and the percentage.
                currentPosition = infoBean.getExtraValue();
            }
        }
    };
    private IPlayer.OnTrackChangedListener trackChangedListener = new IPlayer.OnTrackChangedListener() {
        @Override
        public void onChangedSuccess(TrackInfo trackInfo) {

        }

        @Override
        public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {

        }
    };
    private IPlayer.OnRenderingStartListener renderingStartListener = new IPlayer.OnRenderingStartListener() {
        @Override
        public void onRenderingStart() {

        }
    };
    private IPlayer.OnSnapShotListener snapShotCallback = new IPlayer.OnSnapShotListener() {
        @Override
        public void onSnapShot(Bitmap bm, int with, int height) {
            // Forwards the bitmap to whichever listener the latest takeSnapshot call stored.
            if (snapShotListener != null) {
                snapShotListener.onSnapshot(bm);
            }
        }
    };


    /**
     * The latest caller's activity is kept for launching screens. Later calls return the same
     * instance until release clears it.
     */
    public static MediaPlayerHelper getInstance(Activity activity) {
        // Locking makes the null check and creation atomic, so concurrent first calls share one
        // helper. A null activity keeps the previous one. The first call needs a real activity,
        // because the constructor builds the player, views and dialog from it.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new MediaPlayerHelper(activity);
            } else if (activity != null) {
                instance.activity = activity;
            }
            return instance;
        }
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    /**
     * Reached only through getInstance. Every player listener is wired here, before any data
     * source is set.
     */
    private MediaPlayerHelper(Activity activity) {
        this.activity = activity;

        //广播
        broadcastManager = DalvoRoBroadcastManager.getInstance(activity);
        // The receiver method is empty; release unregisters these.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_ENTER_FOREGROUND");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_ENTER_BACKGROUND");

        //AliPlayer config
        player = AliPlayerFactory.createAliPlayer(activity);
        player.setOnPreparedListener(preparedListener);
        player.setOnRenderingStartListener(renderingStartListener);
        player.setOnErrorListener(errorListener);
        player.setOnCompletionListener(completionListener);
        player.setOnSeekCompleteListener(seekCompleteListener);
        player.setOnStateChangedListener(stateChangedListener);
        player.setOnTrackChangedListener(trackChangedListener);
        player.setOnInfoListener(infoListener);
        player.setOnSnapShotListener(snapShotCallback);

        // 播放器状态初始化
        this.showProgress = true;
        // showProgress gates the progress broadcast, and stopEnabled is the flag the sleep timer
        // clears.
        this.stopEnabled = true;

        //surfaceView config
        surfaceView = new SurfaceView(activity);
        //加载框
        loadingDialog = new ProgressDialog(activity);
        // The callbacks rebind the display whenever Android recreates the surface, for example
        // after it moves to another container.
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {

                LogUtil.logDefault(" surfaceCreated = surfaceHolder = " + surfaceHolder);
                // A new surface must be handed to the player, or rendering would target the
                // destroyed one.
                player.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                LogUtil.logDefault(" surfaceChanged surfaceHolder = " + surfaceHolder + " ,  " + "width = " + width + " , height = " + height);
                // Tells the player the surface size or format changed so it can adjust rendering.
                player.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

                LogUtil.logDefault(" surfaceDestroyed = surfaceHolder = " + surfaceHolder);
            }
        });
        // Also binds the holder immediately, before surfaceCreated has necessarily fired.
        player.setDisplay(surfaceHolder);
    }

    /**
     * 启动播放
     */
    private void startPlayback() {
        // Called from the prepared callback. It stops a playing player first, starts it, notifies
        // the listener, and broadcasts a start carrying newsId and videoId so receivers know which
        // item began.
        LogUtil.logDefault("开启媒体播放");
        if (isPlaying()) {
            player.stop();
        }
        player.start();
        Bundle bundle = new Bundle();
        bundle.putString("newsId", newsId);
        bundle.putString("videoId", videoId);
        if (playerStateListener != null) {
            playerStateListener.onStart(this);
        }
        broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_PLAYER_START", bundle);
    }

    // 设置播放地址
    private void prepareSource() {
        // Live sources play a plain URL from the response; every other type plays by video id and
        // play auth.
        if (sourceType == 3) {
            //直播
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(mediaAuth.getLiveVideoUrl());
            player.setDataSource(urlSource);
            player.prepare();
        } else {
            // Without video metadata nothing can be authorized. The listener gets an error but no
            // broadcast is sent, prepare is never called, and pendingStart stays set.
            if (mediaAuth.videoMeta == null) {
                LogUtil.logDefault("点播信息为空: videoMeta=null ");
                errorMessage = "播放地址无效 请重试";
                if (playerStateListener != null) {
                    playerStateListener.onError(this);
                }
                return;
            }
            VidAuth vidAuth = new VidAuth();
            vidAuth.setVid(mediaAuth.videoMeta.videoId);
            vidAuth.setPlayAuth(mediaAuth.playAuth);
            player.setDataSource(vidAuth);

            // Preparing is asynchronous; the prepared callback performs the actual start.
            player.prepare();
            LogUtil.logDefault("点播id:" + mediaAuth.videoMeta.videoId);
        }
    }


    /**
     * 从网络中获取资源
     */
    private boolean requestMediaAuth(Context context) {
        // Position and state are cleared first, so the getters describe a fresh item while the
        // request is in flight.
        currentPosition = 0;
        playerState = 0;
        // Type 3 asks the live service and the other types ask the news service; both responses
        // are handled the same way.
        if (sourceType == 3) {
            // 直播需要换一个接口获取播放地址
            LoadingHelper.create(context).bindLoading(LoadingHelper.LoadingState.NORMAL, RetrofitClient.getInstance().createService(LiveApiService.class).getMediaAuth(videoId))
                    .subscribe(new ApiObserver<MediaAuthEntity>() {
                        @Override
                        protected void showMessage(String msg) {
                            // Network or server failures broadcast a player error and toast the
                            // message, but do not call the listener.
                            broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_PLAYER_ERROR");
                            ToastUtils.showToast(context, msg);
                        }

                        @Override
                        protected void onData(MediaAuthEntity data) {
                            super.onData(data);
                            //空数据提示错误
                            if (data == null) {
                                errorMessage = "播放地址无效 请重试";
                                if (playerStateListener != null) {
                                    playerStateListener.onError(MediaPlayerHelper.this);
                                }
                                return;
                            }
                            //成功获取数据 尝试设置播放地址
                            mediaAuth = data;
                            // Marks that the coming prepare should start playback.
                            pendingStart = true;
                            prepareSource();
                        }
                    });
        } else {
            LoadingHelper.create(context).bindLoading(LoadingHelper.LoadingState.NORMAL, RetrofitClient.getInstance().createService(NewsApiService.class).getMediaAuth(videoId))
                    .subscribe(new ApiObserver<MediaAuthEntity>() {
                        @Override
                        protected void showMessage(String msg) {
                            broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_PLAYER_ERROR");
                            ToastUtils.showToast(context, msg);
                        }

                        @Override
                        protected void onData(MediaAuthEntity data) {
                            super.onData(data);
                            if (data == null) {
                                errorMessage = "播放地址无效 请重试";
                                if (playerStateListener != null) {
                                    playerStateListener.onError(MediaPlayerHelper.this);
                                }

                                return;
                            }
                            mediaAuth = data;
                            pendingStart = true;
                            prepareSource();
                        }
                    });
        }
        // The result is false on every path; success or failure arrives later through the listener
        // and broadcasts.
        return false;
    }

    // 视频宽大于高返回0，否则返回1
    public int getVideoOrientation() {
        // Equal sides count as portrait, so a 720 by 720 video returns 1.
        return player.getVideoWidth() > player.getVideoHeight() ? 0 : 1;
    }

    public synchronized void hideAudioProgress() {
        // Only sends a broadcast; no view is touched here.
        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.ACTION_HIDE_AUDIO_PROGRESS");
    }

    public boolean isPausedByUser() {
        // A playing player is never reported as user-paused, even if the flag is still set.
        if (isPlaying()) {
            return false;
        } else return paused;
    }

    /**
     * 是否在播放
     */
    public boolean isPlaying() {
        // State 3 is the only value treated as playing, so a paused or preparing player returns
        // false.
        return playerState == 3;
    }

    public boolean isStopEnabled() {
        return stopEnabled;
    }

    public void pause() {
        // Only a playing player is paused, so repeated calls do not resend the pause broadcast.
        if (isPlaying()) {
            player.pause();

            broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_PLAYER_PAUSE");
            // Recording the manual pause lets resume restart this player and lets stopPlayback
            // stop it.
            paused = true;

        }
    }

    // 播放文章内容或者附属音频
    public boolean playNews(Context context, String newsId, String videoId) {
        // Article audio: the container is cleared and the surface is detached from any previous
        // parent, so audio plays with no visible view.
        if (isPlaying()) {
            player.stop();
        }
        this.newsId = newsId;
        this.videoId = videoId;
        this.container = null;
        this.sourceType = 1;
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        return requestMediaAuth(context);

    }

    /**
     * Plays article video full-size inside the given frame, which must be non-null because the
     * surface is added to it.
     */
    public boolean playVideoInFrame(Context context, String newsId, String videoId, FrameLayout frameLayout) {
        if (isPlaying()) {
            player.stop();
        }
        this.newsId = newsId;
        this.videoId = videoId;
        this.sourceType = 1;
        this.container = frameLayout;
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        // A view can have only one parent, so the surface is removed from its old parent above
        // before it is added here.
        container.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return requestMediaAuth(context);
    }

    // 播放直播
    public boolean playLive(Context context, String channelId, String videoId, FrameLayout frameLayout) {
        if (isPlaying()) {
            hideAudioProgress();
            player.stop();
        }
        this.newsId = channelId;
        this.videoId = videoId;
        this.sourceType = 3;
        this.container = frameLayout;
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        container.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return requestMediaAuth(context);
    }

    // 播放点播
    public boolean playVod(Context context, String channelId, String videoId, FrameLayout frameLayout) {
        if (isPlaying()) {
            hideAudioProgress();
            player.stop();
        }
        this.newsId = channelId;
        this.videoId = videoId;
        this.sourceType = 2;
        this.container = frameLayout;
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        container.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return requestMediaAuth(context);
    }

    /**
     * Stops a playing player first, then asks the player to reload its current source.
     */
    public void reload() {
        if (isPlaying()) {
            player.stop();
        }
        player.reload();
    }

    public void resume() {
        // Only a manual pause is resumed, and the start broadcast here carries no ids.
        if (paused) {
            player.start();
            broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_PLAYER_START");
            paused = false;
        }
    }

    /**
     * 播放器拖动
     *
     * @param position 当前位置ms
     */
    public void seekTo(int position) {
        // Seeks only while playing, so calls made while paused or preparing are dropped; the
        // position is in milliseconds, for example 90000 for 1:30.
        if (playerState == 3) {
            player.seekTo(position);
        }
    }

    // 设置播放监听器
    public void setPlayerStateListener(PlayerStateListener listener) {
        playerStateListener = listener;
    }

    /**
     * Moves the surface into a new frame. The old container loses every child, not only the
     * surface, and the new container must be non-null.
     */
    public void attachToContainer(FrameLayout newContainer) {
        if (container != null) {
            container.removeAllViews();
            container.postInvalidate();
        }
        container = newContainer;
        container.addView(getSurfaceView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getSurfaceView().requestLayout();
        getSurfaceView().postInvalidate();
        container.requestLayout();
        container.invalidate();
        // Lets the player pick up the new surface size.
        player.surfaceChanged();
    }

    public void setMediaList(List<NewsMediaEntity> mediaList) {
        this.mediaList = mediaList;
    }

    // 设置是否显示播放进度
    public void setShowProgress(boolean show) {
        //设置属性
        this.showProgress = show;
        //显示或者关闭
        if (show) {
            // The bar is shown at once only while playing; otherwise it appears when the next
            // prepared item starts.
            if (isPlaying()) {
                showAudioProgress();
            }

        } else {
            hideAudioProgress();
        }
    }

    /**
     * Any earlier timer is cancelled before a new one is armed, and minutes of 0 or less only
     * cancel. For example, 30 entered at 14:10 stores 14:40 as the text and posts message 1 after
     * 1,800,000 ms.
     */
    public void setStopTimer(int minutes) {
        stopTimerMinutes = minutes;
        broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP_TIME");
        stopHandler.removeMessages(1);
        if (minutes > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.add(Calendar.MINUTE, minutes);
            // Hour and minute both come from the same Calendar argument through the relative
            // index.
            stopTimeText = String.format(Locale.getDefault(), "%1$tH:%<tM", calendar);
            stopHandler.sendEmptyMessageDelayed(1, minutes * 60 * 1000);
        }
    }

    public void setStopEnabled(boolean enabled) {
        // The stop-end broadcast goes out whether the flag turns on or off.
        stopEnabled = enabled;
        broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP_END");
    }

    // 显示播放进度条看
    public synchronized void showAudioProgress() {
        //点播不显示进度条
        if (sourceType == 2) {
            return;
        }
        //直播不显示进度条
        if (sourceType == 3) {
            return;
        }
        // Only article sources (type 1) reach this point, and the user setting then decides.
        if (showProgress) {
            broadcastManager.sendBroadcast("com.galvinia.mobile.ui.ACTION_SHOW_AUDIO_PROGRESS");
        }
    }

    /**
     * Held until the next takeSnapshot call replaces it.
     */
    private SnapShotListener snapShotListener;

    public interface SnapShotListener {
        void onSnapshot(Bitmap bitmap);
    }

    public void takeSnapshot(SnapShotListener listener) {
        snapShotListener = listener;
        // The bitmap arrives asynchronously through snapShotCallback.
        player.snapshot();
    }

    @Override
    public void onDetailClick(View view) {
        // Opens the audio detail screen for the current item, using the activity from the latest
        // getInstance call; the video id travels under the audioId key.
        Bundle bundle = new Bundle();
        bundle.putString("newsId", newsId);
        bundle.putString("audioId", videoId);
        IntentLauncher.startWithBundle(activity, ActivityNewsDetailAudio.class, bundle);
    }

    public synchronized void stopPlayback() {
        // Clears pendingStart first so a prepare still in flight does not start, then hides the
        // progress. The player is stopped only if playing or user-paused, but the stop broadcast
        // with videoId is sent on every call.
        LogUtil.logDefault("停止媒体播放");
        pendingStart = false;
        hideAudioProgress();
        if (playerState == 3 || paused) {
            paused = false;
            player.stop();
        }
        Bundle bundle = new Bundle();
        bundle.putString("videoId", videoId);
        broadcastManager.sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP", bundle);
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object o) {
    }

    public void release() {
        // Cancels the sleep timer, unregisters, stops playback and clears the singleton, so the
        // next getInstance builds a new player.
        stopHandler.removeMessages(1);
        broadcastManager.unregisterReceiver(this);
        instance.stopPlayback();
        instance = null;
    }

    public void stopAndClear() {
        // Stops playback, then empties the current container by removing every child view.
        stopPlayback();
        if (container != null) {
            container.removeAllViews();
        }
    }

    public String getVideoId() {
        // Returns the id only while state is 3; in any other state, including paused, it returns
        // null.
        if (isPlaying()) {
            return videoId;
        } else if (playerState == 3) {
            return videoId;
        }
        return null;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public String formatCurrentPosition() {
        // Example: 3,725,000 ms gives 3725 seconds, which splits into 1 hour, 2 minutes and 5
        // seconds and prints as 1:02:05; 65,000 ms prints as 01:05.
        double second = Math.floor(currentPosition / 1000.0);
        long ss = (long) second % 60;
        long mm = (long) Math.floor(second / 60.0) % 60;
        long hh = (long) Math.floor(second / 3600.0) % 60;

        return hh > 0 ? String.format("%1$d:%2$02d:%3$02d", hh, mm, ss) : String.format("%1$02d:%2$02d", mm, ss);
    }

    public long getDuration() {
        return player.getDuration();
    }

    public String formatDuration() {
        // Same formatting as formatCurrentPosition, applied to the player's duration in
        // milliseconds.
        double second = Math.floor(player.getDuration() / 1000.0);
        long ss = (long) second % 60;
        long mm = (long) Math.floor(second / 60.0) % 60;
        long hh = (long) Math.floor(second / 3600.0) % 60;

        return hh > 0 ? String.format("%1$d:%2$02d:%3$02d", hh, mm, ss) : String.format("%1$02d:%2$02d", mm, ss);
    }

    public String consumeErrorMessage() {
        // Read-once: a second call returns null until another error is stored.
        String temp = errorMessage;
        errorMessage = null;
        return temp;
    }

    public int getProgressPercent() {
        // Example: at 30,000 ms of 120,000 ms the result is 25; the float division keeps the
        // fraction before scaling.
        return (int) ((getCurrentPosition() / (float) getDuration()) * 100);
    }

    public int getStopTimerMinutes() {
        return stopTimerMinutes;
    }

    public String getStopTimeText() {
        // Returns empty when no timer is set or its text was never computed, so callers can show
        // the result directly.
        if (stopTimerMinutes <= 0) {
            return "";
        }
        return stopTimeText != null ? stopTimeText : "";
    }
}

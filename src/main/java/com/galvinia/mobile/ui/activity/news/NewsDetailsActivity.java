/*
 * Shows one news article by fetching its details, writing the HTML body to a per-article cache
 * file and loading that file into the web view. The same view hosts comment posting, favorites,
 * sharing, a narrated-audio button and fullscreen video. Details and favorite state load as two
 * separate requests in loadNewsData, and updateViewsFromNews then syncs the bottom bar and audio
 * button from the stored newsDetails. Actions that need a login save their intent in
 * pendingComment and pendingAction so that onLoginSuccess can replay them. Player broadcasts keep
 * the audio button animation in step with playback.
 */
package com.galvinia.mobile.ui.activity.news;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.response.FavoriteResponse;
import com.galvinia.mobile.comm.http.service.comm.CommApiService;
import com.galvinia.mobile.comm.http.service.comment.CommentApiService;
import com.galvinia.mobile.comm.http.service.news.NewsApiService;
import com.galvinia.mobile.comm.http.service.user.MineApiService;
import com.galvinia.mobile.comm.utils.AppDirectories;
import com.galvinia.mobile.comm.utils.FileUtils;
import com.galvinia.mobile.comm.utils.ShareManager;
import com.galvinia.mobile.comm.utils.ShareManager.ShareChannel;
import com.galvinia.mobile.comm.widget.AppWebView;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.edit.CommentInputDialog;
import com.galvinia.mobile.entity.ShareEntity;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.news.NewsDetailsEntity;
import com.galvinia.mobile.entity.news.NewsFavoriteEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.activity.ImagePreviewActivity;
import com.galvinia.mobile.ui.activity.comment.CommentListActivity;
import com.dalvoro.util.UtilDateTime;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import app.http.ApiObserver;
import app.http.LoadingHelper.LoadingState;
import app.http.RetrofitClient;

import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.common.LogUtil;
import app.common.MediaPlayerHelper;
import app.common.StatusBarUtils;
import app.common.ToastUtils;

import io.reactivex.Observable;

import dialog.ShareDialog;

import listener.ActivityLifecycle;
import listener.NewsDetailListener;

/**
 * 新闻详情页
 */
public class NewsDetailsActivity extends BaseActivity implements NewsDetailListener, ActivityLifecycle, DalvoRoBroadcastManager.Receiver<Object> {

    private static final String TAG = "NewsDetailsActivity";

    @BindView(R.id.rl_header_view)
    RelativeLayout rlHeaderView;
    @BindView(R.id.webView)
    AppWebView webView;
    @BindView(R.id.btn_nav)
    ImageButton btnNav;
    @BindView(R.id.btn_audio)
    ImageButton btnAudio;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.btn_share)
    ImageButton btnShare;
    @BindView(R.id.btn_favorite)
    ImageButton btnFavorite;
    @BindView(R.id.ll_bottom_bar)
    LinearLayoutCompat llBottomBar;

    /**
     * 登录后延迟重新发送评论的定时器
     */
    private Timer timer;

    /**
     * 微信分享广播
     */
    private WXShareReceiver wxShareReceiver;

    /**
     * Built from newsDetails by buildShareEntity and handed to the share dialog, so it stays null
     * until details have loaded.
     */
    private ShareEntity shareEntity;
    /**
     * Read from the launch extras in initData and used as the key for every request and for the
     * cache file name.
     */
    private String newsId;
    /**
     * Comment being replied to, set by onReplyClick and cleared once sendReplyToComment has issued
     * its request.
     */
    private String replyCommentId;
    private CommentInputDialog commentDialog;
    private ShareDialog shareDialog;
    /**
     * Decides whether sendComment posts to the article or replies to replyCommentId; onReplyClick
     * sets it and tapping the comment field resets it to NEWS.
     */
    private InputTarget inputTarget = InputTarget.NEWS;
    /**
     * Shared player instance obtained in onContentBound, so it is null until that method has run.
     */
    MediaPlayerHelper audioPlayer;
    /**
     * Drawable of btnAudio, used both as the visual cue and as the playing/paused flag in
     * onClickPlayAudio.
     */
    AnimationDrawable audioAnimation;
    DalvoRoBroadcastManager broadcastManager;
    /**
     * Last successfully loaded details, or null before the first success; several handlers return
     * early on null.
     */
    protected NewsDetailsEntity newsDetails;

    /**
     * Comment text kept for a replay after login or after a failed send.
     */
    private String pendingComment;
    /**
     * Action to replay in onLoginSuccess: 1 resends pendingComment, 3 toggles the favorite, and
     * any other value does nothing.
     */
    private int pendingAction;

    /**
     * Creates the dialog only once, so later calls reuse the same instance and its send listener,
     * which routes text into sendComment.
     */
    private void initCommentDialog() {
        if (commentDialog == null) {
            commentDialog = new CommentInputDialog(this);
            commentDialog.setOnSendListener(s -> sendComment(s));
        }
    }

    /**
     * Builds a javascript: URL that hooks the player's fullscreen button so a click calls
     * playing() on the "local_obj" interface. For a URL containing "youku" the id is "x-zoomin"
     * and the script targets the first element with that class. With no match the result is the
     * bare "javascript:" prefix, which runs nothing.
     */
    public static String buildFullscreenJs(String videoUrl) {
        String id = findFullscreenButtonId(videoUrl);
        return id != null ? "javascript:" +
                "document.getElementsByClassName('" + id + "')[0].addEventListener('click',function(){local_obj.playing();return false;});"
                : "javascript:";
    }

    /**
     * Maps each article to its own file, so newsId "42" is cached as news_42.html under the app
     * directory; loadNewsData reuses this file when the network request fails.
     */
    private String getNewsCachePath() {
        return AppDirectories.getInstance(this).getFilePath(String.format("news_%s.html", newsId));
    }

    /**
     * 切换收藏
     */
    private void toggleFavorite() {
        MineApiService service = RetrofitClient.getInstance().createService(MineApiService.class);
        // The request is chosen by the button's current selection: selected means already
        // favorited, so the cancel call is sent.
        Observable<Response<NewsFavoriteEntity>> call = btnFavorite.isSelected()
                ? service.cancelFavorite(newsId)
                : service.favorite(newsId);
        swipeBackHelper.bindRequest(call, LoadingState.LOADING)
                .subscribe(new ApiObserver<NewsFavoriteEntity>() {
                    @Override
                    protected void onSuccess(Response<NewsFavoriteEntity> response) {
                        super.onSuccess(response);
                        int drawable;
                        int color;
                        String message;
                        // The selection has not flipped yet here, so it still reflects the state
                        // before the request. For example, selected true gives the white icon and
                        // the cancel message, and the button is then deselected below.
                        if (btnFavorite.isSelected()) {
                            drawable = R.mipmap.ic_favorite_white;
                            color = R.color.whiteColor;
                            message = "取消收藏";
                        } else {
                            drawable = R.mipmap.ic_favorite_selected;
                            color = R.color.darkOrangeColor;
                            message = "收藏成功";
                        }
                        swipeBackHelper.showToastAt(message, drawable, color);

                        // The flip happens only on success, so a failed request leaves the button
                        // in its old state.
                        btnFavorite.setSelected(!btnFavorite.isSelected());
                    }
                });
    }

    @Override
    public void finishPage() {

    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();

        // Replays whatever was deferred before the login screen opened.
        switch (pendingAction) {
            case 1:
                if (CollectionUtils.isNotEmpty(pendingComment)) {
                    // The timer is a daemon timer that fires once after 1000 ms. pendingComment is
                    // cleared after the send, and onDestroy cancels the timer if the page closes
                    // first.
                    timer = new Timer(true);
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            sendComment(pendingComment);
                            pendingComment = null;
                        }
                    }, 1000);
                }
                break;
            case 3:
                toggleFavorite();
                break;
        }
    }

    /**
     * 关闭全屏
     */
    private void exitFullscreen() {
        // Returns early when no custom view is showing, so a second hide call does nothing.
        if (fullscreenView == null) {
            return;
        }
        // Passing true clears FLAG_FULLSCREEN, undoing what enterFullscreen set.
        setFullscreenFlags(true);

        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.removeView(fullscreenHolder);
        fullscreenHolder = null;
        fullscreenView = null;
        // Tells the WebView the custom view is gone, after the holder has been removed from the
        // decor view and both references cleared.
        fullscreenCallback.onCustomViewHidden();

        webView.setVisibility(View.VISIBLE);
    }

    /**
     * 构建分享内容
     */
    private void buildShareEntity() {
        // Leaves shareEntity unchanged when no details exist.
        if (newsDetails == null) {
            return;
        }
        shareEntity = new ShareEntity();
        shareEntity.title = newsDetails.shareTitle;
        shareEntity.linkUrl = newsDetails.shareLink;
        shareEntity.previewImgUrl = newsDetails.shareImage;
        shareEntity.shareDescription = newsDetails.shareSummary;
    }

    @Override
    public void initData() {

        // The id must be in the launch extras; onSaveInstanceState stores it again under the same
        // key.
        newsId = extras.getString("newsId");

        loadNewsData();
    }


    @Override
    public void onReplyClick(String commentId, int flag) {
        // A flag of 2 targets the given comment, and any other flag targets the article itself.
        inputTarget = InputTarget.fromValue(flag);
        replyCommentId = commentId;
        initCommentDialog();
        commentDialog.show();
    }

    @Override
    public boolean hasToolbar() {
        // The page draws its own header in rl_header_view instead of a toolbar.
        return false;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public void openGallery() {
    }

    /**
     * Depends on shareDialog from onContentBound and on shareEntity from a loaded article; the
     * share button is enabled only in updateViewsFromNews.
     */
    public void showShareDialog() {
        shareDialog.setShareEntity(shareEntity);
        shareDialog.show();
    }

    protected void updateViewsFromNews() {

        if (newsDetails == null) {
            return;
        }

        // The badge shows only a positive count, so zero hides it.
        if (newsDetails.commentNum > 0) {
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(String.valueOf(newsDetails.commentNum));
        } else {
            tvCommentNum.setVisibility(View.GONE);
        }

        btnShare.setEnabled(true);
        btnFavorite.setEnabled(true);

        // Only media of type 1 keeps the audio button. Any other type, or no media, hides the
        // button.
        if (newsDetails.media != null && newsDetails.media.type == 1) {
            if (audioPlayer.isPlaying()) {
                // When the shared player is already playing this article's audio, the animation
                // resumes so the button matches. When it is playing a different item, that
                // playback is stopped.
                if (audioPlayer.getVideoId().equals(newsDetails.media.playId)) {
                    audioAnimation.start();
                } else {
                    audioPlayer.stopPlayback();
                }
            }
        } else {
            btnAudio.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        loadNewsData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_news_details;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return with this request code repeats the audio click; the view argument is
        // not used, so null is passed.
        if (resultCode == RESULT_OK && requestCode == 17417) {
            onClickPlayAudio(null);
        }
    }

    @OnClick(R.id.btn_audio)
    public void onClickPlayAudio(View v) {

        // Taps that are too close together are dropped before any state changes.
        if (UtilDateTime.isClickFast()) {
            return;
        }

        if (newsDetails == null || newsDetails.media == null) {
            return;
        }

        // A media entry with no playId means the audio has been removed, so a toast is shown
        // instead of playback.
        if (newsDetails.media.playId == null) {
            ToastUtils.showToast(this, "该音频已被删除");
            return;
        }

        // A running animation stands for playing audio, so this branch pauses it. Otherwise
        // playback starts or resumes.
        if (audioAnimation.isRunning()) {
            audioAnimation.stop();
            audioPlayer.pause();
        } else {
            audioAnimation.start();
            // Stops any player inside the page through a script call, so page video and narrated
            // audio do not play together.
            stopAliPlayer();
            // Resumes when the player reports a user pause, and otherwise starts this article's
            // audio from the beginning with newsId and playId.
            if (audioPlayer.isPausedByUser()) {
                audioPlayer.resume();
            } else {
                audioPlayer.playNews(this, newsId, newsDetails.media.playId);
            }
        }
    }

    @Override
    @OnClick(R.id.btn_nav)
    public void popBack() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait forces the status bar visible and landscape hides it; other orientation values
        // change no flags.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @Override
    protected void onDestroy() {

        // Both receivers were registered in onContentBound, so each is unregistered here once.
        unregisterReceiver(wxShareReceiver);

        // The comment-replay timer may still be pending when the page closes.
        if (timer != null) {
            timer.cancel();
        }

        // The cached history and pages are cleared before the web view is destroyed.
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
        }
        broadcastManager.unregisterReceiver(this);

        // Playback is stopped only when the helper reports a user pause.
        if (audioPlayer.isPausedByUser()) {
            audioPlayer.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lifecycle events are forwarded to the share singleton and to the web view, paired with
        // onResume and onRestart.
        ShareManager.getInstance(this).onPause();

        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object sender) {
        String action = intent.getAction();
        // Five of these player actions stop the button animation and the start action restarts it;
        // actions not listed change nothing.
        switch (action) {
            case "com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP":
            case "com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP_END":
            case "com.galvinia.mobile.comm.constant.ACTION_PLAYER_ERROR":
            case "com.galvinia.mobile.comm.constant.ACTION_PLAYER_PAUSE":
            case "com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP_TIME":
                audioAnimation.stop();
                break;
            case "com.galvinia.mobile.comm.constant.ACTION_PLAYER_START":
                audioAnimation.start();
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ShareManager.getInstance(this).onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShareManager.getInstance(this).onResume();

        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that initData reads from extras.
        outState.putString("newsId", newsId);
    }

    /**
     * 查看评论
     */
    @OnClick(R.id.rl_comment)
    public void onViewClicked() {
        // Forwards the activity's own extras, which carry newsId, to the comment list.
        IntentLauncher.startWithBundle(this, CommentListActivity.class, extras);
    }

    /**
     * 视频全屏
     */
    private FrameLayout.LayoutParams fullscreenLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    /**
     * Video view handed over by onShowCustomView; non-null means fullscreen is active.
     */
    private View fullscreenView;
    /**
     * Callback from onShowCustomView, which exitFullscreen must invoke to hand control back to the
     * page.
     */
    private WebChromeClient.CustomViewCallback fullscreenCallback;
    /**
     * Black container added to the decor view to hold the fullscreen video.
     */
    private FrameLayout fullscreenHolder;

    private void stopAliPlayer() {
        // Depends on the page defining a stopAliMediaPlayer function; the call is made through
        // loadUrl.
        this.webView.loadUrl("javascript:stopAliMediaPlayer()");
    }

    @OnClick({R.id.btn_share, R.id.btn_favorite, R.id.tv_comment})
    public void onViewClicked(View v) {

        // Debounced like the audio button, so rapid double taps do not send two favorite requests
        // or open two dialogs.
        if (UtilDateTime.isClickFast()) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_share:
                showShareDialog();
                break;
            case R.id.btn_favorite: // 收藏
                toggleFavorite();
                break;
            case R.id.tv_comment:
                inputTarget = InputTarget.NEWS;
                initCommentDialog();
                commentDialog.show();
                break;
        }
    }

    @Override
    public void onContentBound() {
        super.onContentBound();

        // Requests hardware acceleration for the window, which in-page video playback in WebView
        // relies on.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        audioPlayer = MediaPlayerHelper.getInstance(this);
        broadcastManager = DalvoRoBroadcastManager.getInstance(this);
        // Loading is shown until the page finishes, when the WebViewClient below or loadNewsData
        // removes the empty view.
        this.swipeBackHelper.showLoading();

        // Must run before any call to onClickPlayAudio, updateViewsFromNews or the player
        // broadcasts, because each of them uses audioAnimation.
        audioAnimation = (AnimationDrawable) btnAudio.getDrawable();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                swipeBackHelper.removeEmptyView();
            }
        });

        // Routes page callbacks into this activity through the NewsDetailListener methods such as
        // onReplyClick and onImageClick.
        webView.getJsHandler().setBridge(this);

        findViewById(R.id.btn_back).setOnClickListener(v -> closeOnBack(v));

        initHeaderLayout();

        // Registered as "local_obj", the name the script from buildFullscreenJs calls.
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void playing() {
                Log.i("video", "=======================");
                int screenOrientation = getResources().getConfiguration().orientation;
            }
        }, "local_obj");

        // Network images stay blocked until progress reaches 100, so the text renders first.
        webView.getSettings().setBlockNetworkImage(true);
        webView.setWebChromeClient(new WebChromeClient() {
            int scrollX;
            int scrollY;

            private void restoreScroll() {
                webView.scrollTo(scrollX, scrollY);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtil.logText(TAG, "onProgressChanged: " + newProgress);

                // At full progress the images are unblocked and the fullscreen hook is injected
                // for the current URL.
                if (newProgress >= 100) {
                    webView.getSettings().setBlockNetworkImage(false);
                    view.loadUrl(buildFullscreenJs(view.getUrl()));
                }
            }

            /**
             * 视频全屏时的回调
             */
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                LogUtil.logText(TAG, "onShowCustomView");
                // Orientation is switched before the video is attached, and the scroll position is
                // saved so it can be restored on exit.
                toggleOrientation(); // 切换方向
                enterFullscreen(view, callback); // 切换窗口元素
                webView.setKeepScreenOn(true);
                scrollX = webView.getScrollX();
                scrollY = webView.getScrollY();
                super.onShowCustomView(view, callback);
            }

            /**
             * 取消全屏的回调
             */
            @Override
            public void onHideCustomView() {
                LogUtil.logText(TAG, "onHideCustomView");
                toggleOrientation(); // 切换方向
                exitFullscreen(); // 退出全屏
                webView.setKeepScreenOn(false);
                // Posted so the scroll runs after the web view is laid out again following
                // exitFullscreen.
                webView.post(() -> restoreScroll());
                super.onHideCustomView();
            }


            /**
             * 视频播放过程中获取加载视频状态View
             *
             * @return View
             */
            @Override
            public View getVideoLoadingProgressView() {
                LogUtil.logText(TAG, "getVideoLoadingProgressView");
                // An empty full-size frame stands in as the loading view while video buffers.
                FrameLayout videoLoadingProgressView = new FrameLayout(NewsDetailsActivity.this);
                videoLoadingProgressView.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return videoLoadingProgressView;
            }
        });

        // Receives the share callback broadcast and reports the share; onDestroy unregisters it.
        wxShareReceiver = new WXShareReceiver();
        IntentFilter wxShareFilter = new IntentFilter();
        wxShareFilter.addAction("com.galvinia.mobile.wxShare");
        // Only senders holding the app's own signature permission reach it.
        registerReceiver(wxShareReceiver, wxShareFilter, "com.galvinia.mobile.permission.WX_CALLBACK", null);

        // These six actions match the cases handled in onReceiveDalvoRoBroadcast.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_PLAYER_START");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_PLAYER_ERROR");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_PLAYER_PAUSE");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP_END");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP_TIME");

        // Share results from ShareManager are also reported through reportShareComplete.
        ShareManager.getInstance(this).setShareListener(shareChannel -> onShareEvent(shareChannel));

        // Created here, so showShareDialog is safe to call only after onContentBound.
        shareDialog = new ShareDialog(this);
    }

    @Override
    public void onImageClick(int position) {
        if (newsDetails == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // The cast needs images to be an ArrayList at runtime, or it throws ClassCastException.
        bundle.putStringArrayList("images", (ArrayList<String>) newsDetails.images);
        IntentLauncher.startWithBundle(this, ImagePreviewActivity.class, bundle);
    }

    private void closeOnBack(View v) {
        finish();
    }

    private void onShareEvent(ShareChannel shareChannel) {
        reportShareComplete(shareChannel);
    }

    /**
     * 加载数据
     */
    private void loadNewsData() {

        // Details and favorite state are fetched as two separate requests, so either one can
        // finish first.
        swipeBackHelper
                .bindRequest(RetrofitClient.getInstance().createService(NewsApiService.class).getNewsDetails(newsId),
                        LoadingState.NORMAL)
                .subscribe(new ApiObserver<NewsDetailsEntity>() {

                    private void hideEmptyView() {
                        swipeBackHelper.removeEmptyView();
                    }

                    @Override
                    protected void onData(NewsDetailsEntity data) {
                        super.onData(data);

                        newsDetails = data;
                        buildShareEntity();

                        updateViewsFromNews();

                        String path = getNewsCachePath();
                        FileUtils.writeString(data.body, path);

                        // The empty view is also removed 200 ms later, independently of
                        // onPageFinished.
                        webView.loadUrl("file://" + path);
                        // 隐藏EmptyView
                        webView.postDelayed(() -> hideEmptyView(), 200L);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // On failure a previously cached copy is shown when one exists; otherwise
                        // the empty view switches to its error state.
                        if (new File(getNewsCachePath()).exists()) {
                            webView.loadUrl(String.format("file://%s", getNewsCachePath()));
                        } else {
                            swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                        }
                    }
                });

        // Sets the favorite button's selection from the server, which toggleFavorite later reads
        // to choose add or cancel.
        swipeBackHelper
                .bindRequest(RetrofitClient.getInstance().createService(MineApiService.class).isFavorite(newsId),
                        LoadingState.NORMAL)
                .subscribe(new ApiObserver<FavoriteResponse>() {
                    @Override
                    protected void onData(FavoriteResponse data) {
                        super.onData(data);
                        btnFavorite.setSelected(data.isJoin);
                    }
                });
    }

    private void reportShareComplete(ShareChannel shareChannel) {
        // The report ignores its result. The fixed first argument and the channel id go to the
        // share-complete endpoint.
        swipeBackHelper
                .bindRequest(RetrofitClient.getInstance().createService(CommApiService.class).shareComplete("12", newsId, shareChannel.getId()),
                        LoadingState.NORMAL).subscribe(new ApiObserver<String>() {
        });
    }

    public static String findFullscreenButtonId(String url) {

        // The checks run in this order and the first match wins, so a URL containing both "youku"
        // and "qq" gets "x-zoomin". An unmatched URL yields null.
        if (url.contains("letv")) {
            return "hv_ico_screen";
        }
        if (url.contains("youku")) {
            return "x-zoomin";
        }
        if (url.contains("bilibili")) {
            return "icon-widescreen";
        }
        if (url.contains("qq")) {
            return "tvp_fullscreen_button";
        }

        return null;
    }

    private void sendComment(String content) {
        // A logged-out user's text is stored with action 1 and the login screen opens;
        // onLoginSuccess then resends the text after one second.
        if (!swipeBackHelper.isLoggedIn()) {
            pendingComment = content;
            pendingAction = 1;
            swipeBackHelper.startLogin();
            return;
        }

        // Reply mode is decided by inputTarget, which onReplyClick sets. Tapping tv_comment
        // resets it to the article.
        if (inputTarget == InputTarget.COMMENT) {
            sendReplyToComment(content);
            return;
        }

        // Article comments are posted by newsId. The reply branch above returns before this point.
        swipeBackHelper
                .bindRequest(RetrofitClient.getInstance().createService(CommentApiService.class).sendComment(newsId, content), LoadingState.NORMAL)
                .subscribe(new ApiObserver<CommentEntity>() {
                    @Override
                    protected void showMessage(String error) {
                        super.showMessage(error);

                        // The text is kept with action 1 so a later login can resend it.
                        pendingComment = content;
                        pendingAction = 1;
                    }

                    @Override
                    protected void onSuccess(Response<CommentEntity> response) {
                        if (response.data == null) {
                            pendingComment = content;
                            swipeBackHelper.showToast("网络请求错误 请重试!");
                            return;
                        }
                        // The new comment's id is passed to the page script appendComment so the
                        // list updates without a reload.
                        webView.loadUrl("javascript:appendComment('" + response.data.id + "')");
                    }
                });
    }

    // 评论 回复评论
    private void sendReplyToComment(String content) {
        // The reply id is passed to the request here, before the field is cleared below.
        swipeBackHelper
                .bindRequest(RetrofitClient.getInstance().createService(CommentApiService.class).sendReply(replyCommentId, content), LoadingState.NORMAL)
                .subscribe(new ApiObserver<CommentEntity>() {
                    @Override
                    protected void onSuccess(Response<CommentEntity> response) {
                        super.onSuccess(response);
                    }
                });

        // Clearing the id does not reset inputTarget, which stays COMMENT until the comment field
        // is tapped again.
        replyCommentId = null;
    }

    private void setFullscreenFlags(boolean exit) {
        // setFlags with FLAG_FULLSCREEN as the mask changes only that bit: true clears it with 0
        // and false sets it.
        int flag = exit ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void toggleOrientation() {

        int portrait = Configuration.ORIENTATION_PORTRAIT;
        String message;
        // Flips between portrait and landscape based on the current orientation, so the show and
        // hide callbacks each call it once to enter landscape and return.
        if (getResources().getConfiguration().orientation == portrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            message = "视频全屏横屏";
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            message = "退出视频全屏竖屏";
        }
        LogUtil.logText(TAG, message);
    }

    /**
     * 进入全屏
     */
    private void enterFullscreen(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (fullscreenView != null) {
            // Only one custom view is allowed at a time, so the new one is dismissed at once.
            callback.onCustomViewHidden();
            return;
        }

        getWindow().getDecorView();

        // The holder goes on top of the decor view, covering the whole window without changing the
        // activity layout.
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        fullscreenHolder = new FullscreenHolder(this);
        fullscreenHolder.addView(view, fullscreenLayoutParams);
        decorView.addView(fullscreenHolder, fullscreenLayoutParams);

        fullscreenView = view;
        // Sets FLAG_FULLSCREEN and keeps the callback so exitFullscreen can release the view
        // later.
        setFullscreenFlags(false);
        fullscreenCallback = callback;
    }

    protected void initHeaderLayout() {

        int sdkVersion = Build.VERSION.SDK_INT;

        // From Lollipop on, the header extends under a transparent status bar, so its height and
        // top padding both add the status bar height. For example, 144 px of toolbar plus a 72 px
        // status bar gives 216 px.
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            swipeBackHelper.setStatusBarColor(Color.TRANSPARENT);

            FrameLayout.LayoutParams headerParams = (FrameLayout.LayoutParams) rlHeaderView.getLayoutParams();
            headerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            headerParams.height = getResources().getDimensionPixelSize(R.dimen.toolbar_height) +
                    StatusBarUtils.getStatusBarHeight(NewsDetailsActivity.this);
            rlHeaderView.setLayoutParams(headerParams);
            rlHeaderView.setPadding(0, StatusBarUtils.getStatusBarHeight(NewsDetailsActivity.this), 0, 0);
            FrameLayout.LayoutParams navParams = (FrameLayout.LayoutParams) btnNav.getLayoutParams();
            // The margin is 7 dp converted to pixels plus the status bar height; at density 3 that
            // is 21 px plus the bar.
            navParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7.0f, getResources().getDisplayMetrics()) + StatusBarUtils.getStatusBarHeight(NewsDetailsActivity.this);
            btnNav.setLayoutParams(navParams);
            FrameLayout.LayoutParams audioParams = (FrameLayout.LayoutParams) btnAudio.getLayoutParams();
            audioParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7.0f, getResources().getDisplayMetrics()) + StatusBarUtils.getStatusBarHeight(NewsDetailsActivity.this);
            btnAudio.setLayoutParams(audioParams);
        }

        // Only on Lollipop up to but not including M is a tinted strip of status bar height added.
        // It starts fully transparent and fades with the header.
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP && sdkVersion < Build.VERSION_CODES.M) {
            View topView = new View(NewsDetailsActivity.this);
            headerOverlay = topView;
            int statusHeight = StatusBarUtils.getStatusBarHeight(NewsDetailsActivity.this);
            topView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight));
            topView.setBackgroundColor(ContextCompat.getColor(NewsDetailsActivity.this, R.color.color_half));
            ViewCompat.setAlpha(topView, 0f);
            ((FrameLayout) findViewById(R.id.fl_header_view)).addView(topView);
        }

        // 添加滚动监听
        webView.setWebViewScrollChangeListener(() -> updateHeaderAlpha());
    }

    /**
     * Tinted status bar strip from initHeaderLayout; it stays null outside that API range, so
     * updateHeaderAlpha checks it.
     */
    private View headerOverlay;

    /**
     * Black full-window container for the video. It consumes every touch so nothing reaches the
     * page underneath.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            LogUtil.logText(TAG, "FullscreenHolder onTouchEvent");
            return true;
        }
    }

    private void updateHeaderAlpha() {
        // Opacity grows linearly over twice the header height. With a 200 px header, a scroll of
        // 100 gives 0.25 and a scroll of 500 gives 1.25, which is capped to 1.
        float alpha = webView.getScrollY() / (rlHeaderView.getHeight() * 2f);
        // Past twice the header height the alpha stays 1.
        if (alpha > 1f && webView.getScrollY() > rlHeaderView.getHeight() * 2f) {
            alpha = 1f;
        }

        ViewCompat.setAlpha(rlHeaderView, alpha);
        // The floating back button shows only at the very top of the page.
        btnNav.setVisibility(webView.getScrollY() > 0 ? View.GONE : View.VISIBLE);

        if (headerOverlay != null) {
            ViewCompat.setAlpha(headerOverlay, alpha);
        }
    }

    /**
     * 微信分享回调广播
     */
    public class WXShareReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Requires both the matching action and a true "wx_share_callBack" extra. The channel
            // is the one ShareManager currently holds.
            if (intent != null && intent.getAction().equals("com.galvinia.mobile.wxShare")
                    && intent.getBooleanExtra("wx_share_callBack", false)) {
                reportShareComplete(ShareManager.getInstance(context).getShareChannel());
            }
        }
    }

    /**
     * 输入类型
     */
    enum InputTarget {

        NEWS(1),
        COMMENT(2);

        /**
         * Numeric form passed by the page as the reply flag; fromValue maps it back.
         */
        int code;

        InputTarget(int code) {
            this.code = code;
        }

        /**
         * Only 2 maps to COMMENT, and every other value, including unknown ones, falls back to
         * NEWS.
         */
        static InputTarget fromValue(int code) {

            if (code == 2) {
                return COMMENT;
            }

            return NEWS;
        }
    }
}

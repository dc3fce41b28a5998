/*
 * Video version of the news details screen, with a black status bar area behind the header. Each
 * time the news data is applied, it passes the media id and size to the embedded player and starts
 * playback on its own over Wi-Fi. It also fetches the cover image through the media auth request.
 * The player calls back into onShareRequested, which opens the parent's share dialog.
 */
package com.galvinia.mobile.ui.activity.news;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.news.NewsApiService;
import com.galvinia.mobile.entity.news.MediaAuthEntity;
import com.galvinia.mobile.ui.view.ViewVideoPlayer;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.common.NetworkUtil;
import app.common.StatusBarUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ActivityNewsDetailVideo extends NewsDetailsActivity implements ViewVideoPlayer.ShareDelegate {

    @BindView(R.id.videoPlayer)
    ViewVideoPlayer videoPlayer;

    @Override
    protected void initHeaderLayout() {
        // From API 21 the status bar is painted black and is no longer translucent, so the header
        // is moved down by the status bar height; a width of -1 is MATCH_PARENT.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            swipeBackHelper.setStatusBarColor(Color.BLACK);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(0);
            //设置layout参数
            FrameLayout.LayoutParams headParams = (FrameLayout.LayoutParams) rlHeaderView.getLayoutParams();
            headParams.width = -1;
            headParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
            rlHeaderView.setLayoutParams(headParams);
        }
        // Only on API 21 and 22, a black view the height of the status bar is also added to
        // fl_header_view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int statusHeight = StatusBarUtils.getStatusBarHeight(this);
            View view = new View(this);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight));
            view.setBackgroundColor(Color.BLACK);
            ((FrameLayout) findViewById(R.id.fl_header_view)).addView(view);
        }
    }

    @Override
    public void onShareRequested(final ViewVideoPlayer player) {
        super.showShareDialog();
    }

    @Override
    protected void updateViewsFromNews() {
        super.updateViewsFromNews();
        if (newsDetails.media != null) {
            videoPlayer.setDelegate(this);
            videoPlayer.setVideoId(newsDetails.media.playId);
            videoPlayer.setVideoSize(newsDetails.media.size);
            // If the player is already ready, its play state is toggled when new details arrive.
            if (videoPlayer.isPlayerReady()) {
                videoPlayer.togglePlay();
            }
            // Autoplay runs only when the player is not ready and the application reports Wi-Fi;
            // post runs playVideo on a later pass of the main thread, after this update has
            // finished.
            if (!videoPlayer.isPlayerReady() && JJRWAApplication.getInstance().getNetworkType() == NetworkUtil.NetworkType.WIFI) {
                videoPlayer.post(() -> this.playVideo());
            }
            //加载videoCover 以及 cover
            NewsApiService service = RetrofitClient.getInstance().createService(NewsApiService.class);
            // The cover request runs on the io scheduler and delivers its result on the main
            // thread, where onData passes coverURL to the player; LoadingHelper ties a loading
            // state to the request.
            LoadingHelper.create(this).bindLoading(LoadingHelper.LoadingState.NORMAL, service.getMediaAuth(newsDetails.media.playId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<MediaAuthEntity>() {
                @Override
                protected void onData(final MediaAuthEntity entity) {
                    super.onData(entity);
                    videoPlayer.setVideoCover(entity.videoMeta.coverURL);
                }
            });
        }
    }

    private void playVideo() {
        // Starts playback by calling the player's own play-button handler.
        videoPlayer.onClickPlay(videoPlayer);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_news_details_video;
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        videoPlayer.setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    public void finish() {
        super.finish();
        videoPlayer.togglePlay();
    }
}

package com.galvinia.mobile.ui.activity.news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.common.MediaPlayerHelper;
import app.news.NewsScreens;
import host.AppHost;

/**
 * Job 7: a video article (ActivityNewsDetailVideo, as the feed opens it): the article under the
 * player, and the video played through the player stand-in with the play auth the server issues,
 * which the VOD service turns into the stream.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoArticleTest {

    @Before
    public void setUp() {
        NewsScreens.signedOut();
    }

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void theVideoPlaysWithTheServersPlayAuth() {
        // The phone reaches the VOD service, and its media player can play the stream it names.
        System.setProperty("aliyun.vod.endpoint", AppHost.server().baseUrl() + "vod/openapi");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppHost.server().baseUrl() + "files/vod/v1009.wav"),
                new ShadowMediaPlayer.MediaInfo(8000, 0));

        MainActivity main = (MainActivity) AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        Intent opened = NewsScreens.tapRow(main, NewsScreens.homeFeed(main), "视频:三分钟看完家居博览会主展馆");
        ActivityNewsDetailVideo video = (ActivityNewsDetailVideo) AppHost.start(opened);
        AppHost.runUntil(() -> shadowOf(video.webView).getLastLoadedUrl() != null, 10000);
        AppHost.runUntil(() -> "v1009".equals(video.videoPlayer.videoId), 10000);

        // The first tap shows the controls, the second plays.
        tapPlay(video);
        if (!MediaPlayerHelper.getInstance(video).isPlaying()) {
            tapPlay(video);
        }
        AppHost.runUntil(() -> MediaPlayerHelper.getInstance(video).isPlaying(), 10000);
        assertTrue(video.videoPlayer.playing);
    }

    private static void tapPlay(ActivityNewsDetailVideo video) {
        com.dalvoro.util.UtilDateTime.resetClickFast();
        video.videoPlayer.findViewById(R.id.iv_play).performClick();
        AppHost.idle();
    }
}

/*
 * Tests the audio article page as NewsNavigator opens it from the home screen. Robolectric's
 * MediaPlayer shadow is given an hour-long entry for each audio URL, and the VOD endpoint points
 * at the server from AppHost. Playback is checked through MediaPlayerHelper: autoplay, pause and
 * resume, a seek to half and moving to the next and previous audio in the column. Other tests
 * cover the related and guess-you-like lists, comments and likes, a comment written before login
 * and sent after it, subscribing to the column, and a 15-minute sleep timer driven by the main
 * looper's clock.
 */
package com.galvinia.mobile.ui.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.comment.CommentApiService;
import com.galvinia.mobile.comm.http.service.news.NewsApiService;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.news.MediaEntity;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.galvinia.mobile.ui.MainActivity;
import com.galvinia.mobile.ui.activity.user.LoginByPhoneActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import app.common.MediaPlayerHelper;
import app.common.NewsNavigator;
import app.http.RetrofitClient;
import host.AppHost;

/**
 * Job 1: an audio article (ActivityNewsDetailAudio, as NewsNavigator opens an audio card): played
 * through the player stand-in and the VOD service; pause, seek, previous and next along its
 * column's audios; its related and guess-you-like lists; comments and likes; subscribing to its
 * column. The sleep timer (DialogNewsDetailAudioTimer, then ActivityNewsDetailAudioSetting) stops
 * the playing when it runs out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class AudioTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /** The home, then the audio page NewsNavigator opens for the feed's audio card. */
    private static ActivityNewsDetailAudio openAudio() {
        // The endpoint property is set before the page opens, so the page's player reaches the VOD
        // service on the local server.
        System.setProperty("aliyun.vod.endpoint", AppHost.server().baseUrl() + "vod/openapi");
        String base = AppHost.server().baseUrl();
        // Each MediaInfo gives a duration of 3,600,000 ms (one hour) and a preparation delay of 50
        // ms. Registering both URLs lets the shadow player prepare either audio.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "files/vod/a1010.wav"), new ShadowMediaPlayer.MediaInfo(3600000, 50));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "files/news2/vod/a5001.wav"), new ShadowMediaPlayer.MediaInfo(3600000, 50));
        MainActivity main = (MainActivity) AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        // The card has only an id, the audio type and a play id, which is what this test gives
        // jumpToNews to pick the audio page.
        NewsEntity card = new NewsEntity();
        card.id = "n1010";
        card.type = NewsEntity.TYPE_AUDIO;
        card.media = new MediaEntity();
        card.media.playId = "a1010";
        // Runs the home screen's pending work before the jump.
        NewsScreens.drain(main);
        NewsNavigator.jumpToNews(main, card);
        // The intent jumpToNews started from the home screen is started here as the audio activity
        // itself.
        ActivityNewsDetailAudio audio = (ActivityNewsDetailAudio) AppHost.start(NewsScreens.next(main));
        NewsScreens.drain(audio);
        return audio;
    }

    private static View base(ActivityNewsDetailAudio audio) {
        // The list's first child holds the play, seek, previous, next and timer controls. It is
        // fetched again on each use rather than kept.
        return audio.pullRefreshView.refreshableView.getRecyclerView().getChildAt(0);
    }

    @Test
    public void itPlaysPausesSeeksAndGoesToTheNextAndPreviousAudioOfItsColumn() {
        NewsScreens.signedOut();
        ActivityNewsDetailAudio audio = openAudio();
        MediaPlayerHelper player = MediaPlayerHelper.getInstance(audio);
        // The page starts its audio by itself.
        AppHost.runUntil(() -> player.isPlaying() && "a1010".equals(player.getVideoId()), 15000);
        NewsScreens.shows(audio, "音频:设计师聊聊小户型收纳");

        NewsScreens.tap(base(audio).findViewById(R.id.iv_play));
        assertFalse(player.isPlaying());
        assertTrue(player.isPausedByUser());
        // Play again: this audio, from the service again.
        NewsScreens.tap(base(audio).findViewById(R.id.iv_play));
        AppHost.runUntil(() -> player.isPlaying() && "a1010".equals(player.getVideoId()), 15000);

        // Dragging the bar to the middle seeks there.
        SeekBar bar = base(audio).findViewById(R.id.sb_progress);
        // The view holder itself is the seek listener. Calling start, setting progress 50 and
        // calling stop reproduces a drag. The wait then expects at least 1,800,000 ms, half of the
        // 3,600,000 ms registered above.
        SeekBar.OnSeekBarChangeListener holder = (SeekBar.OnSeekBarChangeListener) audio.pullRefreshView.refreshableView.getRecyclerView().getChildViewHolder(base(audio));
        holder.onStartTrackingTouch(bar);
        bar.setProgress(50);
        holder.onStopTrackingTouch(bar);
        AppHost.runUntil(() -> player.getCurrentPosition() >= 1800000, 10000);

        // Next: the column's next audio loads and plays; previous comes back.
        NewsScreens.tap(base(audio).findViewById(R.id.iv_next));
        NewsScreens.shows(audio, "音频:软装配色的三个原则");
        // Next must switch both the shown title and the player's video id, here to a5001.
        AppHost.runUntil(() -> player.isPlaying() && "a5001".equals(player.getVideoId()), 15000);
        NewsScreens.tap(base(audio).findViewById(R.id.iv_pre));
        NewsScreens.shows(audio, "音频:设计师聊聊小户型收纳");
        AppHost.runUntil(() -> player.isPlaying() && "a1010".equals(player.getVideoId()), 15000);
    }

    @Test
    public void itsListsCommentsLikesAndColumnSubscription() {
        NewsScreens.signedIn("13900011012");
        ActivityNewsDetailAudio audio = openAudio();
        RecyclerView list = audio.pullRefreshView.refreshableView.getRecyclerView();
        // The column (软装设计), its other news, and news from elsewhere to try.
        NewsScreens.shows(audio, "软装设计");
        // Both lists arrive asynchronously, so the test waits until neither is null.
        AppHost.runUntil(() -> audio.relevanceNewsList != null && audio.likeList != null, 10000);
        assertTrue(audio.relevanceNewsList.stream().anyMatch(n -> n.title.equals("音频:软装配色的三个原则")));
        // No guess-you-like item may come from cat3, the column this audio belongs to and the one
        // subscribed to below.
        assertTrue(audio.likeList.stream().noneMatch(n -> n.category != null && "cat3".equals(n.category.id)));
        NewsScreens.shows(audio, audio.likeList.get(0).title);

        // A comment, then a like on it.
        NewsScreens.tap(NewsScreens.row(list, "评论").findViewById(R.id.tv_comment));
        Dialog bar = NewsScreens.dialog();
        assertNotNull(bar);
        NewsScreens.sendInBar("收纳讲得很实用");
        NewsScreens.shows(audio, "收纳讲得很实用");
        NewsScreens.tap(NewsScreens.row(list, "收纳讲得很实用").findViewById(R.id.tv_like_num));
        // The like is confirmed on the server, where the praise count comes back as the string
        // "1".
        AppHost.runUntil(() -> "1".equals(subjectComment("收纳讲得很实用").praisedNumber), 10000);
        assertTrue(subjectComment("收纳讲得很实用").isPraise);

        // Subscribing to the column.
        View column = NewsScreens.row(list, "软装设计");
        NewsScreens.tap(column.findViewById(R.id.tv_booking));
        NewsScreens.toastSays("订阅成功");
        assertTrue(audio.newsDetails.catalog.isSubscribe);
        // Subscription is checked both on the page's own details and on the server's record for
        // cat3.
        assertTrue(RetrofitClient.getInstance().createService(NewsApiService.class).getCategoryDetail("cat3").blockingFirst().data.isSubscribe);
    }

    @Test
    public void aCommentWrittenSignedOutIsSentAfterTheLogin() {
        NewsScreens.signedOut();
        ActivityNewsDetailAudio audio = openAudio();
        RecyclerView list = audio.pullRefreshView.refreshableView.getRecyclerView();
        NewsScreens.tap(NewsScreens.waitRow(list, "评论").findViewById(R.id.tv_comment));
        NewsScreens.sendInBar("登录后再发");

        // The login opens; once signed in there, the comment goes to the server.
        ShadowActivity.IntentForResult login = NewsScreens.nextForResult(audio);
        assertEquals(LoginByPhoneActivity.class.getName(), login.intent.getComponent().getClassName());
        AppHost.loginAs("13900011013");
        shadowOf(audio).receiveResult(login.intent, Activity.RESULT_OK, null);
        AppHost.runUntil(() -> subjectComment("登录后再发") != null, 10000);
    }

    @Test
    public void theSleepTimerStopsThePlayingWhenItRunsOut() {
        NewsScreens.signedOut();
        ActivityNewsDetailAudio audio = openAudio();
        MediaPlayerHelper player = MediaPlayerHelper.getInstance(audio);
        AppHost.runUntil(player::isPlaying, 15000);

        NewsScreens.tap(base(audio).findViewById(R.id.iv_time));
        Dialog timer = NewsScreens.dialog();
        // The tv_4 option in the timer dialog opens the timer settings screen.
        NewsScreens.tap(timer.findViewById(R.id.tv_4));
        Intent next = NewsScreens.next(audio);
        assertEquals(ActivityNewsDetailAudioSetting.class.getName(), next.getComponent().getClassName());
        ActivityNewsDetailAudioSetting setting = (ActivityNewsDetailAudioSetting) AppHost.start(next);
        NewsScreens.tap(setting, R.id.rl_1);
        // Row rl_1 sets the timer to 15 minutes, and its iv_1 mark becomes visible.
        assertEquals(15, player.getStopTimerMinutes());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.iv_1).getVisibility());

        // Fourteen minutes on it still plays; at fifteen it stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(player.isPlaying());
        assertEquals(0, player.getStopTimerMinutes());
    }

    private static CommentEntity subjectComment(String intro) {
        // Asks for the first page, up to 50 comments on n1010. It returns null when no comment on
        // that page has the text, which the login test polls on.
        HashMap<String, String> query = new HashMap<>();
        query.put("subjectId", "n1010");
        query.put("index", "1");
        query.put("size", "50");
        List<CommentEntity> all = RetrofitClient.getInstance().createService(CommentApiService.class).commentList(query).blockingFirst().data.content;
        for (CommentEntity c : all) {
            if (intro.equals(c.intro)) {
                return c;
            }
        }
        return null;
    }
}

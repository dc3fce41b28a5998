/*
 * Checks the live room in Robolectric against the test server: a live stream and a replay played
 * through MediaPlayerHelper, favouriting and sharing, and comments with replies, likes, deletion
 * and the comment list and detail screens. Each test opens live1001 or live1002 with
 * NewsScreens.openCard and drives the screen with taps. It then checks the outcome on screen and
 * also by asking LiveApiService or MineApiService directly through the shared RetrofitClient.
 * Media is faked by registering ShadowMediaPlayer info for each URL before the room opens. Next
 * screens are started by hand from the intent the room asked for.
 */
package com.galvinia.mobile.ui.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.news.LiveApiService;
import com.galvinia.mobile.comm.http.service.user.MineApiService;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.galvinia.mobile.ui.activity.comment.CommentDetailsActivity;
import com.galvinia.mobile.ui.activity.comment.CommentListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;

import app.common.MediaPlayerHelper;
import app.http.RetrofitClient;
import host.AppHost;

/**
 * Job 2: a live room (ActivityNewsLive, as NewsNavigator opens a live card from the home screen):
 * watching its stream through the player, favourite and share, and its comments, which go to the
 * live service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class LiveTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /**
     * Builds the live service on the same RetrofitClient singleton the screens use, so the checks
     * reach the same server.
     */
    private static LiveApiService live() {
        return RetrofitClient.getInstance().createService(LiveApiService.class);
    }

    private static RecyclerView list(ActivityNewsLive live) {
        return live.pullRefreshView.refreshableView.getRecyclerView();
    }

    @Test
    public void theStreamPlaysFromTheAddressTheServerGives() {
        NewsScreens.signedOut();
        // ShadowMediaPlayer can only prepare data sources registered in advance. This one gets a
        // 600000 ms duration and a 100 ms preparation delay, so it is still playing when checked.
        String stream = AppHost.server().baseUrl() + "files/news2/stream/live1001.m3u8";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(600000, 100));

        ActivityNewsLive live = (ActivityNewsLive) NewsScreens.openCard(8, "live1001");
        NewsScreens.shows(live, "开幕式、展馆巡礼与新品发布");
        // Not on WiFi: the player asks first, and the tap on its tip starts the stream.
        NewsScreens.shows(live, "建议使用WIFI网络观看直播");
        // The room's header is the list's first child; it holds the player's tip and loading
        // views.
        View header = list(live).getChildAt(0);
        NewsScreens.tap(header.findViewById(R.id.tv_tip_play));

        // The player is looked up through MediaPlayerHelper with the room and polled until it
        // plays.
        MediaPlayerHelper player = MediaPlayerHelper.getInstance(live);
        AppHost.runUntil(player::isPlaying, 10000);
        // Once playback runs, the loading indicator must be gone.
        assertEquals(View.GONE, header.findViewById(R.id.iv_loading).getVisibility());

        // Leaving by the back button must stop playback as well as finish the room.
        NewsScreens.tap(live, R.id.btn_back);
        assertFalse(player.isPlaying());
        assertTrue(live.isFinishing());
    }

    @Test
    public void aReplayPlaysItsRecordingsOneAfterAnotherThroughTheVodService() {
        NewsScreens.signedOut();
        // The VOD lookup is pointed at the test server's openapi path before the replay room is
        // opened.
        System.setProperty("aliyun.vod.endpoint", AppHost.server().baseUrl() + "vod/openapi");
        String base = AppHost.server().baseUrl() + "files/news2/vod/";
        // The first recording lasts 1000 ms, so it ends well within the 10-second wait. The second
        // lasts 60000 ms, so it is still playing when the test checks for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "vod5001.wav"), new ShadowMediaPlayer.MediaInfo(1000, 50));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "vod5002.wav"), new ShadowMediaPlayer.MediaInfo(60000, 50));

        ActivityNewsLive replay = (ActivityNewsLive) NewsScreens.openCard(8, "live1002");
        NewsScreens.shows(replay, "十位设计师谈软装趋势。");
        View header = list(replay).getChildAt(0);
        NewsScreens.tap(header.findViewById(R.id.tv_tip_play));

        MediaPlayerHelper player = MediaPlayerHelper.getInstance(replay);
        // getVideoId tells which recording is playing, so the two waits prove the order vod5001
        // then vod5002.
        AppHost.runUntil(() -> player.isPlaying() && "vod5001".equals(player.getVideoId()), 10000);
        // The first recording ends; the next one follows.
        AppHost.runUntil(() -> player.isPlaying() && "vod5002".equals(player.getVideoId()), 10000);
    }

    @Test
    public void favouriteShowsInTheUsersLiveFavouritesAndSharingAsksForTheClient() {
        NewsScreens.signedIn("13900011002");
        ActivityNewsLive live = (ActivityNewsLive) NewsScreens.openCard(8, "live1001");
        NewsScreens.shows(live, "开幕式现场好热闹!");

        // The server's join flag for the live must follow the favourite button: true after the
        // first tap, false after the second.
        NewsScreens.tap(live, R.id.btn_favorite);
        AppHost.runUntil(() -> live.btnFavorite.isSelected(), 10000);
        assertTrue(live().getDetail("live1001").blockingFirst().data.join);
        HashMap<String, String> page = new HashMap<>();
        page.put("index", "0");
        page.put("size", "10");
        // The newly favourited live must come first in the user's live favourites.
        Response<PageResult<NewsEntity>> favourites = RetrofitClient.getInstance().createService(MineApiService.class).favoriteLiveList(page).blockingFirst();
        assertEquals("2024家居博览会开幕直播", favourites.data.content.get(0).title);

        NewsScreens.tap(live, R.id.btn_favorite);
        AppHost.runUntil(() -> !live.btnFavorite.isSelected(), 10000);
        assertFalse(live().getDetail("live1001").blockingFirst().data.join);

        NewsScreens.tap(live, R.id.btn_share);
        Dialog share = NewsScreens.dialog();
        assertNotNull(share);
        // With no WeChat client on the test phone, the share sheet only answers with a toast.
        NewsScreens.tap(share.findViewById(R.id.tv_share_to_wx));
        NewsScreens.toastSays("您还未安装微信客户端");
    }

    @Test
    public void repliesLikesAndDeletesGoToTheLiveService() {
        NewsScreens.signedIn("13900011003");
        ActivityNewsLive live = (ActivityNewsLive) NewsScreens.openCard(8, "live1001");
        NewsScreens.shows(live, "求三号馆的展位图。");

        // A reply to 李娜's comment.
        View row = NewsScreens.row(list(live), "李娜");
        // The reply is sent through the input bar the reply button opens; the row's reply count
        // then reads 2.
        NewsScreens.tap(row.findViewById(R.id.tv_reply));
        NewsScreens.sendInBar("三号馆在东区");
        NewsScreens.shows(live, "共有2条回复");
        HashMap<String, String> query = new HashMap<>();
        query.put("commentId", "lc2");
        // The reply list for lc2 must start with the new reply.
        assertEquals("三号馆在东区", live().replyList(query).blockingFirst().data.content.get(0).intro);

        // A like, counted by the server.
        NewsScreens.tap(NewsScreens.row(list(live), "李娜").findViewById(R.id.tv_like_num));
        // The row is looked up again on every poll, because the list may rebind its views after
        // the like comes back.
        AppHost.runUntil(() -> "1".equals(((android.widget.TextView) NewsScreens.row(list(live), "李娜").findViewById(R.id.tv_like_num)).getText().toString()), 10000);
        // The server must mark lc2 as liked for this user.
        assertTrue(commentOnServer("lc2").isPraise);

        // The user's own comment, posted from the comment screen, comes back deletable.
        NewsScreens.tap(live, R.id.btn_comment);
        Intent next = NewsScreens.next(live);
        ActivityCommentQuestionNew post = (ActivityCommentQuestionNew) AppHost.start(next);
        post.et.setText("主会场人很多");
        NewsScreens.tap(post, R.id.tv_right);
        AppHost.runUntil(post::isFinishing, 10000);
        // The form's result is handed to the room by hand, and the test then waits for the new
        // comment to show.
        org.robolectric.Shadows.shadowOf(live).receiveResult(next, android.app.Activity.RESULT_OK, null);
        NewsScreens.shows(live, "主会场人很多");
        View mine = NewsScreens.row(list(live), "主会场人很多");
        // The delete button must be visible on the user's own comment.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_delete).getVisibility());
        NewsScreens.tap(mine.findViewById(R.id.tv_delete));
        // Deleting needs a second tap, on the confirmation dialog's 确定 button.
        NewsScreens.tap(NewsScreens.textView(NewsScreens.dialog().getWindow().getDecorView(), "确定"));
        AppHost.runUntil(() -> !NewsScreens.showsNow(live, "主会场人很多"), 10000);
        // After deletion the comment must be gone from the server's first 50 comments too.
        assertNull(find(live().commentList(params("live1001")).blockingFirst().data, "主会场人很多"));

        // All comments and one comment's replies open with the live service.
        NewsScreens.tap(live, R.id.rl_all_comment);
        CommentListActivity all = (CommentListActivity) AppHost.start(NewsScreens.next(live));
        NewsScreens.shows(all, "开幕式现场好热闹!");
        // The reply link is tapped in the room's list, and the next intent the room asked for
        // opens the detail screen.
        NewsScreens.tap(NewsScreens.row(list(live), "李娜").findViewById(R.id.tv_more_reply));
        CommentDetailsActivity replies = (CommentDetailsActivity) AppHost.start(NewsScreens.next(live));
        NewsScreens.shows(replies, "入口处有纸质版。");
    }

    /**
     * Query for page 1 with up to 50 comments of one live; comments beyond that are not seen by
     * the helpers below.
     */
    private static HashMap<String, String> params(String liveId) {
        HashMap<String, String> query = new HashMap<>();
        query.put("liveId", liveId);
        query.put("index", "1");
        query.put("size", "50");
        return query;
    }

    /**
     * Returns null when the id is not among the first 50 comments.
     */
    private static CommentEntity commentOnServer(String id) {
        for (CommentEntity c : live().commentList(params("live1001")).blockingFirst().data.content) {
            if (id.equals(c.id)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Returns the first comment on the page whose text equals intro, or null if none does.
     */
    private static CommentEntity find(PageResult<CommentEntity> page, String intro) {
        for (CommentEntity c : page.content) {
            if (intro.equals(c.intro)) {
                return c;
            }
        }
        return null;
    }
}

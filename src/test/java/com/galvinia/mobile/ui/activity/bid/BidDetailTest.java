/*
 * Tests a bid's page, ActivityBidDetail, reached three ways: a row of the BidFragment list, an
 * "id" extra, and a push handled by AlicloudReceiver. Each test first sets the sign-in state
 * through BidScreens, then drives the screen with taps, bridge calls or broadcasts. Results are
 * checked against what the backend holds: bids() queries BidApiService directly, and commentsOf
 * and favourites turn its pages into short strings to compare. templateFile reads the bidding
 * template straight out of the app's zip asset. tearDown clears the double-tap guard before
 * AppHost.tearDown, because the guard's time would otherwise carry into the next test.
 */
package com.galvinia.mobile.ui.activity.bid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvoro.util.UtilDateTime;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.bid.BidApiService;
import com.galvinia.mobile.comm.receiver.AlicloudReceiver;
import com.galvinia.mobile.entity.bid.BidEntity;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.ui.activity.comment.CommentListActivity;
import com.galvinia.mobile.ui.activity.user.LoginByPhoneActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.http.RetrofitClient;
import host.AppHost;

/**
 * A bid's page (ActivityBidDetail), opened from a list, a favourite or a push: its text through
 * the bidding template, favouring it, commenting on it and its comment list, and sharing it.
 */
@RunWith(RobolectricTestRunner.class)
public class BidDetailTest {

    @After
    public void tearDown() {
        // the taps' guard against double taps keeps the last tap's time for the next test
        UtilDateTime.resetClickFast();
        AppHost.tearDown();
    }

    /**
     * The service comes from the app's own RetrofitClient, so these queries reach the same backend
     * the screens use.
     */
    private static BidApiService bids() {
        return RetrofitClient.getInstance().createService(BidApiService.class);
    }

    /** The bid's page, from a tap on its row in the tenders list. */
    private static ActivityBidDetail openFromList(String title) {
        // The list fragment has no screen of its own in the app, so it is hosted in a plain
        // activity. The detail counts as loaded once newsDetails is non-null.
        AppCompatActivity host = BidScreens.host(new BidFragment());
        BidScreens.tap(BidScreens.waitRow(host, title));
        ActivityBidDetail detail = (ActivityBidDetail) BidScreens.follow(BidScreens.next(host));
        AppHost.runUntil(() -> detail.newsDetails != null, 10000);
        return detail;
    }

    /**
     * Joins the intro of each comment on the first page (up to 50) with a '|' after every one; for
     * example, comments "a" and "b" give "a|b|". Because each comment ends with '|', a check for "
     * |" means a comment that ends in three spaces. blockingFirst holds the test thread until the
     * reply arrives.
     */
    private static String commentsOf(String bidId) {
        HashMap<String, String> query = new HashMap<>();
        query.put("subjectId", bidId);
        query.put("index", "1");
        query.put("size", "50");
        StringBuilder texts = new StringBuilder();
        for (CommentEntity c : bids().commentList(query).blockingFirst().data.content) {
            texts.append(c.intro).append('|');
        }
        return texts.toString();
    }

    @Test
    public void showsTheBidThroughTheTemplateAndTakesAComment() throws Exception {
        BidScreens.signedIn("13800000161");
        ActivityBidDetail detail = openFromList("深圳市南山区文化中心室内装饰装修工程招标公告");

        String page = shadowOf(detail.webView).getLastLoadedUrl();
        assertTrue(page, page.endsWith("/bid_b1001.html"));
        String html = new String(Files.readAllBytes(new File(page.substring("file://".length())).toPath()), StandardCharsets.UTF_8);
        assertTrue(html.contains("assets/bidingTemplate/bid.js"));
        assertTrue(html.contains("深圳市南山区文化广电旅游体育局"));
        // "2" is the comment count the server reports for b1001 before this test adds one.
        assertEquals("2", detail.tvCommentNum.getText().toString());
        String template = templateFile(detail, "bid.js");
        assertTrue(template.contains("bidData") && template.contains("toBidCommentList") && template.contains("appendComment"));

        // the page's 写评论 asks for the comment box; a blank comment is not sent
        detail.webView.getJsHandler().commentWithType(0, "b1001");
        AppHost.idle();
        // The latest dialog is taken to be the comment box the bridge call just opened, and its
        // first EditText is the input field.
        Dialog box = ShadowDialog.getLatestDialog();
        EditText field = BidScreens.find(box.getWindow().getDecorView(), EditText.class, v -> true);
        TextView send = BidScreens.textView(box.getWindow().getDecorView(), "发送");
        field.setText("   ");
        BidScreens.tap(send);
        // A comment of only spaces must not reach the server.
        assertFalse(commentsOf("b1001").contains("   |"));

        field.setText("请问是否接受联合体投标?");
        BidScreens.tap(send);
        // Once the sent comment has been pushed into the page as a javascript:appendComment( call,
        // the server must hold it.
        AppHost.runUntil(() -> shadowOf(detail.webView).getLastLoadedUrl().startsWith("javascript:appendComment("), 10000);
        assertTrue(commentsOf("b1001").contains("请问是否接受联合体投标?|"));

        // the page's 评论 opens the bid's comment list
        detail.webView.getJsHandler().toBidCommentList("b1001");
        Intent toList = BidScreens.next(detail);
        assertEquals(CommentListActivity.class.getName(), toList.getComponent().getClassName());
        // The list is opened with type 4, and it must show both the new comment and one that was
        // already there.
        assertEquals(4, toList.getIntExtra("type", 0));
        CommentListActivity list = (CommentListActivity) BidScreens.follow(toList);
        BidScreens.waitText(list, "请问是否接受联合体投标?");
        BidScreens.waitText(list, "请问现场踏勘安排在哪一天?");
    }

    /** The file the launcher unzips from the app's bidingTemplate.zip asset. */
    private static String templateFile(AppCompatActivity activity, String name) throws Exception {
        // Scans the zip's entries in order and returns the first whose name matches exactly,
        // decoded as UTF-8. transferTo reads only the current entry. The name must be the entry's
        // full path, so "bid.js" would not match an entry stored under a folder. If no entry
        // matches, an AssertionError is thrown.
        try (InputStream in = activity.getAssets().open("bidingTemplate.zip"); ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                if (e.getName().equals(name)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    zip.transferTo(out);
                    return out.toString(StandardCharsets.UTF_8);
                }
            }
        }
        throw new AssertionError(name + " is not in bidingTemplate.zip");
    }

    @Test
    public void favouriteShowsInTheUsersListAndGoesAgain() {
        BidScreens.signedIn("13800000162");
        ActivityBidDetail detail = openFromList("浦东新区第二实验学校教室家具采购项目招标公告");
        // The button is enabled only once the detail has loaded, so the test waits for that before
        // tapping.
        AppHost.runUntil(() -> detail.btnFavorite.isEnabled(), 10000);
        // The favourite state comes in its own request, beside the detail's: it is in before a tap.
        app.news.NewsScreens.settle(500);
        assertFalse(detail.btnFavorite.isSelected());

        // After the tap the server's favourite list must hold exactly "b1002".
        BidScreens.tap(detail.btnFavorite);
        AppHost.runUntil(() -> detail.btnFavorite.isSelected(), 10000);
        assertEquals("b1002", favourites());

        // The guard is cleared again so the second tap is not ignored as a double tap.
        UtilDateTime.resetClickFast();
        BidScreens.tap(detail.btnFavorite);
        AppHost.runUntil(() -> !detail.btnFavorite.isSelected(), 10000);
        assertEquals("", favourites());
    }

    /**
     * The ids of the first page of up to 10 favourites, joined with commas ("b1002" for one, ""
     * for none).
     */
    private static String favourites() {
        HashMap<String, String> query = new HashMap<>();
        query.put("index", "1");
        query.put("size", "10");
        Response<PageResult<BidEntity>> list = bids().favoriteList(query).blockingFirst();
        StringBuilder ids = new StringBuilder();
        for (BidEntity b : list.data.content) {
            ids.append(ids.length() == 0 ? "" : ",").append(b.id);
        }
        return ids.toString();
    }

    @Test
    public void favouringSignedOutAsksToSignIn() {
        BidScreens.signedOut();
        // Opened by id alone, as a push or a favourite would open it.
        ActivityBidDetail detail = BidScreens.open(ActivityBidDetail.class, extras("id", "b1013"));
        AppHost.runUntil(() -> detail.btnFavorite.isEnabled(), 10000);
        BidScreens.tap(detail.btnFavorite);
        // Keeps taking started intents until the phone sign-in screen appears; the button must
        // then stay unselected.
        AppHost.runUntil(() -> {
            Intent next = BidScreens.next(detail);
            return next != null && LoginByPhoneActivity.class.getName().equals(next.getComponent().getClassName());
        }, 10000);
        assertFalse(detail.btnFavorite.isSelected());
    }

    @Test
    public void shareOffersTheChannelsAndCountsAShareBackFromWechat() {
        BidScreens.signedOut();
        ActivityBidDetail detail = BidScreens.open(ActivityBidDetail.class, extras("id", "b1007"));
        AppHost.runUntil(() -> detail.btnShare.isEnabled(), 10000);
        BidScreens.tap(detail.btnShare);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        BidScreens.tap(share.findViewById(R.id.tv_share_to_wx));
        // Robolectric has no WeChat installed, so the share only shows a toast, and the server's
        // shareNum stays 0.
        BidScreens.toastSays("您还未安装微信客户端");
        assertTrue(bids().loadBidDetail("b1007").blockingFirst().data.body.contains("\"shareNum\":0"));

        // what WeChat's return to the app announces
        detail.sendBroadcast(new Intent("com.galvinia.mobile.wxShare").putExtra("wx_share_callBack", true));
        // The share is counted only after the broadcast, at which point shareNum becomes 1.
        AppHost.runUntil(() -> bids().loadBidDetail("b1007").blockingFirst().data.body.contains("\"shareNum\":1"), 10000);
    }

    @Test
    public void aPushNamingABidOpensIt() {
        BidScreens.signedOut();
        // The push names the page in its extraMap JSON: page "6", pageId "b1007", pageType "1".
        Intent opened = new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED")
                .putExtra("title", "新标讯").putExtra("summary", "宁波市博物馆展陈空间设计服务招标公告")
                .putExtra("extraMap", "{\"page\":\"6\",\"pageId\":\"b1007\",\"pageType\":\"1\"}");
        new AlicloudReceiver().onReceive(AppHost.app(), opened);
        Intent toBid = null;
        // Drains every activity the application started and keeps the last one that is an
        // ActivityBidDetail.
        for (Intent next = shadowOf(AppHost.app()).getNextStartedActivity(); next != null; next = shadowOf(AppHost.app()).getNextStartedActivity()) {
            if (ActivityBidDetail.class.getName().equals(next.getComponent().getClassName())) {
                toBid = next;
            }
        }
        assertNotNull(toBid);
        ActivityBidDetail detail = (ActivityBidDetail) BidScreens.follow(toBid);
        AppHost.runUntil(() -> detail.newsDetails != null, 10000);
        // The detail's title must equal the push summary, which shows that the bid named in pageId
        // was the one loaded.
        assertEquals("宁波市博物馆展陈空间设计服务招标公告", detail.newsDetails.title);
    }

    /**
     * A one-string Bundle for opening a screen by a single extra.
     */
    private static android.os.Bundle extras(String key, String value) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}

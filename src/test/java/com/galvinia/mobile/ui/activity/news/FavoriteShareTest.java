package com.galvinia.mobile.ui.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.response.NewsResponse;
import com.galvinia.mobile.comm.http.service.news.NewsApiService;
import com.galvinia.mobile.comm.http.service.user.MineApiService;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.galvinia.mobile.ui.activity.mine.FavoriteActivity;
import com.galvinia.mobile.ui.activity.user.LoginByPhoneActivity;
import com.galvinia.mobile.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import app.http.RetrofitClient;
import app.news.NewsScreens;
import host.AppHost;

/**
 * Job 4: favouriting an article and taking it back, as the user's favourites then show; sharing
 * it: the sheet's apps as a phone without them answers, and a share WeChat reports back is
 * reported to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteShareTest {

    @Before
    public void setUp() {
        NewsScreens.signedOut();
    }

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void aFavouriteShowsInTheUsersFavouritesUntilItIsTakenBack() {
        AppHost.loginAs("13800009101");
        NewsDetailsActivity article = ArticleTest.openArticle("n1002");
        AppHost.runUntil(() -> article.btnFavorite.isEnabled(), 10000);
        // The article and whether it is a favourite are asked for side by side; both are in.
        NewsScreens.settle(500);
        assertFalse(article.btnFavorite.isSelected());

        article.btnFavorite.performClick();
        AppHost.runUntil(() -> article.btnFavorite.isSelected(), 10000);
        FavoriteActivity favorites = NewsScreens.open(FavoriteActivity.class, null);
        NewsScreens.shows(favorites, "建材价格季度走势:瓷砖与板材小幅回落");

        com.dalvoro.util.UtilDateTime.resetClickFast();
        article.btnFavorite.performClick();
        AppHost.runUntil(() -> !article.btnFavorite.isSelected(), 10000);
        HashMap<String, String> page = new HashMap<>();
        page.put("index", "1");
        page.put("size", "10");
        PageResult<NewsEntity> left = RetrofitClient.getInstance().createService(MineApiService.class).favoriteList(page).blockingFirst().data;
        assertTrue(left.content.stream().noneMatch(n -> "n1002".equals(n.id)));
    }

    @Test
    public void aFavouriteWithoutLoginAsksToSignIn() {
        NewsDetailsActivity article = ArticleTest.openArticle("n1002");
        AppHost.runUntil(() -> article.btnFavorite.isEnabled(), 10000);
        article.btnFavorite.performClick();
        NewsScreens.toastSays("登录信息已过期,请重新登录");
        AppHost.runUntil(() -> {
            Intent next = AppHost.nextStarted(article);
            return next != null && LoginByPhoneActivity.class.getName().equals(next.getComponent().getClassName());
        }, 10000);
        assertFalse(article.btnFavorite.isSelected());
    }

    @Test
    public void sharingGoesThroughTheSheetAndWechatsAnswerIsReported() {
        NewsDetailsActivity article = ArticleTest.openArticle("n1003");
        AppHost.runUntil(() -> article.btnShare.isEnabled(), 10000);
        int before = forwards("n1003");

        // QQ and Weibo are not on this phone; the sheet says so and nothing is reported.
        Dialog sheet = openSheet(article);
        sheet.findViewById(R.id.tv_share_to_qq).performClick();
        NewsScreens.toastSays("您还未安装QQ客户端");
        openSheet(article).findViewById(R.id.tv_share_to_wb).performClick();
        NewsScreens.toastSays("您还未安装微博客户端");
        // WeChat is not on it either: the thumbnail is fetched, then the same answer.
        openSheet(article).findViewById(R.id.tv_share_to_wx).performClick();
        NewsScreens.toastSays("您还未安装微信客户端");
        assertEquals(before, forwards("n1003"));

        // WeChat, on a phone that has it, answers a share by starting the app's WXEntryActivity.
        WXEntryActivity entry = (WXEntryActivity) AppHost.start(wechatAnswer());
        assertTrue(entry.isFinishing());
        AppHost.runUntil(() -> forwards("n1003") == before + 1, 10000);
    }

    private static Dialog openSheet(NewsDetailsActivity article) {
        com.dalvoro.util.UtilDateTime.resetClickFast();
        article.btnShare.performClick();
        AppHost.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    /** What the channel's list says the item's shares are (statistics.forward). */
    private static int forwards(String id) {
        NewsResponse page = RetrofitClient.getInstance().createService(NewsApiService.class).news("0", "1", "11", true).blockingFirst().data;
        for (NewsEntity n : page.feeds) {
            if (id.equals(n.id)) {
                return Integer.parseInt(n.statistics.forward);
            }
        }
        throw new AssertionError(id + " is not on the first page");
    }

    /** The intent WeChat sends back after a successful share, built with the WeChat SDK's own classes. */
    private static Intent wechatAnswer() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        resp.transaction = "webpage1";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        int sdkVersion = 0x27000D00;
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", sdkVersion);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        extras.putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdkVersion, "com.tencent.mm"));
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putInt("_wxapi_command_type", 2);
        return new Intent(AppHost.app(), WXEntryActivity.class).putExtras(extras);
    }
}

/*
 * Tests the web page screens through Robolectric's ShadowWebView. H5Activity is opened with an
 * address in "h5Url", a bundled asset in "name", or an asset path in "path"; HtmlActivity is
 * opened with raw markup in "html". The JSHandler registered under "jsHandler" is taken from the
 * shadow and called directly from Java, as a page script would call it. The test then reads the
 * intents the screen started, or the user token it hands out. web() is the single unwrapping step
 * every test uses to reach a screen's WebView shadow.
 */
package com.galvinia.mobile.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dalvoro.util.UtilDateTime;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.SharedScreens;
import com.galvinia.mobile.comm.utils.JSHandler;
import com.galvinia.mobile.ui.activity.comment.CommentListActivity;
import com.galvinia.mobile.ui.activity.news.NewsDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import host.AppHost;

/**
 * Job 2: the web page screens load the page they are given, and a page's bridge calls
 * (JSHandler, window.jsHandler) open the screens they name.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Before
    public void setUp() {
        SharedScreens.agreed();
    }

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /**
     * The cast assumes the view is a WebView; any other view throws ClassCastException.
     */
    private static ShadowWebView web(View view) {
        return shadowOf((WebView) view);
    }

    @Test
    public void aPageOpensAndItsBridgeCallsOpenTheScreensTheyName() {
        String url = SharedScreens.url("files/shared/expo.html");
        Bundle extras = new Bundle();
        extras.putString("h5Url", url);
        H5Activity h5 = SharedScreens.open(H5Activity.class, extras);
        ShadowWebView page = web(h5.findViewById(R.id.appWebView));
        assertEquals(url, page.getLastLoadedUrl());
        // The bridge object is the one the activity registered under "jsHandler".
        JSHandler bridge = (JSHandler) page.getJavascriptInterface("jsHandler");

        // Clears the double-tap guard, so the first bridge call is not dropped as too close to an
        // earlier tap.
        UtilDateTime.resetClickFast();
        bridge.toNewsDetail("n1001");
        // Idling lets the startActivity land; nextStarted then hands back started intents in
        // order.
        AppHost.idle();
        Intent article = AppHost.nextStarted(h5);
        assertEquals(NewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("n1001", article.getStringExtra("newsId"));

        bridge.toCommentList("n1001");
        AppHost.idle();
        Intent comments = AppHost.nextStarted(h5);
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("n1001", comments.getStringExtra("newsId"));

        String other = SharedScreens.url("files/shared/other.html");
        bridge.openUrlWithNative(other);
        AppHost.idle();
        // The second H5Activity is actually started, to check that it loads the address the bridge
        // passed.
        H5Activity second = (H5Activity) AppHost.start(AppHost.nextStarted(h5));
        assertEquals(other, web(second.findViewById(R.id.appWebView)).getLastLoadedUrl());

        // popBack finishes the current page's screen.
        bridge.popBack();
        assertTrue(h5.isFinishing());
    }

    @Test
    public void onlyTheAppsOwnPagesAreHandedTheUsersToken() {
        String token = AppHost.loginAs("13800003201");
        Bundle extras = new Bundle();
        extras.putString("h5Url", SharedScreens.url("files/shared/expo.html"));
        H5Activity own = SharedScreens.open(H5Activity.class, extras);
        assertEquals(token, ((JSHandler) web(own.findViewById(R.id.appWebView)).getJavascriptInterface("jsHandler")).getToken());

        // The same Bundle is reused with only "h5Url" replaced. An address off the test server
        // must get a null token.
        extras.putString("h5Url", "https://www.portal.example/expo");
        H5Activity outside = SharedScreens.open(H5Activity.class, extras);
        assertEquals(null, ((JSHandler) web(outside.findViewById(R.id.appWebView)).getJavascriptInterface("jsHandler")).getToken());
    }

    @Test
    public void anHtmlPageIsShownFromItsText() {
        Bundle extras = new Bundle();
        extras.putString("html", "<p>展会须知</p>");
        HtmlActivity html = SharedScreens.open(HtmlActivity.class, extras);
        // The markup must reach loadDataWithBaseURL exactly as given.
        assertEquals("<p>展会须知</p>", web(html.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void theBundledProtocolPageOpensWithoutAnAddress() {
        Bundle extras = new Bundle();
        // "name" picks a page bundled with the app, so the protocol text is loaded as data and no
        // address is needed.
        extras.putString("name", "protocol.html");
        H5Activity h5 = SharedScreens.open(H5Activity.class, extras);
        assertTrue(web(h5.findViewById(R.id.appWebView)).getLastLoadDataWithBaseURL().data.contains("用户注册协议"));

        // A page neither on the web nor bundled shows the error view instead.
        extras = new Bundle();
        // A "path" to an asset that does not exist must show the error view and load no URL at
        // all.
        extras.putString("path", "assets/missing/index.html");
        H5Activity missing = SharedScreens.open(H5Activity.class, extras);
        assertEquals(View.VISIBLE, missing.findViewById(R.id.ll_error).getVisibility());
        assertEquals(null, web(missing.findViewById(R.id.appWebView)).getLastLoadedUrl());
    }
}

/*
 * Starts ActivityHowFromHtml and ActivityExhibitionWay directly with the extras a host would pass.
 * The traffic notes come from the app's own Retrofit service, so the page is checked against
 * exactly what the server sends. The first test covers both inputs of the how-to page, html and
 * url. The second checks that the way page's button is shown and closes it.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.entity.exhibition.ExhibitionDetailEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.http.RetrofitClient;
import host.AppHost;

/**
 * The route pages, which nothing in the app opens: started as their host would, "how to get
 * there" shows the page it is handed (the exhibition's traffic notes, or a page by its address),
 * and the way page shows and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitionRouteTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void howToGetThereShowsTheTrafficNotesOrThePageItIsHanded() {
        ExhibitionScreens.signedOut();
        // blockingFirst waits for the detail response, so detail.traffic is the HTML the server
        // sends for e1001.
        ExhibitionDetailEntity detail = RetrofitClient.getInstance().createService(ExhibitionApiService.class)
                .getExhibitionDetail("e1001").blockingFirst().data;
        ActivityHowFromHtml notes = SquareScreens.open(ActivityHowFromHtml.class, SquareScreens.extras("html", detail.traffic));
        assertTrue(AppHost.visibleTexts(notes).contains("如何到达"));
        // Robolectric's ShadowWebView records the last loadDataWithBaseURL call, which exposes the
        // data, MIME type and encoding the page passed.
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(notes.webView).getLastLoadDataWithBaseURL();
        assertEquals(detail.traffic, loaded.data);
        assertEquals("text/html", loaded.mimeType);
        assertEquals("UTF-8", loaded.encoding);

        // With a url extra instead of html, the page loads that address; the back button then
        // finishes it.
        String site = AppHost.server().baseUrl() + "files/exhibition/e1001/site.html";
        ActivityHowFromHtml page = SquareScreens.open(ActivityHowFromHtml.class, SquareScreens.extras("url", site));
        assertEquals(site, shadowOf(page.webView).getLastLoadedUrl());
        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theWayPageShowsAndCloses() {
        ExhibitionScreens.signedOut();
        ActivityExhibitionWay way = SquareScreens.open(ActivityExhibitionWay.class, null);
        // AppHost.seen checks that btnNav is on screen before it is tapped.
        assertTrue(AppHost.seen(way.btnNav));
        way.btnNav.performClick();
        assertTrue(way.isFinishing());
    }
}

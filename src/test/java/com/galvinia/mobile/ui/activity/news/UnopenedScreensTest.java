/*
 * Starts two news screens directly with an intent built by NewsScreens.open, while signed out. For
 * the live flash page it checks which address the web view loaded and whether the error layout
 * shows, and the close button finishes it. For the questionnaire page it checks that the page
 * starts without extras and that the back button finishes it.
 */
package com.galvinia.mobile.ui.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.galvinia.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/**
 * The news screens nothing in the app opens, started by intent as declared in the manifest:
 * ActivityNewsLiveFlash (a live room's web page) and ActivityQuestionnaire (an empty page).
 */
@RunWith(RobolectricTestRunner.class)
public class UnopenedScreensTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void theLiveFlashPageLoadsAWebAddressAndRefusesAnythingElse() {
        NewsScreens.signedOut();
        // The page is served by the test server, so its address starts with the server's base URL.
        String page = AppHost.server().baseUrl() + "files/news2/live/live1001.html";
        ActivityNewsLiveFlash flash = NewsScreens.open(ActivityNewsLiveFlash.class, NewsScreens.extras("h5Url", page));
        // The shadow web view records the last address loaded.
        assertEquals(page, shadowOf(flash.appWebView).getLastLoadedUrl());
        assertEquals(View.GONE, flash.llError.getVisibility());
        NewsScreens.tap(flash, R.id.btn_close);
        assertEquals(true, flash.isFinishing());

        // An ftp address is not loaded: the error layout shows instead, and the web view never
        // loads anything.
        ActivityNewsLiveFlash wrong = NewsScreens.open(ActivityNewsLiveFlash.class, NewsScreens.extras("h5Url", "ftp://example/live"));
        assertEquals(View.VISIBLE, wrong.llError.getVisibility());
        assertNull(shadowOf(wrong.appWebView).getLastLoadedUrl());
    }

    @Test
    public void theEmptyQuestionnairePageStarts() {
        NewsScreens.signedOut();
        // null extras: open then skips putExtras and starts the screen with a bare intent.
        ActivityQuestionnaire screen = NewsScreens.open(ActivityQuestionnaire.class, null);
        assertFalse(screen.isFinishing());
        NewsScreens.tap(screen, R.id.btn_back);
        assertEquals(true, screen.isFinishing());
    }
}

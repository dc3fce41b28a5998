/*
 * Simulates taps on push notifications and records every activity the app starts in response. Each
 * tap broadcasts the notification-opened action with a title, a summary, a JSON extraMap payload
 * and an openType, then drains the started-activity queue. opened() requires the last intent to
 * name the expected page and, when two were started, MainActivity to come first. The tests cover
 * the page and pageType combinations, the popup page used by the vendor channels, and taps that
 * must open nothing.
 */
package com.galvinia.mobile.comm.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galvinia.mobile.comm.SharedScreens;
import com.galvinia.mobile.ui.MainActivity;
import com.galvinia.mobile.ui.activity.bid.ActivityBidDetail;
import com.galvinia.mobile.ui.activity.news.ActivityCategoryDetail;
import com.galvinia.mobile.ui.activity.news.ActivityNewsDetailAudio;
import com.galvinia.mobile.ui.activity.news.ActivityNewsDetailVideo;
import com.galvinia.mobile.ui.activity.news.NewsDetailsActivity;
import com.galvinia.mobile.ui.activity.recruitment.ActivityCompanyDetail;
import com.galvinia.mobile.ui.activity.recruitment.ActivityJobDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import host.AppHost;

/**
 * Job 6: a push notification is tapped. The push service (the Alicloud stand-in's receiver)
 * hands its payload to JPushReceiver.openTargetFromPayload, which opens the page it names, with
 * the home page beneath it when the app is not on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() {
        SharedScreens.agreed();
        // Empties the queue before any tap, so each list holds only what that tap started.
        drainStarted();
    }

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /** The push service tells the app that its notification was tapped. */
    private static List<Intent> tap(String extraMap, int openType) {
        // setPackage keeps the broadcast inside the app, so only its own receiver gets the
        // payload.
        Intent opened = new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED")
                .setPackage(AppHost.app().getPackageName())
                .putExtra("title", "2024家居博览会")
                .putExtra("summary", "展会明天开幕")
                .putExtra("extraMap", extraMap)
                .putExtra("openType", openType);
        AppHost.app().sendBroadcast(opened);
        // Runs the main looper so the receiver handles the broadcast and starts its pages before
        // the queue is read.
        AppHost.idle();
        return drainStarted();
    }

    private static List<Intent> drainStarted() {
        List<Intent> started = new ArrayList<>();
        Intent next;
        // Each call removes the intent it returns, so the loop empties the queue; with nothing
        // started the list is empty.
        while ((next = shadowOf(AppHost.app()).getNextStartedActivity()) != null) {
            started.add(next);
        }
        return started;
    }

    /** The page the payload opened: the last one started, after the home page when there is one. */
    private static Intent opened(String extraMap, Class<? extends Activity> page) {
        // openType 1 lets the payload open its page; the last test sends 4, which opens nothing.
        List<Intent> started = tap(extraMap, 1);
        // An empty list makes get(-1) throw, which fails the test when a payload opens nothing.
        Intent target = started.get(started.size() - 1);
        assertEquals(page.getName(), target.getComponent().getClassName());
        // With a single intent, the home-page check is skipped.
        if (started.size() == 2) {
            assertEquals(MainActivity.class.getName(), started.get(0).getComponent().getClassName());
        }
        return target;
    }

    @Test
    public void eachPayloadOpensThePageItNames() {
        // Mapping shown here: page 1 with pageType 1 is an article, 4 is audio, 5 is video with
        // its size. Page 2 is a category, 4 a job, 5 a company and 6 a bid.
        assertEquals("n1001", opened("{\"page\":\"1\",\"pageType\":\"1\",\"pageId\":\"n1001\"}", NewsDetailsActivity.class)
                .getStringExtra("newsId"));
        Intent audio = opened("{\"page\":\"1\",\"pageType\":\"4\",\"pageId\":\"n2001\",\"media\":{\"playId\":\"p2001\"}}", ActivityNewsDetailAudio.class);
        assertEquals("n2001", audio.getStringExtra("newsId"));
        Intent video = opened("{\"page\":\"1\",\"pageType\":\"5\",\"pageId\":\"n3001\",\"media\":{\"playId\":\"p3001\",\"size\":\"12.5M\"}}", ActivityNewsDetailVideo.class);
        assertEquals("n3001", video.getStringExtra("newsId"));
        assertEquals("12.5M", video.getStringExtra("videoSize"));
        assertEquals("c11", opened("{\"page\":\"2\",\"pageType\":\"1\",\"pageId\":\"c11\"}", ActivityCategoryDetail.class)
                .getStringExtra("categoryId"));
        Intent job = opened("{\"page\":\"4\",\"pageType\":\"1\",\"pageId\":\"j501\"}", ActivityJobDetail.class);
        assertEquals("j501", job.getStringExtra("id"));
        // Job pages opened from a push carry source "1".
        assertEquals("1", job.getStringExtra("source"));
        assertEquals("c601", opened("{\"page\":\"5\",\"pageType\":\"1\",\"pageId\":\"c601\"}", ActivityCompanyDetail.class)
                .getStringExtra("id"));
        assertEquals("b701", opened("{\"page\":\"6\",\"pageType\":\"1\",\"pageId\":\"b701\"}", ActivityBidDetail.class)
                .getStringExtra("id"));
        // A bare article id, as older notifications carry it.
        assertEquals("n1002", opened("{\"newsId\":\"n1002\"}", NewsDetailsActivity.class).getStringExtra("newsId"));
    }

    @Test
    public void theVendorChannelsPopupPageOpensTheSamePages() {
        Intent popup = new Intent(AppHost.app(), ThirdPushPopupActivity.class)
                .putExtra("title", "招聘")
                .putExtra("summary", "新职位")
                .putExtra("extraMap", "{\"page\":\"4\",\"pageType\":\"1\",\"pageId\":\"j502\"}");
        // The popup starts its pages from itself, so its own queue is read rather than the
        // application's.
        Activity page = AppHost.start(popup);
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = AppHost.nextStarted(page)) != null) {
            started.add(next);
        }
        // The home page first, then the job on top of it.
        Intent job = null;
        boolean home = false;
        for (Intent intent : started) {
            // Started intents are sorted by class: the job is kept, and any other intent must be
            // MainActivity.
            if (ActivityJobDetail.class.getName().equals(intent.getComponent().getClassName())) {
                job = intent;
            } else {
                assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
                home = true;
            }
        }
        assertTrue(home);
        assertEquals("j502", job.getStringExtra("id"));
        // After handing off its pages, the popup finishes itself.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aTapThatOpensNothingOrAPayloadThatIsNoneOpenNoPage() {
        // openType 4: the notification was set to open nothing.
        assertEquals(0, tap("{\"page\":\"4\",\"pageType\":\"1\",\"pageId\":\"j501\"}", 4).size());
        // A plain text extraMap that is not JSON opens no page.
        assertEquals(0, tap("招聘会明天开幕", 1).size());
        // Page 0 names no target, so nothing is started.
        assertEquals(0, tap("{\"page\":\"0\",\"pageType\":\"1\",\"pageId\":\"home\"}", 1).size());
        // After three taps that open nothing, the application's queue is still empty.
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
    }
}

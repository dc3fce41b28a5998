/*
 * Tests the window advert with Robolectric against AppHost's test server. The first test goes
 * through the real path: the home page leaves for 30 seconds and comes back, the server records
 * how long the app was away, and MainActivity then starts ActivityAD. The other tests skip that
 * path. They put a LaunchResponse built by windowAdvert straight into the application and make
 * MainActivity the current activity, and the advert screen then starts from it. nextScreen is how
 * every test finds the screen that was started, passing over any other intents on the way.
 */
package com.galvinia.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.SharedScreens;
import com.galvinia.mobile.entity.comment.FlashADEntity;
import com.galvinia.mobile.entity.comment.LaunchResponse;
import com.galvinia.mobile.ui.activity.H5Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import host.AppHost;

/**
 * Job 7: the window advert. The server keeps it for a return to the app (displayOnResume); when
 * the home page comes back from the background, the launch call brings it, ActivityAD shows its
 * picture with a countdown, and a tap opens its target. An advert without a countdown shows as
 * the tip (ActivityADTip).
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertTest {

    @Before
    public void setUp() {
        SharedScreens.agreed();
    }

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /**
     * Polls for up to 10 seconds, taking started intents from `from` one at a time and dropping
     * those with no component or a different class. It returns the first intent that names
     * `screen`. A one-element array is used because the lambda cannot assign a local variable.
     */
    private static Intent nextScreen(android.app.Activity from, Class<?> screen) {
        Intent[] next = new Intent[1];
        // Permission requests the page makes on the way go by as well.
        AppHost.runUntil(() -> (next[0] = AppHost.nextStarted(from)) != null && next[0].getComponent() != null
                && screen.getName().equals(next[0].getComponent().getClassName()), 10000);
        return next[0];
    }

    @Test
    public void comingBackToTheAppShowsTheAdvertAndATapOpensIt() {
        ActivityController<MainActivity> home = SharedScreens.launchToMain();
        MainActivity main = home.get();
        // The launcher's call was a cold start, which the advert is not kept for.
        assertEquals("-1", AppHost.server().deviceInfo(SharedScreens.deviceId()).get("sleepSeconds"));

        // Thirty seconds in the background is what the launch call on the way back must report;
        // the check after ActivityAD opens expects "30".
        SharedScreens.leaveAndComeBack(home, Duration.ofSeconds(30));

        ActivityAD ad = (ActivityAD) AppHost.start(nextScreen(main, ActivityAD.class));
        assertEquals("30", AppHost.server().deviceInfo(SharedScreens.deviceId()).get("sleepSeconds"));
        TextView countdown = ad.findViewById(R.id.tv_time);
        // The countdown only becomes visible once the advert is showing, so the test waits for it
        // before reading it. The first value is expected to be "3".
        AppHost.runUntil(() -> countdown.getVisibility() == View.VISIBLE, 10000);
        assertEquals("3", countdown.getText().toString());
        // A non-null drawable means the picture was fetched and set.
        assertTrue(((ImageView) ad.findViewById(R.id.iv_ad)).getDrawable() != null);

        // A tap on the picture should start H5Activity with the advert's target in "h5Url" and
        // finish the advert screen.
        ad.findViewById(R.id.iv_ad).performClick();
        Intent target = nextScreen(ad, H5Activity.class);
        assertEquals(SharedScreens.url("files/shared/expo.html"), target.getStringExtra("h5Url"));
        assertTrue(ad.isFinishing());
    }

    /**
     * Builds a launch response that holds only a window advert, using a picture from the test
     * server. targetType is "0" with no target and "1" with one; for example, windowAdvert(2,
     * null) gives targetType "0", targetContent null and displaySeconds 2. A displaySeconds of 0
     * is the case the tip test relies on.
     */
    private static LaunchResponse windowAdvert(int seconds, String target) {
        FlashADEntity advert = new FlashADEntity();
        advert.fileType = "1";
        advert.fileUrl = SharedScreens.url("files/shared/advert.png");
        advert.displaySeconds = seconds;
        advert.targetType = target == null ? "0" : "1";
        advert.targetContent = target;
        LaunchResponse response = new LaunchResponse();
        response.windowAdvert = advert;
        return response;
    }

    @Test
    public void anAdvertWithoutTargetIgnoresTapsAndClosesWhenItsTimeIsUp() {
        MainActivity main = SharedScreens.open(MainActivity.class, null);
        // The response and the current activity are set by hand here, so that MainActivity starts
        // the advert without leaving the app.
        JJRWAApplication.getInstance().setLaunchResponse(windowAdvert(2, null));
        JJRWAApplication.setCurrentActivity(main);
        ActivityAD ad = (ActivityAD) AppHost.start(nextScreen(main, ActivityAD.class));
        AppHost.runUntil(() -> ad.findViewById(R.id.tv_time).getVisibility() == View.VISIBLE, 10000);

        ad.findViewById(R.id.iv_ad).performClick();
        Intent started;
        // Drains every intent the advert started after the tap. Each one must lack a component, so
        // none of them opens a page.
        while ((started = AppHost.nextStarted(ad)) != null) {
            // Only the home page's permission requests, no page.
            assertNull(started.getComponent());
        }
        // Three seconds is past the 2-second display time, so by then the advert must have
        // finished itself and the launch response must be cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ad.isFinishing());
        assertNull(JJRWAApplication.getInstance().getLaunchResponse());
    }

    @Test
    public void anAdvertWhosePictureIsMissingClosesItself() {
        MainActivity main = SharedScreens.open(MainActivity.class, null);
        LaunchResponse response = windowAdvert(3, null);
        // The same advert, but with a picture the server does not have.
        response.windowAdvert.fileUrl = SharedScreens.url("files/shared/missing.png");
        JJRWAApplication.getInstance().setLaunchResponse(response);
        JJRWAApplication.setCurrentActivity(main);
        ActivityAD ad = (ActivityAD) AppHost.start(nextScreen(main, ActivityAD.class));

        // No picture, so no skip button: the page must not stay blank.
        AppHost.runUntil(ad::isFinishing, 10000);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void anAdvertWithoutCountdownShowsAsTheTip() {
        MainActivity main = SharedScreens.open(MainActivity.class, null);
        String target = SharedScreens.url("files/shared/expo.html");
        JJRWAApplication.getInstance().setLaunchResponse(windowAdvert(0, target));
        JJRWAApplication.setCurrentActivity(main);
        ActivityADTip tip = (ActivityADTip) AppHost.start(nextScreen(main, ActivityADTip.class));
        ImageView picture = tip.findViewById(R.id.iv_ad);
        // The tip loads its picture asynchronously, so the test waits until the server has served
        // it at least once.
        AppHost.runUntil(() -> AppHost.server().fetches("files/shared/advert.png") > 0, 10000);

        // The tip stays until it is skipped or tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(!tip.isFinishing());
        // A tap on the tip's picture must open the target in H5Activity and finish the tip.
        picture.performClick();
        assertEquals(target, nextScreen(tip, H5Activity.class).getStringExtra("h5Url"));
        assertTrue(tip.isFinishing());
    }
}

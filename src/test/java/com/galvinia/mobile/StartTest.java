/*
 * Drives the app's cold start through the AppHost helpers under Robolectric: each test launches
 * the launcher activity, acts on its privacy dialog and checks which activity follows. Accepting
 * leads to MainActivity, whose feed text and tab bar are inspected. Cancelling leaves the launcher
 * finishing with no activity started. A stored agreement plus every manifest permission granted
 * skips the dialog on two launches in a row.
 */
package com.galvinia.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.galvinia.mobile.comm.SharedScreens;
import com.galvinia.mobile.ui.MainActivity;
import com.galvinia.mobile.ui.activity.recruitment.ActivityMine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.AppInfoStore;
import host.AppHost;

/**
 * The start job: launcher, privacy consent, launch call, then MainActivity on its Home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void launcherReachesMainWithTheServersFeedOnTheHomeTab() {
        Activity launcher = AppHost.launch();
        Dialog dialog = AppHost.privacyDialog(launcher);
        dialog.findViewById(R.id.tv_positive).performClick();

        // The launch call has to finish before MainActivity is reached, so the limit here is wider
        // than the one for the feed.
        MainActivity main = AppHost.followTo(launcher, MainActivity.class, 30000);

        // The announcement text arrives from the server after MainActivity exists, so the test
        // polls the visible texts rather than checking once.
        AppHost.runUntil(() -> AppHost.visibleTexts(main).stream()
                .anyMatch(text -> text.equals("平台公告:资讯频道全新改版")), 20000);
    }

    @Test
    public void theTabBarHidesDesignAndRecruitmentAndItsLastTabOpensTheUserHub() {
        Activity launcher = AppHost.launch();
        AppHost.privacyDialog(launcher).findViewById(R.id.tv_positive).performClick();
        MainActivity main = AppHost.followTo(launcher, MainActivity.class, 30000);
        TabWidget tabs = main.findViewById(android.R.id.tabs);

        // Indexes 1 and 3 stay in the widget but are hidden, so the user hub keeps index 4.
        assertEquals(View.GONE, tabs.getChildTabViewAt(1).getVisibility());
        assertEquals(View.GONE, tabs.getChildTabViewAt(3).getVisibility());
        View mine = tabs.getChildTabViewAt(4);
        // A DOWN then UP pair at (1,1) lands inside the tab view, which the tab widget handles as
        // a tap.
        mine.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        mine.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));

        assertEquals(ActivityMine.class.getName(), AppHost.nextStarted(main).getComponent().getClassName());
        // Tapping the hub tab starts ActivityMine, yet the selected tab stays at index 2, the Home
        // tab.
        assertEquals(2, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void refusingThePrivacyPolicyFinishesTheApp() {
        Activity launcher = AppHost.launch();
        Dialog dialog = AppHost.privacyDialog(launcher);
        dialog.findViewById(R.id.tv_cancel).performClick();

        assertTrue(launcher.isFinishing());
        // No queued intent means refusing never reached MainActivity.
        assertTrue(shadowOf(launcher).getNextStartedActivity() == null);
    }

    @Test
    public void onceAgreedWithEveryPermissionGrantedThePrivacyPolicyIsNotAskedAgain() throws Exception {
        SharedScreens.agreed();
        String[] requested = AppHost.app().getPackageManager()
                .getPackageInfo(AppHost.app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // All permissions the manifest requests are granted, so the launcher has nothing left to
        // ask before moving on.
        shadowOf(AppHost.app()).grantPermissions(requested);

        Activity launcher = AppHost.launch();
        assertNull(AppHost.privacyDialog(launcher));
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted(launcher).getComponent().getClassName());
        // After the first launch, the first-open flag that agreed() stored is still true.
        assertTrue(AppInfoStore.getInstance(AppHost.app()).getValue("LauncherActivity_firstopen", Boolean.class));

        // A second launch proves the skip holds on every return, not just once.
        Activity again = AppHost.launch();
        assertNull(AppHost.privacyDialog(again));
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted(again).getComponent().getClassName());
    }
}

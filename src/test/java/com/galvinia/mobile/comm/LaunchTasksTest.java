package com.galvinia.mobile.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.galvinia.mobile.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Map;

import app.common.AppInfoStore;
import host.AppHost;

/**
 * Jobs 8 and 9: what the app sends about itself when the home page comes to the front
 * (AppService.runLaunchTasksDelayed): the first-open report once, as its preference says, and the
 * launch call again on each return; and the device's location (the AMap stand-in's fix, once the
 * location permission is granted), which then goes with the launch call.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTasksTest {

    @Before
    public void setUp() {
        SharedScreens.agreed();
    }

    @After
    public void tearDown() {
        System.clearProperty("amap.location");
        AppHost.tearDown();
    }

    private static Map<String, String> reported() {
        return AppHost.server().deviceInfo(SharedScreens.deviceId());
    }

    @Test
    public void theFirstOpenIsReportedOnceAndTheLaunchCallRepeatsOnEachReturn() {
        // The phone keeps its device id from one install to the next.
        String device = SharedScreens.deviceId();
        int before = AppHost.server().installReports(device).size();
        ActivityController<MainActivity> home = SharedScreens.launchToMain();
        AppHost.runUntil(() -> AppInfoStore.getInstance(AppHost.app()).getValue("commitFirstOpenData", Boolean.class), 10000);
        assertEquals(before + 1, AppHost.server().installReports(device).size());
        assertTrue(AppHost.server().installReports(device).get(before).contains("downloadCode"));
        // The launcher's call was the cold start's only one.
        assertEquals("-1", reported().get("sleepSeconds"));

        SharedScreens.leaveAndComeBack(home, Duration.ofSeconds(20));
        AppHost.runUntil(() -> !"-1".equals(reported().get("sleepSeconds")), 10000);
        assertTrue(Integer.parseInt(reported().get("sleepSeconds")) >= 20);
        assertEquals(before + 1, AppHost.server().installReports(device).size());
    }

    @Test
    public void theLocationFoundGoesWithTheNextLaunchCall() {
        System.setProperty("amap.location", "31.2304,121.4737,中国,上海市,上海市,黄浦区,人民大道200号");
        ActivityController<MainActivity> home = SharedScreens.launchToMain();
        MainActivity main = home.get();
        // Five seconds after it opens, the home page asks for the location permission...
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(18, asked.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // ...which the person grants.
        shadowOf(AppHost.app()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(18, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppHost.runUntil(() -> "31.2304".equals(AppInfoStore.getInstance(AppHost.app()).getValue("latitude", String.class)), 10000);

        SharedScreens.leaveAndComeBack(home, Duration.ofSeconds(20));
        AppHost.runUntil(() -> !"-1".equals(reported().get("sleepSeconds")), 10000);
        assertEquals("31.2304", reported().get("latitude"));
        assertEquals("121.4737", reported().get("longitude"));
    }
}

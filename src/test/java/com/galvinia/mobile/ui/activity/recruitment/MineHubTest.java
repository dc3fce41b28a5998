package com.galvinia.mobile.ui.activity.recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityThread;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvoro.util.UtilDateTime;
import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.user.MineApiService;
import com.galvinia.mobile.ui.MainActivity;
import com.galvinia.mobile.ui.activity.mine.FavoriteActivity;
import com.galvinia.mobile.ui.activity.mine.FeedBackActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.common.AppInfoStore;
import butterknife.internal.DebouncingOnClickListener;
import app.http.RetrofitClient;
import host.AppHost;

/**
 * The hub (the fourth tab of MainActivity): the user's own name from the server, and its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class MineHubTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /**
     * The privacy policy agreed to as the launcher does it (the choice recorded, the app's gate on
     * activities lifted), then MainActivity on its Home tab and a tap on the Home tab's "mine" button.
     * (Robolectric's TabHost keeps the tab views out of the TabWidget, where MainActivity sets the
     * fourth tab's touch listener, so the host can't touch that tab.) Returns the hub it opens.
     */
    static ActivityMine openHub() {
        AppInfoStore.getInstance(AppHost.app()).put("LauncherActivity_firstopen", true);
        Object instrumentation = ReflectionHelpers.getField(ActivityThread.currentActivityThread(), "mInstrumentation");
        if (instrumentation.getClass().getName().endsWith("HookInstrumentation")) {
            ((JJRWAApplication) AppHost.app()).onPrivacyAccepted();
        }
        // ButterKnife lets one click through per main-looper turn and re-arms itself by a post;
        // a post left from an earlier test went with that test's looper.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        MainActivity main = (MainActivity) AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        main.findViewById(R.id.ib_mine).performClick();
        Intent next = AppHost.nextStarted(main);
        assertEquals(ActivityMine.class.getName(), next.getComponent().getClassName());
        return (ActivityMine) AppHost.start(next);
    }

    /** A person's tap, seconds after the one before; then the main looper runs what it posted. */
    private static void tap(View view) {
        UtilDateTime.resetClickFast();
        view.performClick();
        AppHost.idle();
    }

    @Test
    public void theHubShowsTheSignedInUsersNameAndItsRowsOpenTheirScreens() {
        AppHost.loginAs("13800000301");
        RetrofitClient.getInstance().createService(MineApiService.class).changeName("周敏").blockingFirst();

        ActivityMine hub = openHub();
        TextView name = hub.findViewById(R.id.tv_name);
        AppHost.runUntil(() -> "周敏".contentEquals(name.getText()), 10000);
        assertTrue(AppHost.visibleTexts(hub).containsAll(java.util.List.of("我的收藏", "订阅中心", "意见反馈", "关于我们")));

        tap(hub.findViewById(R.id.ll_favorite));
        assertEquals(FavoriteActivity.class.getName(), AppHost.nextStarted(hub).getComponent().getClassName());
        tap(hub.findViewById(R.id.rl_feedback));
        Intent feedback = AppHost.nextStarted(hub);
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(R.string.feed_back, feedback.getIntExtra("titleName", -1));
    }

    @Test
    public void signedOutTheHubAsksToLogInAndItsSettingsRowOpensTheLogin() {
        AppHost.server();
        app.common.SessionManager.clearLoginInfo();
        ActivityMine hub = openHub();
        assertTrue(AppHost.visibleTexts(hub).contains("点击登录账号"));

        tap(hub.findViewById(R.id.ll_account_set));
        Intent next = AppHost.nextStarted(hub);
        assertEquals(com.galvinia.mobile.ui.activity.user.LoginByPhoneActivity.class.getName(), next.getComponent().getClassName());
    }
}

package com.galvinia.mobile.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.user.MineApiService;
import com.galvinia.mobile.ui.activity.mine.ActivityMine;
import com.galvinia.mobile.ui.activity.mine.MineAccountSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.common.AppInfoStore;
import app.http.RetrofitClient;
import host.AppHost;

/**
 * Job 9 and the session around it: a call answered 10005 leads to the login screen
 * (ApiObserver.goToLogin, request 3) and the page comes back loaded after the login; the hub's
 * settings page asks for a login, then shows the user's name from the server, and its logout
 * ends the session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp") // the whole list on one screen
public class TokenOutTest {

    @Before
    public void setUp() {
        Screens.signedOut();
    }

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /** Logs the number in on the login screen the app opened for request 3, and hands it back. */
    private static void logInFrom(Activity page, String mobile) {
        ShadowActivity.IntentForResult next = Screens.nextForResult(page);
        assertEquals(3, next.requestCode);
        LoginByPhoneActivity login = (LoginByPhoneActivity) AppHost.start(next.intent);
        Screens.type(login, R.id.et_account, mobile);
        Screens.tap(login, R.id.btn_send_msg_code);
        AppHost.runUntil(() -> AppHost.server().issuedSmsCode(mobile) != null, 10000);
        Screens.type(login, R.id.et_msg_code, AppHost.server().issuedSmsCode(mobile));
        Screens.tap(login, R.id.btn_login);
        Screens.closes(login);
        Screens.returnTo(page, 3, login);
    }

    @Test
    public void anExpiredTokenLeadsToTheLoginAndThePageLoadsAfterIt() {
        AppInfoStore.getInstance(AppHost.app()).put("token", "token-the-server-no-longer-knows");
        RetrofitClient.refresh();
        BindAccountActivity list = Screens.open(BindAccountActivity.class, null);
        Screens.toastSays("登录信息已过期,请重新登录");
        AppHost.runUntil(() -> Screens.peekForResult(list) != null, 10000);
        assertTrue(Screens.storedToken().isEmpty());

        logInFrom(list, "13800001826");
        AppHost.runUntil(() -> Screens.find(list.getWindow().getDecorView(), "13800001826") != null, 10000);
        assertFalse(list.isFinishing());
    }

    @Test
    public void theHubsSettingsShowTheNameAfterTheLoginAndTheLogoutEndsTheSession() {
        ActivityMine hub = Screens.open(ActivityMine.class, null);
        AppHost.runUntil(() -> hub.findViewById(R.id.tv_to_setting) != null, 10000);
        hub.findViewById(R.id.tv_to_setting).performClick();
        MineAccountSettingActivity settings = (MineAccountSettingActivity) AppHost.start(Screens.next(hub));

        logInFrom(settings, "13800001801");
        AppHost.runUntil(() -> Screens.find(settings.getWindow().getDecorView(), "陈浩") != null, 10000);
        String token = Screens.storedToken();

        Screens.tapRow(settings, "修改密码");
        Intent password = Screens.next(settings);
        assertEquals(UpdatePwdActivity.class.getName(), password.getComponent().getClassName());
        assertFalse(password.getBooleanExtra("isSetPwd", true));

        Screens.tap(settings, R.id.btn_login_out);
        Screens.closes(settings);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(Screens.storedToken().isEmpty());
        // The old token is gone on the server too.
        AppInfoStore.getInstance(AppHost.app()).put("token", token);
        RetrofitClient.refresh();
        assertEquals("10005", RetrofitClient.getInstance().createService(MineApiService.class).getUserInfoEntity().blockingFirst().code);
    }
}

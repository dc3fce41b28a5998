/*
 * Walks the welcome flow screen by screen. Each step taps a control, reads the intent the screen
 * asked to start, and starts it with AppHost.start. Results are handed back by hand with
 * Screens.returnTo, because under Robolectric no activity starts on its own. AppHost.runUntil
 * waits cover the steps that need a server reply. The second test calls AccountApiService directly
 * to get the key an unknown WeChat identity leaves, opens ThirdPartyRegisterActivity with it, and
 * then logs in both ways to check the account it made.
 */
package com.galvinia.mobile.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.user.AccountApiService;
import com.galvinia.mobile.entity.mine.LoginEntity;
import com.galvinia.mobile.ui.MainActivity;
import com.galvinia.mobile.ui.activity.WelcomeActivity;
import com.galvinia.mobile.ui.activity.mine.CompleteUserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

import app.common.AppInfoStore;
import app.http.RetrofitClient;
import host.AppHost;

/**
 * Job 8: the welcome flow (WelcomeActivity, then LoginLeadActivity, the login, the role, the
 * industries and MainActivity), which nothing in the app starts, run from its declared activity;
 * and ThirdPartyRegisterActivity, started by the intent its extras describe.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeFlowTest {

    @Before
    public void setUp() {
        Screens.signedOut();
    }

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void aFirstOpenGoesThroughLoginRoleAndIndustriesToMain() {
        WelcomeActivity welcome = Screens.open(WelcomeActivity.class, null);
        Screens.find(welcome.getWindow().getDecorView(), "开始体验").performClick();
        LoginLeadActivity lead = (LoginLeadActivity) AppHost.start(Screens.next(welcome));
        // Leaving the welcome page finishes it, while the back key on the lead page leaves the
        // lead page open.
        assertTrue(welcome.isFinishing());
        lead.onBackPressed();
        assertFalse(lead.isFinishing());

        String mobile = "13800001824";
        Screens.tap(lead, R.id.btn_login);
        ShadowActivity.IntentForResult next = Screens.nextForResult(lead);
        // The lead page opens the login for result 22; returning the login's result under that
        // code finishes the lead page and starts the role screen.
        assertEquals(22, next.requestCode);
        LoginByPhoneActivity login = (LoginByPhoneActivity) AppHost.start(next.intent);
        Screens.type(login, R.id.et_account, mobile);
        Screens.tap(login, R.id.btn_send_msg_code);
        AppHost.runUntil(() -> AppHost.server().issuedSmsCode(mobile) != null, 10000);
        Screens.type(login, R.id.et_msg_code, AppHost.server().issuedSmsCode(mobile));
        Screens.tap(login, R.id.btn_login);
        Screens.closes(login);
        Screens.returnTo(lead, 22, login);
        assertTrue(lead.isFinishing());

        RoleCheckActivity role = (RoleCheckActivity) AppHost.start(Screens.next(lead));
        // The role list arrives from the server, so the test waits for a row containing 设计 before
        // choosing 软装设计师.
        AppHost.runUntil(() -> Screens.find(role.getWindow().getDecorView(), "设计") != null, 10000);
        Screens.tapRow(role, "软装设计师");
        Screens.tap(role, R.id.btn_complete);
        // Completing the role is a server call; the role screen asks to start IndustryActivity
        // only after the server answers.
        AppHost.runUntil(() -> Screens.peekStarted(role) != null, 10000);
        IndustryActivity industry = (IndustryActivity) AppHost.start(Screens.next(role));
        AppHost.runUntil(() -> Screens.find(industry.getWindow().getDecorView(), "家具") != null, 10000);
        Screens.tapRow(industry, "家具");
        Screens.tap(industry, R.id.btn_complete);
        AppHost.runUntil(() -> Screens.peekStarted(industry) != null, 10000);
        assertEquals(MainActivity.class.getName(), Screens.next(industry).getComponent().getClassName());

        // The role and industry chosen on screen are stored as the user's p12 position and i1
        // industry.
        assertEquals("p12", Screens.me().identityPosition);
        assertEquals("i1", Screens.me().identityIndustry);

        // Later opens of the welcome page go straight to the main screen.
        WelcomeActivity again = Screens.open(WelcomeActivity.class, null);
        Screens.find(again.getWindow().getDecorView(), "开始体验").performClick();
        assertEquals(MainActivity.class.getName(), Screens.next(again).getComponent().getClassName());
        // The first-open flag stays cleared in AppInfoStore; tearDown resets it along with the
        // other process state.
        assertFalse(AppInfoStore.getInstance(AppHost.app()).isFirstOpen());
    }

    @Test
    public void aThirdPartyIdentityRegistersTheNumberWithAPassword() {
        AccountApiService accounts = RetrofitClient.getInstance().createService(AccountApiService.class);
        // What the app holds after an unknown WeChat identity tried to log in.
        String openIdKey = accounts.loginByThird("weixin", "wx-openid-1825", "wx-token", null).blockingFirst().data.openId;
        Bundle extras = new Bundle();
        extras.putString("phone", "13800001825");
        // openId here carries the key the server returned for the unknown identity, not the WeChat
        // openid itself; registration ties the number to that key.
        extras.putString("openId", openIdKey);
        extras.putBoolean("isLead", true);
        ThirdPartyRegisterActivity register = Screens.open(ThirdPartyRegisterActivity.class, extras);
        assertEquals("13800001825", Screens.text(register, R.id.tv_phone));

        Screens.type(register, R.id.et_pwd, "thirdpass1");
        // Mismatched passwords are caught on the screen before any request; the second attempt,
        // with equal passwords, registers.
        Screens.type(register, R.id.et_pwd_confirm, "thirdpass2");
        Screens.tap(register, R.id.btn_register);
        Screens.toastSays("两次输入密码不一致");
        Screens.type(register, R.id.et_pwd_confirm, "thirdpass1");
        Screens.tap(register, R.id.btn_register);
        AppHost.runUntil(() -> Screens.peekForResult(register) != null, 10000);
        ShadowActivity.IntentForResult complete = Screens.nextForResult(register);
        // Registration goes on to CompleteUserInfoActivity for result 15 and passes isLead
        // through, while the number is already signed in.
        assertEquals(15, complete.requestCode);
        assertEquals(CompleteUserInfoActivity.class.getName(), complete.intent.getComponent().getClassName());
        assertTrue(complete.intent.getBooleanExtra("isLead", false));
        assertEquals("13800001825", Screens.me().pone);

        HashMap<String, String> form = new HashMap<>();
        form.put("account", "13800001825");
        form.put("password", "thirdpass1");
        // Both login paths now give a token: the password set here, and the WeChat identity now
        // tied to the number.
        Response<LoginEntity> byPassword = accounts.login(form).blockingFirst();
        assertTrue(byPassword.data.token != null);
        assertTrue(accounts.loginByThird("weixin", "wx-openid-1825", "wx-token", null).blockingFirst().data.token != null);

        // The completed profile closes the registration as done.
        org.robolectric.Shadows.shadowOf(register).callOnActivityResult(15, Activity.RESULT_OK, null);
        Screens.closes(register);
    }
}

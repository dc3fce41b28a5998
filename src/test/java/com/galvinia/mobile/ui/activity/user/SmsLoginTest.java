/*
 * Drives LoginByPhoneActivity under Robolectric against the server that AppHost runs, through the
 * Screens helpers. Each test types a number, taps send, waits until the server has recorded an SMS
 * code for that number, and types that code back, so no test depends on a fixed code. setUp starts
 * each test signed out. tearDown reseeds the server and clears the app's process-wide static
 * state, so a session made in one test does not carry into the next.
 */
package com.galvinia.mobile.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.galvinia.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import host.AppHost;

/**
 * Job 1: the SMS-code login (LoginByPhoneActivity, as ToolbarController.startLogin opens it): the
 * code sent, the picture captcha when the server asks for one, the choice among a number's
 * accounts, and the mistakes the screen and the server catch.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    @Before
    public void setUp() {
        Screens.signedOut();
    }

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void theCodeFromTheLogSignsTheNumberIn() {
        String mobile = "13800001811";
        LoginByPhoneActivity login = Screens.open(LoginByPhoneActivity.class, null);
        Screens.type(login, R.id.et_account, mobile);
        Screens.tap(login, R.id.btn_send_msg_code);
        // runUntil pumps the main looper in 100 ms steps until the server has issued a code, and
        // fails after 10 s of real time; reading the code any earlier would give null.
        AppHost.runUntil(() -> AppHost.server().issuedSmsCode(mobile) != null, 10000);

        Screens.type(login, R.id.et_msg_code, AppHost.server().issuedSmsCode(mobile));
        Screens.tap(login, R.id.btn_login);
        Screens.closes(login);

        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(login).getResultCode());
        assertEquals(mobile, Screens.me().pone);
    }

    @Test
    public void emptyPhoneAndWrongCodeShowTheirMessagesThenThePictureCodeIsAsked() {
        String mobile = "13800001812";
        LoginByPhoneActivity login = Screens.open(LoginByPhoneActivity.class, null);
        Screens.tap(login, R.id.btn_send_msg_code);
        Screens.toastSays("请输入手机号");
        // With the number field empty, the screen stops before any request, so the server holds no
        // code for the number.
        assertNull(AppHost.server().issuedSmsCode(mobile));

        Screens.type(login, R.id.et_account, mobile);
        Screens.tap(login, R.id.btn_send_msg_code);
        AppHost.runUntil(() -> AppHost.server().issuedSmsCode(mobile) != null, 10000);
        String sent = AppHost.server().issuedSmsCode(mobile);
        // Picks a code that cannot match: if the server sent 000000 the test types 111111,
        // otherwise it types 000000.
        Screens.type(login, R.id.et_msg_code, sent.equals("000000") ? "111111" : "000000");
        Screens.tap(login, R.id.btn_login);
        Screens.toastSays("短信验证码错误或已过期");
        // A wrong code leaves the screen open and stores no token.
        assertTrue(!login.isFinishing() && Screens.storedToken().isEmpty());

        // The failure brings up a fresh picture code, which the screen then wants typed too.
        View row = login.findViewById(R.id.ll_img_verity);
        AppHost.runUntil(() -> row.getVisibility() == View.VISIBLE, 10000);
        assertNotNull(((ImageView) login.findViewById(R.id.iv_verity)).getDrawable());
        Screens.type(login, R.id.et_msg_code, sent);
        Screens.tap(login, R.id.btn_login);
        Screens.toastSays("请输入图形验证码");
        // codeKey is the screen's private key for the current picture code; the server's
        // issuedCaptcha returns the text it drew for that key.
        String key = ReflectionHelpers.getField(login, "codeKey");
        Screens.type(login, R.id.et_img_verity, AppHost.server().issuedCaptcha(key));
        Screens.tap(login, R.id.btn_login);
        Screens.closes(login);
        assertEquals(mobile, Screens.me().pone);
    }

    @Test
    public void aNumberWithTwoAccountsLogsInToTheOneChosen() {
        String mobile = "13800001802";
        LoginByPhoneActivity login = Screens.open(LoginByPhoneActivity.class, null);
        Screens.type(login, R.id.et_account, mobile);
        Screens.tap(login, R.id.btn_send_msg_code);
        AppHost.runUntil(() -> AppHost.server().issuedSmsCode(mobile) != null, 10000);
        Screens.type(login, R.id.et_msg_code, AppHost.server().issuedSmsCode(mobile));
        Screens.tap(login, R.id.btn_login);

        // With more than one account on the number, the login does not close but starts the
        // account chooser for a result; the wait covers the server's reply.
        AppHost.runUntil(() -> Screens.peekForResult(login) != null, 10000);
        ShadowActivity.IntentForResult next = Screens.nextForResult(login);
        assertEquals(19, next.requestCode);
        SelectAccountActivity select = (SelectAccountActivity) AppHost.start(next.intent);
        assertEquals("zhoumin", Screens.text(select, R.id.tv_select_account));
        Screens.tap(select, R.id.tv_select_account);
        // Index 1 picks the second row of the chooser's popup, and the label then shows that
        // account.
        Screens.pickRow(select, "accountPopup", 1);
        assertEquals("zhoumin_studio", Screens.text(select, R.id.tv_select_account));
        Screens.tap(select, R.id.btn_sure);

        // The chooser's result goes back to the login screen under request 19, which then finishes
        // signed in as the chosen account, whose position is p13.
        Screens.returnTo(login, 19, select);
        Screens.closes(login);
        assertEquals("p13", Screens.me().identityPosition);
    }
}

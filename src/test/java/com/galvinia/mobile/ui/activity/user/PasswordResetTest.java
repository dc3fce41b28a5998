/*
 * Covers three ways a password changes, and each test ends by signing in through passwordLogin
 * against the server instead of through a screen. The phone path runs forgot-password, SMS code,
 * then an account picker for a number that owns several accounts, and ends by reopening the login
 * screen with FLAG_ACTIVITY_CLEAR_TOP. The email path leaves the app: the test fetches the mailed
 * link with a plain HTTP client and posts the reset form itself. The signed-in path uses one
 * UpdatePwdActivity in two modes, chosen by the isSetPwd extra.
 */
package com.galvinia.mobile.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.user.AccountApiService;
import com.galvinia.mobile.entity.mine.LoginEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.http.RetrofitClient;
import host.AppHost;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Job 5: a forgotten password reset by phone (ForgetPwdActivity, then FoundPwdActivity for one
 * of the number's accounts) or by email (EmailSendResultActivity, then the mailed link), and the
 * signed-in user's own password set and changed (UpdatePwdActivity, as the settings open it).
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    @Before
    public void setUp() {
        Screens.signedOut();
    }

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /**
     * Sends the login form straight through the app's Retrofit client and blocks for the first
     * answer, so a test can check a password without driving a screen; callers read data.userId or
     * data.token.
     */
    private static Response<LoginEntity> passwordLogin(String account, String password) {
        HashMap<String, String> form = new HashMap<>();
        form.put("account", account);
        form.put("password", password);
        return RetrofitClient.getInstance().createService(AccountApiService.class).login(form).blockingFirst();
    }

    @Test
    public void byPhoneTheChosenAccountOfTheNumberGetsTheNewPassword() {
        String mobile = "13800001805";
        LoginActivity login = Screens.open(LoginActivity.class, null);
        Screens.tap(login, R.id.tv_forget_pwd);
        ForgetPwdActivity forget = (ForgetPwdActivity) AppHost.start(Screens.next(login));
        Screens.type(forget, R.id.et_phone, mobile);
        Screens.tap(forget, R.id.btn_send_msg_code);
        AppHost.runUntil(() -> AppHost.server().issuedSmsCode(mobile) != null, 10000);
        String code = AppHost.server().issuedSmsCode(mobile);
        // Types a code certain to differ from the issued one: if the server issued 000000 the
        // wrong code is 111111, otherwise it is 000000.
        Screens.type(forget, R.id.et_msg_code, code.equals("000000") ? "111111" : "000000");
        Screens.tap(forget, R.id.btn_send);
        Screens.toastSays("短信验证码错误或已过期");
        // A wrong code keeps the user on this screen, and no other screen has been started.
        assertNull(Screens.peekStarted(forget));

        Screens.type(forget, R.id.et_msg_code, code);
        Screens.tap(forget, R.id.btn_send);
        // The account screen starts only after the server accepts the code, so the test waits for
        // the start.
        AppHost.runUntil(() -> Screens.peekStarted(forget) != null, 10000);
        FoundPwdActivity found = (FoundPwdActivity) AppHost.start(Screens.next(forget));
        // The first of the number's accounts is preselected once the account list has loaded.
        AppHost.runUntil(() -> "sunli".equals(Screens.text(found, R.id.tv_select_account)), 10000);
        Screens.tap(found, R.id.tv_select_account);
        // Picks the second row (index 1) of the drop-down the screen keeps in its accountPopup
        // field.
        Screens.pickRow(found, "accountPopup", 1);
        assertEquals("sunli_design", Screens.text(found, R.id.tv_select_account));

        Screens.type(found, R.id.et_pwd, "newpass1");
        Screens.type(found, R.id.et_pwd_confirm, "newpass2");
        Screens.tap(found, R.id.btn_sure);
        // Two different entries are caught on the phone before anything is sent.
        Screens.toastSays("两次输入密码不一致");
        Screens.type(found, R.id.et_pwd_confirm, "newpass1");
        Screens.tap(found, R.id.btn_sure);
        AppHost.runUntil(() -> Screens.peekStarted(found) != null, 10000);
        Intent back = Screens.next(found);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP brings back the existing login screen and closes the reset screens above it.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Only the chosen account gets the new password; the other account on the same number
        // still signs in with its old one.
        assertEquals("u1806", passwordLogin("sunli_design", "newpass1").data.userId);
        assertEquals("u1805", passwordLogin("sunli", "pass1234").data.userId);
    }

    @Test
    public void byEmailTheMailedLinkSetsTheNewPassword() throws Exception {
        ForgetPwdActivity forget = Screens.open(ForgetPwdActivity.class, null);
        ((ViewGroup) forget.findViewById(R.id.lineTabView)).getChildAt(1).performClick();
        assertEquals(View.GONE, forget.findViewById(R.id.ll_forget_by_phone).getVisibility());
        Screens.type(forget, R.id.et_email, "liuyang@example.com");
        Screens.tap(forget, R.id.btn_send);
        AppHost.runUntil(() -> Screens.peekStarted(forget) != null, 10000);
        EmailSendResultActivity sent = (EmailSendResultActivity) AppHost.start(Screens.next(forget));
        Screens.tap(sent, R.id.btn_back_login);
        assertEquals(LoginActivity.class.getName(), Screens.next(sent).getComponent().getClassName());

        // The user opens the mail's link and sends the form it shows.
        String link = AppHost.server().mailedLink("liuyang@example.com");
        // Takes everything after key= as the key, so this relies on key being the link's last
        // parameter.
        String key = link.substring(link.indexOf("key=") + 4);
        OkHttpClient browser = new OkHttpClient();
        // The GET shows a form with a pwd field; the POST then sends key and pwd as that form
        // would.
        assertTrue(browser.newCall(new Request.Builder().url(link).build()).execute().body().string().contains("name='pwd'"));
        String page = browser.newCall(new Request.Builder().url(link)
                .post(new FormBody.Builder().add("key", key).add("pwd", "mailpass1").build()).build()).execute().body().string();
        assertTrue(page.contains("密码已重置"));
        assertEquals("u1807", passwordLogin("liuyang", "mailpass1").data.userId);
    }

    @Test
    public void theSignedInUserSetsAPasswordThenChangesIt() {
        String mobile = "13800001817";
        AppHost.loginAs(mobile);
        // With isSetPwd true the account has no password yet, so the old-password field is hidden.
        android.os.Bundle set = new android.os.Bundle();
        set.putBoolean("isSetPwd", true);
        UpdatePwdActivity setPwd = Screens.open(UpdatePwdActivity.class, set);
        assertEquals(View.GONE, setPwd.findViewById(R.id.et_old_pwd).getVisibility());
        Screens.type(setPwd, R.id.et_pwd, "setpass1");
        Screens.type(setPwd, R.id.et_pwd_confirm, "setpass2");
        Screens.tap(setPwd, R.id.btn_sure_change);
        Screens.toastSays("两次输入的新密码不一致");
        Screens.type(setPwd, R.id.et_pwd_confirm, "setpass1");
        Screens.tap(setPwd, R.id.btn_sure_change);
        Screens.closes(setPwd);
        assertEquals(Activity.RESULT_OK, shadowOf(setPwd).getResultCode());
        // The server now reports that the user has a password.
        assertTrue(Screens.me().hasPassword);

        android.os.Bundle change = new android.os.Bundle();
        change.putBoolean("isSetPwd", false);
        UpdatePwdActivity update = Screens.open(UpdatePwdActivity.class, change);
        Screens.type(update, R.id.et_old_pwd, "not-it-1");
        Screens.type(update, R.id.et_pwd, "changed1");
        Screens.type(update, R.id.et_pwd_confirm, "changed1");
        Screens.tap(update, R.id.btn_sure_change);
        // In change mode a wrong old password is refused with its own toast.
        Screens.toastSays("原密码错误");
        Screens.type(update, R.id.et_old_pwd, "setpass1");
        Screens.tap(update, R.id.btn_sure_change);
        Screens.toastSays("修改成功");
        // The session is dropped and the login screen opens over the main screen.
        assertTrue(Screens.storedToken().isEmpty());
        // The new password works for a fresh login with the number as the account.
        assertTrue(passwordLogin(mobile, "changed1").data.token != null);
    }
}

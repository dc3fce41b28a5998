/*
 * Walks the two password sign-ins that the SMS login screen opens, each as a child started for a
 * result, and checks the session each one leaves. After a wrong password the personal login needs
 * a picture code, which the test reads from the server under the key the screen keeps in its
 * captchaKey field. The company login refuses an empty password before sending anything. After
 * each success the child's result is handed back to the SMS screen, which must then close with
 * RESULT_OK, and the stored isCompanyLogin flag tells the two kinds of session apart.
 */
package com.galvinia.mobile.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.galvinia.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import app.common.AppInfoStore;
import host.AppHost;

/**
 * Job 2: from the SMS login screen to the password login (LoginActivity, request 22) and to the
 * company login (CompanyLoginActivity, request 20); a wrong password makes the server ask for the
 * picture code, and an empty field sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    @Before
    public void setUp() {
        Screens.signedOut();
    }

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void aWrongPasswordAsksForThePictureCodeThenTheRightOneSignsIn() {
        // The number typed here is carried over to the password screen, as the assert after the
        // start shows.
        LoginByPhoneActivity phoneLogin = Screens.open(LoginByPhoneActivity.class, null);
        Screens.type(phoneLogin, R.id.et_account, "13800001801");
        Screens.tap(phoneLogin, R.id.tv_login_by_account);
        ShadowActivity.IntentForResult next = Screens.nextForResult(phoneLogin);
        assertEquals(22, next.requestCode);
        LoginActivity login = (LoginActivity) AppHost.start(next.intent);
        assertEquals("13800001801", Screens.text(login, R.id.et_account));

        // Signs in by account name rather than by phone number.
        Screens.type(login, R.id.et_account, "chenhao");
        Screens.type(login, R.id.et_pwd, "wrong-pass");
        Screens.tap(login, R.id.btn_login);
        Screens.toastSays("账号或密码错误");
        View row = login.findViewById(R.id.ll_img_verity);
        // The picture-code row appears only once the failed attempt's answer arrives, hence the
        // wait.
        AppHost.runUntil(() -> row.getVisibility() == View.VISIBLE, 10000);

        Screens.type(login, R.id.et_pwd, "pass1234");
        Screens.tap(login, R.id.btn_login);
        // Even with the right password, the sign-in is refused until the picture code is filled
        // in.
        Screens.toastSays("请输入图形验证码");
        // The key is private to the screen, so it is read by reflection; the server issued the
        // picture code under this key.
        String key = ReflectionHelpers.getField(login, "captchaKey");
        Screens.type(login, R.id.et_img_verity, AppHost.server().issuedCaptcha(key));
        Screens.tap(login, R.id.btn_login);
        Screens.closes(login);

        // The SMS screen only closes once it receives the password screen's result.
        Screens.returnTo(phoneLogin, 22, login);
        Screens.closes(phoneLogin);
        assertEquals(Activity.RESULT_OK, shadowOf(phoneLogin).getResultCode());
        assertEquals("陈浩", Screens.me().name);
        // A personal sign-in stores false for the company flag; assertFalse unboxes the Boolean,
        // so a missing value throws instead of passing.
        assertFalse(AppInfoStore.getInstance(AppHost.app()).getValue("isCompanyLogin", Boolean.class));
    }

    @Test
    public void companyLoginNeedsItsPasswordThenMarksTheSessionAsACompanys() {
        LoginByPhoneActivity phoneLogin = Screens.open(LoginByPhoneActivity.class, null);
        Screens.tap(phoneLogin, R.id.btn_login_by_company);
        ShadowActivity.IntentForResult next = Screens.nextForResult(phoneLogin);
        assertEquals(20, next.requestCode);
        CompanyLoginActivity login = (CompanyLoginActivity) AppHost.start(next.intent);

        Screens.type(login, R.id.et_account, "jiayuan");
        Screens.tap(login, R.id.btn_login);
        Screens.toastSays("请输入密码");
        // The empty password stops the request before it is sent, so the stored token stays empty.
        assertTrue(Screens.storedToken().isEmpty());

        Screens.type(login, R.id.et_pwd, "pass1234");
        Screens.tap(login, R.id.btn_login);
        Screens.closes(login);
        Screens.returnTo(phoneLogin, 20, login);
        Screens.closes(phoneLogin);

        // A company sign-in stores true for the flag, and the server's user info carries the
        // company's name.
        assertTrue(AppInfoStore.getInstance(AppHost.app()).getValue("isCompanyLogin", Boolean.class));
        assertEquals("佳园家具有限公司", Screens.me().companyName);
    }
}

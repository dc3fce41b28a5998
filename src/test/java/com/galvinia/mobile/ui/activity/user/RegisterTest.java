/*
 * Drives both registrations from their login screens, each a child started for a result. A
 * personal registration needs the SMS code and the ticked terms, then opens the web user centre
 * for a result, and once that returns it closes back to the login. A company registration needs a
 * picture code whose key the screen loads as it opens, then starts the contact-person screen; the
 * registration closes once it is resumed, which the test drives by hand through its
 * instrumentation. Server state is checked by calling the account and user services directly.
 */
package com.galvinia.mobile.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.user.AccountApiService;
import com.galvinia.mobile.entity.mine.LoginEntity;
import com.galvinia.mobile.ui.activity.recruitment.ActivityRecruitmentWeb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.common.AppInfoStore;
import app.http.RetrofitClient;
import host.AppHost;

/**
 * Job 4: registering from the login screen (RegisterActivity, request 4), and a company's
 * registration from the company login (CompanyRegisterActivity, request 21, then
 * CompanyRegisterCompleteActivity for its contact person).
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() {
        Screens.signedOut();
    }

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void aNewNumberRegistersOnceTheTermsAreAcceptedAndLandsInTheUserCentre() {
        String mobile = "13800001815";
        LoginByPhoneActivity login = Screens.open(LoginByPhoneActivity.class, null);
        Screens.tap(login, R.id.btn_register);
        ShadowActivity.IntentForResult next = Screens.nextForResult(login);
        assertEquals(4, next.requestCode);
        RegisterActivity register = (RegisterActivity) AppHost.start(next.intent);

        Screens.type(register, R.id.et_account, mobile);
        Screens.tap(register, R.id.btn_send_msg_code);
        // The code is read from the server's record of issued codes.
        AppHost.runUntil(() -> AppHost.server().issuedSmsCode(mobile) != null, 10000);
        Screens.type(register, R.id.et_msg_code, AppHost.server().issuedSmsCode(mobile));
        Screens.tap(register, R.id.btn_register);
        // Leaving the terms unticked stops the registration before any session is stored.
        Screens.toastSays("请勾选注册协议");
        assertTrue(Screens.storedToken().isEmpty());

        Screens.tap(register, R.id.cb_protocol);
        Screens.tap(register, R.id.btn_register);
        // The user centre starts only after the server answers, so the test waits on the
        // for-result list.
        AppHost.runUntil(() -> Screens.peekForResult(register) != null, 10000);
        ShadowActivity.IntentForResult centre = Screens.nextForResult(register);
        assertEquals(15, centre.requestCode);
        assertEquals(ActivityRecruitmentWeb.class.getName(), centre.intent.getComponent().getClassName());
        // The page is the web app's user centre, chosen by the fragment at the end of h5Url.
        assertTrue(centre.intent.getStringExtra("h5Url").endsWith("#my/userCenter"));
        // The new account is already signed in with the number it registered.
        assertEquals(mobile, Screens.me().pone);

        // Returns from the user centre as if the user backed out of it, after which the
        // registration closes.
        shadowOf(register).callOnActivityResult(15, Activity.RESULT_CANCELED, null);
        Screens.closes(register);
        Screens.returnTo(login, 4, register);
        Screens.closes(login);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void aRegisteredNumberGetsTheAlreadyRegisteredNoticeAndNoCode() {
        RegisterActivity register = Screens.open(RegisterActivity.class, null);
        Screens.type(register, R.id.et_account, "13800001801");
        Screens.tap(register, R.id.btn_send_msg_code);
        // For a number that is already registered, the screen shows its own notice instead of
        // sending a code; checking the dialog's class keeps an unrelated dialog from passing the
        // wait.
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof RegisterActivity.RegisterAlertDialog, 10000);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.iv_close).performClick();
        assertTrue(!notice.isShowing());
        // The close only dismisses the notice; the server never issued a code for that number.
        assertEquals(null, AppHost.server().issuedSmsCode("13800001801"));
    }

    @Test
    public void aCompanyRegistersWithThePictureCodeThenGivesItsContactPerson() {
        CompanyLoginActivity companyLogin = Screens.open(CompanyLoginActivity.class, null);
        Screens.tap(companyLogin, R.id.btn_register);
        ShadowActivity.IntentForResult next = Screens.nextForResult(companyLogin);
        assertEquals(21, next.requestCode);
        CompanyRegisterActivity register = (CompanyRegisterActivity) AppHost.start(next.intent);
        // The picture code loads as the screen opens.
        AppHost.runUntil(() -> ReflectionHelpers.getField(register, "codeKey") != null, 10000);

        Screens.type(register, R.id.et_account, "lvye_home");
        Screens.type(register, R.id.et_pwd, "pass5678");
        Screens.type(register, R.id.et_name, "绿野家居有限公司");
        Screens.type(register, R.id.et_phone, "02100001816");
        Screens.tap(register, R.id.btn_register);
        // This attempt has no picture code yet, and that is the refusal the screen gives.
        Screens.toastSays("请输入图形验证码");
        Screens.type(register, R.id.et_img_verity, AppHost.server().issuedCaptcha(ReflectionHelpers.getField(register, "codeKey")));
        Screens.tap(register, R.id.cb);
        Screens.tap(register, R.id.btn_register);
        AppHost.runUntil(() -> Screens.peekStarted(register) != null, 10000);
        Intent complete = Screens.next(register);
        assertEquals(CompanyRegisterCompleteActivity.class.getName(), complete.getComponent().getClassName());
        // Registering already signs the company in and sets the company flag.
        assertTrue(AppInfoStore.getInstance(AppHost.app()).getValue("isCompanyLogin", Boolean.class));
        assertEquals("绿野家居有限公司", Screens.me().companyName);

        CompanyRegisterCompleteActivity contact = (CompanyRegisterCompleteActivity) AppHost.start(complete);
        Screens.type(contact, R.id.et_email, "hr@lvye.example.com");
        Screens.type(contact, R.id.et_name, "孙丽");
        Screens.type(contact, R.id.et_job, "行政主管");
        Screens.type(contact, R.id.et_phone, "13900001816");
        Screens.tap(contact, R.id.btn_register);
        Screens.closes(contact);

        // Back on the registration, it closes as logged in, and the company login closes too.
        Instrumentation instrumentation = ReflectionHelpers.getField(register, "mInstrumentation");
        // Pausing and then resuming replays the return from the contact screen, which is when the
        // registration closes itself.
        instrumentation.callActivityOnPause(register);
        instrumentation.callActivityOnResume(register);
        Screens.closes(register);
        Screens.returnTo(companyLogin, 21, register);
        Screens.closes(companyLogin);
        assertEquals(Activity.RESULT_OK, shadowOf(companyLogin).getResultCode());

        // Signs in again through the service directly, so the check does not depend on any screen.
        LoginEntity again = RetrofitClient.getInstance().createService(AccountApiService.class)
                .loginByCompany("lvye_home", "pass5678", null, null).blockingFirst().data;
        // The contact details sent from the last screen were saved as the company's base info.
        assertTrue(again.hasBaseInfo);
    }
}

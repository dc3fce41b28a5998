/*
 * Drives the bound-accounts screen for a signed-in session against the app host's server. Each
 * test signs in, waits until the list shows the account's number, then acts on one row and checks
 * both the screen and the server. Rows are read and tapped by their visible label through Screens,
 * so each row must show its label, value and state texts in that order. Changing the phone and
 * binding an email open a child screen for a result, and the test hands that result back with
 * returnTo before it checks the list again.
 */
package com.galvinia.mobile.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.user.AccountApiService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.http.RetrofitClient;
import host.AppHost;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Job 6: the bound accounts (BindAccountActivity, as the settings open it): the list from the
 * bind_account_info.json asset with the server's state, unbinding QQ, binding through a stand-in,
 * changing the phone (UpdatePhoneActivity, request 16) and binding an email (BindEmailActivity,
 * request 17).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // a common phone
public class BindAccountTest {

    /**
     * Runs before each test: the server is up, the stored session is cleared and old toasts are
     * reset, so each test starts signed out and signs in its own number.
     */
    @Before
    public void setUp() {
        Screens.signedOut();
    }

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /**
     * Opens the list and waits up to ten seconds for a shown view whose text is exactly the given
     * number; that text only appears once the server's answer has been drawn.
     */
    private static BindAccountActivity openList(String mobile) {
        BindAccountActivity list = Screens.open(BindAccountActivity.class, null);
        AppHost.runUntil(() -> Screens.find(list.getWindow().getDecorView(), mobile) != null, 10000);
        return list;
    }

    @Test
    public void theListShowsTheBoundQqWhichIsUnboundAndCannotBeBoundWithoutTheApp() {
        AppHost.loginAs("13800001804");
        BindAccountActivity list = openList("13800001804");
        // Each row reads as label, value and state; an account that is not bound shows an empty
        // value, as the WeChat row does.
        assertEquals(Arrays.asList("手机号", "13800001804", "已验证"), Screens.row(list, "手机号"));
        assertEquals(Arrays.asList("QQ", "QQ用户1804", "已验证"), Screens.row(list, "QQ"));
        assertEquals(Arrays.asList("微信", "", "未验证"), Screens.row(list, "微信"));

        // Tapping a verified QQ row asks to confirm the unbinding instead of starting a login.
        Screens.tapRow(list, "QQ");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing() && Screens.find(confirm.getWindow().getDecorView(), "是否解除QQ绑定?") != null);
        Screens.find(confirm.getWindow().getDecorView(), "解绑").performClick();
        // The row changes only after the unbind request answers, so the test waits for the state
        // text instead of asserting at once.
        AppHost.runUntil(() -> Screens.row(list, "QQ").contains("未验证"), 10000);
        // Asks the server directly, through the app's own Retrofit client and session, and expects
        // no bound third-party accounts to be left.
        assertTrue(RetrofitClient.getInstance().createService(AccountApiService.class).bindAccountList().blockingFirst().data.vos.isEmpty());

        // Now that QQ is unbound, the same tap tries to bind it, and with no QQ client installed
        // the app only shows this toast.
        Screens.tapRow(list, "QQ");
        Screens.toastSays("您还未安装QQ客户端");
    }

    @Test
    public void thePhoneIsChangedWithACodeSentToTheNewNumber() {
        AppHost.loginAs("13800001819");
        BindAccountActivity list = openList("13800001819");
        Screens.tapRow(list, "手机号");
        // Takes the start off both of Robolectric's lists, so later waits see only new starts; the
        // list uses request code 16 for the phone screen.
        ShadowActivity.IntentForResult next = Screens.nextForResult(list);
        assertEquals(16, next.requestCode);
        UpdatePhoneActivity update = (UpdatePhoneActivity) AppHost.start(next.intent);

        // A number that another account uses gets no code.
        Screens.type(update, R.id.et_phone, "13800001801");
        Screens.tap(update, R.id.btn_send_msg_code);
        Screens.toastSays("该手机号已被其他账号绑定");
        // The server issued no code for the taken number, so it refused the request before sending
        // anything.
        assertNull(AppHost.server().issuedSmsCode("13800001801"));

        String mobile = "13800001818";
        Screens.type(update, R.id.et_phone, mobile);
        Screens.tap(update, R.id.btn_send_msg_code);
        // The code is read from the server's record of issued codes, so no real SMS is needed.
        AppHost.runUntil(() -> AppHost.server().issuedSmsCode(mobile) != null, 10000);
        Screens.type(update, R.id.et_msg_code, AppHost.server().issuedSmsCode(mobile));
        Screens.tap(update, R.id.btn_sure);
        // The update screen closes itself on success; its result code and intent are then passed
        // to the list as Android would pass them.
        Screens.closes(update);
        Screens.returnTo(list, 16, update);
        AppHost.runUntil(() -> Screens.find(list.getWindow().getDecorView(), mobile) != null, 10000);
        // The server's user info confirms that the signed-in user's number changed as well.
        assertEquals(mobile, Screens.me().pone);
    }

    @Test
    public void anEmailIsBoundAndShowsAsVerifiedOnceItsLinkIsOpened() throws Exception {
        AppHost.loginAs("13800001820");
        BindAccountActivity list = openList("13800001820");
        Screens.tapRow(list, "邮箱");
        ShadowActivity.IntentForResult next = Screens.nextForResult(list);
        assertEquals(17, next.requestCode);
        BindEmailActivity bind = (BindEmailActivity) AppHost.start(next.intent);

        // A text that is not in email form is refused on the phone, and no link is mailed for it.
        Screens.type(bind, R.id.et_email, "not-an-email");
        Screens.tap(bind, R.id.btn_bind);
        Screens.toastSays("请输入正确的邮箱");
        assertNull(AppHost.server().mailedLink("not-an-email"));

        String email = "user1820@example.com";
        Screens.type(bind, R.id.et_email, email);
        Screens.tap(bind, R.id.btn_bind);
        Screens.closes(bind);
        Screens.returnTo(list, 17, bind);
        AppHost.runUntil(() -> Screens.find(list.getWindow().getDecorView(), email) != null, 10000);
        // A bound address whose link has not been opened yet shows as unverified.
        assertEquals(Arrays.asList("邮箱", email, "未验证"), Screens.row(list, "邮箱"));

        // Opens the mailed link over plain HTTP, as a mail reader would, and closes the response;
        // only the server side of verification takes part.
        new OkHttpClient().newCall(new Request.Builder().url(AppHost.server().mailedLink(email)).build()).execute().close();
        // A new list is opened so that the state is read from the server again.
        BindAccountActivity again = openList("13800001820");
        assertEquals(Arrays.asList("邮箱", email, "已验证"), Screens.row(again, "邮箱"));
    }
}

/*
 * Exercises the third-party buttons of LoginByPhoneActivity. QQ and Weibo run with no client
 * installed and are checked only by their toasts and the absence of a token. For WeChat, a package
 * is registered in Robolectric's package manager with the signature the SDK compares against, and
 * then the outgoing intent is read. The new-identity test skips any client: it calls the screen's
 * private authCallback directly, follows request 12 to BindPhoneActivity, and checks through the
 * API that the identity ended up bound.
 */
package com.galvinia.mobile.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.user.AccountApiService;
import com.galvinia.mobile.comm.utils.ShareManager;
import com.galvinia.mobile.entity.account.BindAccountEntity;
import com.galvinia.mobile.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.http.RetrofitClient;
import host.AppHost;

/**
 * Job 3: third-party login. QQ and Weibo answer through their stand-ins as a phone without them;
 * WeChat is asked through its real SDK, and its answer, handed to WXEntryActivity, reaches the
 * login screen; an identity the server does not know yet is tied to a phone number on
 * BindPhoneActivity (request 12), which signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    /** WeChat's signing certificate, as the WeChat SDK checks the installed client against it. */
    private static final String WECHAT_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    @Before
    public void setUp() {
        Screens.signedOut();
    }

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void qqAndWeiboAnswerAsAPhoneWithoutThemAndNothingIsSent() {
        LoginByPhoneActivity login = Screens.open(LoginByPhoneActivity.class, null);
        // Each tap answers with a toast when its client is missing; the final assertion checks
        // that the screen stayed open and stored no token.
        Screens.tap(login, R.id.btn_login_by_qq);
        Screens.toastSays("您还未安装QQ客户端");
        Screens.tap(login, R.id.btn_login_by_wb);
        Screens.toastSays("您还未安装微博客户端");
        assertTrue(!login.isFinishing() && Screens.storedToken().isEmpty());
    }

    @Test
    public void weChatIsAskedThroughItsSdk() {
        // Registers a package under WeChat's name and signature, so the WeChat SDK treats its
        // client as installed and sends the request instead of refusing.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_SIGNATURE)};
        shadowOf(AppHost.app().getPackageManager()).installPackage(weChat);

        LoginByPhoneActivity login = Screens.open(LoginByPhoneActivity.class, null);
        Screens.tap(login, R.id.btn_login_by_we_chat);
        // The next started intent is the SDK's request, addressed to the WeChat package and
        // carrying the requested scope under the SDK's extra key.
        Intent asked = Screens.next(login);
        assertEquals("com.tencent.mm", asked.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", asked.getStringExtra("_wxapi_sendauth_req_scope"));
    }

    @Test
    public void aNewIdentityIsTiedToAPhoneNumberWhichThenSignsIn() {
        String mobile = "13800001813";
        LoginByPhoneActivity login = Screens.open(LoginByPhoneActivity.class, null);
        // QQ's answer, as ShareManager hands it to the screen's callback.
        ShareManager.AuthCallback qq = ReflectionHelpers.getField(login, "authCallback");
        // This openid is the one later looked up among the bound accounts; the callback makes a
        // server call, so the next step waits for the screen to start its next activity.
        qq.onAuthorized(ShareManager.Platform.QQ, "qq-openid-1813", "qq-access-token");
        AppHost.runUntil(() -> Screens.peekForResult(login) != null, 10000);
        ShadowActivity.IntentForResult next = Screens.nextForResult(login);
        // Request 12 is the bind-phone step the screen takes for an identity the server does not
        // know.
        assertEquals(12, next.requestCode);
        BindPhoneActivity bind = (BindPhoneActivity) AppHost.start(next.intent);

        Screens.type(bind, R.id.et_phone, mobile);
        Screens.tap(bind, R.id.btn_send_msg_code);
        AppHost.runUntil(() -> AppHost.server().issuedSmsCode(mobile) != null, 10000);
        // Confirming before the code is typed only brings up a toast; the screen stays open for
        // the real code.
        Screens.tap(bind, R.id.btn_sure);
        Screens.toastSays("请输入短信验证码");
        Screens.type(bind, R.id.et_msg_code, AppHost.server().issuedSmsCode(mobile));
        Screens.tap(bind, R.id.btn_sure);
        Screens.closes(bind);
        // Only after bind has closed does its result go back to the login screen under request 12,
        // which then finishes with RESULT_OK.
        Screens.returnTo(login, 12, bind);
        Screens.closes(login);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(mobile, Screens.me().pone);
        // Reads the bound accounts with the session now stored, so the call is made as the
        // signed-in number; the first entry carries the QQ openid passed to the callback.
        BindAccountEntity bound = RetrofitClient.getInstance().createService(AccountApiService.class).bindAccountList().blockingFirst().data;
        assertEquals("qq-openid-1813", bound.vos.get(0).openid);
    }
}

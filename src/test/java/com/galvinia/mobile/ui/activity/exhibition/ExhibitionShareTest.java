/*
 * Opens an exhibition's detail signed out and walks its share sheet through QQ, Weibo and WeChat:
 * first with none of them installed, then with WeChat registered in the package manager. Each
 * target is reached by pressing btn_share again and clicking a row of the dialog captured at the
 * first press, and each missing-app case is checked through the latest toast. With WeChat present,
 * the test reads the intent the share starts and checks its package, title, link, scene and
 * thumbnail extras.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.galvinia.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/**
 * Sharing an exhibition from its detail: the share sheet hands the exhibition's link to WeChat
 * (the real SDK) when the phone has it; the QQ and Weibo stand-ins answer as a phone without them.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitionShareTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void theShareSheetSendsTheLinkToWechatAndSaysWhenAnAppIsMissing() {
        ExhibitionScreens.signedOut();
        ActivityExhibitionDetail detail = ExhibitionScreens.openDetail("e1001");
        ExhibitionScreens.waitFor(detail, "展馆夜游");

        detail.findViewById(R.id.btn_share).performClick();
        AppHost.idle();
        // Later presses of btn_share are followed by clicks on this same dialog object, so the
        // test relies on the sheet being reshown rather than rebuilt.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.tv_share_to_qq).performClick();
        AppHost.idle();
        assertEquals("您还未安装QQ客户端", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.btn_share).performClick();
        AppHost.idle();
        sheet.findViewById(R.id.tv_share_to_wb).performClick();
        // The Weibo and WeChat toasts are awaited by polling for up to ten seconds, while the QQ
        // toast is read after a single idle.
        AppHost.runUntil(() -> "您还未安装微博客户端".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // WeChat, not on this phone: the thumbnail comes from the server first
        detail.findViewById(R.id.btn_share).performClick();
        AppHost.idle();
        sheet.findViewById(R.id.tv_share_to_wx).performClick();
        AppHost.runUntil(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // with WeChat installed, the link goes to it
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.enabled = true;
        // signed as WeChat is, which the SDK checks
        wechat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature((String)
                org.robolectric.util.ReflectionHelpers.getStaticField(
                org.robolectric.util.ReflectionHelpers.loadClass(getClass().getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        // The signature is read by reflection from the SDK's WX_APP_SIGNATURE field, so it equals
        // the value the SDK compares; installPackage then makes the package manager report the
        // package.
        shadowOf(AppHost.app().getPackageManager()).installPackage(wechat);
        detail.findViewById(R.id.btn_share).performClick();
        AppHost.idle();
        sheet.findViewById(R.id.tv_share_to_wx_moments).performClick();
        Intent[] sent = new Intent[1];
        // A one-element array carries the intent out of the lambda, which may only capture
        // effectively final locals; each poll takes the next intent the detail started.
        AppHost.runUntil(() -> (sent[0] = AppHost.nextStarted(detail)) != null, 10000);
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        assertEquals("2025中国国际家具博览会", sent[0].getStringExtra("_wxobject_title"));
        assertTrue(sent[0].getStringExtra("_wxwebpageobject_webpageUrl").endsWith("/files/exhibition/e1001/site.html"));
        // The scene extra is checked as 1 for the tv_share_to_wx_moments row that was clicked.
        assertEquals(1, sent[0].getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // Only checks that thumbnail bytes were attached, not what picture they hold.
        assertTrue(sent[0].getByteArrayExtra("_wxobject_thumbdata").length > 0);
    }
}

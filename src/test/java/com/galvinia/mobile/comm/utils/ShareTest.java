package com.galvinia.mobile.comm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.SharedScreens;
import com.galvinia.mobile.ui.activity.H5Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dialog.ShareDialog;
import host.AppHost;

/**
 * Job 1: a web page shares itself through the bridge (JSHandler.shareWithInfo) or through the
 * share sheet it asks for (showShareDialog); ShareManager fetches the page's thumbnail from the
 * server, then hands the share to WeChat (the real SDK), QQ or Weibo, none of which this phone has.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static final String THUMB = "files/shared/share-thumb.png";

    private JSHandler page;

    @Before
    public void openThePage() {
        SharedScreens.agreed();
        Bundle extras = new Bundle();
        extras.putString("h5Url", SharedScreens.url("files/shared/expo.html"));
        H5Activity h5 = SharedScreens.open(H5Activity.class, extras);
        // What the page's script reaches as window.jsHandler.
        page = (JSHandler) shadowOf((WebView) h5.findViewById(R.id.appWebView)).getJavascriptInterface("jsHandler");
    }

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    private String shareData() {
        return "{\"title\":\"2024家居博览会\",\"shareDescription\":\"展期: 10月12日至15日\",\"linkUrl\":\""
                + SharedScreens.url("files/shared/expo.html") + "\",\"shareType\":0,\"previewImgUrl\":\"" + SharedScreens.url(THUMB) + "\"}";
    }

    @Test
    public void sharingToWechatFetchesTheThumbnailThenFindsNoWechat() {
        int fetched = AppHost.server().fetches(THUMB);
        page.shareWithInfo(0, shareData());
        SharedScreens.waitForToast("您还未安装微信客户端");
        assertEquals(fetched + 1, AppHost.server().fetches(THUMB));
    }

    @Test
    public void theShareSheetSendsToWeiboAndQq() {
        page.showShareDialog(shareData());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());

        int fetched = AppHost.server().fetches(THUMB);
        sheet.findViewById(R.id.tv_share_to_wb).performClick();
        SharedScreens.waitForToast("您还未安装微博客户端");
        assertEquals(fetched + 1, AppHost.server().fetches(THUMB));

        // QQ takes the picture's address as it is: nothing is fetched.
        page.showShareDialog(shareData());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_to_qzone).performClick();
        SharedScreens.waitForToast("您还未安装QQ客户端");
        assertEquals(fetched + 1, AppHost.server().fetches(THUMB));
    }

    @Test
    public void aShareWithoutDataIsRefusedAndFetchesNothing() {
        int fetched = AppHost.server().fetches(THUMB);
        page.shareWithInfo(0, null);
        SharedScreens.waitForToast("参数传递错误");
        assertEquals(fetched, AppHost.server().fetches(THUMB));
    }
}

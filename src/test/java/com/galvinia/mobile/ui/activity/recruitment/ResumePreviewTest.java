/*
 * Opens the resume preview for a seeded seeker and checks its text, then its share dialog: saving
 * the drawn picture to the public Pictures folder, and sending it to a messaging app. Both tests
 * go through openPreview, which first moves external storage to the folder that holds Pictures and
 * empties FileProvider's cached roots, so the content URI is built from this test's folders. The
 * share helper taps the last entry of the right menu and then one target in the dialog it opens.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.ViewGroup;

import com.galvinia.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Date;
import java.util.List;

import host.AppHost;

/**
 * The resume's preview (ActivityResumeMinePreview), from the overview's "简历预览": every section
 * as the server holds it, drawn into a picture that is saved to the phone's pictures (through the
 * FileProvider) or sent to WeChat; QQ and Weibo are not on this phone.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumePreviewTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /**
     * Returns only once the works section is shown, so the checks that follow run against a loaded
     * page.
     */
    private static ActivityResumeMinePreview openPreview() {
        // As on a phone, the public folders (Pictures...) lie in the external storage. Robolectric
        // keeps them apart; and FileProvider keeps the roots it read, from an earlier test, in a
        // static map.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // The seeded seeker with a full resume, whose sections the first test lists.
        JobScreens.signedIn("13800001501");
        ActivityResumeMine overview = ResumeScreens.openOverview();
        JobScreens.tap(JobScreens.textView(overview.findViewById(R.id.ll_right_menus), "简历预览"));
        ActivityResumeMinePreview preview = (ActivityResumeMinePreview) JobScreens.follow(overview);
        JobScreens.shows(preview, "个人作品");
        return preview;
    }

    private static void share(ActivityResumeMinePreview preview, int target) {
        ViewGroup menus = preview.findViewById(R.id.ll_right_menus);
        // The share entry is the menu's last child; tapping it opens the dialog that holds the
        // targets.
        JobScreens.tap(menus.getChildAt(menus.getChildCount() - 1));
        JobScreens.tap(ResumeScreens.dialog().findViewById(target));
    }

    @Test
    public void thePreviewShowsEverySectionAndIsSavedAsAPicture() {
        ActivityResumeMinePreview preview = openPreview();
        List<String> texts = AppHost.visibleTexts(preview);
        for (String text : new String[]{"赵磊", "室内设计师", "期望工作", "设计师", "室内设计,定制家具", "广州,深圳", "15K-25K",
                "在职-考虑机会", "工作经历", "华居家居有限公司", "高级设计师", "2018-03 至 2024-06", "教育经历", "广州美术学院",
                "职业技能", "AutoCAD", "精通", "项目经验", "珠江新城样板间", "简历标签", "沟通能力强", "新中式", "个人作品", "别墅全案"}) {
            // The message carries the whole list of visible texts, so a failure shows what was
            // drawn instead.
            assertTrue(text + " in " + texts, texts.contains(text));
        }

        // Without the storage permission it is asked for, and nothing is drawn.
        share(preview, R.id.rl_save);
        // A permission request is the only visible effect of this first tap.
        assertNotNull(shadowOf(preview).getLastRequestedPermission());
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The first tap left its dialog open; closing it lets share open a fresh one.
        ResumeScreens.dialog().dismiss();
        share(preview, R.id.rl_save);

        // The name is the current year, month and day as eight digits, followed by _resume.png.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                String.format("%1$tY%<tm%<td_resume.png", new Date()));
        Bitmap picture = BitmapFactory.decodeFile(saved.getAbsolutePath());
        // The whole resume, drawn at half its size.
        int width = preview.findViewById(R.id.llc_container).getMeasuredWidth();
        // Half the container's width, within one pixel for rounding: a container 1081 wide gives
        // 540, and a picture of 540 or 541 passes.
        assertTrue(picture.getWidth() + " of " + width, Math.abs(width / 2 - picture.getWidth()) <= 1);
        // A resume drawn in full is taller than it is wide.
        assertTrue(picture.getHeight() > picture.getWidth());
        Intent scan = shadowOf(AppHost.app()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        // The scan carries a FileProvider URI: the app's authority, the external root, then the
        // path below it. This path holds only because external storage was moved to the parent of
        // Pictures.
        assertEquals("content://com.galvinia.mobile.provider/external/Pictures/" + saved.getName(), scan.getDataString());
    }

    @Test
    public void thePictureGoesToWechatWhileQqAndWeiboAreNotOnThePhone() {
        ActivityResumeMinePreview preview = openPreview();
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        share(preview, R.id.tv_share_to_qq);
        // Nothing is installed yet, so each of these three targets only shows its toast.
        assertEquals("您还未安装QQ客户端", ShadowToast.getTextOfLatestToast());
        share(preview, R.id.tv_share_to_wb);
        assertEquals("您还未安装微博客户端", ShadowToast.getTextOfLatestToast());
        share(preview, R.id.tv_share_to_wx);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        // A package with the messaging app's name, enabled, so that the installed check passes.
        wechat.applicationInfo.enabled = true;
        // Signed as WeChat is, which the SDK checks.
        wechat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature((String) ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(AppHost.app().getPackageManager()).installPackage(wechat);
        share(preview, R.id.tv_share_to_wx_moments);
        Intent[] sent = new Intent[1];
        // The array holds the intent because the lambda cannot assign a local variable; polling
        // stops at the first activity the preview starts.
        AppHost.runUntil(() -> (sent[0] = AppHost.nextStarted(preview)) != null, 10000);
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        assertEquals(1, sent[0].getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // Both the thumbnail and the full image data must be present and nonempty.
        assertTrue(sent[0].getByteArrayExtra("_wxobject_thumbdata").length > 0);
        assertTrue(sent[0].getByteArrayExtra("_wximageobject_imageData").length > 0);
    }
}

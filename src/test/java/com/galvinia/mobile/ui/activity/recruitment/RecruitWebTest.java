package com.galvinia.mobile.ui.activity.recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.gallery.activity.GalleryActivity;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.utils.AppDirectories;
import com.galvinia.mobile.comm.utils.JSHandler;
import com.galvinia.mobile.ui.activity.user.CompanyLoginActivity;
import com.galvinia.mobile.ui.activity.user.LoginByPhoneActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import galleryres.GalleryResIds;
import host.AppHost;

/**
 * The recruit web centre (ActivityRecruitmentWeb): its page comes from the jjrw.zip asset, which
 * the screen unzips into the app's files when it is not there yet. The page reaches the app
 * through JSHandler (window.jsHandler): its login and photo calls reach the screen, and the
 * cropped avatar goes to the app's upload host.
 */
@RunWith(RobolectricTestRunner.class)
public class RecruitWebTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    private static WebView webView(Activity web) {
        return web.findViewById(R.id.appWebView);
    }

    /** What the page's script reaches as window.jsHandler. */
    private static JSHandler page(Activity web) {
        return (JSHandler) shadowOf(webView(web)).getJavascriptInterface("jsHandler");
    }

    @Test
    public void aCompanyLoginOnTheJobHomeOpensTheRecruitCentreFromTheAsset() throws Exception {
        JobScreens.signedOut();
        RecruitmentFragment home = RecruitmentHomeTest.openHome();
        JobScreens.row(JobScreens.list(home.getView(), R.id.prrv), "室内设计师");
        JobScreens.tap(home.getView().findViewById(R.id.rl_center_company));
        Activity login = JobScreens.follow(home.getActivity());
        assertEquals(CompanyLoginActivity.class, login.getClass());
        ((TextView) login.findViewById(R.id.et_account)).setText("huaju");
        ((TextView) login.findViewById(R.id.et_pwd)).setText("pass1234");
        JobScreens.tap(login.findViewById(R.id.btn_login));
        AppHost.runUntil(login::isFinishing, 10000);
        ResumeScreens.returnTo(home.getActivity(), login);

        Intent centre = JobScreens.next(home.getActivity());
        String index = AppDirectories.getInstance(AppHost.app()).getTypePath(AppDirectories.PathType.RECRUIT);
        assertEquals("file://" + index + "#/recruit/recruitCenter", centre.getStringExtra("h5Url"));
        ActivityRecruitmentWeb web = (ActivityRecruitmentWeb) AppHost.start(centre);
        assertEquals("file://" + index + "#/recruit/recruitCenter", shadowOf(webView(web)).getLastLoadedUrl());
        // The page the web view loads: the template of the asset, with its company route and bridge calls.
        String script = new String(Files.readAllBytes(new File(new File(index).getParentFile(), "app.js").toPath()), StandardCharsets.UTF_8);
        assertTrue(new File(index).isFile());
        assertTrue(script.contains("'/recruit/recruitCenter': '企业招聘中心'"));
        assertTrue(script.contains("jsHandler.loginByCompany(route)"));
    }

    @Test
    public void thePagesLoginAndPhotoCallsReachTheScreenAndTheAvatarGoesToTheUploadHost() {
        JobScreens.signedOut();
        String index = AppDirectories.getInstance(AppHost.app()).getTypePath(AppDirectories.PathType.RECRUIT);
        // As RegisterActivity opens the user centre.
        ActivityRecruitmentWeb web = (ActivityRecruitmentWeb) AppHost.start(new Intent(AppHost.app(), ActivityRecruitmentWeb.class)
                .putExtra("h5Url", "file://" + index + "#my/userCenter"));

        page(web).loginByCompany("/recruit/recruitCenter");
        AppHost.idle();
        assertEquals(CompanyLoginActivity.class.getName(), JobScreens.next(web).getComponent().getClassName());
        page(web).login("/my/userCenter");
        AppHost.idle();
        Intent login = JobScreens.next(web);
        assertEquals(LoginByPhoneActivity.class.getName(), login.getComponent().getClassName());
        AppHost.loginAs("13800001561");
        shadowOf(web).receiveResult(login, Activity.RESULT_OK, new Intent());
        AppHost.idle();
        // Signed in: the page, sent to the route it asked for and loaded again, now has the token.
        assertEquals("file://" + index + "#my/userCenter", shadowOf(webView(web)).getLastLoadedUrl());
        assertTrue(page(web).getToken().length() > 0);

        // The page's "更换头像": the picker in crop mode, then the upload.
        ResumeScreens.aPhotoOnThePhone(Color.YELLOW);
        page(web).selectPhoto();
        AppHost.idle();
        ShadowActivity.IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(6, pick.requestCode);
        GalleryActivity gallery = (GalleryActivity) AppHost.start(pick.intent);
        RecyclerView grid = gallery.findViewById(GalleryResIds.imageGrid);
        AppHost.runUntil(() -> grid.getAdapter() != null && grid.getChildCount() > 1, 10000);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.idle();
        ShadowActivity.IntentForResult crop = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        UCropActivity cropper = (UCropActivity) AppHost.start(crop.intent);
        shadowOf(gallery).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        AppHost.idle();
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        // The upload service (the setting upload.baseUrl) keeps the picture; the page is handed its address.
        String stored = "javascript:updateUserAvatar('" + AppHost.server().baseUrl() + "files/resume/";
        AppHost.runUntil(() -> String.valueOf(shadowOf(webView(web)).getLastEvaluatedJavascript()).startsWith(stored), 10000);
    }
}

/*
 * Drives the about and qualifications screens and the hub's share row under Robolectric, against
 * the server behind AppHost. The about screen is checked by the URL its web view last loaded. A
 * qualification is checked by the preview intent it starts. Sharing is checked by the entity held
 * in the dialog the hub shows once the share info has arrived.
 */
package com.galvinia.mobile.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.ShareEntity;
import com.galvinia.mobile.ui.activity.ImagePreviewActivity;
import com.galvinia.mobile.ui.activity.recruitment.ActivityMine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import dialog.ShareDialog;
import host.AppHost;

/**
 * About, qualifications, and sharing the app from the hub with the share info from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityAboutTest {

    @After
    public void tearDown() {
        // JUnit runs @After methods whether the test passed or failed, so AppHost.tearDown runs
        // after every test here.
        AppHost.tearDown();
    }

    @Test
    public void aboutLoadsTheAboutPageAndAQualificationOpensItsPreview() {
        MineScreens.consent();
        ActivityAbout about = (ActivityAbout) AppHost.start(new Intent(AppHost.app(), ActivityAbout.class));
        WebView web = about.findViewById(R.id.appWebView);
        // trim() lets a URL with surrounding whitespace still match.
        assertTrue(shadowOf(web).getLastLoadedUrl().trim().equals("https://www.site.example/about"));

        ActivityQualifications licences = (ActivityQualifications) AppHost.start(new Intent(AppHost.app(), ActivityQualifications.class));
        MineScreens.tap(licences.findViewById(R.id.iv_human_resources));
        Intent preview = AppHost.nextStarted(licences);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets a one-item list and position 0, so it opens on that single licence
        // image.
        assertEquals(List.of("https://www.company.example/HRLicense.jpg"), preview.getStringArrayListExtra("images"));
        assertEquals(0, preview.getIntExtra("position", -1));
    }

    @Test
    public void theHubsShareRowSharesTheAppWithTheServersShareInfo() {
        MineScreens.consent();
        ActivityMine hub = (ActivityMine) AppHost.start(new Intent(AppHost.app(), ActivityMine.class));
        MineScreens.tap(hub.findViewById(R.id.rl_share));
        // The dialog appears only after the share info comes back, so the test waits until the
        // latest dialog is a ShareDialog that is showing.
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Read by reflection from the dialog's field named shareEntity, so renaming that field
        // breaks this line.
        ShareEntity shared = ReflectionHelpers.getField(dialog, "shareEntity");
        assertEquals("Galvinia 家居资讯", shared.title);
        // The expected URLs are built by plain concatenation with the server's baseUrl().
        assertEquals(AppHost.server().baseUrl() + "app/download", shared.linkUrl);
        assertEquals(AppHost.server().baseUrl() + "files/seed/app-icon.png", shared.previewImgUrl);
    }
}

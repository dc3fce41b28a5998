/*
 * Runs the app from its launcher through the privacy consent to MainActivity, then waits for the
 * launch to write the BURST page file and checks its text. It opens BurstActivity with the BURST
 * type and checks that its web view loaded that file. It then calls the page's photo bridge,
 * answers the gallery picker with a generated JPEG, and waits for the activity to hand the
 * upload's URL back to the page in a javascript: URL. Fetching that URL from the test server
 * confirms a real image is served.
 */
package com.galvinia.mobile.ui.activity.burst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.cn.gallery.activity.GalleryActivity;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.utils.AppDirectories;
import com.galvinia.mobile.comm.widget.AppWebView;
import com.galvinia.mobile.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import host.AppHost;

/**
 * Job 9: the tip-off page (BurstActivity, joined through the manifest, with the BURST page type
 * the web pages hand on): the baoliao page that the launch downloaded, and photos from the picker
 * uploaded and handed to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BurstTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void theDownloadedPageShowsAndPickedPhotosReachIt() throws Exception {
        // The start: the launch brings the web pages (the baoliao folder among them).
        Activity launcher = AppHost.launch();
        Dialog consent = AppHost.privacyDialog(launcher);
        consent.findViewById(R.id.tv_positive).performClick();
        MainActivity main = AppHost.followTo(launcher, MainActivity.class, 30000);
        File page = new File(AppDirectories.getInstance(main).getTypePath(AppDirectories.PathType.BURST));
        // The file appears asynchronously after the launch, so it is polled for up to 15 s before
        // being read as UTF-8.
        AppHost.runUntil(page::isFile, 15000);
        assertTrue(new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8).contains("我要报料"));

        Bundle extras = new Bundle();
        // The page type goes as the enum constant's name string in the fileType extra.
        extras.putString("fileType", AppDirectories.PathType.BURST.name());
        BurstActivity burst = (BurstActivity) AppHost.start(new Intent(AppHost.app(), BurstActivity.class).putExtras(extras));
        AppWebView web = burst.findViewById(R.id.appWebView);
        assertEquals("file://" + page.getAbsolutePath(), shadowOf(web).getLastLoadedUrl());

        // The page's 添加图片 calls the bridge; the picker opens for the fragment.
        web.getJsHandler().selectPhoto();
        AppHost.idle();
        // The picker's start is looked for first in the record of the activity's mInstrumentation
        // field, read by reflection, and then in the activity shadow's record. Either way the
        // intent must target GalleryActivity.
        ShadowInstrumentation instrumentation = Shadow.extract(ReflectionHelpers.getField(burst, "mInstrumentation"));
        ShadowActivity.IntentForResult picker = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult");
        if (picker == null) {
            picker = shadowOf(burst).getNextStartedActivityForResult();
        }
        assertEquals(GalleryActivity.class.getName(), picker.intent.getComponent().getClassName());

        // Delivers the picked photo as an OK result for that same intent, as the picker would.
        shadowOf(burst).receiveResult(picker.intent, Activity.RESULT_OK, picked());
        // The upload finishes asynchronously; success shows as the web view's last loaded URL
        // becoming a setUploadImgUrls call.
        AppHost.runUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:setUploadImgUrls("), 15000);

        // The page gets the uploaded photo: served back from the server.
        Matcher url = Pattern.compile("\"fileUrl\":\"([^\"]+)\"").matcher(shadowOf(web).getLastLoadedUrl());
        assertTrue(url.find());
        assertTrue(url.group(1).startsWith(AppHost.server().baseUrl() + "files/clue/"));
        // Fetching the URL must give HTTP 200 and an image that ImageIO can decode with a positive
        // width.
        HttpURLConnection get = (HttpURLConnection) new URL(url.group(1)).openConnection();
        try (InputStream in = get.getInputStream()) {
            assertEquals(200, get.getResponseCode());
            assertTrue(ImageIO.read(in).getWidth() > 0);
        }
    }

    /**
     * Builds a plain 320x240 image of one colour, writes it as tip.jpg in the app cache, and puts
     * its path in a one-entry selectPhotos string list extra.
     */
    private static Intent picked() throws Exception {
        // An RGB type without alpha is used because ImageIO's JPEG writer does not handle alpha
        // channels.
        BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x2E8B57));
        g.fillRect(0, 0, 320, 240);
        g.dispose();
        File file = new File(AppHost.app().getCacheDir(), "tip.jpg");
        ImageIO.write(img, "jpg", file);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        return new Intent().putStringArrayListExtra("selectPhotos", paths);
    }
}

/*
 * Exercises the live room's face search in Robolectric. pickFromGallery opens the photo tab, asks
 * for the face search, picks the gallery in the chooser dialog and hands back the gallery request.
 * The test answers that request with a JPEG drawn by face, as a gallery would. A match leads to an
 * ActivityNewsLivePhotoDetect intent, which the test starts itself; it then reads the screen's
 * private photos field by reflection. A picture with no match must only produce a toast. The third
 * test reaches the same result screen from a face shown over a full-screen photo in
 * ActivityNewsLivePreview.
 */
package com.galvinia.mobile.ui.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cn.gallery.activity.GalleryActivity;
import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.ImageEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import host.AppHost;

/**
 * Job 4: finding one's own photos in a live room by face: a face picked in the gallery (through
 * TakeFaceDialog) is uploaded, and ActivityNewsLivePhotoDetect shows the photos the server
 * matches to it; a face from a photo in full screen does the same.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class LiveFaceTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /** A picture the person would pick: their face, filling the middle. */
    private static File face(int rgb) throws Exception {
        // Draws a 200x200 white square with a filled 140x170 oval of the given colour, starting at
        // (30,20), and writes it as a JPEG to the cache directory. For example, 0xD35400 becomes
        // face-d35400.jpg.
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 200, 200);
        g.setColor(new Color(rgb));
        g.fillOval(30, 20, 140, 170);
        g.dispose();
        File file = new File(AppHost.app().getCacheDir(), "face-" + Integer.toHexString(rgb) + ".jpg");
        ImageIO.write(img, "jpg", file);
        return file;
    }

    /** The live room in its photo tab, with the face search asked for and the gallery chosen. */
    private static ShadowActivity.IntentForResult pickFromGallery(ActivityNewsLive live) {
        NewsScreens.shows(live, "开幕式、展馆巡礼与新品发布");
        // The header row is the list's first child; its photo button switches the room to the
        // photo tab before the face-search button is tapped.
        NewsScreens.tap(live.pullRefreshView.refreshableView.getRecyclerView().getChildAt(0).findViewById(R.id.rl_photo));
        NewsScreens.tap(live, R.id.ll_photo_face);
        Dialog choose = NewsScreens.dialog();
        NewsScreens.tap(choose.findViewById(R.id.tv_photo));
        ShadowActivity.IntentForResult gallery = NewsScreens.nextForResult(live);
        // The chooser must open the gallery activity with request code 10, the code the tests then
        // answer.
        assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        assertEquals(10, gallery.requestCode);
        return gallery;
    }

    /**
     * Wraps one file's path in the same "selectPhotos" list extra a gallery result carries.
     */
    private static Intent picked(File file) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        return new Intent().putStringArrayListExtra("selectPhotos", paths);
    }

    private static List<String> ids(List<ImageEntity> photos) {
        List<String> ids = new ArrayList<>();
        for (ImageEntity photo : photos) {
            ids.add(photo.id);
        }
        return ids;
    }

    @Test
    public void aPickedFaceFindsThePhotosThatPersonIsIn() throws Exception {
        NewsScreens.signedOut();
        ActivityNewsLive live = (ActivityNewsLive) NewsScreens.openCard(8, "live1001");
        ShadowActivity.IntentForResult gallery = pickFromGallery(live);

        // The result goes straight to the live room, which uploads the face. The next screen is
        // asked for only after the server answers, so the test polls for it.
        shadowOf(live).receiveResult(gallery.intent, Activity.RESULT_OK, picked(face(0xD35400)));
        // A one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        AppHost.runUntil(() -> (next[0] = NewsScreens.next(live)) != null, 10000);
        ActivityNewsLivePhotoDetect found = (ActivityNewsLivePhotoDetect) AppHost.start(next[0]);

        // photos is private and filled after the screen's own request returns, so the test waits
        // until reflection sees it non-null.
        AppHost.runUntil(() -> ReflectionHelpers.getField(found, "photos") != null, 10000);
        List<ImageEntity> photos = ReflectionHelpers.getField(found, "photos");
        // Exactly three photos must come back, with these three ids in any order.
        assertEquals(3, photos.size());
        assertTrue(ids(photos).containsAll(java.util.Arrays.asList("ph-101", "ph-104", "ph-202")));
        // The match count must also appear on screen as text.
        NewsScreens.shows(found, "3");
    }

    @Test
    public void aPictureOfNobodyFindsNothingAndOpensNothing() throws Exception {
        NewsScreens.signedOut();
        ActivityNewsLive live = (ActivityNewsLive) NewsScreens.openCard(8, "live1001");
        ShadowActivity.IntentForResult gallery = pickFromGallery(live);

        // The test expects the server to match this picture to no one.
        shadowOf(live).receiveResult(gallery.intent, Activity.RESULT_OK, picked(face(0x808080)));
        NewsScreens.toastSays("该相册没有您的照片");
        // A search with no match leaves no next screen behind, only the toast.
        assertNull(NewsScreens.next(live));
    }

    @Test
    public void aFaceInAFullScreenPhotoFindsThatPersonsPhotos() {
        NewsScreens.signedOut();
        ActivityNewsLive live = (ActivityNewsLive) NewsScreens.openCard(8, "live1001");
        NewsScreens.shows(live, "开幕式、展馆巡礼与新品发布");
        NewsScreens.tap(live.pullRefreshView.refreshableView.getRecyclerView().getChildAt(0).findViewById(R.id.rl_photo));
        NewsScreens.shows(live, "瀑布流");
        // The flow shows the newest photo first: ph-202, with two people (pA, pC) in it.
        View first = live.pullRefreshView.refreshableView.getRecyclerView().getChildAt(2);
        // Index 2 depends on how many header rows sit above the first photo cell.
        NewsScreens.tap(first.findViewById(R.id.iv));
        ActivityNewsLivePreview preview = (ActivityNewsLivePreview) AppHost.start(NewsScreens.next(live));
        // The header gets one thumbnail per face found in the photo; this test needs two and taps
        // the second.
        AppHost.runUntil(() -> preview.llcHeader.getChildCount() == 2, 10000);

        NewsScreens.tap(preview.llcHeader.getChildAt(1));
        ActivityNewsLivePhotoDetect found = (ActivityNewsLivePhotoDetect) AppHost.start(NewsScreens.next(preview));
        AppHost.runUntil(() -> ReflectionHelpers.getField(found, "photos") != null, 10000);
        List<ImageEntity> photos = ReflectionHelpers.getField(found, "photos");
        // Order is checked here: that person's photos must come back as ph-202 and then ph-201.
        assertEquals(java.util.Arrays.asList("ph-202", "ph-201"), ids(photos));
    }
}

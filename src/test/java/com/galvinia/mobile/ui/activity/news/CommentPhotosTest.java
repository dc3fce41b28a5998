/*
 * Drives the live room's comment form through Robolectric: each test opens the live card, taps the
 * room's comment button and starts the form from the intent that tap asked for. One test answers
 * the form's gallery request with two drawn JPEG files, submits text, then reads the live
 * service's comment list to find that comment and check where its images are served from. The
 * other submits whitespace only and checks that the form stays open and that the server's comment
 * count does not change.
 */
package com.galvinia.mobile.ui.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.news.LiveApiService;
import com.galvinia.mobile.entity.comment.CommentEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import app.http.RetrofitClient;
import host.AppHost;

/**
 * Job 5: a comment with photos (ActivityCommentQuestionNew, opened from a live room with type 6):
 * the upload policy, the photos posted to the host the policy names, then the comment naming them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CommentPhotosTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /** Photos as the gallery hands them back: files on the phone. */
    static Intent pickedPhotos(int... colours) throws Exception {
        // Writes one 320x240 solid-filled JPEG per colour argument into the app's cache directory
        // and returns an intent carrying their absolute paths under "selectPhotos". For example,
        // pickedPhotos(0x3366CC) writes photo-3366cc.jpg. Two equal colours give the same file
        // name, so the second write replaces the first while both paths stay in the list.
        ArrayList<String> paths = new ArrayList<>();
        for (int colour : colours) {
            BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new Color(colour));
            g.fillRect(0, 0, 320, 240);
            g.dispose();
            File file = new File(AppHost.app().getCacheDir(), "photo-" + Integer.toHexString(colour) + ".jpg");
            ImageIO.write(img, "jpg", file);
            paths.add(file.getAbsolutePath());
        }
        return new Intent().putStringArrayListExtra("selectPhotos", paths);
    }

    /** The comment form, opened from the live room's comment button. */
    private static ActivityCommentQuestionNew openForm(ActivityNewsLive live) {
        // The room's first comment must be on screen before the comment button is tapped.
        NewsScreens.shows(live, "开幕式现场好热闹!");
        NewsScreens.tap(live, R.id.btn_comment);
        Intent form = NewsScreens.next(live);
        // The form intent must carry type 6; a missing extra reads as the default 0 and fails
        // here.
        assertEquals(6, form.getIntExtra("type", 0));
        // Robolectric does not launch the next activity on its own, so the form is started by hand
        // from the recorded intent.
        return (ActivityCommentQuestionNew) AppHost.start(form);
    }

    /**
     * Reads page 1, with up to 50 comments, of live1001 straight from the live service, so the
     * tests check what the server stored rather than what the screen shows.
     */
    private static List<CommentEntity> liveComments() {
        HashMap<String, String> query = new HashMap<>();
        query.put("liveId", "live1001");
        query.put("index", "1");
        query.put("size", "50");
        return RetrofitClient.getInstance().createService(LiveApiService.class).commentList(query).blockingFirst().data.content;
    }

    @Test
    public void photosGoToThePolicysHostAndTheCommentNamesThem() throws Exception {
        NewsScreens.signedIn("13900011005");
        ActivityNewsLive live = (ActivityNewsLive) NewsScreens.openCard(8, "live1001");
        ActivityCommentQuestionNew form = openForm(live);

        // The grid's upload button must ask for a result with request code 10. The test then
        // answers that request itself with receiveResult, standing in for the gallery.
        NewsScreens.tap(form.gridLayout.findViewById(R.id.btn_upload));
        ShadowActivity.IntentForResult gallery = NewsScreens.nextForResult(form);
        assertEquals(10, gallery.requestCode);
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, pickedPhotos(0x3366CC, 0xCC6633));
        // Both picked files must be on the grid as upload images before anything is sent.
        assertEquals(2, form.gridLayout.getUploadImgs().size());

        form.et.setText("现场照片两张");
        NewsScreens.tap(form, R.id.tv_right);
        // The form finishing is the sign that the photo upload and the comment post are both done;
        // runUntil gives up after 15 seconds.
        AppHost.runUntil(form::isFinishing, 15000);

        CommentEntity posted = null;
        // If several comments carry this text, the last one in the list is kept.
        for (CommentEntity c : liveComments()) {
            if ("现场照片两张".equals(c.intro)) {
                posted = c;
            }
        }
        assertNotNull(posted);
        assertEquals(2, posted.images.size());
        // The photos are served back from where the upload put them.
        assertNotNull(AppHost.server().baseUrl());
        assertEquals(true, posted.images.get(0).fileUrl.startsWith(AppHost.server().baseUrl() + "files/comment/"));
    }

    @Test
    public void anEmptyCommentIsRefusedBeforeAnythingIsSent() {
        NewsScreens.signedIn("13900011006");
        ActivityNewsLive live = (ActivityNewsLive) NewsScreens.openCard(8, "live1001");
        ActivityCommentQuestionNew form = openForm(live);
        // The count is read before submitting, so any comment that got posted would show up as a
        // difference.
        int before = liveComments().size();

        // Three spaces: the form must treat text that is only whitespace as empty.
        form.et.setText("   ");
        NewsScreens.tap(form, R.id.tv_right);
        NewsScreens.toastSays("请填写评论内容！");
        // The form staying open and the server count staying equal together show that nothing was
        // posted.
        assertFalse(form.isFinishing());
        assertEquals(before, liveComments().size());
    }
}

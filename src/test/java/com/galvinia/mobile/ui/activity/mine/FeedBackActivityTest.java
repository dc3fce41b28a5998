/*
 * Drives the feedback screen through Robolectric. Each test records consent and opens the screen
 * with the title extra the hub passes. It then fills the text and email fields and taps submit.
 * The first test returns a picked photo as the gallery's result, then waits for the success toast
 * and for the screen to finish. The second submits blank text and checks that the screen stays
 * open and that no dialog is left showing.
 */
package com.galvinia.mobile.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cn.gallery.activity.GalleryActivity;
import com.galvinia.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import host.AppHost;

/**
 * Feedback (FeedBackActivity, from the hub's feedback row): text and photos; the photos go up
 * through the upload policy's host, then the feedback is sent with their ids.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /** The screen as the hub's feedback row opens it. */
    private static FeedBackActivity open() {
        Intent intent = new Intent(AppHost.app(), FeedBackActivity.class);
        // The title is passed as a string resource id (an int), not as text; the check below looks
        // for the resolved string among the visible texts.
        intent.putExtra("titleName", R.string.feed_back);
        return (FeedBackActivity) AppHost.start(intent);
    }

    @Test
    public void feedbackWithAPhotoIsUploadedAndSent() {
        MineScreens.consent();
        FeedBackActivity feedback = open();
        assertTrue(AppHost.visibleTexts(feedback).contains(feedback.getString(R.string.feed_back)));

        ((EditText) feedback.findViewById(R.id.et)).setText("收藏列表能否按时间排序?");
        ((EditText) feedback.findViewById(R.id.et_email)).setText("reader@example.com");
        // Waits up to 5000 ms for the upload button to exist, because tapping a view that
        // findViewById did not find would throw.
        AppHost.runUntil(() -> feedback.findViewById(R.id.btn_upload) != null, 5000);
        MineScreens.tap(feedback.findViewById(R.id.btn_upload));
        Intent gallery = AppHost.nextStarted(feedback);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        Intent picked = new Intent();
        picked.putStringArrayListExtra("selectPhotos", new ArrayList<>(List.of(MineScreens.picture("feedback.png"))));
        // Hands the result to the intent just started, so the screen gets the file path under
        // "selectPhotos" exactly as the gallery would return it.
        shadowOf(feedback).receiveResult(gallery, Activity.RESULT_OK, picked);

        MineScreens.tap(feedback.findViewById(R.id.btn_submit));
        // Upload and send complete asynchronously, so the test polls for up to 10 s for the toast
        // instead of asserting right after the tap.
        AppHost.runUntil(() -> "意见反馈成功!".equals(MineScreens.latestToast()), 10000);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void emptyFeedbackShowsTheScreensMessageAndSendsNothing() {
        MineScreens.consent();
        FeedBackActivity feedback = open();
        ((EditText) feedback.findViewById(R.id.et)).setText("   ");
        ((EditText) feedback.findViewById(R.id.et_email)).setText("reader@example.com");

        MineScreens.tap(feedback.findViewById(R.id.btn_submit));
        assertEquals("说点什么吧", MineScreens.latestToast());
        assertFalse(feedback.isFinishing());
        // Passes both when no dialog was ever created and when the latest one is already
        // dismissed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}

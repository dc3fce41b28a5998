/*
 * Tests the large picture preview and the live preview's download against AppHost's test server.
 * ImagePreviewActivity receives a list of URLs and a starting position. swipe and tap stand in for
 * a finger: the test pages through the pictures, checks the "n/total" label after each swipe, and
 * closes the preview with a tap. ActivityNewsLivePreview, built by livePreview from a single
 * ImageEntity, is checked twice: once for a picture that saves into the public pictures folder,
 * and once for a picture the server lacks, which leaves no file behind.
 */
package com.galvinia.mobile.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.os.Environment;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.SharedScreens;
import com.galvinia.mobile.entity.news.ImageEntity;
import com.galvinia.mobile.ui.activity.news.ActivityNewsLivePreview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import host.AppHost;

/**
 * Job 3: a content page's pictures open large in ImagePreviewActivity, which swipes through them;
 * the live preview's download button saves one through DownloadImageService into the device's
 * pictures folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

    @Before
    public void setUp() {
        SharedScreens.agreed();
    }

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void thePreviewSwipesThroughThePicturesItIsGiven() {
        ArrayList<String> images = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            images.add(SharedScreens.url("files/shared/gallery-" + i + ".png"));
        }
        // The fetch count is taken before the preview opens, so the later wait needs a new fetch
        // rather than one left over from earlier.
        int fetched = AppHost.server().fetches("files/shared/gallery-3.png");
        Bundle extras = new Bundle();
        // Position is zero-based: 1 selects the second of three pictures, so the label reads
        // "2/3".
        extras.putInt("position", 1);
        extras.putStringArrayList("images", images);
        ImagePreviewActivity preview = SharedScreens.open(ImagePreviewActivity.class, extras);
        TextView index = preview.findViewById(R.id.tv_index);
        assertEquals("2/3", index.getText().toString());
        // The pages on either side are loaded from the server as well.
        AppHost.runUntil(() -> AppHost.server().fetches("files/shared/gallery-3.png") > fetched, 10000);

        ViewPager pager = preview.findViewById(R.id.image_preview_viewPager);
        // Going forward from 3/3 gives 1/3, and going back from 1/3 gives 3/3, so the pager is
        // expected to wrap around at both ends.
        swipe(pager, -1);
        assertEquals("3/3", index.getText().toString());
        swipe(pager, -1);
        assertEquals("1/3", index.getText().toString());
        swipe(pager, 1);
        assertEquals("3/3", index.getText().toString());

        // A tap on the picture shown closes the preview.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            // Pages are matched by their tag, which is expected to hold the picture's URL, so the
            // loop finds the page for the third picture wherever it sits among the pager's
            // children.
            if (images.get(2).equals(page.getTag())) {
                // The tap is only made once the picture has loaded.
                AppHost.runUntil(() -> page.getDrawable() != null, 10000);
                tap(page);
            }
        }
        assertEquals(true, preview.isFinishing());
    }

    /** A finger drags the pager one page width: -1 to the next picture, 1 back. */
    private static void swipe(ViewPager pager, int direction) {
        // A fake drag of exactly one page width, followed by endFakeDrag, settles on the
        // neighbouring page. A negative direction drags left, which moves to the next picture.
        pager.beginFakeDrag();
        pager.fakeDragBy(direction * pager.getWidth());
        pager.endFakeDrag();
        // Idling lets the page-change handling run, so the index label is up to date before it is
        // checked.
        AppHost.idle();
    }

    private static void tap(View view) {
        // A down and an up event 50 ms apart at (20, 20) inside the view, with no meta state, form
        // one short tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        // A single tap is told from a double one once the double-tap time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Opens the live preview on a single picture at position 0, passed under "imageOriginal" as a
     * parcelable list.
     */
    private static ActivityNewsLivePreview livePreview(String path) {
        ImageEntity picture = new ImageEntity();
        picture.id = "img1";
        picture.fileUrl = SharedScreens.url(path);
        ArrayList<ImageEntity> pictures = new ArrayList<>();
        pictures.add(picture);
        Bundle extras = new Bundle();
        extras.putInt("position", 0);
        extras.putParcelableArrayList("imageOriginal", pictures);
        return SharedScreens.open(ActivityNewsLivePreview.class, extras);
    }

    @Test
    public void theDownloadButtonSavesThePictureIntoThePicturesFolder() throws IOException {
        ActivityNewsLivePreview preview = livePreview("files/shared/gallery-2.png");
        preview.findViewById(R.id.tv_download).performClick();
        // The toast marks the save as finished, so the file is read only after it appears.
        SharedScreens.waitForToast("已保存到相册");

        // The saved file takes the last segment of the URL as its name, and its bytes must match
        // the server's copy exactly.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "gallery-2.png");
        assertArrayEquals(SharedScreens.download("files/shared/gallery-2.png"), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aPictureTheServerDoesNotHaveIsNotSaved() {
        ActivityNewsLivePreview preview = livePreview("files/shared/gone.png");
        preview.findViewById(R.id.tv_download).performClick();
        SharedScreens.waitForToast("图片下载失败 请重试");
        // After the failure toast, no partial file with that name may be left in the pictures
        // folder.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "gone.png").exists());
    }
}

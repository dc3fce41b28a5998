/*
 * Tests the photo picker under Robolectric with three JPEG files written to DCIM/Camera on
 * emulated external storage and listed by DeviceMedia, a content provider registered under the
 * MediaStore authority. Each test opens GalleryActivity as a caller would, reads the recorded
 * intent from the caller's shadow, starts it through AppHost and waits for the grid to fill. It
 * then feeds results back with receiveResult, because Robolectric does not route them between
 * activities. The photos list holds the expected paths newest first, and the assertions compare
 * against that order. Setup grants both storage permissions; the denial test revokes write access.
 */
package com.cn.gallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.SharedScreens;
import com.galvinia.mobile.comm.widget.UploadImageLayout;
import com.galvinia.mobile.ui.activity.mine.FeedBackActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import galleryres.GalleryResIds;
import gallery.GalleryOptions;
import host.AppHost;

/**
 * Job 4: the photo picker. The device holds three photos; an upload grid (the feedback page's)
 * opens GalleryActivity, which lists them, takes the ones chosen and hands them back; in crop mode
 * (as the avatar setting opens it) the photo tapped goes through the uCrop stand-in and comes back
 * cropped.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * The device's media store: the images on external storage, as MediaStore lists them.
     */
    public static class DeviceMedia extends ContentProvider {
        /**
         * Static and shared by every query; setup clears and refills it before each test, so files
         * from an earlier test are not listed.
         */
        public static final List<File> images = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query returns the same three columns and rows in list order, whatever
            // projection, selection or sort order it asks for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED});
            // IDs start at 1 and follow the list order.
            long id = 1;
            for (File image : images) {
                // DATE_ADDED is in seconds, so the file's millisecond time is divided by 1000:
                // 1700000060000 becomes 1700000060.
                cursor.addRow(new Object[]{id++, image.getAbsolutePath(), image.lastModified() / 1000});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only query returns data; the other operations answer null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Expected paths in the order the picker shows them, filled by setup: index 0 is the last
     * photo written, IMG_0003.
     */
    private final List<String> photos = new ArrayList<>();

    @Before
    public void aPhoneWithThreePhotos() throws IOException {
        SharedScreens.agreed();
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // Creates DCIM and Camera if they are missing; the result is not checked.
        camera.mkdirs();
        DeviceMedia.images.clear();
        // One solid color per photo, so the three files differ.
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            File photo = new File(camera, "IMG_000" + (i + 1) + ".jpg");
            // Each photo is 400x300, the size the crop test starts from when it checks the cropped
            // result.
            Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (OutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Times one minute apart give each photo a distinct DATE_ADDED, so IMG_0001 is the
            // oldest and IMG_0003 the newest.
            photo.setLastModified(1_700_000_000_000L + i * 60_000L);
            DeviceMedia.images.add(photo);
            // Newest first, as the picker lists them.
            photos.add(0, photo.getAbsolutePath());
        }
        // Registers DeviceMedia for the MediaStore authority, so the app's image queries reach it
        // instead of an empty store.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        // Both storage permissions start out granted; the denial test revokes write access
        // afterwards.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /** The picker's grid once it lists the camera cell and the device's photos. */
    private static RecyclerView grid(GalleryActivity gallery, int cells) {
        RecyclerView grid = gallery.findViewById(GalleryResIds.imageGrid);
        // Waits until the adapter reports the expected count and the grid has laid out that many
        // child views. With four cells (the camera cell and three photos) all are laid out, so
        // findViewHolderForAdapterPosition finds each of them later.
        AppHost.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == cells && grid.getChildCount() == cells, 10000);
        return grid;
    }

    private static View findText(View view, String text) {
        // Matches only a TextView whose text equals the given one and that AppHost.seen accepts,
        // so a hidden view with the same label is skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && AppHost.seen(view)) {
            return view;
        }
        // Searches depth-first in child order and returns the first match, or null when there is
        // none.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ShadowActivity.IntentForResult nextForResult(Activity from) {
        // Idles first so that a start posted to the main looper is recorded before the shadow is
        // read; returns null when nothing was started for a result.
        AppHost.idle();
        return shadowOf(from).getNextStartedActivityForResult();
    }

    @Test
    public void photosChosenInThePickerReachTheUploadGrid() {
        FeedBackActivity feedback = SharedScreens.open(FeedBackActivity.class, null);
        UploadImageLayout upload = feedback.findViewById(R.id.gridLayout);
        // The upload button may not exist right after the screen opens, so the click waits until
        // it does.
        AppHost.runUntil(() -> upload.findViewById(R.id.btn_upload) != null, 10000);
        upload.findViewById(R.id.btn_upload).performClick();

        ShadowActivity.IntentForResult pick = nextForResult(feedback);
        assertEquals(GalleryActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(10, pick.requestCode);
        // The shadow only records the start, so the picker is launched from the recorded intent
        // through AppHost.
        GalleryActivity gallery = (GalleryActivity) AppHost.start(pick.intent);
        RecyclerView grid = grid(gallery, 4);

        // The newest and the oldest photo are chosen; cell 0 is the camera.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(GalleryResIds.select).performClick();
        // Adapter position p shows photos[p - 1] because of the camera cell, so positions 1 and 3
        // are photos 0 and 2, chosen newest first.
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(GalleryResIds.select).performClick();
        findText(gallery.getWindow().getDecorView(), "完成").performClick();

        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        ArrayList<String> chosen = shadowOf(gallery).getResultIntent().getStringArrayListExtra("selectPhotos");
        // The result keeps the order in which the photos were chosen.
        assertEquals(Arrays.asList(photos.get(0), photos.get(2)), chosen);

        // The picker's result is delivered to the feedback screen by hand, with the intent it was
        // started with, so it is matched to that request.
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        assertEquals(chosen, upload.getUploadImgs());
        // The two photos, then the add button for the rest.
        assertEquals(3, upload.getChildCount());

        // The first photo deleted, then the one that followed it: none are left.
        upload.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        // Deleting child 0 removes the newest photo, which leaves the oldest as the new child 0.
        assertEquals(Arrays.asList(photos.get(2)), upload.getUploadImgs());
        upload.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        assertTrue(upload.getUploadImgs().isEmpty());
        // With no photos left, only the add button remains.
        assertEquals(1, upload.getChildCount());
    }

    @Test
    public void thePickerRecreatedShowsThePhotosAgain() {
        // setup runs the activity up to resume; recreate then destroys it and builds a new one,
        // which must load the grid again on its own.
        ActivityController<GalleryActivity> picker = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(AppHost.app(), GalleryActivity.class)).setup();
        picker.recreate();
        // get returns the rebuilt instance, not the destroyed one.
        grid(picker.get(), 4);
    }

    @Test
    public void inCropModeTheTappedPhotoComesBackCropped() {
        FeedBackActivity caller = SharedScreens.open(FeedBackActivity.class, null);
        // One photo at most, cropped to 200x200, started in crop mode with request code 6.
        new GalleryOptions.GalleryBuilder().maxCount(1).cropSize(200, 200).build()
                .start(caller, GalleryActivity.SelectMode.CROP, 6);
        GalleryActivity gallery = (GalleryActivity) AppHost.start(nextForResult(caller).intent);
        RecyclerView grid = grid(gallery, 4);
        // In crop mode a tap on the cell itself opens the cropper; position 2 is photos[1], the
        // middle photo.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();

        ShadowActivity.IntentForResult crop = nextForResult(gallery);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // uCrop's input URI extra, read under its literal key; its path must be the tapped file.
        Uri input = crop.intent.getParcelableExtra("com.yalantis.ucrop.InputUri");
        assertEquals(photos.get(1), input.getPath());
        UCropActivity cropper = (UCropActivity) AppHost.start(crop.intent);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The cropper's result goes back to the picker with the crop intent, and the picker then
        // finishes with the cropped file as its only result.
        shadowOf(gallery).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        assertTrue(gallery.isFinishing());
        String cropped = shadowOf(gallery).getResultIntent().getStringArrayListExtra("selectPhotos").get(0);
        // Decodes the returned file to check its pixel size.
        Bitmap bitmap = BitmapFactory.decodeFile(cropped);
        // The tapped 400x300 photo, cut square in the middle and scaled to the asked 200 pixels.
        assertEquals(200, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());
    }

    @Test
    public void withoutTheStoragePermissionThePickerListsNothing() {
        // Only write access is revoked; read stays granted from setup, and the request checked
        // below asks for write alone.
        shadowOf(AppHost.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedBackActivity caller = SharedScreens.open(FeedBackActivity.class, null);
        // Default options in multi-select mode with request code 10.
        new GalleryOptions.GalleryBuilder().build().start(caller, GalleryActivity.SelectMode.MULTI, 10);
        GalleryActivity gallery = (GalleryActivity) AppHost.start(nextForResult(caller).intent);
        // The picker explains why it asks; the person goes on, then refuses the system's request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the click on the explanation dialog run, which leads to the system permission
        // request read below.
        AppHost.idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
        // The denial is delivered to the picker directly, because no system prompt is shown.
        gallery.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        SharedScreens.waitForToast("权限被拒绝无法访问相册");
        RecyclerView grid = gallery.findViewById(GalleryResIds.imageGrid);
        // No adapter is set on the grid at all, rather than an empty one.
        assertEquals(null, grid.getAdapter());
    }
}

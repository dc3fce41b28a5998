package com.galvinia.mobile.ui.activity.recruitment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.gallery.activity.GalleryTest.DeviceMedia;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.entity.recruitment.RecruitmentMineResponse;
import com.galvinia.mobile.ui.activity.user.LoginByPhoneActivity;
import com.galvinia.mobile.ui.view.NumberPickerView;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.http.RetrofitClient;
import host.AppHost;

/**
 * What a job seeker does on the resume screens, for the tests of this package: reach the resume
 * the way the app leads there, hand a screen's result back to the one that asked for it, and read
 * what the server holds.
 */
final class ResumeScreens {

    private ResumeScreens() {
    }

    static RecruitmentApiService service() {
        return RetrofitClient.getInstance().createService(RecruitmentApiService.class);
    }

    /** The signed-in seeker's resume as the server holds it now (null: none yet). */
    static RecruitmentMineResponse resume() {
        return service().resumeMineDetail().blockingFirst().data;
    }

    /**
     * Signed out, the job home's "个人中心" asks for a login; once the number is signed in, the
     * login screen's OK brings the resume overview up. Returns it with its sections loaded.
     */
    static ActivityResumeMine openFromTheJobHome(String mobile) {
        JobScreens.signedOut();
        RecruitmentFragment home = RecruitmentHomeTest.openHome();
        RecyclerView list = JobScreens.list(home.getView(), R.id.prrv);
        JobScreens.row(list, "室内设计师");
        JobScreens.tap(home.getView().findViewById(R.id.rl_center_person));
        Intent login = JobScreens.next(home.getActivity());
        assertEquals(LoginByPhoneActivity.class.getName(), login.getComponent().getClassName());
        AppHost.loginAs(mobile);
        shadowOf(home.getActivity()).receiveResult(login, Activity.RESULT_OK, new Intent());
        AppHost.idle();
        ActivityResumeMine resume = (ActivityResumeMine) JobScreens.follow(home.getActivity());
        JobScreens.row(list(resume), "简历标签");
        return resume;
    }

    /**
     * Signs the number in (a new seeker) and saves a resume's base info for it, as its base-info
     * screen sends it.
     */
    static void signedInWithAResume(String mobile, String name) {
        JobScreens.signedIn(mobile);
        String code = service().resumeSaveDetail(null, "170", "M", "", "1993-04-01", "c4401", name, "2016-07", "e2", "0",
                "", "", "", "c4401").blockingFirst().code;
        assertEquals("000000", code);
    }

    /** The resume overview, started by the app's own intent, with its sections loaded. */
    static ActivityResumeMine openOverview() {
        ActivityResumeMine overview = (ActivityResumeMine) AppHost.start(new Intent(AppHost.app(), ActivityResumeMine.class));
        JobScreens.row(list(overview), "简历标签");
        return overview;
    }

    /** Runs the app until the activity asks for another screen (after a server's reply), then starts it. */
    static Activity followWhenStarted(Activity from) {
        Intent[] next = new Intent[1];
        AppHost.runUntil(() -> (next[0] = JobScreens.next(from)) != null, 10000);
        return AppHost.start(next[0]);
    }

    /** Runs the app for a moment, so that a reply the server already sent reaches the screen. */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        AppHost.runUntil(() -> System.currentTimeMillis() > end, 5000);
    }

    /** Gives the screen's result back to the activity that started it, as Android does when it finishes. */
    static void returnTo(Activity opener, Activity finished) {
        assertEquals(true, finished.isFinishing());
        Intent request = finished.getIntent();
        shadowOf(opener).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppHost.idle();
    }

    /** Types the text into the free-text screen (ActivityResumeMineBaseInfoInput) and taps its done button. */
    static void enter(Activity input, String text) {
        ((TextView) input.findViewById(R.id.et_content)).setText(text);
        JobScreens.tap(input.findViewById(R.id.btn_done));
    }

    /** The list of a resume screen, laid out at its full length. */
    static RecyclerView list(Activity activity) {
        RecyclerView list = JobScreens.list(activity.getWindow().getDecorView(), R.id.prrv);
        JobScreens.layOut(list);
        return list;
    }

    static void tapRow(Activity activity, String text) {
        View row = JobScreens.row(list(activity), text);
        JobScreens.tap(row);
    }

    /** Lays the list view out tall enough for every row, then taps the text in it. */
    static void tapInList(ListView list, String text) {
        AppHost.layOutTall(list);
        TextView found = exactText(list, text);
        if (found == null) {
            throw new AssertionError("no row " + text + " in the list");
        }
        View target = found;
        while (!target.hasOnClickListeners() && target.getParent() != list) {
            target = (View) target.getParent();
        }
        JobScreens.tap(target);
    }

    /** The visible TextView under root whose text is exactly the given one, or null. */
    static TextView exactText(View root, String text) {
        for (TextView view : JobScreens.findAll(root, TextView.class)) {
            if (AppHost.seen(view) && text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /**
     * The two-pane picker (ActivityResumeMineSelector) the screen opened: in each category (left)
     * the entries (right) are tapped, then its confirm button; the result goes back to the screen.
     */
    static void select(Activity screen, String... categoryThenEntries) {
        Activity selector = JobScreens.follow(screen);
        ListView left = selector.findViewById(R.id.lv_left);
        ListView right = selector.findViewById(R.id.lv_right);
        AppHost.runUntil(() -> right.getAdapter() != null, 10000);
        for (String pick : categoryThenEntries) {
            if (pick.startsWith(">")) {
                tapInList(left, pick.substring(1));
            } else {
                tapInList(right, pick);
            }
        }
        JobScreens.tap(selector.findViewById(R.id.tv_positive));
        returnTo(screen, selector);
    }

    /** The confirm dialog on screen: its "确定". */
    static void confirmDialog() {
        JobScreens.tap(exactText(dialog().getWindow().getDecorView(), "确定"));
    }

    /** The picker dialog on screen now. */
    static Dialog dialog() {
        Dialog dialog = JobScreens.dialog();
        if (dialog == null) {
            throw new AssertionError("no dialog is showing");
        }
        return dialog;
    }

    /** Taps the picker's row that shows the value (a tap on a row picks it, as a finger does). */
    static void pick(Dialog dialog, int pickerId, String value) {
        NumberPickerView picker = dialog.findViewById(pickerId);
        List<String> values = Arrays.asList(picker.getDisplayedValues());
        int rows = values.indexOf(value) - values.indexOf(picker.getContentByCurrValue());
        if (!values.contains(value)) {
            throw new AssertionError(value + " is not among " + values);
        }
        int inner = picker.getHeight() - picker.getPaddingTop() - picker.getPaddingBottom();
        float itemHeight = inner > 0 ? inner / 5f : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, picker.getResources().getDisplayMetrics());
        float y = picker.getPaddingTop() + inner / 2f + rows * itemHeight;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, y, 0));
        assertEquals(value, picker.getContentByCurrValue());
    }

    /** Taps the dialog's confirm button. */
    static void confirm(Dialog dialog) {
        JobScreens.tap(dialog.findViewById(R.id.tv_positive));
    }

    /**
     * The phone's photos: a picture saved in the camera folder, listed by the media store, with
     * the storage permissions granted, as the picker (GalleryActivity) reads them. Returns its path.
     */
    static String aPhotoOnThePhone(int color) {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        File photo = new File(camera, "IMG_" + Integer.toHexString(color) + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        DeviceMedia.images.remove(photo);
        DeviceMedia.images.add(0, photo);
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return photo.getAbsolutePath();
    }
}

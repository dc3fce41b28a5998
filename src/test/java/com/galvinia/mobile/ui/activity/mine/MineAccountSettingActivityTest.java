/*
 * Exercises the account-settings screen against the server from AppHost. Each test records
 * consent, logs in with its own phone number and sets the display name through MineApiService. It
 * then opens the screen and waits until that name is visible. The helpers scrolledTo and row find
 * a label in the recycler list by scrolling one position at a time. The tests cover the avatar
 * chosen through the gallery's crop result, the screen and extras each row starts, and log-out
 * clearing both the stored token and the server session.
 */
package com.galvinia.mobile.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.gallery.activity.GalleryActivity;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.user.MineApiService;
import com.galvinia.mobile.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobile.entity.mine.UserInfoEntity;
import com.galvinia.mobile.ui.activity.user.BindAccountActivity;
import com.galvinia.mobile.ui.activity.user.IndustryActivity;
import com.galvinia.mobile.ui.activity.user.RoleCheckActivity;
import com.galvinia.mobile.ui.activity.user.UpdatePwdActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.common.AppInfoStore;
import app.http.RetrofitClient;
import host.AppHost;

/**
 * Account settings (MineAccountSettingActivity, from the hub's header): the avatar picked,
 * cropped and uploaded; the rows that open the name, company, role, industry, password and
 * bound-accounts screens; log out.
 */
@RunWith(RobolectricTestRunner.class)
public class MineAccountSettingActivityTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    private static UserInfoEntity meOnServer() {
        // blockingFirst waits for the call's first emission, so the entity reflects what the
        // server holds at the moment of the call.
        return RetrofitClient.getInstance().createService(MineApiService.class).getUserInfoEntity().blockingFirst().data;
    }

    /** The screen as the hub opens it (for a result, request 1025), once the user's info has come. */
    static MineAccountSettingActivity open(String name) {
        MineAccountSettingActivity settings = (MineAccountSettingActivity) AppHost.start(new Intent(AppHost.app(), MineAccountSettingActivity.class));
        // Seeing the name set on the server shows that the user-info request has returned; the
        // wait gives up after 10 s.
        AppHost.runUntil(() -> AppHost.visibleTexts(settings).contains(name), 10000);
        return settings;
    }

    /** The view with the text, the list scrolled down to it as a person scrolls. */
    static View scrolledTo(Activity activity, String text) {
        RecyclerView list = ((AppRecyclerView) activity.findViewById(R.id.app_recycler_view)).getRecyclerView();
        // The window is searched before any scroll, so text already on screen returns at once.
        // With an adapter of 10 items, the helper scrolls to positions 0 through 9, searching
        // after each one. At position 10 it throws an AssertionError.
        for (int position = 0; ; position++) {
            View found = MineScreens.withText(activity.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
            if (position >= list.getAdapter().getItemCount()) {
                throw new AssertionError("no " + text);
            }
            list.scrollToPosition(position);
            // Runs the main looper so the scroll lays out its new children before the next search.
            AppHost.idle();
        }
    }

    /** The row whose label is the text. */
    static View row(Activity activity, String label) {
        // The row is taken to be the label's direct parent, so the tap reaches the row's own click
        // handling rather than the bare label.
        return (View) scrolledTo(activity, label).getParent();
    }

    @Test
    public void aPickedAndCroppedAvatarIsUploadedAndSaved() {
        MineScreens.consent();
        AppHost.loginAs("13800000341");
        // The name is set before opening, so the open helper has a known text to wait for.
        RetrofitClient.getInstance().createService(MineApiService.class).changeName("陈晨").blockingFirst();
        MineAccountSettingActivity settings = open("陈晨");

        MineScreens.tap(settings.findViewById(R.id.iv_avatar));
        Intent gallery = AppHost.nextStarted(settings);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The avatar pick must ask the gallery for crop mode.
        assertEquals("CROP", gallery.getStringExtra("selectMode"));
        Intent cropped = new Intent();
        cropped.putStringArrayListExtra("selectPhotos", new ArrayList<>(List.of(MineScreens.picture("avatar.png"))));
        shadowOf(settings).receiveResult(gallery, Activity.RESULT_OK, cropped);

        // Waits for the screen to report RESULT_OK before reading the avatar back from the server.
        AppHost.runUntil(() -> shadowOf(settings).getResultCode() == Activity.RESULT_OK, 10000);
        String avatar = meOnServer().avatar;
        // The avatar value itself is the failure message, so a wrong URL shows up in the report.
        assertTrue(avatar, avatar.startsWith(AppHost.server().baseUrl() + "files/avatar/"));
    }

    @Test
    public void eachRowOpensItsScreen() {
        MineScreens.consent();
        AppHost.loginAs("13800000342");
        RetrofitClient.getInstance().createService(MineApiService.class).changeName("林一").blockingFirst();
        MineAccountSettingActivity settings = open("林一");

        // Each pair holds a row label and the activity class the row must start. The name and
        // company rows both start ChangeNameActivity and are told apart by the "type" extra, 0 and
        // 1.
        Object[][] rows = {{"姓名", ChangeNameActivity.class}, {"个人简介", SetCompanyInfoActivity.class},
                {"所属行业", IndustryActivity.class}, {"我的身份", RoleCheckActivity.class},
                {"单位名称", ChangeNameActivity.class}, {"绑定账号", BindAccountActivity.class},
                {"修改密码", UpdatePwdActivity.class}};
        for (Object[] r : rows) {
            MineScreens.tap(row(settings, (String) r[0]));
            Intent next = AppHost.nextStarted(settings);
            // The label is the assertion message, so a failure names the row that started the
            // wrong screen.
            assertEquals((String) r[0], ((Class<?>) r[1]).getName(), next.getComponent().getClassName());
            if ("姓名".equals(r[0])) {
                assertEquals("林一", next.getStringExtra("CHANGE_NAME"));
                // A default of -1 makes a missing extra fail, where a default of 0 would match.
                assertEquals(0, next.getIntExtra("type", -1));
            } else if ("单位名称".equals(r[0])) {
                assertEquals(1, next.getIntExtra("type", -1));
            } else if ("修改密码".equals(r[0])) {
                // An account signed up by SMS code has no password yet: the screen sets one.
                assertTrue(next.getBooleanExtra("isSetPwd", false));
            }
        }
    }

    @Test
    public void logOutEndsTheSessionOnTheServerAndOnThePhone() {
        MineScreens.consent();
        // loginAs returns the session token; it is kept to confirm that a real token existed
        // before log-out.
        String token = AppHost.loginAs("13800000343");
        RetrofitClient.getInstance().createService(MineApiService.class).changeName("高远").blockingFirst();
        MineAccountSettingActivity settings = open("高远");

        MineScreens.tap(scrolledTo(settings, "退出登录"));
        // Log-out finishes the screen, so the test waits for that instead of a fixed delay.
        AppHost.runUntil(settings::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        String stored = AppInfoStore.getInstance(AppHost.app()).getValue("token", String.class);
        // Both null and empty count as the token having been removed from the phone.
        assertTrue(stored == null || stored.isEmpty());
        // The old token is no longer good on the server.
        RetrofitClient.refresh();
        Response<UserInfoEntity> me = RetrofitClient.getInstance().createService(MineApiService.class).getUserInfoEntity().blockingFirst();
        // With the session ended, the server must answer code "10005" instead of the user's data.
        assertEquals("10005", me.code);
        assertFalse(token.isEmpty());
    }
}

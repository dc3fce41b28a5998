/*
 * Robolectric tests of the favourite button on the detail, each one checked against the server's
 * favourite list, which favourites() fetches by a blocking Retrofit call. Signed out, the tap
 * leads to the login screen. Delivering RESULT_OK back to the detail completes the same favourite.
 * Signed in, the tests favourite an exhibition, reach it again through the favourites screen's
 * pager, and take the favourite off. Every tap goes through tap(), so the app's repeated-click
 * guard does not drop it.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.entity.exhibition.ExhibitionEntity;
import com.galvinia.mobile.ui.activity.mine.FavoriteActivity;
import com.galvinia.mobile.ui.activity.user.LoginByPhoneActivity;
import com.dalvoro.util.UtilDateTime;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import app.http.RetrofitClient;
import host.AppHost;

/**
 * Favouriting an exhibition from its detail: it needs a login, then shows among the user's
 * favourites (whose row opens the detail again, marked) until it is taken off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ExhibitionFavoriteTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void signedOutTheFavouriteAsksForTheLogin() {
        ExhibitionScreens.signedOut();
        ActivityExhibitionDetail detail = ExhibitionScreens.openDetail("e1003");
        ExhibitionScreens.waitFor(detail, "米兰国际家具展　Salone del Mobile.Milano");

        tap(detail.findViewById(R.id.btn_favorite));
        // The toast comes from the app's answer to the signed-out request. After it, the login
        // screen is expected as the next started activity.
        AppHost.runUntil(() -> "登录信息已过期,请重新登录".equals(ShadowToast.getTextOfLatestToast()), 10000);
        Intent login = AppHost.nextStarted(detail);
        assertEquals(LoginByPhoneActivity.class.getName(), login.getComponent().getClassName());
        // The button is not selected while the login is pending.
        assertFalse(detail.findViewById(R.id.btn_favorite).isSelected());

        // signed in on the login screen: the tap is not lost, the exhibition is a favourite
        AppHost.loginAs("13800001201");
        // The login screen's OK result goes back to the detail, which then completes the favourite
        // it was asked for.
        shadowOf(detail).receiveResult(login, Activity.RESULT_OK, null);
        AppHost.runUntil(() -> detail.findViewById(R.id.btn_favorite).isSelected(), 10000);
        // The server now lists exactly this one exhibition for the user.
        assertEquals(List.of("e1003"), favourites());
    }

    @Test
    public void aFavouriteShowsAmongTheUsersFavouritesAndOpensTheDetailUntilTakenOff() {
        ExhibitionScreens.signedIn("13800001201");
        ActivityExhibitionDetail detail = ExhibitionScreens.openDetail("e1001");
        ExhibitionScreens.waitFor(detail, "展馆夜游");
        assertFalse(detail.findViewById(R.id.btn_favorite).isSelected());

        tap(detail.findViewById(R.id.btn_favorite));
        AppHost.runUntil(() -> detail.findViewById(R.id.btn_favorite).isSelected(), 10000);
        assertEquals(List.of("e1001"), favourites());

        // the user's favourites, exhibitions page: the row's button opens the detail, marked
        FavoriteActivity mine = (FavoriteActivity) AppHost.start(new Intent(AppHost.app(), FavoriteActivity.class));
        ((ViewPager) mine.findViewById(R.id.vp_exhibition)).setCurrentItem(1);
        ExhibitionScreens.waitFor(mine, "2025中国国际家具博览会");
        // The row's bBooking button is what opens the detail.
        tap(mine.findViewById(R.id.bBooking));
        ActivityExhibitionDetail again = ExhibitionScreens.follow(mine, ActivityExhibitionDetail.class);
        assertEquals("e1001", again.getIntent().getStringExtra("exhibitionId"));
        ExhibitionScreens.waitFor(again, "展馆夜游");
        // The reopened detail shows the favourite as selected from the server's data.
        assertTrue(again.findViewById(R.id.btn_favorite).isSelected());

        tap(again.findViewById(R.id.btn_favorite));
        AppHost.runUntil(() -> !again.findViewById(R.id.btn_favorite).isSelected(), 10000);
        // Unselecting it on the detail removes it from the server's list too.
        assertTrue(favourites().isEmpty());
    }

    /** A tap seconds after the one before, as the app's quick-repeat guard wants. */
    private static void tap(View view) {
        // Clears the guard's record of the last click, so this tap is not dropped as coming too
        // soon after the one before.
        UtilDateTime.resetClickFast();
        view.performClick();
        // Runs the work the click queued before the caller checks anything.
        AppHost.idle();
    }

    /** The ids in the signed-in user's favourite exhibitions, as the server lists them. */
    private static List<String> favourites() {
        HashMap<String, String> page = new HashMap<>();
        // Only the first page of 10 is read.
        page.put("index", "1");
        page.put("size", "10");
        Response<PageResult<ExhibitionEntity>> answer = RetrofitClient.getInstance()
                .createService(ExhibitionApiService.class).favoriteList(page).blockingFirst();
        List<String> ids = new java.util.ArrayList<>();
        for (ExhibitionEntity e : answer.data.content) {
            ids.add(e.id);
        }
        return ids;
    }
}

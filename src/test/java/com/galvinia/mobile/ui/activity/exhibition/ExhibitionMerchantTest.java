package com.galvinia.mobile.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.activity.user.LoginByPhoneActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import host.AppHost;

/**
 * A row of the square's merchant list: the exhibitor joins my journey, a note is started on it,
 * and its brand opens; a pinned exhibitor shows the way to its brand, the others don't.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ExhibitionMerchantTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /** The square of e1001 as the detail's zones open it, turned to its merchant tab. */
    private static ActivityExhibitionSquare merchants() {
        ActivityExhibitionSquare square = SquareScreens.open(ActivityExhibitionSquare.class, SquareScreens.extras("exhibitionId", "e1001"));
        ExhibitionScreens.tap(square, "展商");
        View page = square.pagerAdapter.merchantFragment.getView();
        ExhibitionScreens.waitFor(page, "森木家居有限公司");
        return square;
    }

    private static RecyclerView list(ActivityExhibitionSquare square) {
        return square.pagerAdapter.merchantFragment.pullRefreshView.refreshableView.getRecyclerView();
    }

    @Test
    public void aRowAddsItsExhibitorToMyJourneyStartsANoteAndOpensItsBrand() {
        ExhibitionScreens.signedIn("13800013201");
        ActivityExhibitionSquare square = merchants();
        RecyclerView list = list(square);
        View senmu = SquareScreens.row(list, "森木家居有限公司");

        senmu.findViewById(R.id.tv_journey).performClick();
        AppHost.runUntil(() -> "加入行程成功".equals(SquareScreens.toast()), 10000);
        assertEquals(List.of("2025中国国际家具博览会/森木家居有限公司"), SquareScreens.myJourney());

        ExhibitionScreens.tap(senmu, "写笔记");
        Intent note = SquareScreens.started(square, ActivityExhibitionNoteAdd.class);
        assertEquals("b2001", note.getStringExtra("companyId"));
        ActivityExhibitionNoteAdd add = (ActivityExhibitionNoteAdd) AppHost.start(note);
        assertEquals("森木家居有限公司", ((TextView) add.findViewById(R.id.add_company_select)).getText().toString());

        // the pinned exhibitor leads to its brand
        ExhibitionScreens.tap(senmu, "进入品牌馆");
        Intent brand = SquareScreens.started(square, ActivityExhibitionBrandDetail.class);
        assertEquals("b2001", brand.getStringExtra("exhibitionId"));
        ActivityExhibitionBrandDetail detail = (ActivityExhibitionBrandDetail) AppHost.start(brand);
        ExhibitionScreens.waitFor(detail, "Senmu Home Co., Ltd.");

        // an exhibitor that is not pinned shows no way to a brand
        View yunqi = SquareScreens.row(list, "云栖软装设计有限公司");
        assertEquals(View.GONE, yunqi.findViewById(R.id.rl_header).getVisibility());
    }

    @Test
    public void signedOutTheJourneyButtonAsksForALoginAndSendsNothing() {
        ExhibitionScreens.signedOut();
        ActivityExhibitionSquare square = merchants();
        RecyclerView list = list(square);
        View senmu = SquareScreens.row(list, "森木家居有限公司");
        senmu.findViewById(R.id.tv_journey).performClick();
        AppHost.idle();

        SquareScreens.started(square, LoginByPhoneActivity.class);
        // a request without a session would have been answered with a toast to sign in again
        assertNull(SquareScreens.toast());
    }

    @Test
    public void aListThatFailedLoadsAgainFromItsReloadButton() {
        ExhibitionScreens.signedOut();
        ActivityExhibitionSquare square = SquareScreens.open(ActivityExhibitionSquare.class, SquareScreens.extras("exhibitionId", "e0000"));
        ExhibitionScreens.tap(square, "展商");
        View reload = square.pagerAdapter.merchantFragment.getView().findViewById(R.id.btnReload);
        AppHost.runUntil(reload::isShown, 10000);

        reload.performClick();
        assertFalse(reload.isEnabled());
        // the request went out again and failed again, so the button is back
        AppHost.runUntil(reload::isEnabled, 10000);
    }
}

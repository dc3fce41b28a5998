/*
 * Opens exhibition e1001's detail signed out and follows its zone section into the square screen.
 * The square is started by hand from the captured intent with AppHost.start, so the test checks
 * the intent's extras first and then the page they select. One test enters from a hall row and
 * checks the map page: the header's hall and zone, which exhibitors show, and a switch of hall
 * through the picker dialog. The other enters from the zones' more row, checks the zones page, and
 * goes from its search bar to the merchant page, where a keyword narrows the list.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galvinia.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import host.AppHost;

/**
 * The square of an exhibition, from the zones of its detail: the zones with their halls, each
 * hall's plan with its exhibitors, the picker of all halls, and the merchant search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ExhibitionSquareTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void aHallOfTheDetailOpensTheSquareOnItsMapWithItsExhibitors() {
        ExhibitionScreens.signedOut();
        ActivityExhibitionDetail detail = ExhibitionScreens.openDetail("e1001");
        ExhibitionScreens.waitFor(detail, "2号馆");
        // The zones and their halls are listed on the detail itself, before the square is opened.
        assertTrue(AppHost.visibleTexts(detail).containsAll(List.of("民用家具", "1号馆", "办公商用", "3号馆")));
        ExhibitionScreens.tap(detail, "2号馆");

        // SquareScreens.started asserts the class of the last started intent and returns it, so
        // the hall tap's extras are checked before the square runs.
        Intent intent = SquareScreens.started(detail, ActivityExhibitionSquare.class);
        assertEquals("e1001", intent.getStringExtra("exhibitionId"));
        assertEquals("h2", intent.getStringExtra("hallId"));
        ActivityExhibitionSquare square = (ActivityExhibitionSquare) AppHost.start(intent);
        // With a hallId the square opens on pager page 1, the map; the zones row opens it with
        // type 0 instead, and the search bar turns it to page 2.
        assertEquals(1, square.viewPager.getCurrentItem());
        View map = square.pagerAdapter.mapFragment.getView();
        ExhibitionScreens.waitFor(map, "云栖软装设计有限公司");
        HeaderExhibitionSquareMap header = square.pagerAdapter.mapFragment.header;
        List<String> texts = ExhibitionScreens.texts(map);
        // the hall's plan, then the exhibitors with a booth in it
        assertEquals("2号馆", header.tvTitle.getText().toString());
        assertEquals("民用家具", header.tvTitleSub.getText().toString());
        // Only exhibitors with a booth in hall 2 show, as the 2号馆 booth codes show; 森木家居有限公司,
        // which the merchant list in the other test shows, must be absent.
        assertTrue(texts.toString(), texts.containsAll(List.of("Waldmann Möbel GmbH", "佳木床垫有限公司", "德国", "2号馆2A03", "2号馆2D20")));
        assertFalse(texts.contains("森木家居有限公司"));

        // another hall from the picker of all halls
        ExhibitionScreens.tap(map, "全部");
        Dialog halls = ShadowDialog.getLatestDialog();
        // The hall picker is a dialog, so its texts are searched from its window's decor view, not
        // from the map view.
        ExhibitionScreens.tap(halls.getWindow().getDecorView(), "3号馆");
        // After the switch, the header shows hall 3 with zone 办公商用, and hall 2's exhibitor is no
        // longer listed.
        ExhibitionScreens.waitFor(map, "恒达办公家具集团");
        texts = ExhibitionScreens.texts(map);
        assertEquals("3号馆", header.tvTitle.getText().toString());
        assertEquals("办公商用", header.tvTitleSub.getText().toString());
        assertFalse(texts.contains("云栖软装设计有限公司"));
    }

    @Test
    public void theZonesTabListsTheHallsAndItsSearchBarTurnsToTheMerchantSearch() {
        ExhibitionScreens.signedOut();
        ActivityExhibitionDetail detail = ExhibitionScreens.openDetail("e1001");
        ExhibitionScreens.waitFor(detail, "1号馆");
        ActivityExhibitionSquare square = (ActivityExhibitionSquare) openZones(detail);
        View zones = square.pagerAdapter.locationFragment.getView();
        ExhibitionScreens.waitFor(zones, "办公商用");
        assertTrue(ExhibitionScreens.texts(zones).containsAll(List.of("2025中国国际家具博览会", "China International Furniture Fair",
                "民用家具", "Home Furniture", "1号馆", "2号馆", "Office & Commercial", "3号馆")));

        // The search bar opens no new screen; it turns the same square's pager to page 2.
        zones.findViewById(R.id.ll_search).performClick();
        AppHost.idle();
        assertEquals(2, square.viewPager.getCurrentItem());
        View merchants = square.pagerAdapter.merchantFragment.getView();
        ExhibitionScreens.waitFor(merchants, "森木家居有限公司");
        ((EditText) merchants.findViewById(R.id.et_key)).setText("床垫");
        merchants.findViewById(R.id.ib_search).performClick();
        // 森木家居有限公司 is shown before the search, so its disappearance marks that the list was
        // reloaded for 床垫.
        AppHost.runUntil(() -> !ExhibitionScreens.texts(merchants).contains("森木家居有限公司"), 10000);
        List<String> texts = ExhibitionScreens.texts(merchants);
        assertTrue(texts.containsAll(List.of("佳木床垫有限公司", "乳胶床垫、智能床", "2号馆2B05")));
        assertFalse(texts.contains("云栖软装设计有限公司"));
    }

    /** The zone section's more row opens the square on its zones. */
    private static android.app.Activity openZones(ActivityExhibitionDetail detail) {
        // The more row's intent must carry type 0; a missing type would read as -1 and fail the
        // assert before the square is started.
        ExhibitionScreens.tap(detail, "展区分布 · 查看全部");
        Intent intent = SquareScreens.started(detail, ActivityExhibitionSquare.class);
        assertEquals(0, intent.getIntExtra("type", -1));
        return AppHost.start(intent);
    }
}

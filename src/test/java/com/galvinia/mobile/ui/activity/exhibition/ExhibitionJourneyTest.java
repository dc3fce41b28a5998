/*
 * Robolectric tests of journey planning, signed in as a separate user per test so server journeys
 * don't mix. Picking exhibitors goes through ActivityExhibitionJourneySearch, reached from the
 * detail's menu with an exhibitionId, or from the journey page without one. The journey page is a
 * FragmentExhibitionJourney hosted in an activity by SquareScreens. Its recommended and mine tabs
 * share one recycler. Results are checked in that recycler and against the server through
 * SquareScreens.myJourney.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.dalvoro.util.UtilDateTime;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.http.RetrofitClient;
import app.news.NewsScreens;
import host.AppHost;

/**
 * Planning a journey: picking exhibitors of an exhibition from its detail's menu and adding them;
 * the recommended journeys and mine, shown as a pager of the app would show the journey page,
 * and removing an exhibitor from mine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ExhibitionJourneyTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    private static RecyclerView list(ActivityExhibitionJourneySearch search) {
        // The RecyclerView sits inside the pull-to-refresh wrapper, so it is reached through the
        // refreshable view.
        return search.pullRefreshView.refreshableView.getRecyclerView();
    }

    @Test
    public void exhibitorsPickedFromTheDetailsMenuJoinMyJourney() {
        ExhibitionScreens.signedIn("13800013401");
        ActivityExhibitionDetail detail = ExhibitionScreens.openDetail("e1001");
        ExhibitionScreens.waitFor(detail, "展馆夜游");
        // The more button opens the menu that holds the journey entry.
        detail.findViewById(R.id.iv_me_more).performClick();
        AppHost.idle();
        detail.findViewById(R.id.ll_journey).performClick();
        // The search screen's intent is captured first and started by hand afterwards.
        Intent intent = SquareScreens.started(detail, ActivityExhibitionJourneySearch.class);
        assertEquals("e1001", intent.getStringExtra("exhibitionId"));

        ActivityExhibitionJourneySearch search = (ActivityExhibitionJourneySearch) AppHost.start(intent);
        ExhibitionScreens.waitFor(search, "森木家居有限公司");
        List<String> texts = SquareScreens.listTexts(list(search));
        assertTrue(texts.toString(), texts.containsAll(List.of("恒达办公家具集团", "#恒达#", "展示题材: 现代办公", "国家会展中心(上海)3号馆3C08")));
        // This exhibitor is left out because the search is limited to exhibition e1001.
        assertFalse(texts.contains("广州拾光设计工作室"));

        // nothing picked: the screen says so and sends nothing
        UtilDateTime.resetClickFast(); // a moment after the menu's tap
        search.findViewById(R.id.tv_positive).performClick();
        // With nothing picked, the toast comes at once and the server journey stays empty.
        assertEquals("请选择要加入的行程", SquareScreens.toast());
        assertTrue(SquareScreens.myJourney().isEmpty());
        AppHost.idle();

        // Clicking a row's card picks that exhibitor.
        SquareScreens.row(list(search), "森木家居有限公司").findViewById(R.id.cardView).performClick();
        AppHost.idle();
        SquareScreens.row(list(search), "恒达办公家具集团").findViewById(R.id.cardView).performClick();
        AppHost.idle();
        UtilDateTime.resetClickFast(); // a moment after the first tap
        search.findViewById(R.id.tv_positive).performClick();
        // A successful add closes the search screen.
        AppHost.runUntil(search::isFinishing, 10000);
        assertEquals("加入行程成功", SquareScreens.toast());
        // Entries read "exhibition/exhibitor", in the order they were picked.
        assertEquals(List.of("2025中国国际家具博览会/森木家居有限公司", "2025中国国际家具博览会/恒达办公家具集团"), SquareScreens.myJourney());
    }

    @Test
    public void theJourneyPageShowsTheRecommendedAndMineAndRemovesAnExhibitorOfMine() {
        ExhibitionScreens.signedIn("13800013402");
        // Seeds three exhibitors into the user's journey on the server before the page loads.
        RetrofitClient.getInstance().createService(ExhibitionApiService.class).addMyJourney(List.of("b2001", "b2003", "b2101")).blockingFirst();

        FragmentExhibitionJourney page = new FragmentExhibitionJourney();
        AppCompatActivity host = SquareScreens.host(page);
        RecyclerView list = page.pullRefreshView.refreshableView.getRecyclerView();
        ExhibitionScreens.waitFor(list, "2025中国国际家具博览会");
        List<String> texts = SquareScreens.listTexts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("森木家居有限公司", "恒达办公家具集团", "米兰皮艺家具(上海)有限公司", "广州设计周", "广州拾光设计工作室")));
        // The recommended tab offers no edit action.
        assertFalse(texts.contains("编辑"));

        ExhibitionScreens.tap(page.getView(), "我的行程");
        // Waits for the tab switch and for the list to be swapped, since that exhibitor appears
        // only among the recommended ones.
        AppHost.runUntil(() -> page.currentTab == 1 && SquareScreens.listTexts(list).contains("广州拾光设计工作室")
                && !SquareScreens.listTexts(list).contains("米兰皮艺家具(上海)有限公司"), 10000);
        texts = SquareScreens.listTexts(list);
        // the exhibition that opens first comes first
        assertTrue(texts.toString(), texts.indexOf("广州设计周") < texts.indexOf("2025中国国际家具博览会"));
        assertTrue(texts.containsAll(List.of("广州拾光设计工作室", "森木家居有限公司", "恒达办公家具集团")));

        // "编辑" on the exhibition's row enters edit mode, the row click picks the exhibitor, and
        // "删除" removes it.
        ExhibitionScreens.tap(SquareScreens.row(list, "2025中国国际家具博览会"), "编辑");
        AppHost.idle();
        SquareScreens.row(list, "恒达办公家具集团").performClick();
        AppHost.idle();
        // A person taps delete once the list has stopped loading: its refresh after the delete waits for no load.
        NewsScreens.settle(1000);
        ExhibitionScreens.tap(SquareScreens.row(list, "2025中国国际家具博览会"), "删除");
        // Waits until the deleted exhibitor is gone while the other one under the same exhibition
        // remains.
        AppHost.runUntil(() -> ExhibitionScreens.find(list, "恒达办公家具集团") == null && ExhibitionScreens.find(list, "森木家居有限公司") != null, 10000);
        assertEquals(List.of("广州设计周/广州拾光设计工作室", "2025中国国际家具博览会/森木家居有限公司"), SquareScreens.myJourney());

        // planning from the journey page searches every exhibition
        page.getView().findViewById(R.id.iv_add).performClick();
        Intent intent = SquareScreens.started(host, ActivityExhibitionJourneySearch.class);
        // Without an exhibitionId the search is not limited to one exhibition.
        assertNull(intent.getStringExtra("exhibitionId"));
        ActivityExhibitionJourneySearch search = (ActivityExhibitionJourneySearch) AppHost.start(intent);
        ExhibitionScreens.waitFor(search, "森木家居有限公司");
        EditText key = search.findViewById(R.id.et_key);
        key.setText("设计");
        UtilDateTime.resetClickFast(); // a moment after the last tap
        // Sends the keyboard's search action, the way the keyboard's search key would.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until the keyword results have replaced the unfiltered list.
        AppHost.runUntil(() -> !SquareScreens.listTexts(list(search)).contains("森木家居有限公司")
                && SquareScreens.listTexts(list(search)).contains("广州拾光设计工作室"), 10000);
        texts = SquareScreens.listTexts(list(search));
        assertTrue(texts.toString(), texts.containsAll(List.of("广州拾光设计工作室", "云栖软装设计有限公司")));
        // Exhibitors that don't match "设计" drop out of the results.
        assertFalse(texts.contains("恒达办公家具集团"));
    }
}

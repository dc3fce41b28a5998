/*
 * Opens MainActivity signed out on its Exhibition tab and checks the exhibition list, its paging
 * and filtering, the banner link, and the back key. The list's adapter count is checked as 1 +
 * exhibitions + 1: four exhibitions give 6, and the second page raises it to 9. The list is
 * narrowed by tapping a category and by sending the tag broadcast, and each filter is undone with
 * 全部 before the next.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalvoro.util.DalvoRoBroadcastManager;
import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.MainActivity;
import com.galvinia.mobile.ui.activity.H5Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

/**
 * The Exhibition tab (MainActivity's first tab): the banner, the category filter and the list of
 * exhibitions, paged by the server's cursor; and the back key on its second page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ExhibitionTabTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void theTabShowsTheBannerCategoriesAndExhibitionsAndLoadsMoreAtTheEnd() {
        ExhibitionScreens.signedOut();
        MainActivity main = ExhibitionScreens.openTab();
        ExhibitionScreens.waitFor(main, "2025中国国际家具博览会");
        // the banner's title, the categories with the server's counts, the pinned exhibition first
        java.util.List<String> texts = AppHost.visibleTexts(main);
        assertTrue(texts.contains("2025中国国际家具博览会 预登记开启"));
        // Each category's count is the visible text right after its name, so 家具 shows 3 and 照明
        // shows 2.
        assertEquals("3", texts.get(texts.indexOf("家具") + 1));
        assertEquals("2", texts.get(texts.indexOf("照明") + 1));
        assertTrue(texts.contains("上海·国家会展中心(上海)"));

        // the first page holds four; scrolled to its end, the next page follows it
        RecyclerView list = ExhibitionScreens.globalList(main);
        // Scrolling to the last row loads the next page: four plus three more exhibitions give 1 +
        // 7 + 1 = 9 rows.
        assertEquals(1 + 4 + 1, list.getAdapter().getItemCount());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.runUntil(() -> list.getAdapter().getItemCount() == 1 + 7 + 1, 10000);
        // Row 0 is the extra first row, so position 7 is the seventh exhibition, 法兰克福国际照明展.
        list.scrollToPosition(7);
        ExhibitionScreens.waitFor(main, "法兰克福国际照明展");
    }

    @Test
    public void aCategoryNarrowsTheListAndTheBannerOpensItsPage() {
        ExhibitionScreens.signedOut();
        MainActivity main = ExhibitionScreens.openTab();
        ExhibitionScreens.waitFor(main, "2025中国国际家具博览会");

        ExhibitionScreens.tap(main, "照明");
        RecyclerView list = ExhibitionScreens.globalList(main);
        // 照明 holds two exhibitions, so the count becomes 1 + 2 + 1 = 4, and the furniture fair is
        // no longer shown.
        AppHost.runUntil(() -> list.getAdapter().getItemCount() == 1 + 2 + 1, 10000);
        ExhibitionScreens.waitFor(main, "上海国际照明展");
        assertTrue(!AppHost.visibleTexts(main).contains("2025中国国际家具博览会"));

        ExhibitionScreens.tap(main, "全部");
        AppHost.runUntil(() -> list.getAdapter().getItemCount() == 1 + 4 + 1, 10000);

        // a tag tap announced by broadcast narrows the list the same way
        Bundle tag = new Bundle();
        tag.putString("key", "industry");
        tag.putString("value", "lighting");
        // The broadcast carries the pair industry and lighting as a Bundle and narrows the list to
        // the same 1 + 2 + 1 rows as tapping 照明.
        DalvoRoBroadcastManager.getInstance(main).sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_TAG_ONCLICK", tag);
        AppHost.runUntil(() -> list.getAdapter().getItemCount() == 1 + 2 + 1, 10000);
        ExhibitionScreens.tap(main, "全部");
        AppHost.runUntil(() -> list.getAdapter().getItemCount() == 1 + 4 + 1, 10000);

        ViewPager banner = main.findViewById(R.id.viewPager);
        // Clicking the banner's first page starts H5Activity; the Bundle's text is searched
        // because the test does not name the extra that holds the URL.
        banner.getChildAt(0).performClick();
        Intent page = AppHost.nextStarted(main);
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getExtras().toString().contains("files/exhibition/e1001/register.html"));
    }

    @Test
    public void backOnTheHeadlinesPageReturnsToTheExhibitionsBeforeLeavingTheTab() {
        ExhibitionScreens.signedOut();
        MainActivity main = ExhibitionScreens.openTab();
        ViewPager pages = main.findViewById(R.id.vp_exhibition);
        // Page 1 of vp_exhibition is the headlines page named in the test.
        pages.setCurrentItem(1);
        AppHost.idle();

        // The first back only turns the pager to page 0, and the TabHost stays on tab 0.
        main.onBackPressed();
        assertEquals(0, pages.getCurrentItem());
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        assertEquals(0, tabs.getCurrentTab());

        // A second back, already on page 0, moves the TabHost to tab 2.
        main.onBackPressed();
        assertEquals(2, tabs.getCurrentTab());
    }
}

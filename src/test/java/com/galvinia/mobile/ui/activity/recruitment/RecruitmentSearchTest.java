package com.galvinia.mobile.ui.activity.recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.common.AppInfoStore;
import app.recruitment.filter.RecruitmentFilterPopup;
import host.AppHost;

/**
 * Searching jobs: the search screen with its history and hot words, and the results with their
 * filters, reached from the job home.
 */
@RunWith(RobolectricTestRunner.class)
public class RecruitmentSearchTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /** The job home's search card, then the search screen it opens. */
    private static ActivityRecruitmentSearch openSearch() {
        RecruitmentFragment home = RecruitmentHomeTest.openHome();
        JobScreens.tap(home.headerRecruitment.getView().findViewById(R.id.cd_search));
        return (ActivityRecruitmentSearch) JobScreens.follow(home.getActivity());
    }

    /** Types the keyword and presses Enter, as the keyboard does; returns the screen that opens. */
    private static Intent enter(Activity screen, String keyword) {
        EditText field = screen.findViewById(R.id.et_key);
        field.setText(keyword);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppHost.idle();
        return JobScreens.next(screen);
    }

    @Test
    public void aKeywordSearchShowsItsJobsAndStaysInTheHistory() {
        JobScreens.signedOut();
        AppInfoStore.getInstance(AppHost.app()).saveRecruitmentSearchHotKeywords(null);
        ActivityRecruitmentSearch search = openSearch();
        JobScreens.shows(search, "热门搜索");
        assertTrue(JobScreens.showsNow(search, "设计师"));

        Intent results = enter(search, "设计师");
        assertEquals("设计师", results.getStringExtra("text"));
        ActivityRecruitmentSearchResult result = (ActivityRecruitmentSearchResult) AppHost.start(results);
        JobScreens.showsJobs(JobScreens.list(result.getWindow().getDecorView(), R.id.prrv), "室内设计师", "高级室内设计师", "软装设计师", "家具设计师", "全屋定制设计师", "首席设计师");

        // Another visit to the search screen lists the keyword under the history, until it is cleared.
        ActivityRecruitmentSearch again = (ActivityRecruitmentSearch) AppHost.start(new Intent(AppHost.app(), ActivityRecruitmentSearch.class));
        JobScreens.shows(again, "搜索历史");
        assertEquals(Arrays.asList("设计师"), again.historyKeywords);
        assertTrue(JobScreens.showsNow(again, "设计师"));
        JobScreens.tap(again.findViewById(R.id.iv_close));
        assertTrue(again.historyKeywords.isEmpty());
        assertTrue(AppInfoStore.getInstance(AppHost.app()).getRecruitmentSearchHotKeywords().isEmpty());

        // A blank keyword still opens the results, and is not kept.
        Intent blank = enter(again, "  ");
        assertEquals("", blank.getStringExtra("text"));
        assertTrue(again.historyKeywords.isEmpty());
    }

    @Test
    public void theResultsPageAtTheirEndAndEachFilterNarrowsThem() {
        JobScreens.signedOut();
        ActivityRecruitmentSearch search = openSearch();
        ActivityRecruitmentSearchResult result = (ActivityRecruitmentSearchResult) AppHost.start(enter(search, ""));
        RecyclerView list = JobScreens.list(result.getWindow().getDecorView(), R.id.prrv);
        // 24 jobs in pages of 20: the second page comes when the list reaches its end.
        AppHost.runUntil(() -> JobScreens.jobNames(list).size() == 24, 15000);

        choose(result, 0, 0, 1);    // 广东 / 深圳
        JobScreens.showsJobs(list, "区域销售经理", "门店店长", "大客户销售", "新媒体运营");
        choose(result, 3, 2, 1);    // 职位类型 / 爆破职位
        JobScreens.showsJobs(list, "区域销售经理", "门店店长", "大客户销售");
        choose(result, 3, 0, 2);    // 工作经历 / 3-5年
        JobScreens.showsJobs(list, "区域销售经理", "门店店长");
        choose(result, 3, 1, 1);    // 学历要求 / 本科
        JobScreens.showsJobs(list, "区域销售经理");

        RecruitmentFilterPopup more = open(result, 3);
        JobScreens.tap(more.findViewById(R.id.tv_reset));
        JobScreens.tap(more.findViewById(R.id.tv_positive));
        JobScreens.showsJobs(list, "区域销售经理", "门店店长", "大客户销售", "新媒体运营");
        choose(result, 1, 1, 0);    // 建材 / 瓷砖卫浴
        JobScreens.showsJobs(list, "大客户销售", "新媒体运营");

        RecruitmentFilterPopup salary = open(result, 2);
        // Where the two thumbs are dragged to.
        ((CrystalRangeSeekbar) salary.findViewById(R.id.seekbar)).setMinStartValue(13).setMaxStartValue(30).apply();
        JobScreens.tap(salary.findViewById(R.id.tv_positive));
        JobScreens.showsJobs(list, "大客户销售");
    }

    @Test
    public void theHomesCardsOpenTheResultsForTheirWordAndForHunterJobs() {
        JobScreens.signedOut();
        RecruitmentFragment home = RecruitmentHomeTest.openHome();
        View header = home.headerRecruitment.getView();

        JobScreens.tap(header.findViewById(R.id.cd_sale));
        Intent sale = JobScreens.next(home.getActivity());
        assertEquals("销售", sale.getStringExtra("text"));
        ActivityRecruitmentSearchResult result = (ActivityRecruitmentSearchResult) AppHost.start(sale);
        // In a job's name, or its department's (销售部).
        JobScreens.showsJobs(JobScreens.list(result.getWindow().getDecorView(), R.id.prrv), "家居销售顾问", "区域销售经理", "大客户销售", "电商运营专员", "门店店长");

        JobScreens.tap(header.findViewById(R.id.v_header));
        Intent hunters = JobScreens.next(home.getActivity());
        assertNull(hunters.getStringExtra("text"));
        result = (ActivityRecruitmentSearchResult) AppHost.start(hunters);
        JobScreens.showsJobs(JobScreens.list(result.getWindow().getDecorView(), R.id.prrv), "设计总监", "技术总监", "首席设计师");
        assertFalse(JobScreens.showsNow(result, "室内设计师"));
    }

    /** Taps the filter bar's tab, as a finger does; returns its page of the drop-down. */
    private static RecruitmentFilterPopup open(ActivityRecruitmentSearchResult result, int tab) {
        View tabView = ((android.view.ViewGroup) result.findViewById(R.id.ll_filter)).getChildAt(tab);
        JobScreens.tap(tabView);
        AppHost.runUntil(() -> result.filterPopup != null && result.filterPopup.isShowing(), 10000);
        return result.filterPopup.pagerAdapter.pages[tab];
    }

    /** On the filter tab: the group on the left, then the item on the right, then 确定. */
    private static void choose(ActivityRecruitmentSearchResult result, int tab, int group, int item) {
        RecruitmentFilterPopup page = open(result, tab);
        ListView menu = page.findViewById(R.id.lv_menu);
        JobScreens.tap(menu.getAdapter().getView(group, null, menu));
        ListView data = page.findViewById(R.id.lv_data);
        View row = data.getAdapter().getView(tab == 1 ? item / 2 : item, null, data);
        JobScreens.tap(tab == 1 ? row.findViewById(item % 2 == 0 ? R.id.tv_left : R.id.tv_right) : row);
        JobScreens.tap(page.findViewById(R.id.tv_positive));
    }
}

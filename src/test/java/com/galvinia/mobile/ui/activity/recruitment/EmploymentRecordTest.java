/*
 * Drives the application-records screen through its four tabs against the test server. It checks
 * each tab's rows and status labels, the detail panel a status tap opens under a row, and where a
 * row tap or a signed-out start leads. The helpers resolve a tab's list from the pager's fragment,
 * find a row by job name and check its status, count rows, and wait for a row's panel to open.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.activity.user.LoginByPhoneActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/**
 * The application records (ActivityEmploymentRecord): all of them, then those waiting for a
 * talk, with an interview and turned down, each tab from the server; a status tap brings the
 * interview invitation or the rejection under the row. The hub's row that opens it is hidden by
 * the app, so the screen is started by the intent that row builds.
 */
@RunWith(RobolectricTestRunner.class)
public class EmploymentRecordTest {

    @After
    public void tearDown() {
        // Resets the shared host after each test; each test sets its own sign-in state before it
        // starts a screen.
        AppHost.tearDown();
    }

    /**
     * Reaches a tab's list through the pager's adapter: position 0 is the all-records tab and 1 to
     * 3 follow the tab order. The fragment must already have a view, which is why the test selects
     * a tab and idles before it reads that page.
     */
    private static RecyclerView page(ActivityEmploymentRecord records, int position) {
        ViewPager pager = records.findViewById(R.id.vp_exhibition);
        View root = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        return JobScreens.list(root, R.id.pullRefreshView);
    }

    /** The row of the job, with its status, once the tab lists it. */
    private static View record(RecyclerView list, String job, String status) {
        // JobScreens.row matches the job name as a prefix of a row's text, so any row whose job
        // name starts with the same words also matches; the status check then fails at once if the
        // label differs.
        View row = JobScreens.row(list, job);
        assertEquals(status, ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        return row;
    }

    private static int rows(RecyclerView list) {
        // Laying the list out tall makes every record a child, not just the ones that fit the
        // screen; children without a status label are not counted.
        JobScreens.layOut(list);
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            rows += list.getChildAt(i).findViewById(R.id.tv_status) != null ? 1 : 0;
        }
        return rows;
    }

    private static String details(RecyclerView list, String job) {
        // The one-element array carries the text out of the lambda, which can only read
        // effectively final locals.
        String[] shown = new String[1];
        AppHost.runUntil(() -> {
            // The row is looked up again on each try, so a row view rebound after the tap is still
            // read.
            View row = JobScreens.row(list, job);
            // A hidden panel leaves null, which keeps the wait going for up to ten seconds; a
            // visible panel with empty text counts as found.
            shown[0] = row.findViewById(R.id.ll_desc).getVisibility() == View.VISIBLE
                    ? ((TextView) row.findViewById(R.id.tv_desc)).getText().toString() : null;
            return shown[0] != null;
        }, 10000);
        return shown[0];
    }

    @Test
    public void eachTabListsItsRecordsAndAStatusTapShowsTheInterviewOrTheRejection() {
        JobScreens.signedIn("13800001501");
        ActivityEmploymentRecord records = (ActivityEmploymentRecord) AppHost.start(new Intent(AppHost.app(), ActivityEmploymentRecord.class));
        RecyclerView all = page(records, 0);
        record(all, "室内设计师", "投递");
        record(all, "全屋定制设计师", "待沟通");
        View interview = record(all, "高级室内设计师", "面试");
        View rejected = record(all, "品牌经理", "不合适");
        // The company name is checked anywhere on screen, not within one row.
        assertTrue(JobScreens.showsNow(records, "华居家居有限公司"));

        // The status label is tapped, not the row, since a row tap opens the job instead, as the
        // end of the test shows.
        JobScreens.tap(interview.findViewById(R.id.tv_status));
        String invitation = details(all, "高级室内设计师");
        // Passing the whole invitation as the message shows its full text whenever one of these
        // parts is missing.
        assertTrue(invitation, invitation.startsWith("王强给您发来面试通知:"));
        assertTrue(invitation, invitation.contains("面试时间 ：2025-07-08 14:00"));
        assertTrue(invitation, invitation.contains("面试地址 ：广州市天河区珠江新城华夏路10号"));
        JobScreens.tap(rejected.findViewById(R.id.tv_status));
        // The rejection panel is compared whole: the company name, a newline, then the message.
        assertEquals("美家建材集团\n感谢您的投递,您的经历与该职位暂不匹配。", details(all, "品牌经理"));

        TabLayout tabs = records.findViewById(R.id.tabLayout);
        // Idling after the selection lets that tab's fragment load before page() reads its list.
        tabs.getTabAt(1).select();
        AppHost.idle();
        RecyclerView talk = page(records, 1);
        record(talk, "全屋定制设计师", "待沟通");
        // A count of one shows that this tab lists just the waiting record, not the full set from
        // the first tab.
        assertEquals(1, rows(talk));
        tabs.getTabAt(2).select();
        AppHost.idle();
        RecyclerView interviews = page(records, 2);
        JobScreens.tap(record(interviews, "高级室内设计师", "面试").findViewById(R.id.tv_status));
        assertTrue(details(interviews, "高级室内设计师").contains("联系电话 ：020-88880001"));
        tabs.getTabAt(3).select();
        AppHost.idle();
        record(page(records, 3), "品牌经理", "不合适");

        // A row opens its job.
        JobScreens.tap(JobScreens.row(all, "室内设计师"));
        // JobScreens.next also drains the for-result queue, so the detail screen is found however
        // the row starts it; the id extra is the job's server id.
        Intent job = JobScreens.next(records);
        assertEquals(ActivityJobDetail.class.getName(), job.getComponent().getClassName());
        assertEquals("j101", job.getStringExtra("id"));
    }

    @Test
    public void signedOutTheRecordsAskForALogin() {
        JobScreens.signedOut();
        ActivityEmploymentRecord records = (ActivityEmploymentRecord) AppHost.start(new Intent(AppHost.app(), ActivityEmploymentRecord.class));
        // With no session, the screen hands off to the phone login as it starts, before anything
        // is tapped.
        assertEquals(LoginByPhoneActivity.class.getName(), JobScreens.next(records).getComponent().getClassName());
    }
}

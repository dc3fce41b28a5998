/*
 * Opens a company's page by way of a job page, using JobDetailTest.openJob and the job page's
 * company row, then checks the page against server data. The jobs tab is checked through
 * showsJobs, which lays the list out and polls until the set of job row names is exactly the one
 * expected. Taps that leave the page are read back as intents with JobScreens.next or followed
 * into the started screen with JobScreens.follow. The tests also cover sign-in state, installed
 * packages and dialogs as they change the page.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.activity.user.LoginByPhoneActivity;
import com.galvinia.mobile.ui.adapter.recruitment.VHCompanyDetailJob;
import com.galvinia.mobile.ui.adapter.recruitment.VHCompanyDetailJobHeader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import host.AppHost;

/**
 * A company's page, reached from one of its jobs: its info, its jobs by department and kind, its
 * courses and managers, its contact, sharing it and its addresses on a map.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyDetailTest {

    @After
    public void tearDown() {
        // Runs after each test so the next one starts from AppHost's torn-down host.
        AppHost.tearDown();
    }

    /** The job's page, then the company row on it. */
    private static ActivityCompanyDetail openCompanyOf(String jobId, String source) {
        // source is passed through to the job page: "1" in most tests, "3" for the hunter job.
        ActivityJobDetail job = JobDetailTest.openJob(jobId, source);
        JobScreens.tap(job.findViewById(R.id.rl_company));
        ActivityCompanyDetail company = (ActivityCompanyDetail) JobScreens.follow(job);
        // Waits for the licence label, so the company's data has loaded before the page is handed
        // back.
        JobScreens.shows(company, "营业执照名称");
        return company;
    }

    private static RecyclerView list(ActivityCompanyDetail company) {
        // The company's single list, found by its id inside the window's view tree.
        return JobScreens.list(company.getWindow().getDecorView(), R.id.prrv);
    }

    /** Runs until the jobs tab's rows hold exactly these job names. */
    private static void showsJobs(RecyclerView list, String... names) {
        // Compared as sets, so order does not matter and a name listed twice counts once.
        Set<String> expected = new HashSet<>(Arrays.asList(names));
        AppHost.runUntil(() -> {
            // Lays the list out tall on each pass, so rows further down are bound too.
            JobScreens.layOut(list);
            Set<String> shown = new HashSet<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                // Only job rows count; department header rows (VHCompanyDetailJobHeader) are
                // skipped.
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof VHCompanyDetailJob) {
                    shown.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
                }
            }
            // Waits for exact equality, so extra job rows keep the loop running until the 15 s
            // limit.
            return shown.equals(expected);
        }, 15000);
    }

    @Test
    public void theCompanyShowsItsInfoAndItsJobsByDepartmentAndKind() {
        JobScreens.signedOut();
        ActivityCompanyDetail company = openCompanyOf("j101", "1");
        RecyclerView list = list(company);
        // Looks up the address row first; its result is unused, and the texts are then checked
        // with showsNow.
        JobScreens.row(list, "佛山市顺德区乐从镇家具城东路2号");
        for (String text : new String[]{"华居家居有限公司", "营业执照名称: 广州华居家居有限公司", "民营企业 | 500-999人 | 定制家具,家居零售",
                "以设计驱动美好家居生活", "百店计划", "智能工厂", "92%", "40分钟前活跃", "登录后查看招聘联系人",
                "佛山市顺德区乐从镇家具城东路2号"}) {
            // Passes the text as the message, so a failure names the text that is missing.
            assertTrue(text, JobScreens.showsNow(company, text));
        }
        // The page shows the latest three courses of four.
        assertTrue(!JobScreens.showsNow(company, "公司成立"));

        // rl_jobs switches the list to the jobs tab, which starts with all seven jobs.
        JobScreens.tap(company.findViewById(R.id.rl_jobs));
        showsJobs(list, "室内设计师", "高级室内设计师", "软装设计师", "家居销售顾问", "生产主管", "质检专员", "电商运营专员");
        View header = JobScreens.row(list, "设计部");
        assertTrue(list.getChildViewHolder(header) instanceof VHCompanyDetailJobHeader);
        // Tapping "销售部" in the header narrows the list to that department's two jobs.
        JobScreens.tap(JobScreens.textView(header, "销售部"));
        showsJobs(list, "家居销售顾问", "电商运营专员");
        // tv_crawler in the same header switches to the other kind of job, and a different set of
        // two jobs shows.
        JobScreens.tap(JobScreens.row(list, "设计部").findViewById(R.id.tv_crawler));
        showsJobs(list, "区域销售经理", "门店店长");

        JobScreens.tap(JobScreens.row(list, "门店店长"));
        Intent job = JobScreens.next(company);
        assertEquals("j110", job.getStringExtra("id"));
        // The job's intent carries its id and source "2", not the "1" the company page was reached
        // with.
        assertEquals("2", job.getStringExtra("source"));

        // Reached from a hunter job, the jobs tab lists the company's hunter jobs.
        ActivityCompanyDetail fromHunter = openCompanyOf("j108", "3");
        // The page opened from job j108 with source "3" lists only "设计总监" on its jobs tab.
        JobScreens.tap(fromHunter.findViewById(R.id.rl_jobs));
        showsJobs(list(fromHunter), "设计总监");
        // rl_company switches back to the company tab, where the course row shows again.
        JobScreens.tap(fromHunter.findViewById(R.id.rl_company));
        JobScreens.row(list(fromHunter), "百店计划");
    }

    @Test
    public void coursesManagersAndTheContactAfterLogin() {
        JobScreens.signedOut();
        ActivityCompanyDetail company = openCompanyOf("j102", "1");
        RecyclerView list = list(company);

        // tv_more on the course row opens the full course list, which includes the "公司成立" course
        // hidden on the company page.
        JobScreens.tap(JobScreens.row(list, "百店计划").findViewById(R.id.tv_more));
        ActivityCompanyDevelopment courses = (ActivityCompanyDevelopment) JobScreens.follow(company);
        for (String course : new String[]{"公司成立", "顺德基地投产", "百店计划", "智能工厂"}) {
            JobScreens.row(JobScreens.list(courses.getWindow().getDecorView(), R.id.prrv), course);
        }

        // The managers sit in a nested RecyclerView inside the row holding "陈志远"; it is laid out
        // before one is tapped.
        RecyclerView managers = JobScreens.row(list, "陈志远").findViewById(R.id.rv);
        JobScreens.layOut(managers);
        JobScreens.tap(JobScreens.row(managers, "刘芳"));
        ActivityCompanyManager manager = (ActivityCompanyManager) JobScreens.follow(company);
        ViewPager pager = manager.findViewById(R.id.viewPager);
        // The pager opens on item 1, the second of its two pages, for the manager tapped; this
        // waits until the adapter is set and that page is current.
        AppHost.runUntil(() -> pager.getAdapter() != null && pager.getCurrentItem() == 1, 10000);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(JobScreens.showsNow(manager, "设计副总裁"));

        // The contact is for signed-in users: the row's login leads to the login screen.
        JobScreens.tap(JobScreens.row(list, "登录后查看招聘联系人").findViewById(R.id.tv_login));
        // Only the login screen's intent is checked; the login screen is not started.
        assertEquals(LoginByPhoneActivity.class.getName(), JobScreens.next(company).getComponent().getClassName());
        JobScreens.signedIn("13812340015");
        // A new page is opened after signing in; its contact row carries the phone number and
        // email, and rl_no_login is gone.
        company = openCompanyOf("j102", "1");
        View contact = JobScreens.row(list(company), "王强");
        assertTrue(JobScreens.textView(contact, "13900000001") != null);
        assertTrue(JobScreens.textView(contact, "hr@huaju.example.com") != null);
        assertEquals(View.GONE, contact.findViewById(R.id.rl_no_login).getVisibility());
    }

    @Test
    public void shareTheCompanyAndOpenAnAddressInAMapApp() {
        JobScreens.signedOut();
        ActivityCompanyDetail company = openCompanyOf("j103", "1");
        // ib_right_c opens the share dialog; with no QQ package installed, picking QQ gives a
        // toast.
        JobScreens.tap(company.findViewById(R.id.ib_right_c));
        Dialog share = JobScreens.dialog();
        JobScreens.tap(share.findViewById(R.id.tv_share_to_qq));
        assertEquals("您还未安装QQ客户端", ShadowToast.getTextOfLatestToast());

        JobScreens.tap(JobScreens.row(list(company), "佛山市顺德区").findViewById(R.id.ll_row1));
        Dialog maps = JobScreens.dialog();
        // With no map app installed, the map dialog shows its empty view.
        assertEquals(View.VISIBLE, maps.findViewById(R.id.btn_empty).getVisibility());
        // Dismissed so it is not left showing under the next dialog.
        maps.dismiss();

        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        baidu.applicationInfo = new ApplicationInfo();
        baidu.applicationInfo.packageName = baidu.packageName;
        baidu.applicationInfo.enabled = true;
        // Registers a Baidu Maps package with the shadow package manager, so the app finds a map
        // app installed.
        shadowOf(AppHost.app().getPackageManager()).installPackage(baidu);
        // A new page is opened after the install, and its address dialog is used from there.
        company = openCompanyOf("j103", "1");
        JobScreens.tap(JobScreens.row(list(company), "佛山市顺德区").findViewById(R.id.ll_row1));
        JobScreens.tap(JobScreens.dialog().findViewById(R.id.tv_bd));
        Intent map = JobScreens.next(company);
        assertEquals("com.baidu.BaiduMap", map.getPackage());
        // The intent targets the Baidu package, and its bdapp marker URI carries the address's
        // coordinates.
        assertTrue(map.getDataString(), map.getDataString().startsWith("bdapp://map/marker?location=22.9625,113.0876"));
    }
}

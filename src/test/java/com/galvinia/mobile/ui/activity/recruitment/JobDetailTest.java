/*
 * Exercises the job detail screen against the test server. It opens the screen from the
 * recruitment home list, from the news feed's job card on MainActivity and from a web page's
 * JavaScript bridge. It then checks saving and applying with no login, a company login and a
 * personal one, applying without a resume, and the share and map sheets. openJob starts the screen
 * by intent and waits for its header. service() reads what the server stored after a tap.
 * newsJobCard waits for the feed to bind its job card.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.comm.utils.JSHandler;
import com.galvinia.mobile.entity.news.JobInfoEntity;
import com.galvinia.mobile.ui.MainActivity;
import com.galvinia.mobile.ui.activity.H5Activity;
import com.galvinia.mobile.ui.activity.user.LoginByPhoneActivity;
import com.galvinia.mobile.ui.adapter.news.RecruitmentVH;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common.AppInfoStore;
import app.http.RetrofitClient;
import host.AppHost;

/**
 * A job's page: reached from a list row, a news card and a web page; saving and applying;
 * sharing it and opening its address in a map app.
 * Under native graphics, as a person sees the page: its header's texts need the list's width.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobDetailTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    static ActivityJobDetail openJob(String id, String source) {
        // Every caller here passes "1" as the source; the id selects the job the server returns.
        Intent intent = new Intent(AppHost.app(), ActivityJobDetail.class).putExtra("id", id).putExtra("source", source);
        ActivityJobDetail job = (ActivityJobDetail) AppHost.start(intent);
        // Waiting for the department label means the detail has loaded and bound, so callers can
        // read or tap the page right away.
        JobScreens.shows(job, "所属部门");
        return job;
    }

    private static RecruitmentApiService service() {
        // Built from the app's RetrofitClient singleton; the tests call it with blockingFirst to
        // check server state after a tap.
        return RetrofitClient.getInstance().createService(RecruitmentApiService.class);
    }

    @Test
    public void aListRowANewsCardAndAWebPageOpenTheJob() {
        JobScreens.signedOut();
        RecruitmentFragment home = RecruitmentHomeTest.openHome();
        // The home list is reached through its pull-refresh wrapper, and row() waits until the
        // named job is laid out before the tap.
        View row = JobScreens.row(JobScreens.list(home.getView(), R.id.prrv), "家居销售顾问");
        JobScreens.tap(row);
        // follow starts the screen the home fragment's activity queued and fails the test if there
        // was none.
        ActivityJobDetail job = (ActivityJobDetail) JobScreens.follow(home.getActivity());
        JobScreens.shows(job, "所属部门: 销售部");
        // Each header text is matched as a prefix of some visible text, so a label that carries
        // more text after it still passes.
        for (String text : new String[]{"家居销售顾问", "6K-10K", "大专 | 1年以下 | 全职 | 20-35岁", "华居家居有限公司",
                "广州市天河区珠江新城华夏路10号"}) {
            assertTrue(text, JobScreens.showsNow(job, text));
        }
        // Similar jobs (of its industry or company) are listed under it; a signed-out reader sees no contact.
        JobScreens.row(JobScreens.list(job.getWindow().getDecorView(), R.id.prrv), "室内设计师");
        assertFalse(JobScreens.showsNow(job, "13900000001"));

        // The news feed's job card (on MainActivity's start tab) opens a job through MainActivity.
        MainActivity main = (MainActivity) AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        // Waits up to fifteen seconds for the feed to bind a card of this holder type.
        RecruitmentVH card = newsJobCard(main);
        // The first child of the card's job container is tapped; the screen it starts must be the
        // detail page showing that job.
        JobScreens.tap(((ViewGroup) card.itemView.findViewById(R.id.gl_recruitment_info)).getChildAt(0));
        Intent fromCard = JobScreens.next(main);
        assertEquals(ActivityJobDetail.class.getName(), fromCard.getComponent().getClassName());
        JobScreens.shows(AppHost.start(fromCard), "室内设计师");

        // A web page's script calls the app's bridge.
        H5Activity page = (H5Activity) AppHost.start(new Intent(AppHost.app(), H5Activity.class)
                .putExtra("h5Url", AppHost.server().baseUrl() + "zhaopin/share/hunter"));
        // The WebView is found by type in the page's view tree; shadowOf returns the object the
        // page registered as jsHandler, and calling toJobDetail on it does what the page script's
        // call would.
        WebView web = JobScreens.find(page.getWindow().getDecorView(), WebView.class);
        ((JSHandler) shadowOf(web).getJavascriptInterface("jsHandler")).toJobDetail("j116");
        // Idling lets anything the bridge posted run before the started screen is read.
        AppHost.idle();
        JobScreens.shows(JobScreens.follow(page), "技术总监");
    }

    @Test
    public void savingAndApplyingNeedAPersonalLoginAndAreKeptByTheServer() {
        JobScreens.signedOut();
        ActivityJobDetail job = openJob("j109", "1");
        // Signed out, the save button leads to the login screen and sends nothing.
        JobScreens.tap(job.findViewById(R.id.iv_favorite));
        assertEquals(LoginByPhoneActivity.class.getName(), JobScreens.next(job).getComponent().getClassName());

        // A company account is told to use a personal one, and nothing is sent.
        AppInfoStore.getInstance(AppHost.app()).put("isCompanyLogin", true);
        JobScreens.tap(job.findViewById(R.id.iv_favorite));
        assertEquals("请登录个人账户后收藏该职位", ShadowToast.getTextOfLatestToast());
        JobScreens.tap(job.findViewById(R.id.iv_submit));
        assertEquals("请登录个人账户后投递该职位", ShadowToast.getTextOfLatestToast());
        // Neither tap queued a screen, so the company account was not sent to the login either.
        assertNull(JobScreens.next(job));

        JobScreens.signedIn("13800000001");
        // A fresh page is opened after signing in, so the job loads under the new session.
        job = openJob("j109", "1");
        JobScreens.tap(job.findViewById(R.id.iv_favorite));
        JobScreens.toastSays("收藏成功");
        // Each toggle is checked against the server's favorites, not just the toast, so a toast
        // without a stored change fails the test.
        assertTrue(ids(service().favoriteAll(new HashMap<>()).blockingFirst().data).contains("j109"));
        JobScreens.tap(job.findViewById(R.id.iv_favorite));
        JobScreens.toastSays("取消收藏成功");
        assertFalse(ids(service().favoriteAll(new HashMap<>()).blockingFirst().data).contains("j109"));

        JobScreens.tap(job.findViewById(R.id.iv_submit));
        JobScreens.toastSays("投递成功");
        // Reads the first page of all application records, ten per page; the account's single
        // application is expected with the applied status label.
        PageResult<JobInfoEntity> applied = service().resumeMineRecord("all", 1, 10, null).blockingFirst().data;
        assertEquals("j109", applied.content.get(0).id);
        assertEquals("投递", applied.content.get(0).getStatusNameRecord());
        // The page opened again knows it from the server; a second tap sends nothing.
        ActivityJobDetail again = openJob("j109", "1");
        // applyed comes from the reopened page's loaded detail, so true shows the server kept the
        // application.
        assertTrue(again.jobDetail.applyed);
        // Clearing toasts first lets a null latest toast prove that the second tap showed no
        // message.
        ShadowToast.reset();
        JobScreens.tap(again.findViewById(R.id.iv_submit));
        assertNull(ShadowToast.getTextOfLatestToast());
        // The count is still one, so the second tap created no duplicate record.
        assertEquals(1, service().resumeMineRecord("all", 1, 10, null).blockingFirst().data.content.size());
    }

    @Test
    public void applyingWithoutAResumeShowsTheServersMessageAndOpensTheResume() {
        // This account has no resume on the server.
        JobScreens.signedIn("13912340014");
        ActivityJobDetail job = openJob("j101", "1");
        JobScreens.tap(job.findViewById(R.id.iv_submit));
        JobScreens.toastSays("您还没有简历,请先完善简历再投递");
        // After the server's message, the page opens the resume screen, and the check below finds
        // nothing recorded as applied.
        assertEquals(ActivityResumeMine.class.getName(), JobScreens.next(job).getComponent().getClassName());
        assertTrue(service().resumeMineRecord("all", 1, 10, null).blockingFirst().data.content.isEmpty());
    }

    @Test
    public void shareTheJobAndOpenItsAddressInAMapApp() {
        JobScreens.signedOut();
        ActivityJobDetail job = openJob("j101", "1");
        ViewGroup menus = job.findViewById(R.id.ll_right_menus);
        // The share action is the last child of the right-hand menu bar, so it is picked by
        // position.
        JobScreens.tap(menus.getChildAt(menus.getChildCount() - 1));
        // dialog() returns null unless the latest dialog is still showing.
        Dialog share = JobScreens.dialog();
        JobScreens.tap(share.findViewById(R.id.tv_share_to_wx));
        // The thumbnail is fetched first; the answer comes with it.
        AppHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // No map app on the phone: the sheet says so.
        JobScreens.tap(job.findViewById(R.id.tv_address_map));
        Dialog maps = JobScreens.dialog();
        assertEquals(View.VISIBLE, maps.findViewById(R.id.btn_empty).getVisibility());
        assertEquals(View.GONE, maps.findViewById(R.id.tv_gd).getVisibility());
        // Dismissing the sheet keeps it from being the showing dialog that dialog() returns later.
        maps.dismiss();

        // With AMap installed, its entry opens the address there.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // The package info carries an enabled ApplicationInfo with the same package name, so the
        // package manager lists it as an installed, enabled app.
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        amap.applicationInfo.enabled = true;
        shadowOf(AppHost.app().getPackageManager()).installPackage(amap);
        // A new page is opened after the install, and the map sheet it shows now offers this
        // entry.
        job = openJob("j101", "1");
        JobScreens.tap(job.findViewById(R.id.tv_address_map));
        JobScreens.tap(JobScreens.dialog().findViewById(R.id.tv_gd));
        Intent map = JobScreens.next(job);
        assertEquals("com.autonavi.minimap", map.getPackage());
        // The intent targets the map package with that app's own URI scheme; the coordinates are
        // those the server holds for the job's address.
        assertTrue(map.getDataString(), map.getDataString().startsWith("androidamap://viewMap?"));
        assertTrue(map.getDataString(), map.getDataString().contains("&lat=23.1192&lon=113.3245"));
    }

    private static List<String> ids(PageResult<JobInfoEntity> page) {
        // Collects the ids of the given page's jobs in order; later pages are not fetched.
        List<String> ids = new ArrayList<>();
        for (JobInfoEntity job : page.content) {
            ids.add(job.id);
        }
        return ids;
    }

    /** The job card of the news feed on MainActivity's start tab, once the feed has placed it. */
    private static RecruitmentVH newsJobCard(MainActivity main) {
        // The one-element array lets the lambda hand the holder out. Every RecyclerView on screen
        // is laid out tall and scanned, and if several cards are bound, the last one found is
        // kept.
        RecruitmentVH[] found = new RecruitmentVH[1];
        AppHost.runUntil(() -> {
            for (RecyclerView list : JobScreens.findAll(main.getWindow().getDecorView(), RecyclerView.class)) {
                JobScreens.layOut(list);
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (list.getChildViewHolder(list.getChildAt(i)) instanceof RecruitmentVH) {
                        found[0] = (RecruitmentVH) list.getChildViewHolder(list.getChildAt(i));
                    }
                }
            }
            return found[0] != null;
        }, 15000);
        return found[0];
    }
}

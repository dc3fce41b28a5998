/*
 * Exercises the two tabs of the subscriptions screen against the server. The news tab's test
 * subscribes to a column and unsubscribes from it through the UI, and confirms each change by
 * querying the server directly. The job tab's tests fill in the subscription form, building the
 * selector replies themselves, save it, and check both the screen and the stored setting. Each
 * test logs in with its own number. openJobForm sets up the shared starting point of the job
 * tests: logged in, job tab selected, empty page seen, form open.
 */
package com.galvinia.mobile.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.http.service.news.NewsApiService;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.comm.widget.dialog.DialogSelector;
import com.galvinia.mobile.entity.news.JobInfoEntity;
import com.galvinia.mobile.entity.news.NewsCategory;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.galvinia.mobile.entity.recruitment.RecruitmentJobSubscriberSetting;
import com.galvinia.mobile.ui.activity.recruitment.ActivityResumeMineSelector;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.http.RetrofitClient;
import host.AppHost;

/**
 * Subscriptions (ActivityBooking, opened from the hub): news columns subscribed to and their
 * news; the job subscription saved, matched, shown and cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityBookingTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    private static <T extends Fragment> T page(ActivityBooking activity, Class<T> type) {
        // Returns the first fragment of the wanted type among those the activity's fragment
        // manager holds; if none is attached, the test fails with the type's name instead of a
        // null view further on.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static boolean shows(Activity activity, String text) {
        // An exact match against whole visible strings, not a substring search.
        return AppHost.visibleTexts(activity).contains(text);
    }

    /** The tick of the 建材行情 row in the list of columns, once that list shows. */
    private static View columnTick(View news) {
        View name = MineScreens.withText(news, "建材行情");
        // The tick is looked up in the parent of the name's text view, which is the column's row.
        // It is null while the column list is not showing, which lets callers wait on it.
        return name == null ? null : ((View) name.getParent()).findViewById(R.id.iv_booking);
    }

    private static boolean subscribedOnServer(String catalogId) {
        // Asks the server for the first page of columns, index 0 and size 30; a column outside
        // those 30 ends in the AssertionError below.
        HashMap<String, String> page = new HashMap<>();
        page.put("index", "0");
        page.put("size", "30");
        for (NewsCategory c : RetrofitClient.getInstance().createService(ExhibitionApiService.class).catalogFavorite(page).blockingFirst().list) {
            if (c.id.equals(catalogId)) {
                return c.isSubscribe;
            }
        }
        throw new AssertionError("no column " + catalogId);
    }

    private static RecruitmentJobSubscriberSetting jobSubscriptionOnServer() {
        // The data is null while the user has no job subscription, which the tests check before
        // saving and after clearing.
        return RetrofitClient.getInstance().createService(RecruitmentApiService.class).getJobSubscriberSetting().blockingFirst().data;
    }

    @Test
    public void aColumnSubscribedToBringsItsNewsAndUnsubscribingDropsIt() {
        MineScreens.consent();
        AppHost.loginAs("13800000321");
        ActivityBooking booking = (ActivityBooking) AppHost.start(new Intent(AppHost.app(), ActivityBooking.class));
        View news = page(booking, FragmentBookingNews.class).getView();
        // tv_booking reads 马上订阅 while nothing is subscribed; contentEquals compares it with the
        // CharSequence from getText.
        AppHost.runUntil(() -> "马上订阅".contentEquals(((android.widget.TextView) news.findViewById(R.id.tv_booking)).getText()), 10000);

        MineScreens.tap(news.findViewById(R.id.tv_booking));
        AppHost.runUntil(() -> shows(booking, "建材行情"), 10000);
        View column = (View) MineScreens.withText(news, "建材行情").getParent();
        MineScreens.tap(column.findViewById(R.id.iv_booking));
        AppHost.runUntil(() -> "订阅成功".equals(MineScreens.latestToast()), 10000);
        // The 建材行情 row is the column with id cat2 on the server.
        assertTrue(subscribedOnServer("cat2"));

        MineScreens.tap(news.findViewById(R.id.tv_category_complete));
        // The booking news is fetched straight from the server to learn the expected titles: more
        // than two items, all from cat2, the one column subscribed to.
        List<NewsEntity> feeds = RetrofitClient.getInstance().createService(NewsApiService.class).getBookingNews("0").blockingFirst().data.feeds;
        assertTrue(feeds.size() > 2);
        for (NewsEntity item : feeds) {
            assertEquals("cat2", item.category.id);
        }
        AppHost.runUntil(() -> shows(booking, feeds.get(0).title), 10000);

        // Back to the columns: the one subscribed to shows its tick; a second tap drops it.
        MineScreens.tap(news.findViewById(R.id.iv_booking));
        AppHost.runUntil(() -> columnTick(news) != null, 10000);
        MineScreens.tap(columnTick(news));
        AppHost.runUntil(() -> "取消订阅成功".equals(MineScreens.latestToast()), 10000);
        assertTrue(!subscribedOnServer("cat2"));

        // Done: no column is left, so its news goes and the empty panel shows instead.
        MineScreens.tap(news.findViewById(R.id.tv_category_complete));
        AppHost.runUntil(() -> news.findViewById(R.id.tv_category_complete).getVisibility() == View.GONE, 10000);
        // One more idle before checking for absence, since an absence check would also pass while
        // the list has not yet been redrawn.
        AppHost.idle();
        assertTrue(!shows(booking, feeds.get(0).title));
        assertEquals(View.VISIBLE, news.findViewById(R.id.ll_empty).getVisibility());
    }

    /** Picks in the job-type, industry or place selector, as it hands its choice back. */
    private static void pick(ActivityBooking booking, View row, int type, String sn, String name) {
        MineScreens.tap(row);
        // The tap must start ActivityResumeMineSelector; that intent is kept because receiveResult
        // uses it to find the request the result answers.
        Intent selector = AppHost.nextStarted(booking);
        assertEquals(ActivityResumeMineSelector.class.getName(), selector.getComponent().getClassName());
        // Builds the reply the selector returns: the type code passed by the caller (1 for job
        // type, 2 for industry, 3 for place, as the calls use them) and one-item lists of the
        // chosen code and name.
        Intent data = new Intent();
        data.putExtra("type", type);
        data.putStringArrayListExtra("selectedSN", new ArrayList<>(List.of(sn)));
        data.putStringArrayListExtra("selectedName", new ArrayList<>(List.of(name)));
        shadowOf(booking).receiveResult(selector, Activity.RESULT_OK, data);
        AppHost.idle();
    }

    /** The job tab of a user who has no job subscription yet, its form opened from the empty page. */
    private static ActivityBooking openJobForm(String mobile) {
        MineScreens.consent();
        AppHost.loginAs(mobile);
        ActivityBooking booking = (ActivityBooking) AppHost.start(new Intent(AppHost.app(), ActivityBooking.class));
        ((TabLayout) booking.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Idling after selecting tab 1, the job tab, lets its fragment attach before page() looks
        // for it.
        AppHost.idle();
        View jobs = page(booking, FragmentBookingResume.class).getView();
        // The form is opened from the empty page, so the helper waits for that page before
        // tapping.
        AppHost.runUntil(() -> jobs.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE, 10000);

        MineScreens.tap(jobs.findViewById(R.id.tv_booking));
        // et_email exists only once the form is inflated.
        AppHost.runUntil(() -> jobs.findViewById(R.id.et_email) != null, 10000);
        return booking;
    }

    @Test
    public void theJobSubscriptionIsSavedShowsItsMatchingJobsAndIsCleared() {
        ActivityBooking booking = openJobForm("13800000322");
        View jobs = page(booking, FragmentBookingResume.class).getView();
        // Saving without an email is stopped on the phone: its message, and nothing sent.
        MineScreens.tap(jobs.findViewById(R.id.tv_save));
        // Checked without waiting: the empty email is refused on the phone, and the setting on the
        // server is still null.
        assertEquals("请输入接收邮箱", MineScreens.latestToast());
        assertNull(jobSubscriptionOnServer());

        ((EditText) jobs.findViewById(R.id.et_email)).setText("zhou@example.com");
        // tv_day_5 sets the push cycle, read back below as pushCycle "5".
        MineScreens.tap(jobs.findViewById(R.id.tv_day_5));
        pick(booking, jobs.findViewById(R.id.ll_type), 1, "101", "设计师");
        pick(booking, jobs.findViewById(R.id.ll_industry), 2, "i31", "室内设计");
        pick(booking, jobs.findViewById(R.id.ll_location), 3, "c4401", "广州");
        // The company size picker fetches its choices from the server and opens at "50-100人".
        MineScreens.tap(jobs.findViewById(R.id.ll_size));
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogSelector && ShadowDialog.getLatestDialog().isShowing(), 10000);
        // tv_positive accepts the selector's preselected choice, 50-100人.
        MineScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        assertTrue(shows(booking, "50-100人"));
        MineScreens.tap(jobs.findViewById(R.id.tv_save));
        AppHost.runUntil(() -> "保存成功".equals(MineScreens.latestToast()), 10000);
        List<String> matched = new ArrayList<>();
        // The matching jobs come straight from the server, page 1 of size 20, and must be exactly
        // these three names in this order.
        for (JobInfoEntity job : RetrofitClient.getInstance().createService(RecruitmentApiService.class).getBookingJobs(1, 20).blockingFirst().data.pageResult.content) {
            matched.add(job.jobName);
        }
        assertEquals(List.of("室内设计师", "高级室内设计师", "设计总监"), matched);
        AppHost.runUntil(() -> shows(booking, "室内设计师"), 10000);
        RecruitmentJobSubscriberSetting saved = jobSubscriptionOnServer();
        assertEquals("zhou@example.com", saved.email);
        assertEquals("5", saved.pushCycle);
        assertEquals("广州", saved.cityName);
        assertEquals("50-100人", saved.companySizeName);

        // The edit button shows the saved subscription again.
        MineScreens.tap(jobs.findViewById(R.id.iv_edit));
        AppHost.runUntil(() -> jobs.findViewById(R.id.et_email) != null
                && "zhou@example.com".contentEquals(((EditText) jobs.findViewById(R.id.et_email)).getText()), 10000);
        // The reopened form shows the industry and place picked earlier.
        assertTrue(shows(booking, "室内设计") && shows(booking, "广州"));

        MineScreens.tap(jobs.findViewById(R.id.iv_clean));
        // iv_clean asks for confirmation; the subscription goes only after 确定 is tapped.
        MineScreens.tapInDialog("确定");
        // The server is checked first, then the screen returning to the empty page.
        AppHost.runUntil(() -> jobSubscriptionOnServer() == null, 10000);
        AppHost.runUntil(() -> jobs.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE, 10000);
    }

    @Test
    public void aJobSubscriptionThatMatchesNoJobShowsThatItMatchesNothing() {
        ActivityBooking booking = openJobForm("13800000323");
        View jobs = page(booking, FragmentBookingResume.class).getView();
        ((EditText) jobs.findViewById(R.id.et_email)).setText("zhou@example.com");
        MineScreens.tap(jobs.findViewById(R.id.tv_day_10));
        pick(booking, jobs.findViewById(R.id.ll_type), 1, "102", "销售");
        pick(booking, jobs.findViewById(R.id.ll_industry), 2, "i12", "软装");
        pick(booking, jobs.findViewById(R.id.ll_location), 3, "c4403", "深圳");
        MineScreens.tap(jobs.findViewById(R.id.tv_save));
        // Saving still succeeds with no match: the tab shows its no-match message, the setting is
        // stored with 深圳, and the edit button stays visible.
        AppHost.runUntil(() -> shows(booking, "当前订阅没有匹配职位"), 10000);
        assertEquals("深圳", jobSubscriptionOnServer().cityName);
        assertEquals(View.VISIBLE, jobs.findViewById(R.id.iv_edit).getVisibility());
    }
}

/*
 * Drives exhibition e1001's detail screen, opened signed out, through the screens it links to, and
 * checks each one's content or the intent it starts. Every test first waits for a detail text,
 * then taps a labelled view and gets the started screen as a given class with
 * ExhibitionScreens.follow. Each child screen is finished before the next tap on the detail. The
 * event-page test reads from disk the HTML file the web view loaded, and calls the web view's
 * jsHandler directly to check the intents those calls start. The intro test fetches the pages
 * handed to H5Activity to check what they hold.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.AppWebView;
import com.galvinia.mobile.ui.activity.H5Activity;
import com.galvinia.mobile.ui.activity.ImagePreviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import host.AppHost;

/**
 * The sections an exhibition's detail leads to: its news, its side events and an event's page
 * (laid out by the exhibitionActivityTemplate the app ships, whose script calls the app's
 * jsHandler), its photo groups, its related exhibitions, the full intro, pre-registration and
 * the website.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ExhibitionSectionsTest {

    /**
     * JUnit runs this after each test, also when the test fails, and leaves the cleanup of the
     * host to AppHost.tearDown.
     */
    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void theNewsAndTheSideEventsWithAnEventsPage() throws Exception {
        ExhibitionScreens.signedOut();
        ActivityExhibitionDetail detail = ExhibitionScreens.openDetail("e1001");
        // 展馆夜游 is the side event whose page this test opens later, so waiting for it means the
        // detail's data has arrived before any tap.
        ExhibitionScreens.waitFor(detail, "展馆夜游");

        ExhibitionScreens.tap(detail, "展会新闻");
        // The news screen is checked and then finished, so that the next tap lands on the detail
        // again.
        ActivityExhibitionNews news = ExhibitionScreens.follow(detail, ActivityExhibitionNews.class);
        ExhibitionScreens.waitFor(news, "办公家具板块扩容三成");
        // containsAll ignores order, so only the presence of each headline is checked, not the
        // order of the rows.
        assertTrue(AppHost.visibleTexts(news).containsAll(List.of("家具博览会预登记突破十万人", "原创设计馆首次亮相", "展会期间增开接驳巴士")));
        news.finish();

        ExhibitionScreens.tap(detail, "同期活动");
        ActivityExhibitionActivity events = ExhibitionScreens.follow(detail, ActivityExhibitionActivity.class);
        // The side events screen gets the exhibition's id under the activityId extra; the event
        // page opened further down gets an event id under that same key.
        assertEquals("e1001", events.getIntent().getStringExtra("activityId"));
        ExhibitionScreens.waitFor(events, "举办单位: 展会主办方");
        ExhibitionScreens.tap(events, "展馆夜游");
        ActivityExhibitionActivityDetails page = ExhibitionScreens.follow(events, ActivityExhibitionActivityDetails.class);
        AppWebView web = page.findViewById(R.id.webView);
        // The page is saved to a file before it is loaded, so the test polls for up to ten seconds
        // for the web view to have a URL rather than reading it at once.
        AppHost.runUntil(() -> shadowOf((WebView) web).getLastLoadedUrl() != null, 10000);

        // the page the server wrote, saved and shown from a file beside the template's files
        String url = shadowOf((WebView) web).getLastLoadedUrl();
        // The file name shows that the tapped 展馆夜游 event is ea3002, while its HTML points to the
        // related event ea3001 through data-activity-id, which is the id passed to the handler
        // further down.
        assertTrue(url, url.startsWith("file://") && url.endsWith("/ex_activity_ea3002.html"));
        String html = new String(Files.readAllBytes(new File(url.substring("file://".length())).toPath()), StandardCharsets.UTF_8);
        assertTrue(html.contains("<h1>展馆夜游</h1>"));
        assertTrue(html.contains("assets/exhibitionActivityTemplate/activity.js"));
        assertTrue(html.contains("data-activity-id=\"ea3001\""));

        // what the template's script calls: an image of the page, then the related event
        web.getJsHandler().showImageGallery(1);
        // Lets queued main-thread work finish before the started intent is read.
        AppHost.idle();
        Intent preview = AppHost.nextStarted(page);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Position 1 with a two-image list selects the second image, e1001-night-1.png, since the
        // list is indexed from zero.
        assertEquals(1, preview.getIntExtra("position", -1));
        List<String> images = preview.getStringArrayListExtra("images");
        assertEquals(2, images.size());
        assertTrue(images.get(1).endsWith("files/exhibition/e1001-night-1.png"));

        web.getJsHandler().toExhibitionActivityDetail("ea3001");
        AppHost.idle();
        // The related event opens a second details screen from the current one rather than
        // reloading it; its own web view then loads ex_activity_ea3001.html.
        ActivityExhibitionActivityDetails other = ExhibitionScreens.follow(page, ActivityExhibitionActivityDetails.class);
        assertEquals("ea3001", other.getIntent().getStringExtra("activityId"));
        AppHost.runUntil(() -> shadowOf((WebView) other.findViewById(R.id.webView)).getLastLoadedUrl() != null, 10000);
        assertTrue(shadowOf((WebView) other.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/ex_activity_ea3001.html"));
    }

    @Test
    public void thePhotoGroupsAndTheRelatedExhibitions() {
        ExhibitionScreens.signedOut();
        ActivityExhibitionDetail detail = ExhibitionScreens.openDetail("e1001");
        ExhibitionScreens.waitFor(detail, "展馆夜游");

        // Photo groups are tabs of a pager: tapping the group title 开幕之夜 turns the pager to page
        // 1.
        ExhibitionScreens.tap(detail, "现场图集");
        ActivityExhibitionPhoto photos = ExhibitionScreens.follow(detail, ActivityExhibitionPhoto.class);
        ExhibitionScreens.waitFor(photos, "开幕之夜");
        assertTrue(AppHost.visibleTexts(photos).contains("展馆实拍"));
        ExhibitionScreens.tap(photos, "开幕之夜");
        ViewPager pager = photos.findViewById(R.id.viewPager);
        AppHost.runUntil(() -> pager.getCurrentItem() == 1, 10000);
        // The fragment at index 1 of the activity's fragment manager is taken as the page of the
        // 开幕之夜 group.
        FragmentExhibitionPhotoPage night = (FragmentExhibitionPhotoPage) photos.getSupportFragmentManager().getFragments().get(1);
        // That group holds two photos; once both rows are laid out, clicking the second row's
        // image opens the preview at position 1 showing e1001-night-2.png.
        AppHost.runUntil(() -> night.recyclerView.getChildCount() == 2, 10000);
        night.recyclerView.getChildAt(1).findViewById(R.id.iv).performClick();
        Intent preview = AppHost.nextStarted(photos);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", -1));
        assertTrue(preview.getStringArrayListExtra("images").get(1).endsWith("files/exhibition/e1001-night-2.png"));
        photos.finish();

        // The related exhibitions open from the good_view_more button, not from a text tap.
        detail.findViewById(R.id.good_view_more).performClick();
        ActivityDetailAssExMore related = ExhibitionScreens.follow(detail, ActivityDetailAssExMore.class);
        ExhibitionScreens.waitFor(related, "上海国际照明展");
        assertTrue(AppHost.visibleTexts(related).containsAll(List.of("广州设计周", "米兰国际家具展")));
        // the first page holds four; scrolled to its end, the next page follows it
        RecyclerView relatedList = related.refreshRecyclerView.refreshableView.getRecyclerView();
        // firstPage keeps the count before more is loaded; scrolling to the last row asks for the
        // next page, and the wait ends once the adapter has grown past it.
        int firstPage = relatedList.getAdapter().getItemCount();
        relatedList.scrollToPosition(firstPage - 1);
        AppHost.runUntil(() -> relatedList.getAdapter().getItemCount() > firstPage, 10000);
        // Scrolls to the new end so that 法兰克福国际照明展 is bound, then back to the top so 上海国际照明展 is on
        // screen for the tap.
        relatedList.scrollToPosition(relatedList.getAdapter().getItemCount() - 1);
        ExhibitionScreens.waitFor(related, "法兰克福国际照明展");
        relatedList.scrollToPosition(0);
        ExhibitionScreens.tap(related, "上海国际照明展");
        ActivityExhibitionDetail lighting = ExhibitionScreens.follow(related, ActivityExhibitionDetail.class);
        // The tapped related exhibition opens a new detail screen whose exhibitionId is e1005.
        assertEquals("e1005", lighting.getIntent().getStringExtra("exhibitionId"));
    }

    @Test
    public void theFullIntroPreRegistrationAndTheWebsite() throws Exception {
        ExhibitionScreens.signedOut();
        ActivityExhibitionDetail detail = ExhibitionScreens.openDetail("e1001");
        ExhibitionScreens.waitFor(detail, "展馆夜游");

        ExhibitionScreens.tap(detail, "查看全部介绍");
        ActivityShowInfoMore intro = ExhibitionScreens.follow(detail, ActivityShowInfoMore.class);
        // anyMatch with contains is used because the sentence sits inside a longer text rather
        // than being a text of its own.
        assertTrue(AppHost.visibleTexts(intro).stream().anyMatch(t -> t.contains("集中展示原创设计与智能制造的最新成果")));
        intro.finish();

        ExhibitionScreens.tap(detail, "预先登记");
        Intent register = AppHost.nextStarted(detail);
        // Pre-registration opens no native screen, only H5Activity with an h5Url extra; served
        // fetches that URL so the page body, not just its address, is checked.
        assertEquals(H5Activity.class.getName(), register.getComponent().getClassName());
        assertTrue(served(register.getStringExtra("h5Url")).contains("预先登记: 2025中国国际家具博览会"));

        ExhibitionScreens.tap(detail, "访问官网");
        Intent site = AppHost.nextStarted(detail);
        assertEquals(H5Activity.class.getName(), site.getComponent().getClassName());
        assertTrue(served(site.getStringExtra("h5Url")).contains("China International Furniture Fair"));
    }

    /** The page at the URL, as the server serves it. */
    private static String served(String url) throws Exception {
        // try-with-resources closes the stream; a failed fetch throws and so fails the calling
        // test.
        try (java.io.InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

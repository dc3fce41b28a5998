package app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvinia.mobile.comm.http.service.comm.CommApiService;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.galvinia.mobile.ui.MainActivity;
import com.galvinia.mobile.ui.activity.news.ActivityNewsDetailAudio;
import com.galvinia.mobile.ui.activity.news.ActivityNewsDetailVideo;
import com.galvinia.mobile.ui.activity.news.ActivityNewsLive;
import com.galvinia.mobile.ui.activity.news.ActivityNewsQuestionnaire;
import com.galvinia.mobile.ui.activity.news.NewsDetailsActivity;
import com.galvinia.mobile.ui.activity.recruitment.ActivityCompanyDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.http.RetrofitClient;
import app.news.fragment.HeaderNewsFragment;
import host.AppHost;

/**
 * Job 1: the feed on the Home tab's pages and on the Exhibition tab's headline page: the server's
 * items, more at the end of the list, a pull-down that refreshes, and the column, live, job and
 * questionnaire cards the server places between the items.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Before
    public void setUp() {
        NewsScreens.signedOut();
    }

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void homeFeedShowsItsCardsLoadsMoreAtTheEndAndRefreshesOnPull() {
        MainActivity main = (MainActivity) AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        RecyclerView list = NewsScreens.homeFeed(main);
        NewsFragment recommend = NewsScreens.page(main.getSupportFragmentManager(), NewsFragment.class, "11");

        // The column card (软装设计) lists its column's newest items side by side, from every channel.
        NewsScreens.scrollTo(main, list, "办公空间:开放式工位的隔音方案");
        NewsScreens.scrollTo(main, list, "照明论坛图片直播");
        NewsScreens.scrollTo(main, list, "华居家居有限公司");
        // The oldest item of the channel is on the second page, asked for at the end of the list.
        NewsScreens.scrollTo(main, list, "地板行业年度报告:环保等级成为选购首要因素");
        NewsScreens.scrollTo(main, list, "你最看重的家居品类");
        // The questionnaire's badge: how many took part, or an invitation when nobody has.
        assertTrue(AppHost.visibleTexts(main).contains("人已参与") || AppHost.visibleTexts(main).contains("我来参与"));

        // A share counted meanwhile shows on the pinned item once the list is pulled down, and no
        // item is listed twice.
        List<NewsEntity> items = recommend.newsAdapter.getItems();
        int count = items.size();
        list.scrollToPosition(0);
        AppHost.idle();
        String forwards = NewsScreens.firstEndingWith(AppHost.visibleTexts(main), "转发");
        int before = Integer.parseInt(forwards.substring(0, forwards.length() - 2));
        RetrofitClient.getInstance().createService(CommApiService.class).shareComplete("12", "n1000", 1).blockingFirst();
        NewsScreens.pullDown(recommend.refreshRecyclerView);
        NewsScreens.shows(main, (before + 1) + "转发");
        assertEquals(count, recommend.newsAdapter.getItems().size());
        assertEquals(1, items.stream().filter(n -> "n1000".equals(n.id)).count());
    }

    @Test
    public void aTappedRowOpensTheScreenOfItsType() {
        MainActivity main = (MainActivity) AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        RecyclerView list = NewsScreens.homeFeed(main);

        Intent article = NewsScreens.tapRow(main, list, "2024家居博览会开幕,超过两千家企业参展");
        assertEquals(NewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("n1001", article.getStringExtra("newsId"));
        Intent video = NewsScreens.tapRow(main, list, "视频:三分钟看完家居博览会主展馆");
        assertEquals(ActivityNewsDetailVideo.class.getName(), video.getComponent().getClassName());
        assertEquals("v1009", video.getStringExtra("videoId"));
        Intent audio = NewsScreens.tapRow(main, list, "音频:设计师聊聊小户型收纳");
        assertEquals(ActivityNewsDetailAudio.class.getName(), audio.getComponent().getClassName());
        assertEquals("a1010", audio.getStringExtra("audioId"));
        Intent live = NewsScreens.tapRow(main, list, "照明论坛图片直播");
        assertEquals(ActivityNewsLive.class.getName(), live.getComponent().getClassName());
        assertEquals("live1003", live.getStringExtra("newsId"));
        Intent company = NewsScreens.tapRow(main, list, "华居家居有限公司");
        assertEquals(ActivityCompanyDetail.class.getName(), company.getComponent().getClassName());
        assertEquals("c1001", company.getStringExtra("id"));
        Intent survey = NewsScreens.tapRow(main, list, "你最看重的家居品类");
        assertEquals(ActivityNewsQuestionnaire.class.getName(), survey.getComponent().getClassName());
        assertEquals("survey2001", survey.getStringExtra("newsId"));
    }

    @Test
    public void exhibitionHeadlinePageShowsItsChannel() {
        MainActivity main = (MainActivity) AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        AppHost.idle();
        Fragment exhibition = main.getSupportFragmentManager().findFragmentByTag(((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        ViewPager pager = ReflectionHelpers.getField(exhibition, "viewPager");
        pager.setCurrentItem(1);
        NewsScreens.shows(main, "展会头条:秋季家具展开放预约");
        HeaderNewsFragment headline = (HeaderNewsFragment) NewsScreens.page(main.getSupportFragmentManager(), HeaderNewsFragment.class, "31");
        RecyclerView list = headline.refreshRecyclerView.refreshableView.getRecyclerView();
        // Its column card (展会快讯) holds the column's newest item, which is of the Home tab.
        NewsScreens.scrollTo(main, list, "2024家居博览会开幕,超过两千家企业参展");
        NewsScreens.scrollTo(main, list, "参展商名录发布,定制家居企业最多");
    }
}

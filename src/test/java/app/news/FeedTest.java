package app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvinia.mobile.comm.http.service.comm.CommApiService;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.galvinia.mobile.ui.MainActivity;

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
        NewsScreens.shows(main, "平台公告:资讯频道全新改版");
        NewsFragment recommend = page(main.getSupportFragmentManager(), NewsFragment.class, "11");
        RecyclerView list = recommend.refreshRecyclerView.refreshableView.getRecyclerView();

        // The column card of the recommend channel lists its column's newest items side by side.
        NewsScreens.scrollTo(main, list, "软装设计");
        NewsScreens.shows(main, "办公空间:开放式工位的隔音方案");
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
    public void exhibitionHeadlinePageShowsItsChannel() {
        MainActivity main = (MainActivity) AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        AppHost.idle();
        Fragment exhibition = main.getSupportFragmentManager().findFragmentByTag(((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        ViewPager pager = ReflectionHelpers.getField(exhibition, "viewPager");
        pager.setCurrentItem(1);
        NewsScreens.shows(main, "展会头条:秋季家具展开放预约");
        HeaderNewsFragment headline = (HeaderNewsFragment) page(main.getSupportFragmentManager(), HeaderNewsFragment.class, "31");
        NewsScreens.scrollTo(main, headline.refreshRecyclerView.refreshableView.getRecyclerView(), "展会快讯");
        NewsScreens.scrollTo(main, headline.refreshRecyclerView.refreshableView.getRecyclerView(), "参展商名录发布,定制家居企业最多");
    }

    /** The news page of the channel, among the fragments the manager holds or their children. */
    private static NewsFragment page(FragmentManager manager, Class<? extends NewsFragment> type, String channel) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && channel.equals(((NewsFragment) f).dynamicValue)) {
                return (NewsFragment) f;
            }
            if (f.isAdded()) {
                NewsFragment child = page(f.getChildFragmentManager(), type, channel);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}

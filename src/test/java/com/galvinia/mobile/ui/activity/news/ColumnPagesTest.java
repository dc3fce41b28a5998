package com.galvinia.mobile.ui.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.news.NewsApiService;
import com.galvinia.mobile.entity.news.NewsCategory;
import com.galvinia.mobile.entity.news.NewsCategoryItem;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.galvinia.mobile.ui.activity.ImagePreviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.http.RetrofitClient;
import host.AppHost;

/**
 * Job 7: a news column (ActivityCategoryDetail, opened with the categoryId a column card hands
 * on): its news by day, paged, subscribing and leaving, sharing. Job 8: a media account
 * (ActivityNewsCategory, as the web page's toMediaDetail opens it): its items, following, sharing,
 * and its about page (ActivityNewsCategoryInfo) with the QR codes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ColumnPagesTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    private static NewsApiService news() {
        return RetrofitClient.getInstance().createService(NewsApiService.class);
    }

    /** The list's rows: news titles, and day headers as "day:label". */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        news.adapter.NewsCategoryAdapter adapter = (news.adapter.NewsCategoryAdapter) list.getAdapter();
        for (NewsEntity item : adapter.getItems()) {
            if (item instanceof NewsCategoryItem) {
                if (((NewsCategoryItem) item).type == 4) {
                    rows.add("day");
                }
            } else {
                rows.add(item.title);
            }
        }
        return rows;
    }

    private static List<NewsEntity> items(RecyclerView list) {
        List<NewsEntity> items = new ArrayList<>();
        for (NewsEntity item : ((news.adapter.NewsCategoryAdapter) list.getAdapter()).getItems()) {
            if (!(item instanceof NewsCategoryItem)) {
                items.add(item);
            }
        }
        return items;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aColumnsNewsComeByDayPageBySubscribeAndShare() {
        NewsScreens.signedIn("13900011010");
        ActivityCategoryDetail column = NewsScreens.open(ActivityCategoryDetail.class, NewsScreens.extras("categoryId", "cat2"));
        NewsScreens.shows(column, "建材行情");
        RecyclerView list = column.pullRefreshView.refreshableView.getRecyclerView();

        // More news than a page (three): the next pages come as the list's end shows, until all
        // the column's news are there, newest first, each day under its own header.
        int count = news().getCategoryDetail("cat2").blockingFirst().data.subjectNum;
        assertTrue(count > 3);
        AppHost.runUntil(() -> {
            list.scrollBy(0, 3000);
            return list.getAdapter() != null && items(list).size() == count;
        }, 15000);
        assertEquals("day", rows(list).get(0));
        List<NewsEntity> items = items(list);
        for (int i = 1; i < items.size(); i++) {
            assertTrue(items.get(i - 1).publishTimestamp >= items.get(i).publishTimestamp);
        }
        assertTrue(rows(list).contains("建材价格季度走势:瓷砖与板材小幅回落"));

        // The request for a page after the last, asked for at the list's end, comes back first:
        // it hands the header a new copy of the column.
        app.news.NewsScreens.settle(1000);
        list.scrollToPosition(0);
        AppHost.idle();
        TextView subscribe = column.findViewById(R.id.tv_subscript);
        assertEquals("关注", subscribe.getText().toString().trim());
        NewsScreens.tap(column.findViewById(R.id.rl_subscript));
        NewsScreens.toastSays("关注成功");
        assertEquals("已关注", subscribe.getText().toString().trim());
        assertTrue(news().getCategoryDetail("cat2").blockingFirst().data.isSubscribe);
        NewsScreens.tap(column.findViewById(R.id.rl_subscript));
        NewsScreens.toastSays("取消关注成功");
        assertFalse(news().getCategoryDetail("cat2").blockingFirst().data.isSubscribe);

        NewsScreens.tap(column.findViewById(R.id.rl_shere));
        Dialog share = NewsScreens.dialog();
        NewsScreens.tap(share.findViewById(R.id.tv_share_to_qq));
        NewsScreens.toastSays("您还未安装QQ客户端");
    }

    @Test
    public void aMediaAccountsItemsFollowShareAndAboutPageWithItsCodes() {
        NewsScreens.signedIn("13900011011");
        ActivityNewsCategory account = NewsScreens.open(ActivityNewsCategory.class, NewsScreens.extras("categoryId", "mp4001"));
        NewsScreens.shows(account, "华居家居官方号");
        RecyclerView list = account.pullRefreshView.refreshableView.getRecyclerView();
        AppHost.runUntil(() -> list.getAdapter() != null && rows(list).contains("华居门店五一活动安排"), 15000);
        List<String> items = new ArrayList<>(rows(list));
        items.removeIf(r -> r.equals("day"));
        assertEquals("2024家居博览会开幕直播", items.get(0));
        assertEquals(5, items.size());

        NewsScreens.tap(list.getChildAt(0).findViewById(R.id.rl_subscript));
        NewsScreens.toastSays("关注成功");
        NewsCategory after = news().getNewCategory("mp4001").blockingFirst().data;
        assertTrue(after.isSubscribe);
        assertEquals(57, after.subscriberNum);

        NewsScreens.tap(account, R.id.ib_right_c);
        NewsScreens.tap(NewsScreens.dialog().findViewById(R.id.tv_share_to_wb));
        NewsScreens.toastSays("您还未安装微博客户端");

        NewsScreens.tap(list.getChildAt(0).findViewById(R.id.rl_more));
        Intent about = NewsScreens.next(account);
        ActivityNewsCategoryInfo info = (ActivityNewsCategoryInfo) AppHost.start(about);
        NewsScreens.shows(info, "华居家居服务号");
        NewsScreens.shows(info, "021-61234567");
        // Each code where its label says: a tap shows the account's own code full screen.
        NewsScreens.tap(info.findViewById(R.id.iv_code_wc));
        Intent preview = NewsScreens.next(info);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringArrayListExtra("images").get(0).endsWith("mp-4001-weixin-qr.png"));
        NewsScreens.tap(info.findViewById(R.id.iv_code_77));
        assertTrue(NewsScreens.next(info).getStringArrayListExtra("images").get(0).endsWith("mp-4001-qiqi-qr.png"));
        assertTrue(AppHost.seen(info.findViewById(R.id.iv_code_77)));
    }
}

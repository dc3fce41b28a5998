/*
 * Lists and deletes favourites through the favourites screen, after creating them with the API
 * calls the item pages' favourite buttons make. Each test logs in with its own number, waits for
 * the titles to load, and enters edit mode. Each deletion is confirmed twice: the row leaves the
 * screen, and the server's list no longer has it. The news tab is tested for selecting, refusing
 * an empty selection and clearing all; the other tabs are tested for listing, plus deleting a live
 * checked through the live favourites list.
 */
package com.galvinia.mobile.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.bid.BidApiService;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.http.service.news.LiveApiService;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.comm.http.service.user.MineApiService;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.http.RetrofitClient;
import host.AppHost;

/**
 * Favourites of each kind (FavoriteActivity, opened from the hub): what the user favourited
 * elsewhere is listed, and what is selected and deleted here is gone on the server too.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    private static List<String> favouriteNewsOnServer() {
        // Page index 1 with size 10, so only the first ten news favourites come back, in the
        // server's order.
        HashMap<String, String> page = new HashMap<>();
        page.put("index", "1");
        page.put("size", "10");
        // blockingFirst waits for the service's first response.
        Response<PageResult<NewsEntity>> list = RetrofitClient.getInstance().createService(MineApiService.class).favoriteList(page).blockingFirst();
        List<String> ids = new ArrayList<>();
        for (NewsEntity news : list.data.content) {
            ids.add(news.id);
        }
        return ids;
    }

    private static <T extends Fragment> T page(FavoriteActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type, or fails the test with the type's name.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void newsFavouritedOnTheArticlePageIsListedAndASelectedOneIsDeletedOnTheServer() {
        MineScreens.consent();
        AppHost.loginAs("13800000311");
        MineApiService mine = RetrofitClient.getInstance().createService(MineApiService.class);
        // The article page's favourite button, for two articles.
        mine.favorite("n1003").blockingFirst();
        mine.favorite("n1001").blockingFirst();

        FavoriteActivity favorites = (FavoriteActivity) AppHost.start(new Intent(AppHost.app(), FavoriteActivity.class));
        // Both favourited articles must be on screen before edit mode is entered.
        AppHost.runUntil(() -> AppHost.visibleTexts(favorites).contains("设计周:本年度十大软装趋势")
                && AppHost.visibleTexts(favorites).contains("2024家居博览会开幕,超过两千家企业参展"), 10000);
        TextView edit = favorites.findViewById(R.id.tv_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());

        MineScreens.tap(edit);
        View news = page(favorites, FragmentFavoriteNews.class).getView();
        View row = (View) MineScreens.withText(news, "设计周:本年度十大软装趋势").getParent();
        // btn_check sits in the same row as the title, so it is found through the title view's
        // parent.
        MineScreens.tap(row.findViewById(R.id.btn_check));
        View delete = news.findViewById(R.id.tv_delete);
        // With one item checked, the delete button is enabled.
        assertTrue(delete.isEnabled());
        MineScreens.tap(delete);
        // The deletion runs only after the dialog's 删除 is tapped.
        MineScreens.tapInDialog("删除");

        AppHost.runUntil(() -> !AppHost.visibleTexts(favorites).contains("设计周:本年度十大软装趋势"), 10000);
        assertTrue(AppHost.visibleTexts(favorites).contains("2024家居博览会开幕,超过两千家企业参展"));
        // n1001 is what remains of the two favourites.
        assertEquals(List.of("n1001"), favouriteNewsOnServer());
    }

    @Test
    public void deletingWithNothingCheckedIsRefusedAndClearingAllEmptiesTheListOnTheServer() {
        MineScreens.consent();
        AppHost.loginAs("13800000312");
        RetrofitClient.getInstance().createService(MineApiService.class).favorite("n1002").blockingFirst();

        FavoriteActivity favorites = (FavoriteActivity) AppHost.start(new Intent(AppHost.app(), FavoriteActivity.class));
        AppHost.runUntil(() -> AppHost.visibleTexts(favorites).contains("建材价格季度走势:瓷砖与板材小幅回落"), 10000);
        MineScreens.tap(favorites.findViewById(R.id.tv_edit));
        View news = page(favorites, FragmentFavoriteNews.class).getView();
        // Nothing is checked, yet the confirm dialog still opens; the refusal toast comes after 删除
        // is tapped.
        MineScreens.tap(news.findViewById(R.id.tv_delete));
        MineScreens.tapInDialog("删除");
        AppHost.runUntil(() -> "请选择要删除的收藏".equals(MineScreens.latestToast()), 10000);
        assertEquals(List.of("n1002"), favouriteNewsOnServer());
        assertTrue(AppHost.visibleTexts(favorites).contains("建材价格季度走势:瓷砖与板材小幅回落"));

        // tv_empty_clear removes every news favourite after the same confirmation, leaving the
        // server's list empty.
        MineScreens.tap(news.findViewById(R.id.tv_empty_clear));
        MineScreens.tapInDialog("删除");
        AppHost.runUntil(() -> !AppHost.visibleTexts(favorites).contains("建材价格季度走势:瓷砖与板材小幅回落"), 10000);
        assertTrue(favouriteNewsOnServer().isEmpty());
    }

    private static boolean shows(FavoriteActivity activity, String text) {
        // A substring match, unlike the exact match of the other helpers, so a title counts when
        // it is part of a longer visible text.
        return AppHost.visibleTexts(activity).stream().anyMatch(t -> t.contains(text));
    }

    @Test
    public void eachKindFavouritedOnItsOwnPageHasItsTabAndALiveIsDeletedThroughTheLiveService() {
        MineScreens.consent();
        AppHost.loginAs("13800000313");
        RetrofitClient client = RetrofitClient.getInstance();
        // The favourite buttons of an exhibition, a bid, a live and a job page.
        client.createService(ExhibitionApiService.class).favorite("e1001").blockingFirst();
        // 广州设计周 has the booking cover (coverStyle "10"), which the list shows in its own row.
        client.createService(ExhibitionApiService.class).favorite("e1002").blockingFirst();
        client.createService(BidApiService.class).favorite("b1001").blockingFirst();
        client.createService(LiveApiService.class).favorite("live1001").blockingFirst();
        client.createService(RecruitmentApiService.class).favorite("j101", "1").blockingFirst();

        FavoriteActivity favorites = (FavoriteActivity) AppHost.start(new Intent(AppHost.app(), FavoriteActivity.class));
        TabLayout tabs = favorites.findViewById(R.id.tabLayout);
        String[] titles = {"2025中国国际家具博览会", "深圳市南山区文化中心室内装饰装修工程招标公告", "2024家居博览会开幕直播", "室内设计师"};
        // Tab i+1 holds the i-th title, so tabs 1 to 4 show the exhibition, bid, live and job
        // favourites; tab 0 is skipped.
        for (int i = 0; i < titles.length; i++) {
            tabs.getTabAt(i + 1).select();
            // Copied into a local because the lambda can capture only effectively final variables,
            // and i is not one.
            String title = titles[i];
            AppHost.runUntil(() -> shows(favorites, title), 10000);
        }
        tabs.getTabAt(1).select();
        // The second exhibition favourite, e1002, is checked on tab 1 as well.
        AppHost.runUntil(() -> shows(favorites, "广州设计周"), 10000);

        tabs.getTabAt(3).select();
        // Tab 3 holds the lives; its edit button is waited for, since it shows only after the list
        // loads.
        AppHost.runUntil(() -> favorites.findViewById(R.id.tv_edit).getVisibility() == View.VISIBLE, 10000);
        MineScreens.tap(favorites.findViewById(R.id.tv_edit));
        View lives = page(favorites, FragmentFavoriteLives.class).getView();
        MineScreens.tap(((View) MineScreens.withText(lives, "2024家居博览会开幕直播").getParent()).findViewById(R.id.btn_check));
        MineScreens.tap(lives.findViewById(R.id.tv_delete));
        MineScreens.tapInDialog("删除");

        HashMap<String, String> page = new HashMap<>();
        page.put("index", "1");
        page.put("size", "10");
        // The live deletion is confirmed through MineApiService's favoriteLiveList; the same page
        // map is reused for the exhibition count below.
        AppHost.runUntil(() -> client.createService(MineApiService.class).favoriteLiveList(page).blockingFirst().data.content.isEmpty(), 10000);
        AppHost.runUntil(() -> MineScreens.withText(lives, "2024家居博览会开幕直播") == null, 10000);
        // The other kinds keep theirs.
        assertEquals(2, client.createService(ExhibitionApiService.class).favoriteList(page).blockingFirst().data.content.size());
    }
}

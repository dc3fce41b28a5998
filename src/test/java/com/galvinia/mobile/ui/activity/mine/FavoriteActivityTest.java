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
import com.galvinia.mobile.comm.http.service.user.MineApiService;
import com.galvinia.mobile.entity.news.NewsEntity;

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
        HashMap<String, String> page = new HashMap<>();
        page.put("index", "1");
        page.put("size", "10");
        Response<PageResult<NewsEntity>> list = RetrofitClient.getInstance().createService(MineApiService.class).favoriteList(page).blockingFirst();
        List<String> ids = new ArrayList<>();
        for (NewsEntity news : list.data.content) {
            ids.add(news.id);
        }
        return ids;
    }

    private static <T extends Fragment> T page(FavoriteActivity activity, Class<T> type) {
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
        AppHost.runUntil(() -> AppHost.visibleTexts(favorites).contains("设计周:本年度十大软装趋势")
                && AppHost.visibleTexts(favorites).contains("2024家居博览会开幕,超过两千家企业参展"), 10000);
        TextView edit = favorites.findViewById(R.id.tv_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());

        edit.performClick();
        View news = page(favorites, FragmentFavoriteNews.class).getView();
        View row = (View) MineScreens.withText(news, "设计周:本年度十大软装趋势").getParent();
        row.findViewById(R.id.btn_check).performClick();
        View delete = news.findViewById(R.id.tv_delete);
        assertTrue(delete.isEnabled());
        delete.performClick();
        MineScreens.tapInDialog("删除");

        AppHost.runUntil(() -> !AppHost.visibleTexts(favorites).contains("设计周:本年度十大软装趋势"), 10000);
        assertTrue(AppHost.visibleTexts(favorites).contains("2024家居博览会开幕,超过两千家企业参展"));
        assertEquals(List.of("n1001"), favouriteNewsOnServer());
    }

    @Test
    public void deletingWithNothingCheckedIsRefusedAndClearingAllEmptiesTheListOnTheServer() {
        MineScreens.consent();
        AppHost.loginAs("13800000312");
        RetrofitClient.getInstance().createService(MineApiService.class).favorite("n1002").blockingFirst();

        FavoriteActivity favorites = (FavoriteActivity) AppHost.start(new Intent(AppHost.app(), FavoriteActivity.class));
        AppHost.runUntil(() -> AppHost.visibleTexts(favorites).contains("建材价格季度走势:瓷砖与板材小幅回落"), 10000);
        favorites.findViewById(R.id.tv_edit).performClick();
        View news = page(favorites, FragmentFavoriteNews.class).getView();
        news.findViewById(R.id.tv_delete).performClick();
        MineScreens.tapInDialog("删除");
        AppHost.runUntil(() -> "请选择要删除的收藏".equals(MineScreens.latestToast()), 10000);
        assertEquals(List.of("n1002"), favouriteNewsOnServer());
        assertTrue(AppHost.visibleTexts(favorites).contains("建材价格季度走势:瓷砖与板材小幅回落"));

        news.findViewById(R.id.tv_empty_clear).performClick();
        MineScreens.tapInDialog("删除");
        AppHost.runUntil(() -> !AppHost.visibleTexts(favorites).contains("建材价格季度走势:瓷砖与板材小幅回落"), 10000);
        assertTrue(favouriteNewsOnServer().isEmpty());
    }
}

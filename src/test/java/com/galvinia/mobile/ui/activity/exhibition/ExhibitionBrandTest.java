/*
 * Opens the brand detail screen with the exhibitionId extra and checks its list content, the
 * deletion of the reader's note, joining the journey, the share and map dialogs, and the
 * picture-group screen it starts. The 1600dp-tall screen set by the Config qualifier lets more of
 * the long list lay out at once, so listTexts can see sections far down the page. open waits for
 * the first brand's name, and list reaches the RecyclerView inside the pull-to-refresh wrapper.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.entity.exhibition.AddNotesInfo;
import com.galvinia.mobile.entity.exhibition.Ratings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.http.RetrofitClient;
import host.AppHost;

/**
 * An exhibitor's brand page, opened as its merchant row or a journey row opens it: its booths,
 * videos, picture groups, story, contacts and notes (mine, which I may delete, and the others'
 * public ones), joining my journey, the share sheet, the way to the venue; and its picture groups
 * in full.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ExhibitionBrandTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    private static ActivityExhibitionBrandDetail open(String exhibitorId) {
        // Waits for b2001's company name, so this helper suits only that brand; the b2002 test
        // opens and waits on its own.
        ActivityExhibitionBrandDetail detail = SquareScreens.open(ActivityExhibitionBrandDetail.class, SquareScreens.extras("exhibitionId", exhibitorId));
        ExhibitionScreens.waitFor(detail, "森木家居有限公司");
        return detail;
    }

    private static RecyclerView list(ActivityExhibitionBrandDetail detail) {
        return detail.pullRefreshView.refreshableView.getRecyclerView();
    }

    @Test
    public void theBrandPageShowsItsSectionsAndNotesAndMyNoteCanBeDeleted() {
        ExhibitionScreens.signedIn("13800013301");
        // Seeds the reader's note through the API before the page opens: type 1, status 2, brand
        // b2001, no images or tags, and all five ratings at 4.
        AddNotesInfo mine = new AddNotesInfo();
        mine.setType("1");
        mine.setStatus("2");
        mine.setExhibitionBrandId("b2001");
        mine.setContent("森木展位的样品桌可以下单。");
        mine.setImageIds(new ArrayList<>());
        mine.setTags(new ArrayList<>());
        mine.setRatings(new Ratings("4", "4", "4", "4", "4"));
        RetrofitClient.getInstance().createService(ExhibitionApiService.class).addNote(mine).blockingFirst();

        ActivityExhibitionBrandDetail detail = open("b2001");
        List<String> texts = SquareScreens.listTexts(list(detail));
        // containsAll ignores order; texts.toString() is the failure message, so a miss prints
        // every text the list holds.
        assertTrue(texts.toString(), texts.containsAll(List.of("Senmu Home Co., Ltd.", "1号馆 1A01", "森木工厂纪录片", "产品系列", "原木餐桌",
                "书柜系列", "森木创立于2006年，专注北欧原木家具，自有湖州工厂与木材烘干中心。", "王敏", "招商经理", "13900001111",
                "私人笔记", "森木展位的样品桌可以下单。", "公开笔记", "原木餐桌的榫卯细节很扎实，展位布置也很有北欧感。")));
        // another reader's private note stays hidden
        assertFalse(texts.contains("私下记一笔：森木的账期可谈。"));

        View myNote = SquareScreens.row(list(detail), "森木展位的样品桌可以下单。");
        // Only the reader's own note row is used for the delete.
        myNote.findViewById(R.id.tv_delete).performClick();
        AppHost.runUntil(() -> !SquareScreens.listTexts(list(detail)).contains("森木展位的样品桌可以下单。"), 10000);
        // A total of 0 in myNotes shows the server dropped the note as well as the screen.
        assertEquals(0, SquareScreens.myNotes().total);
        // The other reader's public note survives the delete.
        assertTrue(SquareScreens.listTexts(list(detail)).contains("原木餐桌的榫卯细节很扎实，展位布置也很有北欧感。"));
    }

    @Test
    public void theBrandJoinsMyJourneyIsSharedAndShowsTheWayToTheVenue() {
        ExhibitionScreens.signedIn("13800013302");
        ActivityExhibitionBrandDetail detail = open("b2001");

        detail.findViewById(R.id.brand_detail_add_journey).performClick();
        AppHost.runUntil(() -> "加入行程成功".equals(SquareScreens.toast()), 10000);
        // The server's journey must then hold exactly one entry: the exhibition name and the brand
        // name joined by a slash.
        assertEquals(List.of("2025中国国际家具博览会/森木家居有限公司"), SquareScreens.myJourney());

        detail.findViewById(R.id.brand_detail_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The share sheet is dismissed and the looper idled, so the latest dialog found next is
        // the map dialog.
        share.dismiss();
        AppHost.idle();

        ExhibitionScreens.tap(list(detail), "导航");
        Dialog maps = ShadowDialog.getLatestDialog();
        assertTrue(maps.isShowing());
        // The map dialog must show its btn_empty view.
        assertEquals(View.VISIBLE, maps.findViewById(R.id.btn_empty).getVisibility());
    }

    @Test
    public void thePictureGroupsOpenInFullOnTheGroupTapped() {
        ExhibitionScreens.signedOut();
        ActivityExhibitionBrandDetail detail = open("b2001");
        View explore = SquareScreens.row(list(detail), "产品系列");
        explore.performClick();

        // Tapping the product section starts the explore screen with the brand id and type 0.
        Intent intent = SquareScreens.started(detail, ActivityExhibitionBrandExploreDetail.class);
        assertEquals("b2001", intent.getStringExtra("id"));
        assertEquals(0, intent.getIntExtra("type", -1));
        ActivityExhibitionBrandExploreDetail groups = (ActivityExhibitionBrandExploreDetail) AppHost.start(intent);
        // The explore screen loads asynchronously; two images for the first group show that its
        // data has arrived.
        AppHost.runUntil(() -> groups.imageAdapter.getItemCount() == 2, 10000);
        assertTrue(ExhibitionScreens.texts(groups.rvMenu).containsAll(List.of("原木餐桌", "书柜系列")));
        // Only the end of the URL is checked, since it starts with the server's base address.
        assertTrue(groups.imageAdapter.getItems().get(0).fileUrl.endsWith("files/exhibition2/b2001-table.png"));

        // tv1 switches to another group, which lists one more entry and holds a single image; tv3
        // switches to a text page shown in tvContent.
        groups.tv1.performClick();
        AppHost.idle();
        assertTrue(ExhibitionScreens.texts(groups.rvMenu).contains("上海旗舰店"));
        assertEquals(1, groups.imageAdapter.getItemCount());
        groups.tv3.performClick();
        AppHost.idle();
        assertEquals("地级市以上城市，门店面积200㎡以上，具备家居卖场经营经验。", groups.tvContent.getText().toString());
    }

    @Test
    public void aBrandWithProductsAloneOpensOnThem() {
        ExhibitionScreens.signedOut();
        ActivityExhibitionBrandDetail detail = SquareScreens.open(ActivityExhibitionBrandDetail.class, SquareScreens.extras("exhibitionId", "b2002"));
        ExhibitionScreens.waitFor(detail, "云栖软装设计有限公司");
        SquareScreens.row(list(detail), "产品系列").performClick();
        // b2002 has products alone, and its product row also opens the explore screen with type 0.
        assertEquals(0, SquareScreens.started(detail, ActivityExhibitionBrandExploreDetail.class).getIntExtra("type", -1));
    }
}

/*
 * Hosts FragmentExhibitionNote on its own and sends the broadcast its pager would send, because
 * the page loads only when it is announced. show waits for the newest public note, so each test
 * starts with the public list filled. The first test reads the public list and follows a row to
 * its brand. It then writes a private shop note from the page's add button and checks that it
 * shows under my notes and leaves when deleted. The second test checks that, when signed out, the
 * my-notes tab opens login and stays on the public tab.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvoro.util.DalvoRoBroadcastManager;
import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.activity.user.LoginByPhoneActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import host.AppHost;

/**
 * The notes page, shown as a pager of the app would show it (it loads when its pager announces
 * it): everyone's public notes, a note leading to its exhibitor, and my notes, where a note I
 * just wrote shows and can be deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ExhibitionNotesTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /** The page in its host, announced as shown, once the public notes have come. */
    private static FragmentExhibitionNote show(FragmentExhibitionNote page) {
        SquareScreens.host(page);
        // The broadcast action is the fragment's class name. Without it the page never loads, and
        // waitFor fails after 10000 ms.
        DalvoRoBroadcastManager.getInstance(AppHost.app()).sendBroadcast(FragmentExhibitionNote.class.getName());
        ExhibitionScreens.waitFor(page.getView(), "升降办公桌现场可试用，报价透明。");
        return page;
    }

    private static RecyclerView list(FragmentExhibitionNote page) {
        return page.pullRefreshView.refreshableView.getRecyclerView();
    }

    @Test
    public void publicNotesLeadToTheirExhibitorAndANoteIWriteShowsInMineAndIsDeleted() {
        ExhibitionScreens.signedIn("13800013701");
        FragmentExhibitionNote page = show(new FragmentExhibitionNote());
        AppCompatActivity host = (AppCompatActivity) page.getActivity();
        List<String> texts = SquareScreens.listTexts(list(page));
        // newest first; nobody sees another reader's private note
        assertTrue(texts.toString(), texts.indexOf("升降办公桌现场可试用，报价透明。") < texts.indexOf("原木餐桌的榫卯细节很扎实，展位布置也很有北欧感。"));
        // Each row's company, hashtag, hall and booth, tag and label are collected as separate
        // visible texts.
        assertTrue(texts.containsAll(List.of("恒达办公家具集团", "#恒达#", "国家会展中心(上海) 3号馆3C08", "性价比高", "观展")));
        assertFalse(texts.contains("私下记一笔：森木的账期可谈。"));

        // Tapping a note row opens the brand detail, with the brand id carried in the extra named
        // exhibitionId.
        SquareScreens.row(list(page), "原木餐桌的榫卯细节很扎实，展位布置也很有北欧感。").performClick();
        Intent brand = SquareScreens.started(host, ActivityExhibitionBrandDetail.class);
        assertEquals("b2001", brand.getStringExtra("exhibitionId"));

        // a shop note written from the page, kept private: the page turns to mine and shows it
        ActivityExhibitionNoteAdd add = (ActivityExhibitionNoteAdd) AppHost.start(clickAdd(page, host));
        ExhibitionScreens.waitFor(add, "做工精细");
        SquareScreens.pick(add, R.id.notes_type, ActivityExhibitionNoteSelector.class, types -> {
            ExhibitionScreens.waitFor(types, "看店笔记");
            ExhibitionScreens.tap(types, "看店笔记");
            ExhibitionScreens.tap(types, "完成");
        });
        ((EditText) add.findViewById(R.id.add_write_company)).setText("森木上海旗舰店");
        ((EditText) add.findViewById(R.id.add_note_et)).setText("旗舰店的样板间比展位更完整。");
        ExhibitionScreens.tap(add, "保存");
        // After saving, the page turns to tab 1 and lists the new note; the two conditions are
        // awaited together.
        AppHost.runUntil(() -> page.currentTab == 1 && ExhibitionScreens.find(page.getView(), "旗舰店的样板间比展位更完整。") != null, 10000);
        View mine = SquareScreens.row(list(page), "旗舰店的样板间比展位更完整。");
        // The row shows the short type 看店, the typed company and the relative time 刚刚.
        assertTrue(ExhibitionScreens.texts(mine).containsAll(List.of("看店", "森木上海旗舰店", "刚刚")));

        // Here the view with id iv_share deletes the note. The test waits for the row to vanish,
        // then checks the toast and that the server count is 0.
        mine.findViewById(R.id.iv_share).performClick();
        AppHost.runUntil(() -> ExhibitionScreens.find(page.getView(), "旗舰店的样板间比展位更完整。") == null, 10000);
        assertEquals("删除笔记成功", SquareScreens.toast());
        assertEquals(0, SquareScreens.myNotes().total);
    }

    @Test
    public void signedOutMyNotesAskForALogin() {
        ExhibitionScreens.signedOut();
        FragmentExhibitionNote page = show(new FragmentExhibitionNote());
        ExhibitionScreens.tap(page.getView(), "我的笔记");
        SquareScreens.started(page.getActivity(), LoginByPhoneActivity.class);
        // currentTab stays at 0 and no toast appears after the login screen is started.
        assertEquals(0, page.currentTab);
        assertNull(SquareScreens.toast());
    }

    private static Intent clickAdd(FragmentExhibitionNote page, AppCompatActivity host) {
        page.getView().findViewById(R.id.iv_add).performClick();
        AppHost.idle();
        Intent intent = SquareScreens.started(host, ActivityExhibitionNoteAdd.class);
        // The page passes no exhibitionId extra, unlike the detail's menu.
        assertNull(intent.getStringExtra("exhibitionId"));
        return intent;
    }
}

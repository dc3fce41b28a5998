/*
 * Drives the note-writing screen end to end through the ExhibitionScreens and SquareScreens
 * helpers and the server behind AppHost, then reads the saved note back to check each stored
 * field. openFromDetail reaches the screen through the detail's menu and waits for the preset
 * tags, so each test starts from a loaded form. The first test fills every field and checks what
 * was saved. The second saves again and again with one field missing at a time, checks each toast,
 * and confirms nothing reaches the server until the form is complete.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.gallery.activity.GalleryActivity;
import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionNote;
import com.galvinia.mobile.entity.exhibition.ExhibitionNotesResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import host.AppHost;

/**
 * Writing a note from an exhibition's detail: its company picked among the exhibition's
 * exhibitors, its type and visibility from their pickers, stars, tags and a photo from the gallery
 * (uploaded through the policy's host); the note is saved with what was chosen. A note on a
 * factory names its company by hand, and what is missing is said before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ExhibitionNoteAddTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /** The note screen as the detail's menu opens it, once its preset tags have come. */
    private static ActivityExhibitionNoteAdd openFromDetail(String exhibitionId, String shown) {
        // Waiting for `shown` makes sure the detail has loaded before its menu is used. The more
        // icon is then tapped and the looper idled before ll_note is clicked, as a person opens
        // the menu before choosing the note entry.
        ActivityExhibitionDetail detail = ExhibitionScreens.openDetail(exhibitionId);
        ExhibitionScreens.waitFor(detail, shown);
        detail.findViewById(R.id.iv_me_more).performClick();
        AppHost.idle();
        detail.findViewById(R.id.ll_note).performClick();
        Intent intent = SquareScreens.started(detail, ActivityExhibitionNoteAdd.class);
        // Each test's last check, noteExhibition, shows that this extra ties the saved note to the
        // exhibition.
        assertEquals(exhibitionId, intent.getStringExtra("exhibitionId"));
        ActivityExhibitionNoteAdd add = (ActivityExhibitionNoteAdd) AppHost.start(intent);
        // 做工精细 is one of the preset tags, so seeing it means the tag request has answered and
        // later taps on tags will find them.
        ExhibitionScreens.waitFor(add, "做工精细");
        return add;
    }

    @Test
    public void aNoteOnAnExhibitorIsSavedWithItsPhotoStarsTagsTypeAndVisibility() {
        ExhibitionScreens.signedIn("13800013601");
        ActivityExhibitionNoteAdd add = openFromDetail("e1001", "展馆夜游");

        // the company, among the exhibitors of this exhibition only
        SquareScreens.pick(add, R.id.add_company_select, ActivityAddNoteSelect.class, select -> {
            // The company picker gets the same exhibition id as the note screen.
            assertEquals("e1001", select.getIntent().getStringExtra("exhibitionId"));
            ExhibitionScreens.waitFor(select, "恒达办公家具集团");
            RecyclerView list = select.pullRefreshRecyclerView.refreshableView.getRecyclerView();
            // An exhibitor from another exhibition is absent from the list, so the list is
            // narrowed to this exhibition.
            assertFalse(SquareScreens.listTexts(list).contains("广州拾光设计工作室"));
            SquareScreens.row(list, "恒达办公家具集团").findViewById(R.id.add_note_select_ll).performClick();
            SquareScreens.frame();
            ExhibitionScreens.tap(select, "提交");
        });
        assertEquals("恒达办公家具集团", ((TextView) add.findViewById(R.id.add_company_select)).getText().toString());

        // the type, from the server's list, and the visibility
        SquareScreens.pick(add, R.id.notes_type, ActivityExhibitionNoteSelector.class, types -> {
            // The types come from the server, so the test waits for one before checking that the
            // other two are there as well.
            ExhibitionScreens.waitFor(types, "看店笔记");
            assertTrue(AppHost.visibleTexts(types).containsAll(List.of("展会笔记", "工厂笔记")));
            ExhibitionScreens.tap(types, "展会笔记");
            ExhibitionScreens.tap(types, "完成");
        });
        assertEquals("展会笔记", ((TextView) add.findViewById(R.id.notes_type)).getText().toString());
        SquareScreens.pick(add, R.id.note_status, ActivityExhibitionNoteSelector.class, visibility -> {
            // Tapping 公开 puts 所有人可见 in the field, so the label shown differs from the option
            // tapped.
            ExhibitionScreens.tap(visibility, "公开");
            ExhibitionScreens.tap(visibility, "完成");
        });
        assertEquals("所有人可见", ((TextView) add.findViewById(R.id.note_status)).getText().toString());

        // The test gives quality 3 stars and service 5 and idles after each tap. 3 stars reads 还行,
        // and the rating saved below is 4, the mean of 3 and 5.
        add.findViewById(R.id.quality_star3).performClick();
        AppHost.idle();
        add.findViewById(R.id.serve_star5).performClick();
        AppHost.idle();
        assertEquals("还行", ((TextView) add.findViewById(R.id.quality_text)).getText().toString());
        // A preset tag is switched on, then a custom one is typed into the dialog; the saved tags
        // keep that order.
        ExhibitionScreens.tap(add, "做工精细");
        ExhibitionScreens.tap(add, "添加标签");
        ActivityExhibitionNoteAdd.MyDialog label = (ActivityExhibitionNoteAdd.MyDialog) ShadowDialog.getLatestDialog();
        label.etInput.setText("展位很大");
        label.tvSave.performClick();
        AppHost.idle();

        // The gallery never runs. Its answer is fed back as a RESULT_OK intent holding one picture
        // path under selectPhotos.
        add.findViewById(R.id.btn_upload).performClick();
        Intent gallery = SquareScreens.started(add, GalleryActivity.class);
        Intent picked = new Intent();
        picked.putStringArrayListExtra("selectPhotos", new ArrayList<>(List.of(SquareScreens.picture("desk.png"))));
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, picked);
        ((EditText) add.findViewById(R.id.add_note_et)).setText("升降桌的电机很安静。");

        // Saving ends with the screen finishing; runUntil waits up to 10000 ms for that.
        ExhibitionScreens.tap(add, "保存");
        AppHost.runUntil(add::isFinishing, 10000);
        ExhibitionNotesResponse mine = SquareScreens.myNotes();
        // A total of 1 shows the save made exactly one note for this user.
        assertEquals(1, mine.total);
        ExhibitionNote note = mine.content.get(0);
        assertEquals("升降桌的电机很安静。", note.content);
        // The brand id b2003 comes from the exhibitor row that was picked.
        assertEquals("b2003", note.exhibitionBrandId);
        assertEquals("恒达办公家具集团", note.companyName);
        // The codes "1" and "1" are what 展会笔记 and 公开 are saved as.
        assertEquals("1", note.type);
        assertEquals("1", note.status);
        assertEquals(4, note.rating);
        assertEquals(List.of("做工精细", "展位很大"), note.tags);
        assertEquals(1, note.images.size());
        // The image URL lies under /files/note/ on the server, so the picture was uploaded rather
        // than sent as a local path.
        assertTrue(note.images.get(0).fileUrl.contains("/files/note/"));
        assertEquals("e1001", AppHost.server().noteExhibition(note.id));
    }

    @Test
    public void aFactoryNoteNamesItsCompanyAndWhatIsMissingIsSaidBeforeSending() {
        ExhibitionScreens.signedIn("13800013602");
        ActivityExhibitionNoteAdd add = openFromDetail("e1002", "已开展");

        // On an empty form the company is the first thing reported missing.
        ExhibitionScreens.tap(add, "保存");
        assertEquals("请选择公司/品牌！", SquareScreens.toast());

        SquareScreens.pick(add, R.id.notes_type, ActivityExhibitionNoteSelector.class, types -> {
            ExhibitionScreens.waitFor(types, "工厂笔记");
            ExhibitionScreens.tap(types, "工厂笔记");
            ExhibitionScreens.tap(types, "完成");
        });
        assertEquals("工厂笔记", ((TextView) add.findViewById(R.id.notes_type)).getText().toString());
        // With 工厂笔记 chosen, the company picker label disappears and add_write_company takes a
        // typed name instead.
        assertFalse(AppHost.visibleTexts(add).contains("公司/品牌"));
        EditText company = add.findViewById(R.id.add_write_company);
        AppHost.idle();
        ExhibitionScreens.tap(add, "保存");
        // Each save reports the next gap in order: the typed company name, then the note content.
        assertEquals("请填写公司/品牌名称！", SquareScreens.toast());
        company.setText("顺德木作工厂");
        AppHost.idle();
        ExhibitionScreens.tap(add, "保存");
        assertEquals("请填写笔记内容！", SquareScreens.toast());
        // After the rejected saves the screen is still open and the server holds no note for this
        // user.
        assertFalse(add.isFinishing());
        assertEquals(0, SquareScreens.myNotes().total);

        ((EditText) add.findViewById(R.id.add_note_et)).setText("工厂的烘干车间很规范。");
        AppHost.idle();
        ExhibitionScreens.tap(add, "保存");
        AppHost.runUntil(add::isFinishing, 10000);
        ExhibitionNote note = SquareScreens.myNotes().content.get(0);
        // Type "2" is 工厂笔记. Status "2" is what the note keeps when visibility is never picked,
        // unlike "1" for 公开.
        assertEquals("2", note.type);
        assertEquals("2", note.status);
        assertEquals("顺德木作工厂", note.companyName);
        assertEquals("e1002", AppHost.server().noteExhibition(note.id));
    }
}

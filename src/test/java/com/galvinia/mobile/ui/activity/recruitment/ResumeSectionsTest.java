/*
 * Edits each resume section from the overview and checks both the screens and the server's copy
 * read through ResumeScreens.resume(). Each test signs in its own number with a saved resume,
 * opens the overview, opens an editor from one of its rows, and saves or deletes. The editor must
 * be finishing before returnTo hands its result back, so that the overview loads again. The
 * private helpers wrap these repeated steps: choose drives a picker dialog, saveAndReturn and
 * deleteAndReturn close an editor through its toast, and gone polls until a row leaves the
 * overview. Refusals are checked by toast text while the server stays empty.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.recruitment.RecruitmentComposition;
import com.galvinia.mobile.entity.recruitment.RecruitmentIntension;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import galleryres.GalleryResIds;
import host.AppHost;

/**
 * The resume's sections, each edited from the overview and saved to the server: the intention
 * (with the two-pane picker over the server's lists), work, education, projects, skills, tags
 * and works with pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeSectionsTest {

    /**
     * Runs after every test, so the host each test set up is torn down before the next one starts.
     */
    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /**
     * Taps a row that opens a picker dialog, waits until its confirm button can be found, picks
     * the value when one is given and confirms; a null value confirms whatever the picker already
     * shows.
     */
    static void choose(Activity screen, int row, int picker, String value) {
        JobScreens.tap(screen.findViewById(row));
        AppHost.runUntil(() -> JobScreens.dialog() != null && JobScreens.dialog().findViewById(R.id.tv_positive) != null, 10000);
        Dialog dialog = ResumeScreens.dialog();
        if (value != null) {
            ResumeScreens.pick(dialog, picker, value);
        }
        ResumeScreens.confirm(dialog);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theIntentionIsPickedFromTheServersListsAndShowsInTheOverview() {
        ResumeScreens.signedInWithAResume("13800001541", "吴昊");
        ActivityResumeMine overview = ResumeScreens.openOverview();
        JobScreens.tap(overview.findViewById(R.id.ll_intention));
        Activity intention = JobScreens.follow(overview);

        // Saving with no position picked is stopped on the screen, so the server still has no
        // intention.
        JobScreens.tap(intention.findViewById(R.id.tv_save));
        assertEquals("请选择职位类别", ShadowToast.getTextOfLatestToast());
        assertNull(ResumeScreens.resume().resumeIntension);

        JobScreens.tap(intention.findViewById(R.id.ll_position));
        // A plain entry is tapped in the category already open, and a leading ">" switches the
        // left pane first: 设计师, then category 销售与运营, then 销售, which the screen joins in tap order
        // as "设计师,销售".
        ResumeScreens.select(intention, "设计师", ">销售与运营", "销售");
        assertEquals("设计师,销售", text(intention, R.id.tv_position));
        JobScreens.tap(intention.findViewById(R.id.ll_industry));
        ResumeScreens.select(intention, ">设计", "室内设计");
        // Three places at most: the fourth tap only tells so.
        JobScreens.tap(intention.findViewById(R.id.ll_address));
        Activity places = JobScreens.follow(intention);
        android.widget.ListView left = places.findViewById(R.id.lv_left);
        android.widget.ListView right = places.findViewById(R.id.lv_right);
        AppHost.runUntil(() -> right.getAdapter() != null, 10000);
        // 广州 and 深圳 come from the category open at start, and 上海 and 北京 each come after their own
        // category; the fourth pick only raises the toast, so the first three stay.
        ResumeScreens.tapInList(right, "广州");
        ResumeScreens.tapInList(right, "深圳");
        ResumeScreens.tapInList(left, "上海");
        ResumeScreens.tapInList(right, "上海");
        ResumeScreens.tapInList(left, "北京");
        ResumeScreens.tapInList(right, "北京");
        assertEquals("最多选择3个", ShadowToast.getTextOfLatestToast());
        JobScreens.tap(places.findViewById(R.id.tv_positive));
        ResumeScreens.returnTo(intention, places);
        assertEquals("广州,深圳,上海", text(intention, R.id.tv_address));

        ((TextView) intention.findViewById(R.id.et_name)).setText("软装设计师");
        // A salary range upside down is refused; then 10K to 20K.
        JobScreens.tap(intention.findViewById(R.id.ll_salary));
        // The picker under np_year holds the low end and np_month the high end: 20K over 10K is
        // refused by toast, and 10K then 20K gives "10K-20K".
        Dialog salary = ResumeScreens.dialog();
        ResumeScreens.pick(salary, R.id.np_year, "20K");
        ResumeScreens.pick(salary, R.id.np_month, "10K");
        ResumeScreens.confirm(salary);
        assertEquals("月薪范围错误 请重新选择", ShadowToast.getTextOfLatestToast());
        JobScreens.tap(intention.findViewById(R.id.ll_salary));
        salary = ResumeScreens.dialog();
        ResumeScreens.pick(salary, R.id.np_year, "10K");
        ResumeScreens.pick(salary, R.id.np_month, "20K");
        ResumeScreens.confirm(salary);
        assertEquals("10K-20K", text(intention, R.id.tv_salary));
        choose(intention, R.id.ll_status, R.id.np_selector, "在职-考虑机会");
        // The sb switch marks the salary as negotiable, which the server's salaryNegotiable
        // confirms below.
        JobScreens.tap(intention.findViewById(R.id.sb));
        JobScreens.tap(intention.findViewById(R.id.tv_save));
        // Waiting for the screen to close means the save went through before the server's copy is
        // read.
        AppHost.runUntil(intention::isFinishing, 10000);

        RecruitmentIntension saved = ResumeScreens.resume().resumeIntension;
        assertEquals("设计师,销售", saved.positionNames);
        assertEquals("室内设计", saved.industryNames);
        assertEquals("广州,深圳,上海", saved.cityNames);
        assertEquals("软装设计师", saved.positionTitle);
        assertEquals("10K-20K", saved.salary);
        assertEquals("在职-考虑机会", saved.nowStatusStr);
        assertTrue(saved.salaryNegotiable);

        ResumeScreens.returnTo(overview, intention);
        TextView shown = overview.findViewById(R.id.tv_intention);
        AppHost.runUntil(() -> "设计师,销售".contentEquals(shown.getText()), 10000);
        // With base info and the intention saved, the overview's completion reads 40%.
        assertEquals("40%完成度", text(overview, R.id.tv_percentage));
    }

    /** Saves the editor and, once it closes, hands its result to the overview, which loads again. */
    private static void saveAndReturn(ActivityResumeMine overview, Activity editor, String toast) {
        JobScreens.tap(editor.findViewById(R.id.tv_save));
        // Checking the toast first tells a refused save apart from one that is merely slow to
        // close.
        JobScreens.toastSays(toast);
        AppHost.runUntil(editor::isFinishing, 10000);
        ResumeScreens.returnTo(overview, editor);
    }

    /**
     * Taps the overview row with that text and returns the editor screen the tap opened.
     */
    private static Activity openRow(ActivityResumeMine overview, String text) {
        ResumeScreens.tapRow(overview, text);
        return JobScreens.follow(overview);
    }

    /**
     * Deletes through the editor's delete button and the confirm dialog, then waits for the
     * success toast and the close before the overview gets the result.
     */
    private static void deleteAndReturn(ActivityResumeMine overview, Activity editor) {
        JobScreens.tap(editor.findViewById(R.id.tv_delete));
        ResumeScreens.confirmDialog();
        JobScreens.toastSays("删除成功");
        AppHost.runUntil(editor::isFinishing, 10000);
        ResumeScreens.returnTo(overview, editor);
    }

    /**
     * Lays the list out again on each poll, so a row removed after the reload is judged by the
     * list as it is now.
     */
    private static void gone(ActivityResumeMine overview, String text) {
        AppHost.runUntil(() -> {
            JobScreens.layOut(ResumeScreens.list(overview));
            return !JobScreens.showsNow(overview, text);
        }, 10000);
    }

    @Test
    public void workIsAddedEditedAndDeleted() {
        ResumeScreens.signedInWithAResume("13800001542", "郑洁");
        ActivityResumeMine overview = ResumeScreens.openOverview();
        Activity work = openRow(overview, "添加工作经历");
        // A new entry's editor hides its delete button, and an empty title is stopped before any
        // request.
        assertEquals(View.GONE, work.findViewById(R.id.tv_delete).getVisibility());
        JobScreens.tap(work.findViewById(R.id.tv_save));
        assertEquals("请输入职位名称", ShadowToast.getTextOfLatestToast());
        assertTrue(ResumeScreens.resume().resumeWorks.isEmpty());

        ((TextView) work.findViewById(R.id.et_title)).setText("主案设计师");
        JobScreens.tap(work.findViewById(R.id.ll_type));
        ResumeScreens.select(work, ">家居", "定制家具");
        // The screen does not compare the dates; the server refuses an end before the start.
        choose(work, R.id.ll_date_start, R.id.np_year, "2018");
        choose(work, R.id.ll_date_end, R.id.np_year, "2015");
        ((TextView) work.findViewById(R.id.et_name)).setText("华居家居有限公司");
        choose(work, R.id.ll_size, R.id.np_selector, "100-500人");
        // The screen lets 2018 to 2015 through; the server's refusal arrives as a toast, and no
        // work is stored.
        JobScreens.tap(work.findViewById(R.id.tv_save));
        JobScreens.toastSays("任职时间的开始不能晚于结束");
        assertTrue(ResumeScreens.resume().resumeWorks.isEmpty());
        // Swapped to 2015 and 2018; with only years picked, the stored range reads "2015-01 至
        // 2018-01".
        choose(work, R.id.ll_date_start, R.id.np_year, "2015");
        choose(work, R.id.ll_date_end, R.id.np_year, "2018");
        JobScreens.tap(work.findViewById(R.id.ll_desc));
        Activity input = JobScreens.follow(work);
        // The description is typed into the free-text screen and handed back to the editor before
        // saving.
        ResumeScreens.enter(input, "负责大平层全案设计。");
        ResumeScreens.returnTo(work, input);
        saveAndReturn(overview, work, "保存成功");
        JobScreens.row(ResumeScreens.list(overview), "华居家居有限公司");
        assertEquals("定制家具", ResumeScreens.resume().resumeWorks.get(0).companyIndustryNames);
        assertEquals("2015-01 至 2018-01", ResumeScreens.resume().resumeWorks.get(0).dateStr);

        // Reopened by company name, the editor shows the saved title and size; a new title saves
        // over the same entry, so the count stays at one.
        work = openRow(overview, "华居家居有限公司");
        assertEquals("主案设计师", text(work, R.id.et_title));
        assertEquals("100-500人", text(work, R.id.tv_size));
        ((TextView) work.findViewById(R.id.et_title)).setText("设计总监");
        saveAndReturn(overview, work, "保存成功");
        JobScreens.row(ResumeScreens.list(overview), "设计总监");
        assertEquals(1, ResumeScreens.resume().resumeWorks.size());

        work = openRow(overview, "华居家居有限公司");
        deleteAndReturn(overview, work);
        gone(overview, "华居家居有限公司");
        assertTrue(ResumeScreens.resume().resumeWorks.isEmpty());
    }

    @Test
    public void educationProjectsAndSkillsAreAddedEditedAndDeleted() {
        ResumeScreens.signedInWithAResume("13800001543", "冯宁");
        ActivityResumeMine overview = ResumeScreens.openOverview();

        // Education, projects and skills each start from their own add row in the overview.
        Activity education = openRow(overview, "添加新经历");
        ((TextView) education.findViewById(R.id.et_name)).setText("北京林业大学");
        ((TextView) education.findViewById(R.id.et_title)).setText("家具设计");
        // With 2014 under ll_size, 2016 under ll_date_end raises the toast and 2010 is taken;
        // ll_date_start then picks the degree shown as "本科 | 家具设计".
        choose(education, R.id.ll_size, R.id.np_year, "2014");
        // Entering school after graduating is refused.
        choose(education, R.id.ll_date_end, R.id.np_year, "2016");
        assertEquals("入学时间不能大于毕业时间", ShadowToast.getTextOfLatestToast());
        choose(education, R.id.ll_date_end, R.id.np_year, "2010");
        choose(education, R.id.ll_date_start, R.id.np_selector, "本科");
        saveAndReturn(overview, education, "保存成功");
        JobScreens.row(ResumeScreens.list(overview), "北京林业大学");
        JobScreens.row(ResumeScreens.list(overview), "本科 | 家具设计");

        Activity project = openRow(overview, "添加新经验");
        ((TextView) project.findViewById(R.id.et_name)).setText("望京样板间");
        // A project needs its duties before it saves.
        JobScreens.tap(project.findViewById(R.id.tv_save));
        assertEquals("请输入项目职责", ShadowToast.getTextOfLatestToast());
        ((TextView) project.findViewById(R.id.et_title)).setText("软装搭配");
        choose(project, R.id.ll_date_start, R.id.np_year, "2020");
        choose(project, R.id.ll_date_end, R.id.np_year, "2021");
        saveAndReturn(overview, project, "保存成功");
        JobScreens.row(ResumeScreens.list(overview), "望京样板间");

        Activity skill = openRow(overview, "添加新技能");
        ((TextView) skill.findViewById(R.id.et_key)).setText("SketchUp");
        // The third level cell stores 熟练; when the skill is reopened that cell is selected, and
        // the fourth cell stores 精通.
        JobScreens.tap(skill.findViewById(R.id.tv_item_3));
        saveAndReturn(overview, skill, "保存成功");
        JobScreens.row(ResumeScreens.list(overview), "SketchUp");
        assertEquals("熟练", ResumeScreens.resume().resumeSkills.get(0).levelName);

        skill = openRow(overview, "SketchUp");
        assertTrue(skill.findViewById(R.id.tv_item_3).isSelected());
        JobScreens.tap(skill.findViewById(R.id.tv_item_4));
        saveAndReturn(overview, skill, "保存成功");
        AppHost.runUntil(() -> "精通".equals(ResumeScreens.resume().resumeSkills.get(0).levelName), 10000);

        // Each editor deletes its own entry; the education editor first shows the degree it saved.
        education = openRow(overview, "北京林业大学");
        assertEquals("本科", text(education, R.id.tv_date_start));
        deleteAndReturn(overview, education);
        project = openRow(overview, "望京样板间");
        deleteAndReturn(overview, project);
        skill = openRow(overview, "SketchUp");
        deleteAndReturn(overview, skill);
        // Only the last deleted row is waited on in the overview; the server lists are then read
        // for all three.
        gone(overview, "SketchUp");
        assertTrue(ResumeScreens.resume().resumeEducations.isEmpty());
        assertTrue(ResumeScreens.resume().resumeProjects.isEmpty());
        assertTrue(ResumeScreens.resume().resumeSkills.isEmpty());
    }

    @Test
    public void tagsAreAddedAndRemovedThenSavedAsOneList() {
        ResumeScreens.signedInWithAResume("13800001544", "蒋涛");
        ActivityResumeMine overview = ResumeScreens.openOverview();
        Activity tags = openRow(overview, "简历标签");
        // Each tag goes through the free-text screen and back, adding a row to the tag list.
        for (String tag : new String[]{"细心", "善于沟通", "会摄影"}) {
            ResumeScreens.tapRow(tags, "添加新标签");
            Activity input = JobScreens.follow(tags);
            ResumeScreens.enter(input, tag);
            ResumeScreens.returnTo(tags, input);
        }
        View row = JobScreens.row(ResumeScreens.list(tags), "会摄影");
        // The delete on the 会摄影 row removes it from the list only.
        JobScreens.tap(row.findViewById(R.id.iv_delete));
        // Nothing is sent until the list is saved.
        assertTrue(ResumeScreens.service().resumeTags().blockingFirst().list.isEmpty());
        // Saving sends the two tags left; the overview then shows them joined by a comma, and the
        // server holds two.
        JobScreens.tap(ResumeScreens.exactText(ResumeScreens.list(tags), "保存"));
        AppHost.runUntil(tags::isFinishing, 10000);
        ResumeScreens.returnTo(overview, tags);
        JobScreens.row(ResumeScreens.list(overview), "细心,善于沟通");
        assertEquals(2, ResumeScreens.resume().resumeTags.size());

        // Opened again, the screen lists what the server holds.
        tags = openRow(overview, "简历标签");
        JobScreens.row(ResumeScreens.list(tags), "善于沟通");
    }

    @Test
    public void aWorkWithPicturesIsUploadedUnderTheResumesPolicyAndCanBeDeleted() {
        ResumeScreens.signedInWithAResume("13800001545", "韩梅");
        // A photo is placed on the device before the gallery opens, so the picker has an image to
        // list.
        String photo = ResumeScreens.aPhotoOnThePhone(Color.CYAN);
        ActivityResumeMine overview = ResumeScreens.openOverview();
        Activity work = openRow(overview, "添加新作品");
        // Save is stopped first for a missing name and then, with a name and year, for missing
        // pictures.
        JobScreens.tap(work.findViewById(R.id.tv_save));
        assertEquals("请输入作品名称", ShadowToast.getTextOfLatestToast());
        ((TextView) work.findViewById(R.id.et_name)).setText("茶室改造");
        choose(work, R.id.ll_date_end, R.id.np_year, "2022");
        JobScreens.tap(work.findViewById(R.id.tv_save));
        assertEquals("请选择作品图片", ShadowToast.getTextOfLatestToast());

        // The grid's add cell opens the photo picker; the photo chosen comes back to the grid.
        RecyclerView grid = work.findViewById(R.id.rv);
        JobScreens.layOut(grid);
        // The first ImageView in the laid-out grid is its add cell, and tapping it opens the
        // gallery.
        JobScreens.tap(JobScreens.findAll(grid, ImageView.class).get(0));
        Activity gallery = JobScreens.follow(work);
        RecyclerView photos = gallery.findViewById(GalleryResIds.imageGrid);
        // The wait needs more than one child in the photo grid before position 1 is selected and
        // 完成 confirms it.
        AppHost.runUntil(() -> photos.getAdapter() != null && photos.getChildCount() > 1, 10000);
        photos.findViewHolderForAdapterPosition(1).itemView.findViewById(GalleryResIds.select).performClick();
        JobScreens.tap(ResumeScreens.exactText(gallery.getWindow().getDecorView(), "完成"));
        ResumeScreens.returnTo(work, gallery);
        JobScreens.tap(work.findViewById(R.id.ll_desc));
        Activity input = JobScreens.follow(work);
        ResumeScreens.enter(input, "老宅茶室的改造。");
        ResumeScreens.returnTo(work, input);
        saveAndReturn(overview, work, "保存成功");
        JobScreens.row(ResumeScreens.list(overview), "茶室改造");
        RecruitmentComposition saved = ResumeScreens.resume().resumeCompositions.get(0);
        // Only a year was picked, so the finish time is stored as "2022-01".
        assertEquals("2022-01", saved.finishTime);
        assertEquals(1, saved.images.size());
        // The one picture is stored as an upload under the server's files/resume/ path and also
        // serves as the cover.
        assertTrue(saved.images.get(0), saved.images.get(0).startsWith(AppHost.server().baseUrl() + "files/resume/"));
        assertEquals(saved.images.get(0), saved.coverImg);

        work = openRow(overview, "茶室改造");
        deleteAndReturn(overview, work);
        gone(overview, "茶室改造");
        assertTrue(ResumeScreens.resume().resumeCompositions.isEmpty());
    }
}

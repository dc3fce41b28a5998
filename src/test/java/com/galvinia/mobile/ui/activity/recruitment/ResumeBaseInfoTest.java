/*
 * Drives the resume's base-info screen with Robolectric through two flows: a seeker with no resume
 * who tries to apply for a job, and a seeker with a resume who changes the avatar and the name.
 * Each step taps the real views. The checks then read the stored resume through
 * ResumeScreens.resume(), so they follow what the server holds and not only what the screen shows.
 * Activity results are handed back by hand, in the order the screens would return them.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.gallery.activity.GalleryActivity;
import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.recruitment.RecruitmentDetail;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import galleryres.GalleryResIds;
import host.AppHost;

/**
 * The resume's base info (ActivityResumeMineBaseInfo): a seeker without a resume is sent there
 * from a job, and its first save creates the resume; the avatar goes through the photo picker
 * and the crop, up to the resume's upload host.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeBaseInfoTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void aSeekerWithoutAResumeIsSentFromAJobToTheBaseInfoWhoseSaveCreatesIt() {
        // A seeker with no resume yet, so the job's apply button and then the overview both pass
        // the seeker on toward the base info.
        JobScreens.signedIn("13800001531");
        ActivityJobDetail job = JobDetailTest.openJob("j104", "1");
        // Applying without a resume opens the overview, which in turn starts the base info and
        // shows the toast checked below.
        JobScreens.tap(job.findViewById(R.id.iv_submit));
        ActivityResumeMine overview = (ActivityResumeMine) ResumeScreens.followWhenStarted(job);
        Activity base = ResumeScreens.followWhenStarted(overview);
        assertEquals("请先填写个人基本资料", ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityResumeMineBaseInfo.class, base.getClass());
        // The phone row stays hidden while the resume is being created; the second test sees it
        // filled for a seeker who already has one.
        assertEquals(View.GONE, base.findViewById(R.id.ll_phone).getVisibility());

        // A required field left empty: its message, and nothing is sent.
        JobScreens.tap(base.findViewById(R.id.tv_save));
        // The name is checked before the sex: with both empty only the name's message shows, and
        // the sex's message appears once a name is typed.
        assertEquals("姓名不能为空, 请输入姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) base.findViewById(R.id.et_name)).setText("孙悦");
        JobScreens.tap(base.findViewById(R.id.tv_save));
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        // Neither refused save reached the server, so there is still no resume.
        assertNull(ResumeScreens.resume());

        // Each choose opens the row's picker, turns the named wheel to the text and confirms; the
        // birthday gets only its year set.
        ResumeSectionsTest.choose(base, R.id.ll_sex, R.id.np_selector, "女");
        ResumeSectionsTest.choose(base, R.id.ll_birthday, R.id.np_year, "1994");
        ResumeSectionsTest.choose(base, R.id.ll_place, R.id.np_province, "北京");
        ResumeSectionsTest.choose(base, R.id.ll_birthplace, R.id.np_city, "佛山");
        ResumeSectionsTest.choose(base, R.id.ll_education, R.id.np_selector, "硕士");
        ResumeSectionsTest.choose(base, R.id.ll_marriage, R.id.np_selector, "保密");
        JobScreens.tap(base.findViewById(R.id.tv_save));
        // The screen finishes only once the save has gone through, so waiting here puts the reads
        // below after the request.
        AppHost.runUntil(base::isFinishing, 10000);

        RecruitmentDetail saved = ResumeScreens.resume().resume;
        assertEquals("孙悦", saved.name);
        assertEquals("女", saved.sexName);
        // With only the year picked, the month and day are stored as 01-01, giving 1994-01-01.
        assertEquals("1994-01-01", saved.birthday);
        assertEquals("北京", saved.nowCityName);
        assertEquals("佛山", saved.birthCityName);
        assertEquals("硕士", saved.degreeName);
        assertEquals("保密", saved.marriageName);

        // Back on the overview, which loads the new resume.
        ResumeScreens.returnTo(overview, base);
        RecyclerView list = ResumeScreens.list(overview);
        JobScreens.row(list, "简历标签");
        assertEquals("孙悦", ((TextView) overview.findViewById(R.id.tv_name)).getText().toString());
        // The base info alone counts as 25% of the resume.
        assertEquals("25%完成度", ((TextView) overview.findViewById(R.id.tv_percentage)).getText().toString());

        // With a resume the job takes the application.
        job = JobDetailTest.openJob("j104", "1");
        JobScreens.tap(job.findViewById(R.id.iv_submit));
        JobScreens.toastSays("投递成功");
    }

    @Test
    public void theAvatarIsPickedCroppedAndUploadedToTheResume() {
        // A seeded resume whose untouched fields are checked again after the second save.
        ResumeScreens.signedInWithAResume("13800001532", "周航");
        String photo = ResumeScreens.aPhotoOnThePhone(Color.MAGENTA);
        ActivityResumeMine overview = ResumeScreens.openOverview();
        JobScreens.tap(overview.findViewById(R.id.ll_info));
        Activity base = JobScreens.follow(overview);
        assertEquals("周航", ((TextView) base.findViewById(R.id.et_name)).getText().toString());

        JobScreens.tap(base.findViewById(R.id.ll_header));
        ShadowActivity.IntentForResult pick = shadowOf(base).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), pick.intent.getComponent().getClassName());
        GalleryActivity gallery = (GalleryActivity) AppHost.start(pick.intent);
        RecyclerView grid = gallery.findViewById(GalleryResIds.imageGrid);
        AppHost.runUntil(() -> grid.getAdapter() != null && grid.getChildCount() > 1, 10000);
        // The wait for more than one child makes sure position 1 exists; the assertion below shows
        // it is the photo put on the phone above.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.idle();
        ShadowActivity.IntentForResult crop = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(photo, ((android.net.Uri) crop.intent.getParcelableExtra("com.yalantis.ucrop.InputUri")).getPath());
        UCropActivity cropper = (UCropActivity) AppHost.start(crop.intent);
        // The crop's result goes to the gallery first; only then does the gallery have a result to
        // hand to the base info.
        shadowOf(gallery).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        AppHost.idle();
        shadowOf(base).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());

        // Uploaded under the resume's policy, then set on the resume; the screen tells its opener.
        AppHost.runUntil(() -> shadowOf(base).getResultCode() == Activity.RESULT_OK, 10000);
        String avatar = ResumeScreens.resume().resume.headimg;
        assertTrue(avatar, avatar.startsWith(AppHost.server().baseUrl() + "files/resume/"));

        // Saved again with a new name, the rest as it was, the avatar kept.
        assertEquals("13800001532", ((TextView) base.findViewById(R.id.tv_phone)).getText().toString());
        ((TextView) base.findViewById(R.id.et_name)).setText("周航宇");
        JobScreens.tap(base.findViewById(R.id.tv_save));
        AppHost.runUntil(base::isFinishing, 10000);
        RecruitmentDetail saved = ResumeScreens.resume().resume;
        assertEquals("周航宇", saved.name);
        // Degree and city were not touched here and keep their seeded values.
        assertEquals("本科", saved.degreeName);
        assertEquals("广州", saved.nowCityName);
        assertEquals(avatar, saved.headimg);
    }
}

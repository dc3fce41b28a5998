package com.galvinia.mobile.ui.activity.recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvinia.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/**
 * My centre of the job area (recruitment.ActivityMine), from the job home's "个人中心" once signed
 * in: the seeker's name and how complete the resume is. Its resume and application-record rows
 * are hidden by the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCentreTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    private static ActivityMine openFromTheJobHome() {
        RecruitmentFragment home = RecruitmentHomeTest.openHome();
        JobScreens.row(JobScreens.list(home.getView(), R.id.prrv), "室内设计师");
        JobScreens.tap(home.getView().findViewById(R.id.rl_center_person));
        Intent next = JobScreens.next(home.getActivity());
        assertEquals(ActivityMine.class.getName(), next.getComponent().getClassName());
        return (ActivityMine) AppHost.start(next);
    }

    @Test
    public void theCentreShowsTheSeekersNameAndResumeCompletenessWithTheResumeRowsHidden() {
        JobScreens.signedIn("13800001501");
        ActivityMine centre = openFromTheJobHome();
        TextView complete = centre.findViewById(R.id.tv_complete);
        AppHost.runUntil(() -> "简历完成度100%".contentEquals(complete.getText()), 10000);
        AppHost.runUntil(() -> "赵磊".contentEquals(((TextView) centre.findViewById(R.id.tv_name)).getText()), 10000);
        assertEquals(View.GONE, centre.findViewById(R.id.ll_recruitment).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.ll_employment).getVisibility());
        assertTrue(AppHost.visibleTexts(centre).containsAll(java.util.List.of("我的收藏", "订阅中心", "账号设置")));

        // A seeker without a resume: nothing of it is complete.
        JobScreens.signedIn("13800001562");
        ActivityMine other = openFromTheJobHome();
        TextView none = other.findViewById(R.id.tv_complete);
        AppHost.runUntil(() -> "简历完成度0%".contentEquals(none.getText()), 10000);
    }
}

package com.galvinia.mobile.ui.activity.recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/**
 * The resume overview (ActivityResumeMine): reached from the job home after a login, its
 * sections and completeness from the server, the self-assessment and the refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeOverviewTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void theOverviewShowsEachSectionAndTheCompletenessAndSavesTheSelfAssessment() {
        ActivityResumeMine overview = ResumeScreens.openFromTheJobHome("13800001501");
        assertEquals("赵磊", ((TextView) overview.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("100%完成度", ((TextView) overview.findViewById(R.id.tv_percentage)).getText().toString());
        assertEquals("已公开", ((TextView) overview.findViewById(R.id.tv_status)).getText().toString());
        assertTrue(((TextView) overview.findViewById(R.id.tv_name_info)).getText().toString().startsWith(" | 男 | 本科 | "));
        assertEquals("设计师", ((TextView) overview.findViewById(R.id.tv_intention)).getText().toString());
        for (String text : new String[]{"工作经历", "华居家居有限公司", "木语定制家具", "广州美术学院", "本科 | 环境设计",
                "珠江新城样板间", "3ds Max", "熟练", "简历标签", "沟通能力强,新中式", "别墅全案", "添加新作品"}) {
            JobScreens.row(ResumeScreens.list(overview), text);
        }

        // The self-assessment: the header's row opens the text screen; what it returns is saved.
        JobScreens.tap(overview.findViewById(R.id.ll_evaluate));
        Activity input = JobScreens.follow(overview);
        assertTrue(JobScreens.showsNow(input, "自我评价"));
        ResumeScreens.enter(input, "十年设计经验,擅长大宅。");
        ResumeScreens.returnTo(overview, input);
        AppHost.runUntil(() -> "十年设计经验,擅长大宅。".equals(ResumeScreens.resume().resume.selfDescribe), 10000);
        // A pull on the list loads the resume again; the header then shows it.
        ((PullRefreshRecyclerView) overview.findViewById(R.id.prrv)).setRefreshing(false);
        TextView description = overview.findViewById(R.id.tv_description);
        AppHost.runUntil(() -> "十年设计经验,擅长大宅。".contentEquals(description.getText()), 10000);

        // The refresh tells the server the resume is current.
        JobScreens.tap(JobScreens.textView(overview.getWindow().getDecorView(), "刷新简历"));
        JobScreens.toastSays("刷新简历成功!");
    }
}

/*
 * Drives the resume's privacy settings through its screens against the test server. A seeker is
 * signed in with a saved resume, the overview opens the privacy screen, and the seclusion switch
 * is toggled on, off and on, each time waiting for the server's open flag to follow. The company
 * screen then refuses an empty name, fills its box from a tapped server suggestion and submits it,
 * and the blocked row is deleted and confirmed. Each step is checked on screen and through the
 * service before the overview is handed the privacy screen's result.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.recruitment.RecruitmentWork;
import com.galvinia.mobile.ui.view.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.AppHost;

/**
 * The resume's privacy (ActivityResumeMinePrivate): the seclusion switch, the companies the resume
 * is hidden from and unblocking one; blocking a company (ActivityResumeMinePrivateCompany) by the
 * names the server suggests for what is typed.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumePrivacyTest {

    /**
     * Runs after every test, so the host each test set up is torn down before the next one starts.
     */
    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /**
     * The companies the server holds as blocked, read once and waited on; used both for plain
     * checks and as a polled condition.
     */
    private static List<RecruitmentWork> blocked() {
        return ResumeScreens.service().resumeMinePrivateMask().blockingFirst().list;
    }

    @Test
    public void seclusionIsSwitchedAndCompaniesAreBlockedByTheServersSuggestionsAndUnblocked() {
        ResumeScreens.signedInWithAResume("13800001551", "秦岚");
        ActivityResumeMine overview = ResumeScreens.openOverview();
        JobScreens.tap(overview.findViewById(R.id.ll_private));
        ActivityResumeMinePrivate privacy = (ActivityResumeMinePrivate) JobScreens.follow(overview);
        // The add row being seen means the screen has loaded, so the switch read next shows the
        // server's state, and a new resume starts not secluded.
        AppHost.runUntil(() -> privacy.findViewById(R.id.ll_add) != null && AppHost.seen(privacy.findViewById(R.id.ll_add)), 10000);
        SwitchButton seclusion = privacy.findViewById(R.id.iv_switch);
        assertFalse(seclusion.isChecked());

        // The switch on hides the resume; off shows it again.
        JobScreens.tap(seclusion);
        AppHost.runUntil(() -> !ResumeScreens.resume().resume.open, 10000);
        // Lets the reply reach the switch before the next tap, so the taps don't overlap a request
        // still under way.
        ResumeScreens.settle();
        JobScreens.tap(seclusion);
        AppHost.runUntil(() -> ResumeScreens.resume().resume.open, 10000);
        ResumeScreens.settle();
        // Three taps leave seclusion on, which the overview's "已保密" at the end depends on.
        JobScreens.tap(seclusion);
        AppHost.runUntil(() -> !ResumeScreens.resume().resume.open, 10000);

        JobScreens.tap(privacy.findViewById(R.id.ll_add));
        Activity company = JobScreens.follow(privacy);
        TextView commit = ResumeScreens.exactText(ResumeScreens.list(company), "提交");
        JobScreens.tap(commit);
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());
        // An empty name is stopped on the screen, so nothing reaches the server.
        assertTrue(blocked().isEmpty());

        // What is typed brings the server's suggestions after a pause; a tap puts one in the box.
        ((TextView) company.findViewById(R.id.et_key)).setText("华居");
        View suggestion = JobScreens.row(ResumeScreens.list(company), "广州华居家居有限公司");
        JobScreens.row(ResumeScreens.list(company), "华居家居有限公司");
        JobScreens.tap(suggestion);
        assertEquals("广州华居家居有限公司", ((TextView) company.findViewById(R.id.et_key)).getText().toString());
        JobScreens.tap(ResumeScreens.exactText(ResumeScreens.list(company), "提交"));
        JobScreens.toastSays("提交成功");
        AppHost.runUntil(company::isFinishing, 10000);
        ResumeScreens.returnTo(privacy, company);
        JobScreens.row(ResumeScreens.list(privacy), "广州华居家居有限公司");
        assertEquals("广州华居家居有限公司", blocked().get(0).companyName);

        // Unblocked: the row's delete, confirmed.
        View row = JobScreens.row(ResumeScreens.list(privacy), "广州华居家居有限公司");
        JobScreens.tap(row.findViewById(R.id.rl_delete));
        ResumeScreens.confirmDialog();
        AppHost.runUntil(() -> blocked().isEmpty(), 10000);
        AppHost.runUntil(() -> ResumeScreens.exactText(ResumeScreens.list(privacy), "广州华居家居有限公司") == null, 10000);

        // The overview, told of the change, shows the resume as hidden.
        privacy.finish();
        // returnTo asserts that the privacy screen is finishing, which the finish call makes true;
        // the overview then gets its result and loads again.
        ResumeScreens.returnTo(overview, privacy);
        TextView status = overview.findViewById(R.id.tv_status);
        AppHost.runUntil(() -> "已保密".contentEquals(status.getText()), 10000);
    }
}

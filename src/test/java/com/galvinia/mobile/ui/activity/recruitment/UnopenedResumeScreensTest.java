package com.galvinia.mobile.ui.activity.recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/**
 * The resume screens nothing in the app opens, started by intent as the manifest declares them:
 * the self-evaluation page (no title, no layout of its own) and the company picker, whose pull
 * fills the list with its ten rows.
 */
@RunWith(RobolectricTestRunner.class)
public class UnopenedResumeScreensTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void theEvaluationPageAndTheCompanyPickerRunWhenStartedByIntent() {
        JobScreens.signedIn("13800001563");
        ActivityResumeMineEvaluate evaluate = (ActivityResumeMineEvaluate) AppHost.start(new Intent(AppHost.app(), ActivityResumeMineEvaluate.class));
        assertFalse(evaluate.isFinishing());
        assertEquals("", ((TextView) evaluate.findViewById(R.id.tv_title)).getText().toString());

        ActivityResumeMineSelectCompany picker = (ActivityResumeMineSelectCompany) AppHost.start(new Intent(AppHost.app(), ActivityResumeMineSelectCompany.class));
        PullRefreshRecyclerView pull = picker.findViewById(R.id.prrv);
        pull.setRefreshing(false);
        AppHost.idle();
        RecyclerView list = pull.getRefreshableView().getRecyclerView();
        // Ten rows and the loading footer.
        assertEquals(11, list.getAdapter().getItemCount());
    }
}

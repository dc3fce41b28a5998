package com.galvinia.mobile.ui.activity.recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalvoro.util.DalvoRoBroadcastManager;
import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import host.AppHost;

/**
 * The job home (RecruitmentFragment), on the main tab that the app's broadcast opens it on.
 */
@RunWith(RobolectricTestRunner.class)
public class RecruitmentHomeTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /** MainActivity, switched by the app's "open main tab 4" broadcast to the job home. */
    static RecruitmentFragment openHome() {
        MainActivity main = (MainActivity) AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        DalvoRoBroadcastManager.getInstance(main).sendBroadcast("com.77.open.main_tab_4");
        AppHost.idle();
        assertEquals(4, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        return (RecruitmentFragment) main.getSupportFragmentManager().findFragmentByTag("mine");
    }

    @Test
    public void homeShowsBannersHunterJobsAndPagesTheHotAndHighSalaryTabs() {
        JobScreens.signedOut();
        RecruitmentFragment home = openHome();
        RecyclerView list = JobScreens.list(home.getView(), R.id.prrv);

        // The hottest job of the seed heads the hot tab; the header holds the banners and hunter jobs.
        JobScreens.row(list, "室内设计师");
        ViewPager banners = home.getView().findViewById(R.id.viewPager);
        Set<Object> shown = new HashSet<>();
        for (int i = 0; i < banners.getChildCount(); i++) {
            shown.add(banners.getChildAt(i).getTag());
        }
        String base = AppHost.server().baseUrl();
        assertEquals(new HashSet<>(Arrays.asList(base + "files/zhaopin/banner-1.png", base + "files/zhaopin/banner-2.png")), shown);
        assertTrue(JobScreens.showsNow(home.getActivity(), "首席设计师"));
        assertTrue(JobScreens.showsNow(home.getActivity(), "【40K-60K】"));

        // Laid out at its full length, the list asks for page after page until every job is in.
        assertEquals(24, JobScreens.loadAll(list).size());

        JobScreens.tap(home.getView().findViewById(R.id.rl_jobs));
        assertEquals(new HashSet<>(Arrays.asList("技术总监", "首席设计师", "设计总监", "高级室内设计师", "品牌经理", "区域销售经理")),
                JobScreens.loadAll(list));

        JobScreens.tap(home.getView().findViewById(R.id.rl_company));
        assertEquals(24, JobScreens.loadAll(list).size());
    }
}

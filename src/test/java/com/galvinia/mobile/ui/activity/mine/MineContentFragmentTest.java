/*
 * Opens ActivityMine directly by intent and checks its tabs against counts from the server, once
 * for a person and once for a company. The person test taps the favourites row, expects
 * FavoriteActivity, then switches to the job centre and polls until the counters are filled. The
 * company test performs the company-login steps by hand before opening the screen: the login call,
 * the company flag, the saved session and a refreshed client.
 */
package com.galvinia.mobile.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.user.AccountApiService;
import com.galvinia.mobile.entity.mine.LoginEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.AppInfoStore;
import app.http.RetrofitClient;
import host.AppHost;

/**
 * mine.ActivityMine, started by intent (nothing in the app opens it): the mine centre's rows,
 * and the job centre (MineContentFragment type 1) with the counts from the server, for a person
 * and for a company.
 */
@RunWith(RobolectricTestRunner.class)
public class MineContentFragmentTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    private static String text(ActivityMine mine, int id) {
        // Reads the text of the TextView with this id. It throws if the id is absent from the view
        // tree, so the waits check findViewById first.
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    @Test
    public void theMineCentreRowsOpenTheirScreensAndTheJobCentreShowsTheUsersCounts() {
        MineScreens.consent();
        AppHost.loginAs("13800000001");
        ActivityMine mine = (ActivityMine) AppHost.start(new Intent(AppHost.app(), ActivityMine.class));
        AppHost.runUntil(() -> AppHost.visibleTexts(mine).contains("我的收藏"), 10000);
        // The label's parent row carries the click, so the tap goes to the parent.
        MineScreens.tap((View) MineScreens.withText(mine.getWindow().getDecorView(), "我的收藏").getParent());
        assertEquals(FavoriteActivity.class.getName(), AppHost.nextStarted(mine).getComponent().getClassName());

        MineScreens.tap(MineScreens.withText(mine.getWindow().getDecorView(), "求职中心"));
        // The null check comes first because the job-centre views do not exist until that tab is
        // shown, and reading their text would throw while polling.
        AppHost.runUntil(() -> mine.findViewById(R.id.tv_wait_view) != null && "2".equals(text(mine, R.id.tv_wait_view)), 10000);
        assertEquals("1", text(mine, R.id.tv_wait_communication));
        assertEquals("1", text(mine, R.id.tv_interview));
        // The company remark block must stay hidden for a person.
        assertEquals(View.GONE, mine.findViewById(R.id.rl_company_remark).getVisibility());
        assertTrue(AppHost.visibleTexts(mine).contains("我的简历"));
    }

    @Test
    public void aCompanySeesItsRecruitmentCountsAndItsName() {
        MineScreens.consent();
        // The company login screen's steps: the login, the company flag, the session kept.
        Response<LoginEntity> login = RetrofitClient.getInstance().createService(AccountApiService.class)
                .loginByCompany("huaju", "pass1234", null, null).blockingFirst();
        // The company flag is stored before the screen opens, so the centre opens in its company
        // form.
        AppInfoStore.getInstance(AppHost.app()).put("isCompanyLogin", true);
        login.data.saveToLocal();
        // Refreshing the client is the last of the login steps, done once the session is saved.
        RetrofitClient.refresh();

        ActivityMine mine = (ActivityMine) AppHost.start(new Intent(AppHost.app(), ActivityMine.class));
        AppHost.runUntil(() -> MineScreens.withText(mine.getWindow().getDecorView(), "企业招聘中心") != null, 10000);
        MineScreens.tap(MineScreens.withText(mine.getWindow().getDecorView(), "企业招聘中心"));
        AppHost.runUntil(() -> mine.findViewById(R.id.tv_company_name) != null && "华居家居有限公司".equals(text(mine, R.id.tv_company_name)), 10000);
        assertEquals("1", text(mine, R.id.tv_wait_view));
        assertEquals("2", text(mine, R.id.tv_wait_communication));
        assertEquals("1", text(mine, R.id.tv_interview));
        // Only the prefix is checked, because the time that follows it varies.
        assertTrue(text(mine, R.id.tv_company_login_time).startsWith("欢迎回来，上次登录时间："));
        assertTrue(AppHost.visibleTexts(mine).contains("职位管理"));
    }
}

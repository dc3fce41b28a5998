/*
 * Changes the name, the company name and the self-introduction through the account settings rows,
 * then checks the result on the server and on the hub. Each edit opens the editor from the intent
 * the row started, confirms, and forwards the editor's result to the settings screen. An empty
 * name is checked to leave the old name in place.
 */
package com.galvinia.mobile.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.user.MineApiService;
import com.galvinia.mobile.entity.mine.UserInfoEntity;
import com.galvinia.mobile.ui.activity.recruitment.ActivityMine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.http.RetrofitClient;
import host.AppHost;

/**
 * The name, the company name and the self-introduction, each changed from its settings row
 * (ChangeNameActivity, SetCompanyInfoActivity): saved on the server, and the name shown on the hub.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeNameActivityTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /** Taps the settings row, types into the screen it opens, confirms, and hands the result back. */
    private static void edit(MineAccountSettingActivity settings, String label, int field, String text) {
        MineScreens.tap(MineAccountSettingActivityTest.row(settings, label));
        Intent intent = AppHost.nextStarted(settings);
        // Robolectric only records the started intent, so the editor is launched on its own and
        // its result is forwarded below.
        Activity editor = AppHost.start(intent);
        ((EditText) editor.findViewById(field)).setText(text);
        MineScreens.tap(editor.findViewById(R.id.btn_sure));
        // The editor returns RESULT_OK even for empty text, which the empty-name test relies on.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(settings).receiveResult(intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        AppHost.idle();
    }

    @Test
    public void theNewNameCompanyAndIntroductionAreSavedAndTheNameShowsOnTheHub() {
        MineScreens.consent();
        AppHost.loginAs("13800000351");
        // The name is set through the API first, so the settings screen opens on a known name.
        RetrofitClient.getInstance().createService(MineApiService.class).changeName("吴桐").blockingFirst();
        MineAccountSettingActivity settings = MineAccountSettingActivityTest.open("吴桐");

        edit(settings, "姓名", R.id.et_name, "吴桐桐");
        // The company editor uses the same et_name field id as the name editor.
        edit(settings, "单位名称", R.id.et_name, "木作设计事务所");
        edit(settings, "个人简介", R.id.et_company_info, "专注木作与新中式空间。");
        // The introduction is the last change, so the test waits for it on screen before reading
        // the server.
        AppHost.runUntil(() -> AppHost.visibleTexts(settings).contains("专注木作与新中式空间。"), 10000);

        UserInfoEntity me = RetrofitClient.getInstance().createService(MineApiService.class).getUserInfoEntity().blockingFirst().data;
        assertEquals("吴桐桐", me.name);
        assertEquals("木作设计事务所", me.companyName);
        assertEquals("专注木作与新中式空间。", me.selfInfo);

        ActivityMine hub = (ActivityMine) AppHost.start(new Intent(AppHost.app(), ActivityMine.class));
        TextView name = hub.findViewById(R.id.tv_name);
        AppHost.runUntil(() -> "吴桐桐".contentEquals(name.getText()), 10000);
    }

    @Test
    public void anEmptyNameIsRefusedByTheServerAndTheOldOneStays() {
        MineScreens.consent();
        AppHost.loginAs("13800000352");
        RetrofitClient.getInstance().createService(MineApiService.class).changeName("郑远").blockingFirst();
        MineAccountSettingActivity settings = MineAccountSettingActivityTest.open("郑远");

        edit(settings, "姓名", R.id.et_name, "");
        // The refusal shows as a toast after the result is forwarded; both the server and the
        // settings screen keep the old name.
        AppHost.runUntil(() -> "请输入姓名".equals(MineScreens.latestToast()), 10000);
        assertEquals("郑远", RetrofitClient.getInstance().createService(MineApiService.class).getUserInfoEntity().blockingFirst().data.name);
        assertEquals(true, AppHost.visibleTexts(settings).contains("郑远"));
    }
}

/*
 * Fills in the profile screen shown after a third-party sign-up, row by row, through the same
 * editors as the account settings, and checks on the server that each value was sent. Skipping
 * then closes the screen with RESULT_OK.
 */
package com.galvinia.mobile.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.user.MineApiService;
import com.galvinia.mobile.entity.mine.UserInfoEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.http.RetrofitClient;
import host.AppHost;

/**
 * The profile completed after a third-party sign-up (CompleteUserInfoActivity, opened by
 * ThirdPartyRegisterActivity): what each row collects is sent with completeUserInfo.
 */
@RunWith(RobolectricTestRunner.class)
public class CompleteUserInfoActivityTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /**
     * Unlike ChangeNameActivityTest's helper, this one does not assert the editor's result code;
     * the result intent is forwarded here because the editor was launched on its own.
     */
    private static void edit(Activity complete, String label, int field, String text) {
        MineScreens.tap(MineAccountSettingActivityTest.row(complete, label));
        Intent intent = AppHost.nextStarted(complete);
        Activity editor = AppHost.start(intent);
        ((EditText) editor.findViewById(field)).setText(text);
        MineScreens.tap(editor.findViewById(R.id.btn_sure));
        shadowOf(complete).receiveResult(intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        AppHost.idle();
    }

    private static UserInfoEntity meOnServer() {
        return RetrofitClient.getInstance().createService(MineApiService.class).getUserInfoEntity().blockingFirst().data;
    }

    @Test
    public void whatTheRowsCollectIsSentAndSkippingLeavesWithOk() {
        MineScreens.consent();
        AppHost.loginAs("13800000361");
        Intent intent = new Intent(AppHost.app(), CompleteUserInfoActivity.class);
        intent.putExtra("isLead", false);
        Activity complete = AppHost.start(intent);

        edit(complete, "姓名", R.id.et_name, "何安");
        // Each row is sent on its own, so the server is polled for the name before the next row is
        // edited.
        AppHost.runUntil(() -> "何安".equals(meOnServer().name), 10000);
        edit(complete, "单位名称", R.id.et_name, "安居软装");
        edit(complete, "个人简介", R.id.et_company_info, "软装搭配八年。");
        // The test polls on the last value sent; the company name set in between is then read from
        // the same snapshot.
        AppHost.runUntil(() -> "软装搭配八年。".equals(meOnServer().selfInfo), 10000);
        UserInfoEntity me = meOnServer();
        assertEquals("何安", me.name);
        assertEquals("安居软装", me.companyName);
        // The screen also shows the company name it collected.
        assertTrue(AppHost.visibleTexts(complete).contains("安居软装"));

        MineScreens.tap(complete.findViewById(R.id.tv_skip));
        assertTrue(complete.isFinishing());
        // Skipping still reports RESULT_OK to the screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(complete).getResultCode());
    }
}

/*
 * Confirms a password-reset email was sent and gives one button that returns to login.
 */
package com.galvinia.mobile.ui.activity.user;

import android.content.Intent;

import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.activity.BaseActivity;

import common.ActivityNavigator;

public class EmailSendResultActivity extends BaseActivity {
    @Override
    public void initData() {

    }

    @Override
    public int getTitleRes() {
        return R.string.found_pwd;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_email_send_result;
    }

    @OnClick(R.id.btn_back_login)
    public void onViewClicked() {
        // CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity and removes the activities
        // above it in the task, instead of stacking a new login screen.
        ActivityNavigator.startWithFlags(this, LoginActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}

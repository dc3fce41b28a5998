/*
 * Either changes the password, asking for the old one, or sets a first password, as chosen by the
 * "isSetPwd" extra. Input is checked locally first. Setting calls setPwd and returns RESULT_OK;
 * changing calls updatePwd, clears the saved login, and reopens the main screen with the phone
 * login screen on top. setPwd is read only in getTitleRes, so that must run before initData and
 * validateInput for the old-password field to be hidden and skipped.
 */
package com.galvinia.mobile.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.common.SessionManager;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.user.AccountApiService;
import com.galvinia.mobile.ui.MainActivity;
import com.galvinia.mobile.ui.activity.BaseActivity;

/**
 * <p> 修改密码</p>
 */
public class UpdatePwdActivity extends BaseActivity {
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_confirm)
    EditText etPwdConfirm;
    /**
     * Stays false unless the extra is present and true, so a missing bundle means change-password
     * mode.
     */
    private boolean setPwd;

    private boolean validateInput() {
        // In set mode the old-password field is hidden and its content is not checked.
        if (!setPwd && TextUtils.isEmpty(etOldPwd.getText().toString())) {
            this.swipeBackHelper.showToast("请输入原密码");
            return false;
        }

        if (TextUtils.isEmpty(etPwd.getText().toString())) {
            this.swipeBackHelper.showToast("请输入新密码");
            return false;
        }

        if (TextUtils.isEmpty(etPwdConfirm.getText().toString())) {
            this.swipeBackHelper.showToast("请再次输入新密码");
            return false;
        }

        // Compares exact strings, so "abc " and "abc" count as different.
        if (!etPwd.getText().toString().equals(etPwdConfirm.getText().toString())) {
            this.swipeBackHelper.showToast("两次输入的新密码不一致");
            return false;
        }

        return true;
    }

    private void setPassword() {
        // Sends the confirmation field's text, which validateInput has already required to equal
        // the new-password field.
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(AccountApiService.class)
                .setPwd(etPwdConfirm.getText().toString()),
                LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onData(String data) {
                        super.onData(data);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    public void initData() {
        if (setPwd) {
            etOldPwd.setVisibility(View.GONE);
        }
    }

    @Override
    public int getTitleRes() {
        Bundle bundle = extras;
        if (null != bundle) {
            setPwd = bundle.getBoolean("isSetPwd");
        }
        return setPwd ? R.string.set_pwd : R.string.update_pwd;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_input_pwd;
    }

    @OnClick(R.id.btn_sure_change)
    public void onViewClicked() {
        //验证输入信息
        if (!validateInput()) {
            return;
        }
        // Setting a first password keeps the current session; only a change clears it.
        if (setPwd) {
            setPassword();
            return;
        }

        //修改密码
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(AccountApiService.class)
                .updatePwd(etOldPwd.getText().toString(), etPwd.getText().toString()),
                LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onData(String data) {
                        super.onData(data);
                        //密码成功后，重启appp
                        swipeBackHelper.showToast("修改成功");
                        // Cleared before launching, so the login screen starts with no stored
                        // session.
                        SessionManager.clearLoginInfo();
                        // startActivities launches both in order and leaves the login screen on
                        // top of the main screen. CLEAR_TOP with SINGLE_TOP removes the activities
                        // above an existing instance of each target rather than adding a
                        // duplicate.
                        Intent[] intents = new Intent[2];
                        Intent intent = new Intent();
                        intent.setClass(UpdatePwdActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intents[0] = intent;
                        Intent loginIntent = new Intent();
                        loginIntent.setClass(UpdatePwdActivity.this, LoginByPhoneActivity.class);
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intents[1] = loginIntent;
                        startActivities(intents);
                    }
                });
    }
}

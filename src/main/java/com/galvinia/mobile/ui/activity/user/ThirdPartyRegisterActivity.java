/*
 * Finishes registration after a third-party sign-in: it shows the phone number passed in, asks for
 * a password twice, and on submit sends phone, "openId" and the password to createAccount. A
 * successful response is saved locally, the Retrofit client is refreshed, and
 * CompleteUserInfoActivity is opened with request code 15. When that screen returns RESULT_OK,
 * this one also returns RESULT_OK and closes.
 */
package com.galvinia.mobile.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import app.common.IntentLauncher;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.user.AccountApiService;
import com.galvinia.mobile.entity.mine.LoginEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.activity.mine.CompleteUserInfoActivity;

/**
 * <p>第三方注册界面</p>
 */
public class ThirdPartyRegisterActivity extends BaseActivity {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_confirm)
    EditText etPwdConfirm;
    private String phone;
    private String openId;

    /**
     * The checks run in order and stop at the first failure, so only one toast shows. For example,
     * "abc" and "abd" pass both emptiness checks and fail the equality check. Whitespace counts as
     * input because only emptiness is tested.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(etPwd.getText().toString())) {
            this.swipeBackHelper.showToast("请输入新密码");
            return false;
        }

        if (TextUtils.isEmpty(etPwdConfirm.getText().toString())) {
            this.swipeBackHelper.showToast("请再次输入新密码");
            return false;
        }

        if (!etPwd.getText().toString().equals(etPwdConfirm.getText().toString())) {
            this.swipeBackHelper.showToast("两次输入密码不一致");
            return false;
        }
        return true;
    }

    @Override
    public void initData() {
        phone = extras.getString("phone");
        openId = extras.getString("openId");
        tvPhone.setText(phone);
    }

    @Override
    public int getTitleRes() {
        return R.string.account_no_register;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_third_party_register;
    }

    @OnClick(R.id.btn_register)
    public void onViewClicked() {
        //验证用户输入密码
        if (!validateInput()) {
            return;
        }
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(AccountApiService.class)
                .createAccount(phone, openId, etPwd.getText().toString()),
                LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<LoginEntity>() {
                    @Override
                    protected void onData(LoginEntity data) {
                        super.onData(data);
                        data.saveToLocal();
                        RetrofitClient.refresh();
                        Bundle bundle = new Bundle();
                        // isLead is false when extras is null or lacks the key; otherwise the
                        // value is forwarded unchanged.
                        bundle.putBoolean("isLead", extras != null && extras.getBoolean("isLead"));
                        // Request code 15 must match the check in onActivityResult, or the
                        // completed result will not close this screen.
                        IntentLauncher.startForResultWithBundle(ThirdPartyRegisterActivity.this, CompleteUserInfoActivity.class, bundle, 15);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves this screen open.
        if (15==requestCode&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}

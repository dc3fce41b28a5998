/*
 * Shows the first screen of the lead flow, with back and swipe disabled, and sends the user to
 * role selection after any login or a skip. Phone login, registration and phone binding run as
 * child screens. Their RESULT_OK in onActivityResult opens RoleCheckActivity with isLead and
 * closes this screen. QQ and WB results arrive through authCallback and WeChat results through
 * wxReceiver. Both end in loginByThird, which either saves the login or asks the user to bind a
 * phone.
 */
package com.galvinia.mobile.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.common.AppInfoStore;
import app.common.IntentLauncher;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.ui.menu.MenuItem2;

import butterknife.OnClick;

import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.user.AccountApiService;
import com.galvinia.mobile.comm.receiver.WXReceiver;
import com.galvinia.mobile.comm.utils.ShareManager;
import com.galvinia.mobile.entity.mine.LoginEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;

/**
 * 功能描述：登录引导页
 */
public class LoginLeadActivity extends BaseActivity {

    private WXReceiver wxReceiver;
    private ShareManager.AuthCallback authCallback = new ShareManager.AuthCallback() {
        @Override
        public void onAuthorized(ShareManager.Platform platform, String openId, String accessToken) {
            loginByThird(platform, openId, accessToken);
        }

        @Override
        public void onAuthFailed(String value) {
            swipeBackHelper.showToast(value);
        }
    };

    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        // 禁用滑动退出
        swipeBackHelper.setSwipeEnabled(false);
    }

    @Override
    public void initData() {
        swipeBackHelper.hideBackButton();
        // Attaches to the view with the id given to the skip item in getMenuItems. Skipping opens
        // role selection without closing this screen.
        findViewById(R.id.tv_skip).setOnClickListener(view1 -> onSkipClick(view1));
        /**
         * 微信授权监听
         */
        wxReceiver = new WXReceiver(value -> onWxCodeReceived(value));
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        WXReceiver.register(this, wxReceiver);
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_login_lead;
    }

    @Override
    public MenuItem2[] getMenuItems() {
        MenuItem2 menuItem = new MenuItem2();
        menuItem.title = getResources().getString(R.string.skip);
        menuItem.type = MenuItem2.TitleActionType.TEXT;
        menuItem.viewId = R.id.tv_skip;
        return new MenuItem2[]{menuItem};
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the request-code check, so third-party login results are handled
        // whatever the request code.
        ShareManager.getInstance(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 22 is LoginByPhoneActivity, 4 is RegisterActivity and 12 is
            // BindPhoneActivity. LoginByPhoneActivity is started without isLead, so it returns
            // RESULT_OK instead of opening role selection itself, and this screen then opens it.
            if (requestCode == 22 || requestCode == 4 ||
                    requestCode == 12) {
                navigateToRoleCheck(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WXReceiver.unregister(this, wxReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen as the current activity each time it resumes.
        JJRWAApplication.setCurrentActivity(this);
    }

    /**
     * 跳转到角色筛选页
     *
     * @param finishSelf 是否关闭当前页面
     */
    private void navigateToRoleCheck(boolean finishSelf) {
        Bundle bundle = new Bundle();
        // The same isLead flag that LoginByPhoneActivity sends to RoleCheckActivity in its lead
        // flow.
        bundle.putBoolean("isLead", true);
        IntentLauncher.startWithBundle(this, RoleCheckActivity.class, bundle);
        // Skipping passes false, so this screen stays below role selection. The login paths pass
        // true.
        if (finishSelf) {
            finish();
        }
    }

    /**
     * 微信授权
     */
    private void onWxCodeReceived(String code) {
        int mode = ShareManager.getInstance(this).getScene();
        // Only scene 0 starts the token exchange; any other scene value leaves the code unused.
        // LoginByPhoneActivity sets scene 2 before its own WeChat login.
        switch (mode) {
            case 0:
                requestWxAuth(code);
                break;
        }
    }

    private void onWxAuthInfo(String openId, String accessToken) {
        // Skips the login if this screen is already finishing when the asynchronous exchange
        // returns.
        if (!isFinishing())
            loginByThird(ShareManager.Platform.WX, openId, accessToken);
    }

    private void requestWxAuth(String value) {
        ShareManager.getInstance(this).requestWechatToken(value, (wxOpenId, wxAccessToken) -> onWxAuthInfo(wxOpenId, wxAccessToken));
    }

    @OnClick({R.id.btn_login, R.id.btn_register, R.id.btn_login_by_qq,
            R.id.btn_login_by_wb, R.id.btn_login_by_we_chat})
    public void onViewClicked(View view) {
        Class<?> clazz = null;
        int requestCode = 0;
        switch (view.getId()) {
            case R.id.btn_login:
                clazz = LoginByPhoneActivity.class;
                requestCode = 22;
                break;
            case R.id.btn_register:
                clazz = RegisterActivity.class;
                requestCode = 4;
                break;
            case R.id.btn_login_by_qq:
                ShareManager.getInstance(this).login(ShareManager.Platform.QQ, authCallback);
                return;
            case R.id.btn_login_by_wb:
                ShareManager.getInstance(this).login(ShareManager.Platform.WB, authCallback);
                return;
            case R.id.btn_login_by_we_chat:
                // WeChat passes no callback. Its result arrives through wxReceiver and
                // onWxCodeReceived.
                ShareManager.getInstance(this).login(ShareManager.Platform.WX, null);
                return;
            default:
                return;
        }
        // Only login and register reach this call, and both results come back through
        // onActivityResult.
        IntentLauncher.startForResult(this, clazz, requestCode);
    }

    private void onSkipClick(View view) {
        navigateToRoleCheck(false);
    }

    /**
     * 第三方登录
     */
    private void loginByThird(ShareManager.Platform platform, String openId, String accessToken) {
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(AccountApiService.class).loginByThird(platform.getName(), openId, accessToken, null),
                LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<LoginEntity>() {
                    @Override
                    protected void onData(LoginEntity data) {
                        super.onData(data);
                        // A null token means no phone is bound yet. BindPhoneActivity gets the
                        // openId and reports back as request code 12.
                        if (null == data.token) {
                            Bundle bundle = new Bundle();
                            bundle.putString("openId", data.openId);
                            IntentLauncher.startForResultWithBundle(LoginLeadActivity.this, BindPhoneActivity.class, bundle, 12);
                        } else {
                            // Same order as in the phone screen: clear the company flag, save the
                            // login, then refresh RetrofitClient before leaving for role
                            // selection.
                            AppInfoStore.getInstance(LoginLeadActivity.this).put("isCompanyLogin", false);
                            data.saveToLocal();
                            RetrofitClient.refresh();
                            finish();
                            navigateToRoleCheck(true);
                        }
                    }
                });
    }

}

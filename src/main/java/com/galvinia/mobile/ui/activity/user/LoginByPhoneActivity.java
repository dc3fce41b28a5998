/*
 * Runs phone-number login with an SMS code, and hands off to account login, company login,
 * registration and third-party login (QQ, WB, WeChat). The send button first asks the base class
 * for an image code. Once onImageCodeRequired shows that row, later presses send the SMS using the
 * typed image text and the stored codeKey. Each login request returns a LoginEntity, which either
 * finishes the screen, opens account selection or opens phone binding. Those child screens report
 * back through onActivityResult. Every successful path ends in finishWithResult, which opens role
 * selection in the lead flow and otherwise returns RESULT_OK to the caller.
 */
package com.galvinia.mobile.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.common.AppInfoStore;
import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.common.LogUtil;
import app.common.PhoneValidator;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.media.BitmapUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.request.ImageCodeType;
import com.galvinia.mobile.comm.http.request.MsgType;
import com.galvinia.mobile.comm.http.response.ImageCodeResponse;
import com.galvinia.mobile.comm.http.service.user.AccountApiService;
import com.galvinia.mobile.comm.receiver.WXReceiver;
import com.galvinia.mobile.comm.utils.ShareManager;
import com.galvinia.mobile.comm.widget.CountDownButton;
import com.galvinia.mobile.entity.mine.LoginEntity;

import java.io.Serializable;

/**
 * 功能描述：手机验证码登录
 */
public class LoginByPhoneActivity extends AccountBaseActivity {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_img_verity)
    EditText etImgVerity;
    @BindView(R.id.iv_verity)
    ImageView ivVerity;
    @BindView(R.id.et_msg_code)
    EditText etMsgCode;
    @BindView(R.id.btn_send_msg_code)
    CountDownButton btnSendMsgCode;
    @BindView(R.id.ll_img_verity)
    LinearLayout llImgVerity;
    @BindView(R.id.ll_third_login)
    LinearLayout llThirdLogin;
    @BindView(R.id.ll_login_bottom)
    LinearLayout llLoginBottom;
    @BindView(R.id.ll_login_root)
    LinearLayout llLoginRoot;
    /**
     * Decoded picture of the current image code. It is owned by this activity and recycled when a
     * new image replaces it or when the activity is destroyed.
     */
    private Bitmap codeBitmap;
    /**
     * Key returned with the current image code. It must be sent together with the typed image
     * text, so it is replaced every time a new image arrives.
     */
    private String codeKey;
    private WXReceiver wxReceiver;
    /**
     * 是否为引导流程，登录后跳转角色选择页
     */
    private boolean isLead;

    /**
     * Used for QQ and WB login only. WeChat passes null here and gets its result through
     * wxReceiver instead.
     */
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
    public void initData() {
        super.initData();
        // WeChat login results arrive through this receiver, not through authCallback. It is
        // unregistered in onDestroy, so register and unregister must stay paired.
        wxReceiver = new WXReceiver(value -> onWxTokenReceived(value));
        WXReceiver.register(this, wxReceiver);
        swipeBackHelper.setSwipeEnabled(false);

        // extras can be null when the screen is started without a bundle. isLead then stays false,
        // so a successful login returns RESULT_OK instead of opening role selection.
        if (extras != null) {
            isLead = extras.getBoolean("isLead");
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.login;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_login_by_phone;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry data are forwarded to ShareManager, and this happens before the
        // request-code checks below.
        if (null != data) ShareManager.getInstance(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 4 is RegisterActivity, 12 is BindPhoneActivity and 22 is LoginActivity,
            // all started from this screen. Their success means the user is already logged in, so
            // this screen only closes and stores the company flag as false. finish() does not stop
            // this method, so the flag is still written after finishWithResult.
            if (requestCode == 4 || requestCode == 12 || requestCode == 22) {
                // 注册、绑定手机或账号登录成功
                finishWithResult();
                AppInfoStore.getInstance(this).put("isCompanyLogin", false);
            } else if (19 == requestCode) {
                loginByPhone(data.getStringExtra("accountId"));
            } else if (20 == requestCode) {
                finishWithResult();
                AppInfoStore.getInstance(this).put("isCompanyLogin", true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != codeBitmap && !codeBitmap.isRecycled()) {
            codeBitmap.recycle();
        }
        WXReceiver.unregister(this, wxReceiver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that initData reads from extras.
        outState.putBoolean("isLead", isLead);
    }

    @OnClick(R.id.btn_login)
    public void onViewClicked() {
        // A plain login sends no account id. An id is added only after account selection returns
        // with request code 19.
        if (checkLoginInput()) {
            loginByPhone(null);
        }
    }

    @OnClick({R.id.tv_login_by_account, R.id.btn_login_by_qq, R.id.btn_login_by_wb,
            R.id.btn_login_by_we_chat, R.id.btn_login_by_company, R.id.btn_register,
            R.id.iv_verity, R.id.btn_send_msg_code})
    public void onViewClicked(View view) {
        // Cases that open a screen through the shared startForResult call set clazz and
        // requestCode and then break. Every other case handles itself and returns.
        Class<?> clazz = null;
        int requestCode = 0;
        switch (view.getId()) {
            case R.id.tv_login_by_account:
                Bundle bundle = new Bundle();
                bundle.putString("phone", etAccount.getText().toString().trim());
                // Passes the typed phone number on to the account login screen. Success there
                // comes back as request code 22 and closes this screen too.
                IntentLauncher.startForResultWithBundle(this, LoginActivity.class, bundle, 22);
                return;
            case R.id.btn_login_by_qq:
                ShareManager.getInstance(this).login(ShareManager.Platform.QQ, authCallback);
                return;
            case R.id.btn_login_by_wb:
                ShareManager.getInstance(this).login(ShareManager.Platform.WB, authCallback);
                return;
            case R.id.btn_login_by_we_chat:
                // Scene 2 is set before the WeChat login. The receiver in LoginLeadActivity acts
                // only on scene 0, while this screen's receiver does not check the scene.
                ShareManager.getInstance(this).setScene(2);
                ShareManager.getInstance(this).login(ShareManager.Platform.WX, null);
                return;
            case R.id.btn_login_by_company:
                clazz = CompanyLoginActivity.class;
                requestCode = 20;
                break;
            case R.id.btn_register:
                clazz = RegisterActivity.class;
                requestCode = 4;
                break;
            case R.id.iv_verity:
                requestImageCodeWithoutAccount(false);
                return;
            case R.id.btn_send_msg_code:
                if (checkPhoneInput()) {
                    // If the image row is still hidden, the press fetches an image code instead of
                    // sending an SMS. After onImageCodeRequired shows the row, the next press
                    // sends the SMS with the typed image text and codeKey.
                    if (View.GONE == llImgVerity.getVisibility()) {
                        requestImageCode(etAccount.getText().toString(), true);
                    } else {
                        sendSmsCode(etAccount.getText().toString(), etImgVerity.getText().toString(), codeKey);
                    }
                }
                return;
            default:
                return;
        }
        IntentLauncher.startForResult(this, clazz, requestCode);
    }

    @Override
    protected int getAccountType() {
        return ImageCodeType.GET_MSG_CODE.getType();
    }

    @Override
    protected int getSmsType() {
        return MsgType.LOGIN.getType();
    }

    @Override
    protected void onSmsSent() {
        super.onSmsSent();
        // The countdown starts here rather than on the click, so it runs only after the base class
        // reports that the SMS was sent.
        btnSendMsgCode.start();
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        // With a 60-second duration, onTick shows the seconds left. onFinish restores the label
        // and sets 60 again for the next countdown.
        btnSendMsgCode.setCountDownTime(60);
        btnSendMsgCode.setCallBack(new CountDownButton.CountDownCallBack() {
            @Override
            public void onTick(int second) {
                btnSendMsgCode.setText(String.format("%d秒可再次发送", second));
            }

            @Override
            public void onFinish() {
                btnSendMsgCode.setText("发送验证码");
                btnSendMsgCode.setCountDownTime(60);
            }
        });

        // Runs once after the first layout, when view tops and heights are known. The listener
        // removes itself so that later layouts do not run it again.
        llLoginBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustThirdLoginLayout();
                llLoginBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    protected void onImageCodeRequired(ImageCodeResponse response) {
        super.onImageCodeRequired(response);
        // Showing the image-code row moves the views below it, so the third-party area is measured
        // again right after.
        if (View.GONE == llImgVerity.getVisibility()) {
            llImgVerity.setVisibility(View.VISIBLE);
        }
        adjustThirdLoginLayout();
        codeKey = response.codeKey;
        // The previous image is recycled before it is replaced, so at most one decoded bitmap is
        // held at a time.
        if (null != codeBitmap && !codeBitmap.isRecycled()) {
            codeBitmap.recycle();
        }
        codeBitmap = BitmapUtils.decodeBase64(response.codeImg);
        ivVerity.setImageBitmap(codeBitmap);
    }

    private boolean checkPhoneInput() {
        // Checks run in order: empty phone number, invalid phone number, then the image code. The
        // image code is required only while its row is visible.
        if (TextUtils.isEmpty(etAccount.getText().toString())) {
            swipeBackHelper.showToast("请输入手机号");
            return false;
        } else if (!PhoneValidator.isPhoneNumber(etAccount.getText().toString())) {
            swipeBackHelper.showToast("请输入正确的手机号");
            return false;
        } else if (View.VISIBLE == llImgVerity.getVisibility() && TextUtils.isEmpty(etImgVerity.getText().toString())) {
            swipeBackHelper.showToast("请输入图形验证码");
            return false;
        }
        return true;
    }

    /**
     * 登录-手机验证码登录
     */
    private void loginByPhone(String accountId) {
        // accountId is null for a normal login and set only after SelectAccountActivity returns
        // one. Both text fields are read when the request is sent.
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(AccountApiService.class)
                        .loginByPhone(etAccount.getText().toString(), etMsgCode.getText().toString(), accountId),
                LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<LoginEntity>() {
            @Override
            protected void showMessage(String msg) {
                super.showMessage(msg);
                // Any error message also refreshes the image code, so a retry uses a fresh image.
                requestImageCodeWithoutAccount(false);
            }

            @Override
            protected void onData(LoginEntity data) {
                // More than one account opens SelectAccountActivity with request code 19. A null,
                // empty or single-account list logs in directly. For example, 2 accounts lead to
                // selection and 1 account leads to onLoginSuccess.
                if (CollectionUtils.isNotEmpty(data.accounts) && data.accounts.size() > 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("accountType", SelectAccountActivity.AccountType.LOGIN.name());
                    bundle.putSerializable("accounts", (Serializable) data.accounts);
                    IntentLauncher.startForResultWithBundle(LoginByPhoneActivity.this, SelectAccountActivity.class, bundle, 19);
                } else {
                    onLoginSuccess(data);
                }
            }
        });
    }

    private boolean checkLoginInput() {
        if (!checkPhoneInput()) {
            return false;
        } else if (TextUtils.isEmpty(etMsgCode.getText().toString())) {
            swipeBackHelper.showToast("请输入手机验证码");
            return false;
        }
        return true;
    }

    /**
     * 微信授权
     */
    private void onWxTokenReceived(String token) {
        LogUtil.logDefault("授权成功,获取微信Token:" + token);
        // The received value is exchanged through ShareManager for an openId and access token,
        // which then go to the server login.
        ShareManager.getInstance(this).requestWechatToken(token, (openId, accessToken) -> onWxAuthInfo(openId, accessToken));
    }

    private void onWxAuthInfo(String openId, String accessToken) {
        // The exchange is asynchronous, so no login request is started if the screen is already
        // finishing.
        if (!isFinishing())
            loginByThird(ShareManager.Platform.WX, openId, accessToken);
    }

    /**
     * 第三方登录
     */
    private void loginByThird(ShareManager.Platform platform, String openId, String accessToken) {
        swipeBackHelper.bindRequest(accountApi.loginByThird(platform.getName(), openId, accessToken, null),
                LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<LoginEntity>() {
                    @Override
                    protected void onData(LoginEntity data) {
                        super.onData(data);
                        // A null token means no phone is bound to the third-party account yet.
                        // BindPhoneActivity gets the openId, and its success returns as request
                        // code 12.
                        if (null == data.token) {
                            Bundle bundle = new Bundle();
                            bundle.putString("openId", data.openId);
                            IntentLauncher.startForResultWithBundle(LoginByPhoneActivity.this, BindPhoneActivity.class, bundle, 12);
                        } else {
                            onLoginSuccess(data);
                        }
                    }
                });
    }

    private void onLoginSuccess(LoginEntity data) {
        // Order matters here: the company flag is cleared and the login is saved before
        // RetrofitClient.refresh, and finishWithResult runs last.
        AppInfoStore.getInstance(this).put("isCompanyLogin", false);
        data.saveToLocal();
        RetrofitClient.refresh();
        finishWithResult();
    }

    /**
     * 将结果信息传回并关闭当前页面
     */
    private void finishWithResult() {
        // In the lead flow, role selection opens instead of a result being set. finish() runs in
        // both cases.
        if (isLead) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLead", true);
            IntentLauncher.startWithBundle(this, RoleCheckActivity.class, bundle);
        } else {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    /**
     * 调整第三方登录页面的高度，当登录按钮之下有空余页面时，将第三方登录页面拉伸至充满空余页面
     */
    private void adjustThirdLoginLayout() {
        // Computes the free height for the third-party area. For example, a content frame of 1800
        // with llLoginBottom at top 1100 and llThirdLogin at top 300 gives 400. If llThirdLogin is
        // 250 high, it is stretched to 400; otherwise it goes back to WRAP_CONTENT. The change is
        // posted so it applies after the current layout pass.
        int height = swipeBackHelper.contentFrame.getHeight() - llLoginBottom.getTop() - llThirdLogin.getTop();
        if (height > llThirdLogin.getHeight()) {
            llThirdLogin.post(() -> setThirdLoginHeight(height));
        } else {
            llThirdLogin.post(() -> resetThirdLoginHeight());
        }
    }

    private void setThirdLoginHeight(int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llThirdLogin.getLayoutParams();
        layoutParams.height = height;
        llThirdLogin.setLayoutParams(layoutParams);
    }

    private void resetThirdLoginHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llThirdLogin.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        llThirdLogin.setLayoutParams(layoutParams);
    }
}

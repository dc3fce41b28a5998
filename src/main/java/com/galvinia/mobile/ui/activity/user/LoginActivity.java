/*
 * Login screen for account and password that also starts QQ, Weibo and WeChat sign-in and opens
 * the register, company-login and password-reset screens. Leaving the account field, or tapping
 * the captcha image, calls requestImageCode. The overridden onImageCodeRequired then shows or
 * hides the captcha and sets needCaptcha, which validateInputs and loginWithAccount follow. Direct
 * logins end in onLoginSuccess, and child screens end through onActivityResult. Both paths store
 * isCompanyLogin as false, set RESULT_OK and finish. WeChat codes arrive through a registered
 * WXReceiver rather than the auth callback.
 */
package com.galvinia.mobile.ui.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.request.ImageCodeType;
import com.galvinia.mobile.comm.http.request.LoginRequestParams;
import com.galvinia.mobile.comm.http.response.ImageCodeResponse;
import com.galvinia.mobile.comm.receiver.WXReceiver;
import com.galvinia.mobile.comm.utils.ShareManager;
import com.galvinia.mobile.entity.mine.LoginEntity;

import app.common.AppInfoStore;
import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.common.ReflectFieldMapper;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.media.BitmapUtils;

public class LoginActivity extends AccountBaseActivity {

  @BindView(R.id.et_account)
  EditText etAccount;
  @BindView(R.id.et_pwd)
  EditText etPwd;
  @BindView(R.id.et_img_verity)
  EditText etImgVerity;
  @BindView(R.id.iv_verity)
  ImageView ivVerity;
  @BindView(R.id.ll_img_verity)
  LinearLayout llImgVerity;
  @BindView(R.id.btn_login)
  Button btnLogin;
  @BindView(R.id.ll_third_login)
  LinearLayout llThirdLogin;
  @BindView(R.id.ll_handler)
  LinearLayout llHandler;
  @BindView(R.id.ll_login_bottom)
  LinearLayout llLoginBottom;
  @BindView(R.id.ll_login_root)
  LinearLayout llLoginRoot;
  /**
   * Reflects only the latest image-code response. While it is true, login requires the captcha
   * field and sends code and codeKey.
   */
  private boolean needCaptcha;
  /**
   * Owned by this screen: it is recycled before being replaced and again in onDestroy.
   */
  private Bitmap captchaBitmap;
  private WXReceiver wxReceiver;
  /**
   * Returned together with the captcha image and sent back with the typed code.
   */
  private String captchaKey;
  /**
   * QQ and Weibo report through this listener. WeChat passes null and answers through wxReceiver
   * instead.
   */
  private ShareManager.AuthCallback thirdLoginListener = new ShareManager.AuthCallback() {
    @Override
    public void onAuthFailed(String message) {
      swipeBackHelper.showToast(message);
    }

    @Override
    public void onAuthorized(ShareManager.Platform platform, String openId, String accessToken) {
      loginWithThirdParty(platform, openId, accessToken);
    }
  };

  @Override
  public void initData() {
    super.initData();

    // Registered here and unregistered in onDestroy; the receiver hands back an auth code string.
    wxReceiver = new WXReceiver(this::handleWxLoginCallback);
    WXReceiver.register(this, wxReceiver);
  }

  @Override
  public int getTitleRes() {
    return R.string.login;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.activity_login;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // ShareManager is only given results that carry data.
    if (data != null)
      ShareManager.getInstance(this).onActivityResult(requestCode, resultCode, data);

    if (resultCode == RESULT_OK)
      switch (requestCode) {
        case 4: //注册用户
        case 12: //第三方登录
        case 20: //企业用户
          AppInfoStore.getInstance(this).put("isCompanyLogin", Boolean.FALSE);
          setResult(RESULT_OK);
          finish();
          break;
      }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (captchaBitmap != null && !captchaBitmap.isRecycled())
      captchaBitmap.recycle();
    WXReceiver.unregister(this, wxReceiver);
  }

  @OnClick({R.id.btn_login, R.id.tv_forget_pwd, R.id.btn_register, R.id.tv_login_by_phone,
      R.id.btn_login_by_qq, R.id.btn_login_by_wb, R.id.btn_login_by_we_chat, R.id.btn_login_by_company,
      R.id.iv_verity})
  public void onViewClicked(View view) {
    // A non-null target opens that screen for a result under resCode; the -1 is never used.
    Class target = null;
    int resCode = -1;
    switch (view.getId()) {
      case R.id.btn_login:
        if (validateInputs())
          loginWithAccount();
        break;
      case R.id.btn_register:
        target = RegisterActivity.class;
        resCode = 4;
        break;
      case R.id.btn_login_by_company:
        target = CompanyLoginActivity.class;
        resCode = 20;
        break;
      case R.id.tv_forget_pwd:
        IntentLauncher.start(this, ForgetPwdActivity.class);
        break;
      case R.id.tv_login_by_phone:
        finish();
        break;
      case R.id.btn_login_by_qq:
        ShareManager.getInstance(this).login(ShareManager.Platform.QQ, thirdLoginListener);
        break;
      case R.id.btn_login_by_wb:
        ShareManager.getInstance(this).login(ShareManager.Platform.WB, thirdLoginListener);
        break;
      case R.id.btn_login_by_we_chat:
        // Scene 1 is the only value handleWxLoginCallback accepts, so it must be set before the
        // WeChat login starts.
        ShareManager.getInstance(this).setScene(1);
        ShareManager.getInstance(this).login(ShareManager.Platform.WX, null);
        break;
      case R.id.iv_verity:
        // An empty account does nothing; refreshing the captcha needs an account.
        if (!TextUtils.isEmpty(etAccount.getText().toString()))
          requestImageCode(etAccount.getText().toString(), false);
    }

    if (target != null)
      IntentLauncher.startForResult(this, target, resCode);
  }

  @Override
  protected int getAccountType() {
    return ImageCodeType.LOGIN.getType();
  }

  private boolean validateInputs() {
    if (TextUtils.isEmpty(etAccount.getText().toString())) {
      swipeBackHelper.showToast("请输入账号");
      return false;
    }
    if (TextUtils.isEmpty(etPwd.getText().toString())) {
      swipeBackHelper.showToast("请输入密码");
      return false;
    }
    if (needCaptcha && TextUtils.isEmpty(etImgVerity.getText().toString())) {
      swipeBackHelper.showToast("请输入图形验证码");
      return false;
    }
    return true;
  }

  @Override
  public void onContentBound() {
    super.onContentBound();
    // Prefills the account from the "phone" extra when one is given.
    if (CollectionUtils.isNotEmpty(getIntent().getStringExtra("phone")))
      etAccount.setText(getIntent().getStringExtra("phone"));

    etAccount.setOnFocusChangeListener(this::onAccountFocusChanged);
    // Runs once, after the first layout, when getTop and the heights are real, and then removes
    // itself.
    llLoginBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        adjustThirdLoginLayout();
        llLoginBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });
  }

  private void onAccountFocusChanged(View v, boolean hasFocus) {
    // Checks for a captcha only when focus leaves a non-empty account field.
    if (!hasFocus) if (!TextUtils.isEmpty(etAccount.getText().toString()))
      requestImageCode(etAccount.getText().toString(), false);
  }

  private void requestWxLogin(String code) {
    ShareManager.getInstance(this).requestWechatToken(code, this::onWxAuthResult);
  }

  private void onWxAuthResult(String openId, String accessToken) {
    // The token reply can arrive after the screen has started finishing; in that case no login is
    // attempted.
    if (!isFinishing())
      loginWithThirdParty(ShareManager.Platform.WX, openId, accessToken);
  }

  private void handleWxLoginCallback(String code) {
    // Codes delivered while the scene is not 1 are ignored.
    if (ShareManager.getInstance(this).getScene() != 1)
      return;

    requestWxLogin(code);
  }

  @Override
  protected void onImageCodeRequired(ImageCodeResponse response) {
    // The captcha row changes the form height, so the third-party block is resized after toggling
    // it.
    llImgVerity.setVisibility(response.need ? View.VISIBLE : View.GONE);
    adjustThirdLoginLayout();
    // The assignment runs first: needCaptcha takes response.need, and the block runs only when it
    // is true. The old bitmap is recycled before the new base64 image is decoded.
    if (needCaptcha = response.need) {
      captchaKey = response.codeKey;
      if (captchaBitmap != null && !captchaBitmap.isRecycled())
        captchaBitmap.recycle();
      captchaBitmap = BitmapUtils.decodeBase64(response.codeImg);
      ivVerity.setImageBitmap(captchaBitmap);
    }
  }

  private void loginWithThirdParty(ShareManager.Platform platform, String openId, String accessToken) {
    swipeBackHelper.bindRequest(accountApi.loginByThird(platform.getName(), openId, accessToken, null), LoadingHelper.LoadingState.LOADING)
        .subscribe(new ApiObserver<LoginEntity>() {
          @Override
          protected void onData(LoginEntity data) {
            super.onData(data);
            // A null token opens BindPhoneActivity with the returned openId under request code 12.
            // Its RESULT_OK then finishes this screen through onActivityResult.
            if (data.token == null) {
              Bundle bundle = new Bundle();
              bundle.putString("openId", data.openId);
              IntentLauncher.startForResultWithBundle(LoginActivity.this, BindPhoneActivity.class, bundle, 12);
            } else
              onLoginSuccess(data);
          }
        });

  }

  private void loginWithAccount() {
    LoginRequestParams loginRequestParams = new LoginRequestParams();
    loginRequestParams.account = etAccount.getText().toString();
    loginRequestParams.password = etPwd.getText().toString();
    if (needCaptcha) {
      loginRequestParams.code = etImgVerity.getText().toString();
      loginRequestParams.codeKey = captchaKey;
    }
    // The params are turned into a field map by reflection. Without needCaptcha the code and
    // codeKey fields stay unset.
    swipeBackHelper.bindRequest(accountApi.login(ReflectFieldMapper.toFieldMap(loginRequestParams)), LoadingHelper.LoadingState.LOADING)
        .subscribe(new ApiObserver<LoginEntity>() {
          @Override
          protected void showMessage(String message) {
            // After any error message the image-code check runs again for the current account, so
            // needCaptcha is up to date before a retry.
            super.showMessage(message);
            requestImageCode(etAccount.getText().toString(), false);
          }

          @Override
          protected void onData(LoginEntity data) {
            super.onData(data);
            onLoginSuccess(data);
          }
        });
  }

  private void onLoginSuccess(LoginEntity entity) {
    AppInfoStore.getInstance(this).put("isCompanyLogin", Boolean.FALSE);
    // The entity is saved before RetrofitClient is refreshed.
    entity.saveToLocal();
    RetrofitClient.refresh();
    setResult(RESULT_OK);
    finish();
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

  /**
   * Available height equals the content frame height minus the bottom container's top minus the
   * block's top. For example, 1800 − 1200 − 100 = 500: a 300-pixel block grows to 500, otherwise
   * it reverts to WRAP_CONTENT. Posting applies the change after the current layout pass.
   */
  private void adjustThirdLoginLayout() {
    int position = llLoginBottom.getTop();
    int expectedHeight = swipeBackHelper.contentFrame.getHeight() - position - llThirdLogin.getTop();
    if (expectedHeight > llThirdLogin.getHeight())
      llThirdLogin.post(() -> setThirdLoginHeight(expectedHeight));
    else
      llThirdLogin.post(() -> resetThirdLoginHeight());
  }
}

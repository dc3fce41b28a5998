/*
 * Binds a phone number to the account identified by openId. The user enters a phone number,
 * obtains an image code and then an SMS code, and submits both through bindAccount. While the
 * image-code row is hidden, the send button asks for an image code. Once onImageCodeRequired has
 * shown that row and stored codeKey, the same button sends the SMS, and onSmsSent starts a
 * 60-second countdown. A bind that returns a token saves the session and finishes with RESULT_OK.
 * A bind that returns more than one account opens SelectAccountActivity, and the chosen id comes
 * back through onActivityResult for a second bind.
 */
package com.galvinia.mobile.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.request.ImageCodeType;
import com.galvinia.mobile.comm.http.request.MsgType;
import com.galvinia.mobile.comm.http.response.ImageCodeResponse;
import com.galvinia.mobile.comm.http.service.user.AccountApiService;
import com.galvinia.mobile.comm.widget.CountDownButton;
import com.galvinia.mobile.entity.mine.LoginEntity;

import java.io.Serializable;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.media.BitmapUtils;

import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.common.PhoneValidator;

public class BindPhoneActivity extends AccountBaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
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
    /**
     * Picture of the current image code. This screen owns it and recycles it when a new code
     * replaces it and in onDestroy.
     */
    private Bitmap codeBitmap;
    /**
     * Server key paired with the shown image code, sent with the typed code when requesting the
     * SMS. It is null until onImageCodeRequired runs.
     */
    private String codeKey;
    /**
     * Read from the launch extras in initData and passed as the first argument of every
     * bindAccount request. It stays null when no extras were supplied.
     */
    private String openId;

    private void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Checks the form in order and stops with a toast at the first problem. The image code is
     * required only while its row is visible. When validateMsgCodeInput is true the SMS code field
     * is skipped, which lets the send button validate before any SMS exists. The confirm button
     * passes false, so the SMS code must be filled in.
     */
    private boolean validateInput(boolean validateMsgCodeInput) {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            swipeBackHelper.showToast("请输入手机号");
            return false;
        }
        if (!PhoneValidator.isValid(etPhone.getText().toString())) {
            swipeBackHelper.showToast("请输入正确的手机号");
            return false;
        }
        if (llImgVerity.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etImgVerity.getText().toString())) {
            swipeBackHelper.showToast("请输入图形验证码");
            return false;
        }
        if (!validateMsgCodeInput) {
            if (TextUtils.isEmpty(etMsgCode.getText().toString())) {
                swipeBackHelper.showToast("请输入短信验证码");
                return false;
            }
        }
        return true;
    }

    /**
     * Returning false sends the confirm button straight to bindAccount(null); submitBind is
     * reached only when this returns true.
     */
    protected boolean needsExtraConfirm() {
        return false;
    }

    protected void submitBind() {

    }

    /**
     * Posts openId, the optional accountId, the phone and the SMS code while showing a loading
     * indicator. accountId is null on the first attempt and holds the account picked in
     * SelectAccountActivity on the second.
     */
    private void bindAccount(String accountId) {
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(AccountApiService.class)
                .bindAccount(openId, accountId, etPhone.getText().toString(), etMsgCode.getText().toString()), LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<LoginEntity>() {
                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        // Any server message also fetches a fresh image code, so the next attempt
                        // shows a new one.
                        requestImageCodeWithoutAccount(false);
                    }

                    @Override
                    protected void onData(LoginEntity loginResponse) {
                        super.onData(loginResponse);
                        // There are three outcomes. A token means the bind logged the user in.
                        // Without a token, more than one returned account needs a choice. A null
                        // token with zero or one account leaves the screen as it is.
                        if (loginResponse.token != null) {
                            // The session is stored before RetrofitClient.refresh() runs, and then
                            // the screen closes with RESULT_OK.
                            loginResponse.saveToLocal();
                            RetrofitClient.getInstance();
                            RetrofitClient.refresh();
                            finishWithResult();
                        } else if (CollectionUtils.isNotEmpty(loginResponse.accounts) && loginResponse.accounts.size() > 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("accountType", SelectAccountActivity.AccountType.BIND_PHONE.name());
                            // The cast to Serializable requires the runtime list type to be
                            // serializable, otherwise it throws before the selection screen opens.
                            bundle.putSerializable("accounts", (Serializable) loginResponse.accounts);
                            IntentLauncher.startForResultWithBundle(BindPhoneActivity.this, SelectAccountActivity.class, bundle, 13);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 13 is the request code used to start SelectAccountActivity; the chosen id is sent
            // back through bindAccount.
            case 13:
                if (resultCode == RESULT_OK) {
                    bindAccount(data.getStringExtra("accountId"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (extras != null) {
            openId = extras.getString("openId");
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.bind_phone;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_bind_phone;
    }

    /**
     * The base class receives GET_MSG_CODE as the image-code type here and BIND_ACCOUNT as the SMS
     * type below.
     */
    @Override
    protected int getAccountType() {
        return ImageCodeType.GET_MSG_CODE.getType();
    }

    @Override
    protected int getSmsType() {
        return MsgType.BIND_ACCOUNT.getType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and recycles the current picture if it is still live.
        btnSendMsgCode.stop();
        if (codeBitmap != null && !codeBitmap.isRecycled()) {
            codeBitmap.recycle();
        }
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        // The countdown lasts 60 seconds. onFinish restores the label and resets the time to 60 so
        // the next start runs the full period. Each tick shows the remaining seconds, for example
        // 42 gives "42秒可再次发送".
        btnSendMsgCode.setCountDownTime(60);
        btnSendMsgCode.setCallBack(new CountDownButton.CountDownCallBack() {
            @Override
            public void onFinish() {
                btnSendMsgCode.setText("发送验证码");
                btnSendMsgCode.setCountDownTime(60);
            }

            @Override
            public void onTick(int secondsUntilFinished) {
                btnSendMsgCode.setText(String.format("%d秒可再次发送", secondsUntilFinished));
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Puts openId into the saved state; initData itself reads openId only from the launch
        // extras.
        outState.putString("openId", openId);
    }

    @Override
    protected void onSmsSent() {
        super.onSmsSent();
        // The countdown starts only after the base class reports the SMS as sent, so if that
        // report never comes the button is not locked.
        btnSendMsgCode.start();
    }

    @OnClick(R.id.btn_send_msg_code)
    public void onViewClicked() {
        if (validateInput(true)) {
            // While the row is hidden no image code has been shown yet, so the tap requests one
            // for the entered phone. Once the row is visible, the tap sends the SMS with the typed
            // image code and the stored codeKey.
            if (View.GONE == llImgVerity.getVisibility()) {
                String tempPhone = etPhone.getText().toString();
                requestImageCode(tempPhone, true);
            } else {
                String phone = etPhone.getText().toString();
                String imgCode = etImgVerity.getText().toString();
                sendSmsCode(phone, imgCode, codeKey);
            }
        }
    }

    @OnClick({R.id.iv_verity, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_verity:
                requestImageCodeWithoutAccount(false);
                break;
            case R.id.btn_sure:
                // The confirm path checks every field, including the SMS code.
                if (validateInput(false)) {
                    if (needsExtraConfirm()) {
                        submitBind();
                    } else {
                        bindAccount(null);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onImageCodeRequired(ImageCodeResponse response) {
        // Reveals the image-code row on the first code. From then on validateInput requires the
        // image code, and the send button sends the SMS instead of asking for a code.
        if (View.GONE == llImgVerity.getVisibility()) {
            llImgVerity.setVisibility(View.VISIBLE);
        }
        codeKey = response.codeKey;
        // The previous picture is recycled before the new one is decoded and shown.
        if (codeBitmap != null && !codeBitmap.isRecycled()) {
            codeBitmap.recycle();
        }
        codeBitmap = BitmapUtils.decodeBase64(response.codeImg);
        ivVerity.setImageBitmap(codeBitmap);
    }
}

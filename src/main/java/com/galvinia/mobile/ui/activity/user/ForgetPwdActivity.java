/*
 * Starts password recovery either by phone with an SMS code or by email, toggled by a two-tab
 * LineTabView. In phone mode, asking for an SMS code first fetches an image captcha. Once
 * onImageCodeRequired has shown the captcha row, the next request sends the SMS with the typed
 * captcha and the stored captchaKey, and a countdown starts when onSmsSent fires. Submitting in
 * phone mode verifies the SMS code and opens FoundPwdActivity with the phone number. Email mode
 * sends a reset email and opens EmailSendResultActivity.
 */
package com.galvinia.mobile.ui.activity.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.request.ImageCodeType;
import com.galvinia.mobile.comm.http.request.MsgType;
import com.galvinia.mobile.comm.http.response.ImageCodeResponse;
import com.galvinia.mobile.comm.widget.CountDownButton;
import com.galvinia.mobile.comm.widget.LineTabView;
import com.galvinia.mobile.entity.account.LinkAccountEntity;

import common.ActivityNavigator;
import app.common.PhoneValidator;

import app.http.ApiObserver;
import app.http.LoadingHelper;

import app.media.BitmapUtils;

import io.reactivex.Observable;

public class ForgetPwdActivity extends AccountBaseActivity {
    @BindView(R.id.lineTabView)
    LineTabView lineTabView;
    @BindView(R.id.et_img_verity)
    EditText etImgVerity;
    @BindView(R.id.iv_verity)
    ImageView ivVerity;
    @BindView(R.id.et_msg_code)
    EditText etMsgCode;
    @BindView(R.id.btn_send_msg_code)
    com.galvinia.mobile.comm.widget.CountDownButton btnSendMsgCode;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.ll_forget_by_phone)
    LinearLayoutCompat llForgetByPhone;
    @BindView(R.id.ll_img_verity)
    LinearLayout llImgVerity;

    /**
     * The tab index: 0 is phone and any other value is email. Because the default is 0, selecting
     * the phone tab first changes nothing.
     */
    private int accountType;

    /**
     * The key of the captcha image currently shown, replaced on each onImageCodeRequired and sent
     * together with the typed captcha text.
     */
    private String captchaKey;
    /**
     * Kept so the previous captcha bitmap can be recycled before a new one replaces it.
     */
    private Bitmap captchaBitmap;


    /**
     * Acts only when the tab actually changes. Phone mode shows the phone block and hides the
     * email field; email mode does the reverse.
     */
    private void switchAccountType(int type) {
        if (this.accountType != type) {
            this.accountType = type;
            if (type == 0) {
                llForgetByPhone.setVisibility(View.VISIBLE);
                etEmail.setVisibility(View.GONE);
            } else {
                llForgetByPhone.setVisibility(View.GONE);
                etEmail.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stops at the first failure and shows a toast. The order is: empty phone, then invalid phone,
     * then an empty captcha, which is checked only while the captcha row is visible.
     */
    private boolean validateInput() {
        String msg = null;
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            msg = "请输入手机号";
        } else if (!PhoneValidator.isValid(etPhone.getText().toString())) {
            msg = "请输入正确的手机号";
        } else if (llImgVerity.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etImgVerity.getText().toString())) {
            msg = "请输入图形验证码";
        }

        if (msg == null) {
            return true;
        }

        swipeBackHelper.showToast(msg);

        return false;
    }

    /**
     * A null accountId is left out of the bundle, while mobile is always passed from the phone
     * field.
     */
    private void gotoFoundPwd(String accountId) {
        Bundle bundle = new Bundle();
        if (accountId != null)
            bundle.putString("accountId", accountId);
        bundle.putString("mobile", etPhone.getText().toString());

        ActivityNavigator.startWithBundle(this, FoundPwdActivity.class, bundle);
    }

    /**
     * Picks both the request and the observer from accountType, then subscribes once at the end.
     * The raw Observable and ApiObserver types allow the two branches to hold different response
     * types.
     */
    private void requestCode() {
        Observable apiCall = null;
        ApiObserver apiObserver = null;
        if (accountType == 0) {
            // Verifies the typed SMS code for the phone. The literal 1 is passed through unchanged
            // to verityResetPwdMsg.
            apiCall = swipeBackHelper.bindRequest(accountApi.verityResetPwdMsg(etPhone.getText().toString(), etMsgCode.getText().toString(), 1), LoadingHelper.LoadingState.LOADING);
            apiObserver = new ApiObserver<LinkAccountEntity>() {
                @Override
                protected void onSuccess(Response<LinkAccountEntity> response) {
                    super.onSuccess(response);
                    gotoFoundPwd(null);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    // After a failed verification, the captcha is refreshed so that a new SMS
                    // request needs a new image code.
                    requestImageCodeWithoutAccount(false);
                }
            };

        } else {
            // Email mode sends only the email text; no captcha or SMS code is involved.
            apiCall = swipeBackHelper.bindRequest(accountApi.sendEmail(etEmail.getText().toString()), LoadingHelper.LoadingState.LOADING);
            apiObserver = new ApiObserver<String>() {
                @Override
                protected void onData(String s) {
                    super.onData(s);
                    ActivityNavigator.start(ForgetPwdActivity.this, EmailSendResultActivity.class);
                }
            };
        }

        // apiCall and apiObserver are set in both branches, so they are non-null here.
        apiCall.subscribe(apiObserver);
    }

    @Override
    public int getTitleRes() {
        return R.string.forget_pwd;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the activity is destroyed, so its callbacks stop updating the
        // button after that point.
        btnSendMsgCode.stop();
    }

    @OnClick({R.id.iv_verity, R.id.btn_send, R.id.btn_send_msg_code})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // Tapping the captcha image loads a fresh one.
            case R.id.iv_verity:
                requestImageCodeWithoutAccount(false);
                break;
            case R.id.btn_send_msg_code:
                if (validateInput()) {
                    // While the captcha row is hidden, the first valid tap only asks for an image
                    // code. For example, a valid phone with the row gone calls
                    // requestImageCode(phone, true) and sends no SMS.
                    if (llImgVerity.getVisibility() == View.GONE) {
                        requestImageCode(etPhone.getText().toString(), true);
                    } else {
                        sendSmsCode(etPhone.getText().toString(), etImgVerity.getText().toString(), captchaKey);
                    }
                }
                break;
            case R.id.btn_send:
                requestCode();
                break;
        }
    }

    /**
     * These two overrides give the hooks AccountBaseActivity uses the values for the message-code
     * captcha and the forget-password SMS type.
     */
    @Override
    protected int getAccountType() {
        return ImageCodeType.GET_MSG_CODE.getType();
    }

    @Override
    protected int getSmsType() {
        return MsgType.FORGET.getType();
    }

    @Override
    public void onContentBound() {
        super.onContentBound();

        lineTabView.setTabs(new String[]{"通过手机", "通过邮箱"});
        lineTabView.setTabChangeListener(i -> switchAccountType(i));

        // The countdown runs for 60 seconds, and the button shows the remaining seconds on each
        // tick.
        btnSendMsgCode.setCountDownTime(60);
        btnSendMsgCode.setCallBack(new CountDownButton.CountDownCallBack() {
            @Override
            public void onFinish() {
                btnSendMsgCode.setText("发送验证码");
                // On finish the label resets and the time is set back to 60, so the next start
                // counts down the full period again.
                btnSendMsgCode.setCountDownTime(60);
            }

            @Override
            public void onTick(int i) {
                btnSendMsgCode.setText(String.format("%d秒可再次发送", i));
            }
        });
    }

    @Override
    protected void onSmsSent() {
        super.onSmsSent();

        btnSendMsgCode.start();
    }

    @Override
    protected void onImageCodeRequired(ImageCodeResponse imageCodeResponse) {
        // Makes the captcha row visible, which also means validateInput now requires captcha text.
        if (View.GONE == llImgVerity.getVisibility()) {
            llImgVerity.setVisibility(View.VISIBLE);
        }

        captchaKey = imageCodeResponse.codeKey;
        // Recycles the old bitmap unless it is already recycled. This frees its pixels before the
        // new image is decoded from the Base64 response.
        if (captchaBitmap != null && !captchaBitmap.isRecycled()) {
            captchaBitmap.recycle();
        }

        captchaBitmap = BitmapUtils.decodeBase64(imageCodeResponse.codeImg);
        ivVerity.setImageBitmap(captchaBitmap);
    }
}

/*
 * Registers a new account by phone number and SMS code. A tap on send-code checks the phone field
 * first. If the image-code row is hidden, it calls requestImageCode. Otherwise it sends the SMS
 * request with the typed image code and the key stored by onImageCodeRequired, and a successful
 * send starts a 60-second countdown. A tap on register checks every input and the agreement box,
 * then posts the phone number and SMS code. On success it saves the login, refreshes the HTTP
 * client and opens the recruitment web user center, and it closes with RESULT_OK when that page
 * returns. Any server message containing the already-registered text opens an alert dialog.
 */
package com.galvinia.mobile.ui.activity.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.AppInfoStore;
import app.common.IntentLauncher;
import app.common.NetworkUtil;
import common.Params;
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
import com.galvinia.mobile.comm.http.request.RegisterParams;
import com.galvinia.mobile.comm.http.request.SendMsgParams;
import com.galvinia.mobile.comm.http.response.ImageCodeResponse;
import com.galvinia.mobile.comm.utils.AppDirectories;
import com.galvinia.mobile.comm.utils.FileUtils;
import com.galvinia.mobile.comm.widget.CountDownButton;
import com.galvinia.mobile.entity.mine.LoginEntity;
import com.galvinia.mobile.ui.activity.H5Activity;
import com.galvinia.mobile.ui.activity.recruitment.ActivityRecruitmentWeb;

import java.io.File;


import app.span.ClickableSpan2;

/**
 * Description :会员注册页面
 */
public class RegisterActivity extends AccountBaseActivity {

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

    @BindView(R.id.tv_register_remark)
    TextView tvRegisterRemark;
    @BindView(R.id.ll_img_verity)
    LinearLayout llImgVerity;
    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;

    /**
     * Holds the decoded image-code picture; it is recycled before being replaced and again in
     * onDestroy.
     */
    private Bitmap codeBitmap;
    /**
     * Key from the most recent image-code response, sent as codeKey with the typed image code; it
     * stays null until onImageCodeRequired runs.
     */
    private String codeKey;

    @OnClick({R.id.btn_register, R.id.btn_send_msg_code})
    public void onViewClicked(View view) {
        // Both buttons share this handler, so the clicked view's id picks the action.
        switch (view.getId()) {
            case R.id.btn_register:
                if (!checkRegisterInput()) {
                    return;
                }
                submitRegister();
                break;
            case R.id.btn_send_msg_code:
                if (!checkImgVerityInput()) {
                    return;
                }
                // GONE means no image code has been shown yet, so one is requested first, with
                // true passed through. Once the row is visible, the SMS goes out with the typed
                // code and the stored key.
                if (llImgVerity.getVisibility() == View.GONE) {
                    requestImageCode(etAccount.getText().toString(),true);
                } else {
                    sendSmsCode(etAccount.getText().toString(), etImgVerity.getText().toString(), codeKey);
                }

                break;
        }
    }

    private void submitRegister() {
        // Only the phone number and SMS code go into the register request; the image code is not
        // sent.
        RegisterParams params = new RegisterParams();
        params.mobile = etAccount.getText().toString();
        params.smsCode = etMsgCode.getText().toString();
        swipeBackHelper.bindRequest(accountApi.register(Params.toFieldMap(params)), LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<LoginEntity>() {
                    @Override
                    protected void showMessage(String str) {
                        super.showMessage(str);
                        // This runs for every message, not only the already-registered one, so any
                        // failed attempt triggers requestImageCodeWithoutAccount(false).
                        requestImageCodeWithoutAccount(false);
                        // The match is a substring test on the server text, so the dialog opens
                        // only while the message contains these exact characters.
                        if(str.contains("账号已注册")){
                            new RegisterAlertDialog(getActivity()).show();
                        }
                    }

                    @Override
                    protected void onData(LoginEntity data) {
                        super.onData(data);
                        // The order here is kept on purpose: the company flag is cleared and the
                        // registration reported before the new login is saved. The client is
                        // refreshed only after that.
                        AppInfoStore.getInstance(getActivity()).put("isCompanyLogin", false);
                        v2.b_2.reportRegister();
                        data.saveToLocal();
                        RetrofitClient.getInstance();
                        RetrofitClient.refresh();
                        //跳转到招聘页面的个人中心
                        AppDirectories appDirectories = AppDirectories.getInstance(getActivity());
                        String path = appDirectories.getTypePath(AppDirectories.PathType.RECRUIT);
                        Intent intent = new Intent(getActivity(), ActivityRecruitmentWeb.class);
                        intent.putExtra("h5Url", String.format("file://%1$s#%2$s", path, "my/userCenter"));
                        // Request code 15 is matched in onActivityResult, which closes this screen
                        // whatever the result code is.
                        startActivityForResult(intent, 15);
                    }
                });
    }

    /**
     * Gate before sending an SMS: it requires a non-empty phone field and, only while the image
     * row is visible, a non-empty image field. The phone format is not checked here.
     */
    private boolean checkImgVerityInput() {
        if (TextUtils.isEmpty(etAccount.getText().toString())) {
            swipeBackHelper.showToast("请输入手机号");
            return false;
        }
        if (llImgVerity.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etImgVerity.getText().toString())) {
            swipeBackHelper.showToast("请输入图形验证码");
            return false;
        }
        return true;
    }

    /**
     * Checks run in this order and stop at the first failure, so only one toast shows. For
     * example, an empty phone field reports the phone even when the box is also unchecked.
     */
    private boolean checkRegisterInput() {
        if (TextUtils.isEmpty(etAccount.getText().toString())) {
            swipeBackHelper.showToast("请输入手机号");
            return false;
        } else if (!PhoneValidator.isValid(etAccount.getText().toString())) {
            swipeBackHelper.showToast("请输入正确的手机号");
            return false;
        } else if (llImgVerity.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etImgVerity.getText().toString())) {
            swipeBackHelper.showToast("请输入图形验证码");
            return false;
        } else if (TextUtils.isEmpty(etMsgCode.getText().toString())) {
            swipeBackHelper.showToast("请输入短信验证码");
            return false;
        }else if(!cbProtocol.isChecked()){
            swipeBackHelper.showToast("请勾选注册协议");
            return false;
        }
        return true;
    }

    @Override
    public int getTitleRes() {
        return R.string.register;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_register;
    }

    @Override
    protected int getAccountType() {
        // The image-code type here is GET_MSG_CODE, while getSmsType supplies REGISTER, which
        // sendSmsCode puts in smsType.
        return ImageCodeType.GET_MSG_CODE.getType();
    }

    @Override
    protected int getSmsType() {
        return MsgType.REGISTER.getType();
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        // The countdown length is set here and again in onFinish, so each new start runs 60
        // seconds.
        btnSendMsgCode.setCountDownTime(60);
        btnSendMsgCode.setCallBack(new CountDownButton.CountDownCallBack() {
            @Override
            public void onTick(int seconds) {
                // With 42 seconds left, the label reads "42秒可再次发送".
                btnSendMsgCode.setText(String.format("%d秒可再次发送",seconds));
            }

            @Override
            public void onFinish() {
                btnSendMsgCode.setText("发送验证码");
                btnSendMsgCode.setCountDownTime(60);
            }
        });
        String text = RegisterActivity.this.getResources().getString(R.string.register_remark);
        SpannableString spanStr = new SpannableString(text);
        // The clickable span covers character 7 to the end of the remark string, so only that tail
        // opens the protocol. The string resource must be at least 7 characters long, or setSpan
        // throws.
        spanStr.setSpan(new ClickableSpan2(() -> {
            openProtocol();
        }, ContextCompat.getColor(RegisterActivity.this, R.color.darkBlackColor)),7, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan.
        tvRegisterRemark.setMovementMethod(new LinkMovementMethod());
        tvRegisterRemark.setText(spanStr);
    }

    private void openProtocol() {
        String protocolUrl = "https://www.app-site.example/protocol";
        // Online, the web address is used. Offline, the bundled asset copy replaces it only if a
        // file exists at the returned path; otherwise the web address is still passed.
        String path = protocolUrl;
        boolean isNetworkConnected = NetworkUtil.isNetworkConnected(RegisterActivity.this);
        if (!isNetworkConnected) {
            File protocolFile = new File(FileUtils.copyAssetToFile(RegisterActivity.this, "protocol.html"));
            if (protocolFile.exists()) {
                path = Uri.fromFile(protocolFile).toString();
            }

        }
        Bundle bundle = new Bundle();
        bundle.putString("h5Url", path);
        IntentLauncher.startWithBundle(getActivity(), H5Activity.class, bundle);
    }

    @Override
    protected void onSmsSent() {
        super.onSmsSent();
        // The countdown starts only after the server accepts the SMS request, not on the tap
        // itself.
        btnSendMsgCode.start();
    }

    @Override
    protected void sendSmsCode(String account, String imgCode, String key) {
        SendMsgParams params = new SendMsgParams();
        params.code = imgCode;
        params.codeKey = key;
        params.smsType = getSmsType();
        params.mobile = account;
        swipeBackHelper.bindRequest(accountApi.sendMsgCode(Params.toFieldMap(params)),LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<String>(){
                    @Override
                    protected void showMessage(String str) {
                        super.showMessage(str);
                        // The "already registered" text also opens the alert dialog.
                        if(str.contains("账号已注册")){
                            new RegisterAlertDialog(getActivity()).show();
                        }
                    }

                    @Override
                    protected void onData(String data) {
                        super.onData(data);
                        onSmsSent();
                    }
                });
    }


    /**
     * 显示图形验证码
     */
    @Override
    protected void onImageCodeRequired(ImageCodeResponse entity) {
        super.onImageCodeRequired(entity);
        // Showing the row makes later send-code taps send an SMS instead of requesting an image,
        // and makes checkRegisterInput require the image field.
        llImgVerity.setVisibility(View.VISIBLE);
        codeKey = entity.codeKey;
        // The previous picture is freed before the new one is decoded from the Base64 text; the
        // isRecycled check avoids recycling twice.
        if (null != codeBitmap && !codeBitmap.isRecycled()) {
            codeBitmap.recycle();
        }
        codeBitmap = BitmapUtils.decodeBase64(entity.codeImg);
        ivVerity.setImageBitmap(codeBitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != codeBitmap && !codeBitmap.isRecycled()) {
            codeBitmap.recycle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from request code 15 ends registration with RESULT_OK.
        if (requestCode == 15) {
            setResult(RESULT_OK);
            finish();

        }
    }

    /**
     * Alert shown when the account is already registered; its close icon is the only control and
     * dismisses it.
     */
    class RegisterAlertDialog extends Dialog implements View.OnClickListener {

        public RegisterAlertDialog(Context context) {
            super(context, R.style.dialog);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN);
            // A dim amount of zero leaves the activity behind the dialog undarkened.
            getWindow().setDimAmount(0.0f);

            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_alert_register, null);
            setContentView(contentView);
            View close = contentView.findViewById(R.id.iv_close);

            close.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            dismiss();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            WindowManager.LayoutParams params = getWindow().getAttributes();

            // The width is set in onCreate to the display's pixel width, so the dialog spans the
            // screen.
            params.width = getContext().getResources().getDisplayMetrics().widthPixels;


            getWindow().setAttributes(params);
        }
    }
}

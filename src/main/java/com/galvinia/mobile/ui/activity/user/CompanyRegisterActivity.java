/*
 * Registers a company account. An image code is fetched as soon as data initialises. The user
 * fills in account, password, company name, phone and the code, accepts the agreement, and
 * submitRegister posts everything as a field map. On success the session is stored,
 * registerSucceeded is set and the completion screen opens. When the user comes back, onResume
 * returns RESULT_OK and closes, which CompanyLoginActivity treats as a finished login. Any request
 * error replaces the image code.
 */
package com.galvinia.mobile.ui.activity.user;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.request.CompanyRegisterParams;
import com.galvinia.mobile.comm.http.request.ImageCodeType;
import com.galvinia.mobile.comm.http.response.ImageCodeResponse;
import com.galvinia.mobile.comm.http.service.user.AccountApiService;
import com.galvinia.mobile.comm.utils.FileUtils;
import com.galvinia.mobile.entity.mine.LoginEntity;
import com.galvinia.mobile.ui.activity.H5Activity;

import java.io.File;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.media.BitmapUtils;

import app.common.AppInfoStore;
import app.common.IntentLauncher;
import app.common.NetworkUtil;
import app.common.ReflectFieldMapper;

import app.span.ClickableSpan2;

public class CompanyRegisterActivity extends AccountBaseActivity {
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_img_verity)
    EditText etImgVerity;
    @BindView(R.id.iv_verity)
    ImageView ivVerity;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_register_remark)
    TextView tvRegisterRemark;
    /**
     * Key of the image code currently shown, sent with the registration.
     */
    private String codeKey;
    private Bitmap codeBitmap;
    /**
     * Set only after a successful registration and checked in onResume, so this screen closes once
     * the user returns from the completion screen.
     */
    private boolean registerSucceeded;

    /**
     * Chooses the page to show. With a network it uses the remote protocol URL. Offline, the
     * bundled protocol.html is copied to a file and that file's URI is used if the file exists;
     * otherwise the remote URL is kept.
     */
    private void openProtocol() {
        Bundle bundle = new Bundle();
        boolean connected = NetworkUtil.isNetworkConnected(this);
        String h5Url = "https://www.app-portal.example/protocol";
        if (!connected) {
            File file = new File(FileUtils.copyAssetToFile(this, "protocol.html"));
            if (file.exists()) {
                h5Url = Uri.fromFile(file).toString();
            }
        }
        bundle.putString("h5Url", h5Url);
        IntentLauncher.startWithBundle(this, H5Activity.class, bundle);
    }

    private void submitRegister() {
		// The form is copied into CompanyRegisterParams, and ReflectFieldMapper turns that object
		// into the field map sent to registerByCompany.
		CompanyRegisterParams params = new CompanyRegisterParams();
		params.account = etAccount.getText().toString();
		params.code = etImgVerity.getText().toString();
		params.companyName = etName.getText().toString();
		params.password = etPwd.getText().toString();
		params.tel = etPhone.getText().toString();
		params.codeKey = codeKey;

		swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(AccountApiService.class)
                    .registerByCompany(ReflectFieldMapper.toFieldMap(params)), LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<LoginEntity>() {
                @Override
                protected void onData(LoginEntity loginResponse) {
                    super.onData(loginResponse);
                    AppInfoStore.getInstance(getActivity()).put("isCompanyLogin", true);
                    // Reports the registration before saving the new session, then rebuilds the
                    // HTTP client.
                    v2.b_2.reportRegister();
                    loginResponse.saveToLocal();
                    RetrofitClient.getInstance();
                    RetrofitClient.refresh();
                    // Set before the completion screen opens, so onResume closes this one with
                    // RESULT_OK when the user returns.
                    registerSucceeded = true;
                    IntentLauncher.start(CompanyRegisterActivity.this, CompanyRegisterCompleteActivity.class);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Every error replaces the image code, so a retry must use the new code.
                    requestImageCodeWithoutAccount(false);
                }
            });
	}

    /**
     * Checks the fields in screen order and stops with a toast at the first problem. Unlike the
     * login screen, the image code is always required, and the agreement box must be ticked.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(etAccount.getText().toString())) {
            swipeBackHelper.showToast("请输入账号");
            return false;
        }
        if (TextUtils.isEmpty(etPwd.getText().toString())) {
            swipeBackHelper.showToast("请输入密码");
            return false;
        }
        if (TextUtils.isEmpty(etName.getText().toString())) {
            swipeBackHelper.showToast("请输入公司");
            return false;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            swipeBackHelper.showToast("请输入公司联系电话");
            return false;
        }
        if (TextUtils.isEmpty(etImgVerity.getText().toString())) {
            swipeBackHelper.showToast("请输入图形验证码");
            return false;
        }
        if (!cb.isChecked()) {
            swipeBackHelper.showToast("请阅读并同意协议");
            return false;
        }
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        // An image code is loaded at start because this form always needs one.
        requestImageCodeWithoutAccount(false);
    }

    @Override
    public int getTitleRes() {
        return R.string.company_register;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_company_register;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the last picture if it is still live.
        if (codeBitmap != null && !codeBitmap.isRecycled()) {
            codeBitmap.recycle();
        }
    }

    @Override
    protected int getAccountType() {
        // Reports the REFRESH image-code type to the base class.
        return ImageCodeType.REFRESH.getType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when the screen is first shown; registerSucceeded is false then, so
        // the screen stays open.
        if (registerSucceeded) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        final String str = getResources().getString(R.string.register_remark);
        SpannableString spannableString = new SpannableString(str);
        // Characters from offset 7 to the end of register_remark become a link to openProtocol,
        // drawn in darkBlackColor. The string must have at least 7 characters or setSpan throws.
        // LinkMovementMethod is what lets the TextView deliver clicks to the span.
        spannableString.setSpan(new ClickableSpan2(() -> openProtocol(), ContextCompat.getColor(this, R.color.darkBlackColor)), 7, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRegisterRemark.setMovementMethod(new LinkMovementMethod());
        tvRegisterRemark.setText(spannableString);
    }

    @OnClick({R.id.iv_verity, R.id.btn_to_login, R.id.btn_register, R.id.btn_non_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_verity:
                requestImageCodeWithoutAccount(false);
                break;
            case R.id.btn_to_login:
                // Going back to login only finishes; no result is set.
                finish();
                break;
            case R.id.btn_register:
                if (validateInput()) {
                    submitRegister();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onImageCodeRequired(ImageCodeResponse response) {
        // There is no hidden row to reveal here. The new key and picture replace the old ones, and
        // the old bitmap is recycled first.
        codeKey = response.codeKey;
        if (codeBitmap != null && !codeBitmap.isRecycled()) {
            codeBitmap.recycle();
        }
        codeBitmap = BitmapUtils.decodeBase64(response.codeImg);
        ivVerity.setImageBitmap(codeBitmap);
    }
}

/*
 * Logs in a company account with an account name, a password and, once the server asks for one, an
 * image code. A login tap validates the form and posts the credentials. A successful response
 * marks the app as company-logged-in, stores the session and finishes with RESULT_OK. Any server
 * message fetches a new image code for the account. Registration is started with request code 21,
 * and a RESULT_OK from it closes this screen the same way.
 */
package com.galvinia.mobile.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.response.ImageCodeResponse;
import com.galvinia.mobile.comm.http.service.user.AccountApiService;
import com.galvinia.mobile.entity.mine.LoginEntity;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.media.BitmapUtils;

import app.common.AppInfoStore;
import app.common.IntentLauncher;

public class CompanyLoginActivity extends AccountBaseActivity {
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_verity)
    ImageView ivVerity;
    @BindView(R.id.et_img_verity)
    EditText etImgVerity;
    @BindView(R.id.ll_img_verity)
    LinearLayout llImgVerity;

    /**
     * Key of the image code last shown. It stays null until onImageCodeRequired runs and is sent
     * as it is with the login request.
     */
    private String codeKey;
    /**
     * Picture of the current image code, recycled whenever a new one replaces it.
     */
    private Bitmap codeBitmap;

    private void submitLogin() {
        // Sends the account, the password, codeKey and the typed image code. Before any image code
        // was requested, codeKey is null and the code text is whatever the hidden field holds.
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(AccountApiService.class)
                .loginByCompany(etAccount.getText().toString(), etPwd.getText().toString(), codeKey, etImgVerity.getText().toString()), LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<LoginEntity>() {
            @Override
            protected void showMessage(String msg) {
                super.showMessage(msg);
                // After a server message, asks for a fresh image code tied to the entered account.
                requestImageCode(etAccount.getText().toString(), false);
            }

            @Override
            protected void onData(LoginEntity loginResponse) {
                super.onData(loginResponse);
                // finishWithResult writes the same flag, so the flag is also set when this screen
                // closes after registration.
                AppInfoStore.getInstance(getActivity()).put("isCompanyLogin", true);
                loginResponse.saveToLocal();
                RetrofitClient.getInstance();
                RetrofitClient.refresh();
                finishWithResult();
            }
        });
    }

    /**
     * Common exit: sets isCompanyLogin, returns RESULT_OK to the caller and closes.
     */
    private void finishWithResult() {
        AppInfoStore.getInstance(this).put("isCompanyLogin", true);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public int getTitleRes() {
        return R.string.company_login;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_company_login;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 21 is the request code used for CompanyRegisterActivity. A completed registration
            // has already stored a session, so this screen closes with success too.
            case 21:
                if (resultCode == Activity.RESULT_OK) {
                    finishWithResult();
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.btn_login, R.id.btn_register, R.id.iv_verity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if (validateInput()) {
                    submitLogin();
                }
                break;
            case R.id.btn_register:
                IntentLauncher.startForResult(this, CompanyRegisterActivity.class, 21);
                break;
            case R.id.iv_verity:
                // Tapping the picture loads a new image code that is not tied to any account.
                requestImageCodeWithoutAccount(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onImageCodeRequired(ImageCodeResponse response) {
        // Shows the row when the first code arrives, which makes the image code required in
        // validateInput. Then swaps in the new key and picture, recycling the old one.
        super.onImageCodeRequired(response);
        if (View.GONE == llImgVerity.getVisibility()) {
            llImgVerity.setVisibility(View.VISIBLE);
        }
        codeKey = response.codeKey;
        if (codeBitmap != null && !codeBitmap.isRecycled()) {
            codeBitmap.recycle();
        }
        codeBitmap = BitmapUtils.decodeBase64(response.codeImg);
        ivVerity.setImageBitmap(codeBitmap);
    }

    /**
     * Shows a toast and returns false at the first empty field; the image code counts only while
     * its row is visible.
     */
    public boolean validateInput() {
        if (TextUtils.isEmpty(etAccount.getText().toString())) {
            swipeBackHelper.showToast("请输入账号");
            return false;
        }
        if (TextUtils.isEmpty(etPwd.getText().toString())) {
            swipeBackHelper.showToast("请输入密码");
            return false;
        }
        if (llImgVerity.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etImgVerity.getText().toString())) {
            swipeBackHelper.showToast("请输入图形验证码");
            return false;
        }
        return true;
    }
}

/*
 * Collects feedback text, an email address, an optional phone number and optional images, then
 * posts them through MineApiService. A click on submit runs onViewClicked, which validates the
 * input before checkAndUpload shows the shared loadingDialog. If images were picked, they are
 * compressed, ImageUploader uploads them, and FeedBackUploadCallback passes the returned ids to
 * submitFeedback. With no images, submitFeedback is called directly with null. onContentBound
 * keeps a character counter in step with the content box.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.request.FeedBackParams;
import com.galvinia.mobile.comm.http.response.UploadImgResponse;
import com.galvinia.mobile.comm.http.service.user.MineApiService;
import com.galvinia.mobile.comm.widget.UploadImageLayout;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.dalvoro.util.UtilPatternMatcher;

import java.util.ArrayList;
import java.util.List;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.media.BitmapUtils;

import app.common.CollectionUtils;
import app.common.ImageUploader;

import app.dialog.ProgressDialog;

import io.reactivex.disposables.Disposable;

/**
 * @Description: 意见反馈
 */

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.gridLayout)
    UploadImageLayout gridLayout;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.tv_word_num)
    TextView tvWordNum;
    /**
     * Subscription for image compression from checkAndUpload. onDestroy disposes it so compressed
     * bytes are not delivered after the activity is gone. It does not cover the later upload or
     * the feedback request.
     */
    private Disposable request;
    /**
     * Package-private so FeedBackUploadCallback can dismiss it when an upload fails.
     */
    ProgressDialog loadingDialog;

    @Override
    public void initData() {
        loadingDialog = new ProgressDialog(this);
    }

    @Override
    public int getTitleRes() {
        // The title resource comes from the "titleName" extra. It is -1 when the launching intent
        // did not supply one.
        return getIntent().getIntExtra("titleName", -1);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Images picked for the upload grid
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            gridLayout.setIntentData(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // Checks run in order: content, then whether an email is present, then the email format.
        // The first failure shows a toast and stops. The phone field is never checked.
        if (TextUtils.isEmpty(et.getText().toString().trim())) {
            swipeBackHelper.showToast("说点什么吧");
        } else if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
            swipeBackHelper.showToast("请输入邮箱");
        } else {
            boolean isEmail = new UtilPatternMatcher().matchEmail(etEmail.getText().toString().trim());
            if (!isEmail) {
                swipeBackHelper.showToast("输入的邮箱不合法 请重新输入");
            } else {
                checkAndUpload();
            }
        }
    }

    private void checkAndUpload() {
        // The dialog is shown before the branch so both paths share it. It is closed by the
        // response observer, by FeedBackUploadCallback.onError or when compression fails.
        loadingDialog.show();
        if (CollectionUtils.isNotEmpty(gridLayout.getUploadImgs())) {
            // Compressed bytes go to uploadImages. A compression error only closes the dialog and
            // shows no toast.
            request = BitmapUtils.compressImagesForScreen(gridLayout.getUploadImgs(), this)
                    .subscribe(this::uploadImages, throwable -> loadingDialog.dismiss());
        } else {
            submitFeedback(null);
        }
    }

    /**
     * Declared to throw Exception so the method reference fits the RxJava consumer passed to
     * subscribe.
     */
    private void uploadImages(List<byte[]> bt) throws Exception {
        ImageUploader.uploadBytes(bt, ImageUploader.UploadType.FEEDBACK, new FeedBackUploadCallback(this));
    }

    /**
     * Builds FeedBackParams from the upload responses and the trimmed fields. A null idStrings
     * means no images, and imageResIds is then left unset rather than set to an empty list. It is
     * package-private so FeedBackUploadCallback can call it after a successful upload.
     */
    final void submitFeedback(List<UploadImgResponse> idStrings) {
        List<String> imagesId = new ArrayList<>();
        FeedBackParams params = new FeedBackParams();
        if (idStrings != null) {
            for (UploadImgResponse idString : idStrings) {
                imagesId.add(idString.id);
            }
            params.imageResIds = imagesId;
        }
        params.content = et.getText().toString().trim();
        params.mobile = etPhone.getText().toString().trim();
        params.email = etEmail.getText().toString().trim();
        // showMessage closes the dialog when the request ends in a message. onData closes it,
        // shows a success toast and finishes the activity.
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(MineApiService.class)
                .feedBack(params), LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void showMessage(String message) {
                        super.showMessage(message);
                        loadingDialog.dismiss();
                    }

                    @Override
                    protected void onData(String feedBackVO) {
                        super.onData(feedBackVO);
                        loadingDialog.dismiss();
                        toast("意见反馈成功!");
                        finish();
                    }
                });
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        // Shows the untrimmed length, so 12 characters including spaces gives "12/200". This code
        // only displays the 200 and does not cap the text.
        tvWordNum.setText(String.format("%d/200", et.getText().toString().length()));
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field again instead of using s; both hold the same text at this point.
                tvWordNum.setText(String.format("%d/200", et.getText().toString().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}

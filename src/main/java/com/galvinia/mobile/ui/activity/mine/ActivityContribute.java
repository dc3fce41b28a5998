/*
 * Form for sending a contribution: free text, name, phone, company, job title and optional images.
 * Submitting checks the three required fields and shows a progress dialog. It then either sends
 * the form at once, or compresses the images, uploads them through ImageUploader with a
 * ContributeUploadCallback, and sends the form with the returned image ids once the upload
 * succeeds. The progress dialog is shared state: it is created in initData and closed by the
 * request observer, the upload callback or a compression error. On success the screen shows a
 * toast and finishes.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.request.BurstParams;
import com.galvinia.mobile.comm.http.response.UploadImgResponse;
import com.galvinia.mobile.comm.http.service.user.MineApiService;
import com.galvinia.mobile.comm.widget.UploadImageLayout;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.activity.H5Activity;
import com.dalvoro.util.UtilDateTime;

import java.util.ArrayList;
import java.util.List;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.media.BitmapUtils;

import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.common.ImageUploader;

import app.dialog.ProgressDialog;

import io.reactivex.disposables.Disposable;

public class ActivityContribute extends BaseActivity {
    @BindView(R.id.gridLayout)
    UploadImageLayout gridLayout;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * The form can be used without logging in.
     */
    @Override
    public boolean requiresLogin() {
        return false;
    }

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.et_job)
    EditText etJob;
    @BindView(R.id.tv_word_num)
    TextView tvWordNum;
    @BindView(R.id.tv_copyright)
    TextView tvCopyright;
    @BindView(R.id.tv_private)
    TextView tvPrivate;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.btn_submit)
    Button btnCommit;

    /**
     * Holds the image compression subscription so onDestroy can dispose it if the screen closes
     * mid-compression.
     */
    private Disposable uploadTask;
    ProgressDialog progressDialog;

    @Override
    public void initData() {
        progressDialog = new ProgressDialog(this);
    }

    @Override
    public int getTitleRes() {
        return R.string.burst;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_contribute;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 10 is handed to gridLayout; any other result
        // is ignored.
        if (resultCode == Activity.RESULT_OK && 10 == requestCode) {
            gridLayout.setIntentData(data);
        }
    }

    /**
     * The compressed list goes straight to the uploader. Its callback then continues with
     * submitContribute, or closes the dialog on error.
     */
    private void uploadImages(List uploadImgs) throws Exception {
        ImageUploader.uploadBytes(uploadImgs, ImageUploader.UploadType.BURST, new ContributeUploadCallback(this));
    }

    @OnClick({R.id.tv_copyright})
    public void onClickCopyright(View view) {
        // Taps that UtilDateTime.isClickFast reports as too quick are ignored, on top of the
        // debouncing the click binding already does.
        if (UtilDateTime.isClickFast()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("h5Url", "https://www.portal.example/protocol");
        IntentLauncher.startWithBundle(this, H5Activity.class, bundle);
    }

    @OnClick({R.id.tv_private})
    public void onClickPrivate(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("h5Url", "https://www.portal.example/protocol/privacy.html");
        IntentLauncher.startWithBundle(this, H5Activity.class, bundle);
    }

    @OnClick({R.id.tv_like})
    public void onClickLike(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        IntentLauncher.start(getActivity(), ActivityContributeLike.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing a compression that is still running keeps its result from reaching
        // uploadImages after the activity is gone.
        if (uploadTask != null && !uploadTask.isDisposed()) {
            uploadTask.dispose();
        }
    }

    /**
     * 投稿
     *
     * @param list 已上传图片的结果，无图片时为 null
     */
    final void submitContribute(List<UploadImgResponse> list) {
        // With a null list, params.imageResIds is never assigned, so the request goes out without
        // it. An empty list yields an empty id list.
        List<String> imageResIds = new ArrayList<String>();
        BurstParams params = new BurstParams();
        if (list != null) {
            for (UploadImgResponse response : list) {
                imageResIds.add(response.id);
            }
            params.imageResIds = imageResIds;
        }
        // Content, company and job are sent as typed. Name and phone are trimmed, matching the
        // trimmed checks in onViewClicked.
        params.content = et.getText().toString();
        params.name = etName.getText().toString().trim();
        params.mobile = etPhone.getText().toString().trim();
        params.company = etCompany.getText().toString();
        params.position = etJob.getText().toString();
        // Both callbacks close the dialog opened in submit. showMessage runs when the observer
        // reports a message; onData runs on success, and also shows a toast and finishes the
        // activity.
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(MineApiService.class).contribute(params), LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void showMessage(String message) {
                        super.showMessage(message);
                        progressDialog.dismiss();
                    }

                    @Override
                    protected void onData(String data) {
                        super.onData(data);
                        progressDialog.dismiss();
                        ActivityContribute.this.toast("投稿报料成功!");
                        ActivityContribute.this.finish();
                    }
                });
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // Each required field is checked after trimming, so input made only of spaces counts as
        // empty. Checks run in the order content, name, phone, and stop at the first empty field
        // with a toast for it.
        if (TextUtils.isEmpty(et.getText().toString().trim())) {
            swipeBackHelper.showToast("请输入报料内容吧...");
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            swipeBackHelper.showToast("请输入您的姓名");
            return;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            swipeBackHelper.showToast("请输入您的电话");
            return;
        }
        submit();
    }

    /**
     * 提交
     */
    private void submit() {
        // The dialog stays up through compression, upload and the request. It is closed by the
        // request observer, by the upload callback's onError, or when compression or upload fails.
        progressDialog.show();
        // With no images the form is sent immediately. Otherwise the images are compressed first,
        // and uploadImages runs with the compressed list.
        if (CollectionUtils.isNotEmpty(gridLayout.getUploadImgs())) {
            uploadTask =
                    BitmapUtils.compressImagesForScreen(gridLayout.getUploadImgs(), this).subscribe((list) -> uploadImages(list), (throwable) -> progressDialog.dismiss());
        } else {
            submitContribute(null);
        }
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        tvLike.setText("投稿之前，可以看看我们");

        // The appended text is coloured and underlined over its whole length, so only that part of
        // tvLike stands out.
        SpannableString content = new SpannableString("喜欢什么？");
        content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.blackColor)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLike.append(content);

        SpannableString content2 = new SpannableString("用户协议和");
        // The span runs from 0 to length - 1 = 4, end exclusive. The first four characters are
        // underlined and the fifth is left plain.
        content2.setSpan(new UnderlineSpan(), 0, content2.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCopyright.setText(content2);

        SpannableString content3 = new SpannableString("隐私政策");
        content3.setSpan(new UnderlineSpan(), 0, content3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivate.setText(content3);


        // The counter shows the current length over 400; for example, 12 characters typed gives
        // 12/400. It is set once here and then again on every text change.
        tvWordNum.setText(String.format("%d/400", et.getText().toString().length()));
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvWordNum.setText(String.format("%d/400", et.getText().toString().length()));
            }
        });
    }
}

/*
 * Lets the user create or edit one resume entry with a name, a completion month, a description and
 * up to four photos. start packs an existing record into the launch bundle, initData refills the
 * form from it, and it hides delete when there is no id. Save validates the fields, shows
 * loadingDialog, compresses the photos, uploads the bytes, and then posts the returned URLs with
 * the form values. Delete asks for confirmation and removes the record by id. Both finish with
 * RESULT_OK so the caller can refresh. Description text and picked photos come back through
 * onActivityResult.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.request.RecruitmentAchievementParams;
import com.galvinia.mobile.comm.http.response.UploadImgResponse;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.comm.widget.dialog.DialogMonth;
import com.galvinia.mobile.entity.recruitment.RecruitmentComposition;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.dalvoro.util.UtilDateTime;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.ImageUploader;
import app.common.IntentLauncher;
import app.gallery.PhotoGalleryAdapter;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.media.BitmapUtils;

import app.dialog.ConfirmDialog;
import app.dialog.ProgressDialog;

import io.reactivex.disposables.Disposable;

public class ActivityResumeMineAchievement extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_date_end)
    TextView tvDateEnd;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Grid of selected photos, built in initData; getPhotos supplies the paths that save
     * compresses and uploads.
     */
    private PhotoGalleryAdapter adapter;
    /**
     * Id of the record being edited, read from the "id" extra; null when start was given no data,
     * which disables delete and makes save send no id.
     */
    private String compositionId;
    /**
     * Created in onContentBound; shown before the upload chain starts and dismissed on its failure
     * and success paths.
     */
    ProgressDialog loadingDialog;
    /**
     * Subscription to the compression step, kept so onDestroy can dispose it.
     */
    private Disposable uploadTask;//图片压缩任务

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves the form as it is, and this also keeps a null data
        // Intent from being read below.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The photo result is handed to the gallery adapter as a whole Intent.
            case 10:
                adapter.addPhotosFromIntent(data);
                break;
            // 65 is the request code onClickDesc passes to the text input screen, which returns
            // the edited text under "value".
            case 65:
                tvDesc.setText(data.getStringExtra("value"));
                break;
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.title_achievement;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_resume_mine_achievement;
    }

    /**
     * 点击删除
     */
    @OnClick(R.id.tv_delete)
    public void onClickDelete(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // A record that was never saved has nothing to delete; initData also hides the button in
        // that case.
        if (compositionId == null) {
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The request is bound through swipeBackHelper with the LOADING state; on success
                // the caller gets RESULT_OK so it can drop the entry.
                swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).resumeDelAchievement(compositionId), LoadingHelper.LoadingState.LOADING)
                        .subscribe(new ApiObserver<String>() {
                            @Override
                            protected void onSuccess(Response<String> response) {
                                super.onSuccess(response);
                                toast("删除成功");
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
            }

            @Override
            public void cancel() {

            }
        });
        confirmDialog.setMessage("确定删除该教育经历吗?");
        confirmDialog.show();
    }

    /**
     * 点击保存
     */
    @OnClick(R.id.tv_save)
    public void onClickSave(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // Values are trimmed so input made only of spaces fails the checks below.
        String name = etName.getText().toString().trim();
        String desc = tvDesc.getText().toString().trim();
        String date = tvDateEnd.getText().toString().trim();
        List<String> list = adapter.getPhotos();
        // Checks run in on-screen order and stop at the first failure, so only one toast appears;
        // the placeholder text counts as empty.
        if (!CollectionUtils.hasText(name) || "请选择".equals(name)) {
            toast("请输入作品名称");
            return;
        } else if (!CollectionUtils.hasText(date) || "请选择".equals(date)) {
            toast("请选择完成时间");
            return;
        } else if (!CollectionUtils.isNotEmpty(list)) {
            toast("请选择作品图片");
            return;
        } else if (!CollectionUtils.hasText(desc)) {
            toast("请输入作品描述");
            return;
        }
        // The dialog is shown before the two asynchronous steps and dismissed by onFailed, the
        // save request's message path or its success.
        loadingDialog.show();
        uploadImagesAsync(list, new ResultCallback() {
            @Override
            public void onUploaded(List<String> urls) {
                if (urls == null) {
                    return;
                }
                RecruitmentAchievementParams params = new RecruitmentAchievementParams();

                // An empty id becomes null, so a new record is posted with no id rather than an
                // empty string.
                params.composition.id = CollectionUtils.hasText(compositionId) ? compositionId : null;
                params.composition.compositionName = name;
                params.composition.compositionDescribe = desc;
                params.composition.finishTime = date;
                // The first uploaded URL doubles as the cover image, and the whole list is sent as
                // imgs.
                params.composition.coverImg = urls.get(0);
                params.imgs = urls;

                swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).resumeSaveAchievement(params), LoadingHelper.LoadingState.NORMAL)
                        .subscribe(new ApiObserver<String>() {
                            // The dialog is dismissed on the message path too, not only in
                            // onSuccess.
                            @Override
                            protected void showMessage(String s) {
                                super.showMessage(s);
                                loadingDialog.dismiss();
                            }

                            @Override
                            protected void onSuccess(Response<String> response) {
                                super.onSuccess(response);
                                loadingDialog.dismiss();
                                toast("保存成功");
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
            }

            @Override
            public void onFailed(String msg) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Compresses the image paths, then hands the compressed bytes to uploadImages; a compression
     * error goes to onFailed with the exception's message. For an empty list nothing runs and no
     * callback fires, which is why onClickSave rejects an empty list before showing the dialog.
     */
    private void uploadImagesAsync(List<String> images, ResultCallback resultCallback) {
        if (CollectionUtils.isNotEmpty(images)) {
            uploadTask = BitmapUtils.compressImagesForScreen(images, this)
                    .subscribe(bytes -> uploadImages(resultCallback, bytes),
                            throwable -> resultCallback.onFailed(throwable.getMessage()));
        }
    }

    /**
     * Uploads the bytes with the RESUME type and collects each response's fileUrl in response
     * order before calling onUploaded. On error it shows the message, reports failure and
     * dismisses the dialog.
     */
    private void uploadImages(ResultCallback resultCallback, List bytes) throws Exception {
        ImageUploader.uploadBytes(bytes, ImageUploader.UploadType.RESUME, new ImageUploader.UploadCallback() {
            @Override
            public void onError(String msg) {
                swipeBackHelper.showToast(msg);
                resultCallback.onFailed(msg);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(List<UploadImgResponse> responses) {
                List<String> imgs = new ArrayList<>();
                for (UploadImgResponse response : responses) {
                    imgs.add(response.fileUrl);
                }
                resultCallback.onUploaded(imgs);
            }
        });
    }

    /**
     * 点击描述
     */
    @OnClick(R.id.ll_desc)
    public void onClickDesc(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // Opens the text input screen with the current description and request code 65;
        // onActivityResult writes the returned text back into tvDesc.
        ActivityResumeMineBaseInfoInput.start(this, tvDesc.getText().toString(), "作品描述", "请输入对作品的描述", 1000, 65);
    }

    /**
     * 点击结束日期
     */
    @OnClick(R.id.ll_date_end)
    public void onClickDateEnd(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // The picked month is written into the form through onMonthPicked.
        new DialogMonth(this, "完成时间", "2019", "01", true, dialogMonth -> onMonthPicked(dialogMonth)).show();
    }

    private void onMonthPicked(DialogMonth dialogMonth) {
        String[] times = dialogMonth.getSelectedValues();
        // Joins year and month with a dash, so {"2020", "07"} becomes "2020-07"; save sends this
        // text as finishTime.
        tvDateEnd.setText(String.format("%1$s-%2$s", times[0], times[1]));
    }

    @Override
    public void initData() {
        // Four columns with 5 dp spacing and at most four photos.
        adapter = new PhotoGalleryAdapter.Builder(this)
                .setRecyclerView(recyclerView)
                .setSpacing(DensityUtils.dp2px(this, 5))
                .setSpanCount(4)
                .setMaxCount(4)
                .build();
        // getStringExtra returns null when start was given no data, so the else branch sets up a
        // blank form.
        compositionId = getIntent().getStringExtra("id");
        if (CollectionUtils.hasText(compositionId)) {
            etName.setText(getExtraString("compositionName"));
            tvDateEnd.setText(getExtraString("finishTime"));
            tvDesc.setText(getExtraString("compositionDescribe"));

            ArrayList<String> imgs = getIntent().getStringArrayListExtra("images");
            if (CollectionUtils.isNotEmpty(imgs)) {
                adapter.setPhotos(imgs);
            }

        } else {
            tvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        // loadingDialog exists only from here on; the click handlers that show or dismiss it rely
        // on content being bound first.
        loadingDialog = new ProgressDialog(this);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a pending compression from calling back into a destroyed screen.
        if (uploadTask != null) {
            uploadTask.dispose();
        }
        super.onDestroy();
    }

    /**
     * Result of the compress-and-upload chain: onUploaded with the uploaded URLs, or onFailed with
     * an error message.
     */
    interface ResultCallback {
        void onUploaded(List<String> url);

        void onFailed(String msg);
    }

    /**
     * Opens the screen for a result with request code 1; a null record gives an empty bundle and
     * so a new entry. The keys must match those read in initData and getExtraString.
     */
    public static void start(Activity activity, RecruitmentComposition data) {
        Bundle bundle = new Bundle();
        if (data != null) {
            bundle.putString("id", data.id);
            bundle.putString("compositionName", data.compositionName);
            bundle.putString("finishTime", data.finishTime);
            bundle.putString("compositionDescribe", data.compositionDescribe);
            bundle.putString("coverImg", data.coverImg);
            bundle.putStringArrayList("images", (ArrayList<String>) data.images);
        }
        IntentLauncher.startForResultWithBundle(activity, ActivityResumeMineAchievement.class, bundle, 1);
    }

    /**
     * Returns the extra, or an empty string when hasText rejects it (such as when it is missing),
     * so setText never receives null.
     */
    public String getExtraString(String key) {
        String value = getIntent().getStringExtra(key);
        return CollectionUtils.hasText(value) ? value : "";
    }
}

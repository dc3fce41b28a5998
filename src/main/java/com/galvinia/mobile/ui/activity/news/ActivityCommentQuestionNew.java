/*
 * Lets the user write a comment, with optional images, for the news id in the launching intent.
 * Submitting checks the text, shows a loading dialog, compresses and uploads any chosen images,
 * then sends the comment with the uploaded image ids. The upload result comes back through
 * CommentUploadCallback into sendComment. On success the page returns RESULT_OK, finishes and
 * broadcasts the new comment together with its type.
 */
package com.galvinia.mobile.ui.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.request.QuestionnaireCommentParams;
import com.galvinia.mobile.comm.http.response.UploadImgResponse;
import com.galvinia.mobile.comm.http.service.news.LiveApiService;
import com.galvinia.mobile.comm.http.service.news.QuestionnaireApiService;
import com.galvinia.mobile.comm.widget.UploadImageLayout;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.ImageUploader;
import app.common.ToastUtils;

import dialog.LoadingDialog;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.media.BitmapUtils;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

public class ActivityCommentQuestionNew extends BaseActivity {
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.gridLayout)
    UploadImageLayout gridLayout;

    LoadingDialog loadingDialog;
    /**
     * Selects the comment endpoint: 5, also the default when the intent carries no value, posts to
     * the questionnaire service, and any other value posts to the live service.
     */
    private int type;
    private DalvoRoBroadcastManager broadcastManager;
    private Disposable uploadDisposable;

    @Override
    public void finishPage() {

    }

    @Override
    public void initData() {

    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_comment_question_new;
    }

    @Override
    public int getToolbarLayoutRes() {
        return R.layout.header_layout_comment_question_new;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 carries images picked for the grid; other results are ignored.
        if (resultCode == RESULT_OK && requestCode == 10) {
            gridLayout.setIntentData(data);
        }
    }

    @Override
    public void initView() {
        super.initView();
        type = getIntent().getIntExtra("type",5);
        findViewById(R.id.btn_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.tv_right).setOnClickListener(this::onSubmitClick);
        loadingDialog = new LoadingDialog(this);
        broadcastManager = DalvoRoBroadcastManager.getInstance(getActivity());
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSubmitClick(View view) {
        submit();
    }

    private void submit() {
        // The text is checked after trimming, so input of only whitespace counts as empty and
        // nothing is sent.
        if (TextUtils.isEmpty(et.getText().toString().trim())) {
            ToastUtils.showToast(this, "请填写评论内容！");
            return;
        }
        loadingDialog.show();
        // With images, the comment is sent only after compression and upload finish, and a
        // compression error just dismisses the dialog. Without images, the comment is sent at once
        // with no ids.
        if (CollectionUtils.isNotEmpty(gridLayout.getUploadImgs())) {
            uploadDisposable = BitmapUtils.compressImagesForScreen(gridLayout.getUploadImgs(), this)
                    .subscribe(this::uploadImages, throwable -> loadingDialog.dismiss());
        } else {
            sendComment(null);
        }
    }

    private void uploadImages(List datas) throws Exception {
        ImageUploader.uploadBytes(datas, ImageUploader.UploadType.QUESTIONNAIRE,
                new CommentUploadCallback(this));
    }

    /**
     * Collects image ids in upload order; a null list means no images and gives an empty id list.
     * It is package-private so CommentUploadCallback can call it.
     */
    final void sendComment(List<UploadImgResponse> images) {
        List<String> ids = new ArrayList<>();
        if (images != null) {
            for (UploadImgResponse item : images) {
                ids.add(item.id);
            }
        }
        String content = et.getText().toString().trim();
        Observable<Response<CommentEntity>> call;
        if (type == 5) {
            call = RetrofitClient.getInstance().createService(QuestionnaireApiService.class).sendComment
                    (new QuestionnaireCommentParams(getIntent().getStringExtra("newsId"), content, ids));
        } else {
            call = RetrofitClient.getInstance().createService(LiveApiService.class).sendComment
                    (new QuestionnaireCommentParams(getIntent().getStringExtra("newsId"), content, ids));
        }

        swipeBackHelper.bindRequest(call, LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<CommentEntity>() {
                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        loadingDialog.dismiss();
                    }

                    @Override
                    protected void onData(final CommentEntity data) {
                        super.onData(data);
                        loadingDialog.dismiss();
                        setResult(RESULT_OK);
                        finish();
                        // The broadcast bundle holds the posting type and the returned comment
                        // entity under fixed keys.
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", type);
                        bundle.putSerializable("commentEntity",data);
                        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.news.ActivityCommentQuestionNew.SUCCESS", bundle);
                    }
                });
    }


    @Override
    public void onLoginSuccess() {
        // After login the submit is retried with the text and images still in the form.
        submit();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a compression still running when the page closes, so its result no
        // longer reaches uploadImages.
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }
        super.onDestroy();
    }
}

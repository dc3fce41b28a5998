/*
 * Passes the image upload outcome back to the comment page: on success the uploaded images go to
 * sendComment, and on error the message is shown and the loading dialog dismissed.
 */
package com.galvinia.mobile.ui.activity.news;

import com.galvinia.mobile.comm.http.response.UploadImgResponse;

import java.util.List;

import app.common.ImageUploader;

class CommentUploadCallback implements ImageUploader.UploadCallback {
    final ActivityCommentQuestionNew activity;

    CommentUploadCallback(ActivityCommentQuestionNew activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String message) {
        activity.swipeBackHelper.showToast(message);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(List<UploadImgResponse> images) {
        activity.sendComment(images);
    }
}

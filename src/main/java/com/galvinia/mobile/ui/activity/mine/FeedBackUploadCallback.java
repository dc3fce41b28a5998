/*
 * Passes ImageUploader results back into FeedBackActivity. A successful upload forwards the image
 * responses to submitFeedback. An error shows the message and closes the activity's loading
 * dialog.
 */
package com.galvinia.mobile.ui.activity.mine;

import com.galvinia.mobile.comm.http.response.UploadImgResponse;

import java.util.List;

import app.common.ImageUploader;

class FeedBackUploadCallback implements ImageUploader.UploadCallback {
    final FeedBackActivity activity;

    FeedBackUploadCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<UploadImgResponse> list) {
        activity.submitFeedback(list);
    }

    @Override
    public void onError(String message) {
        activity.swipeBackHelper.showToast(message);
        activity.loadingDialog.dismiss();
    }
}

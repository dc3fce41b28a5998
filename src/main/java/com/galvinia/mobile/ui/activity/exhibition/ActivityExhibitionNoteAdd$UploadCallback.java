package com.galvinia.mobile.ui.activity.exhibition;

import com.galvinia.mobile.comm.http.response.UploadImgResponse;

import java.util.List;

import app.common.ImageUploader;

class ActivityExhibitionNoteAdd$UploadCallback implements ImageUploader.UploadCallback {
  final ActivityExhibitionNoteAdd activity;

  ActivityExhibitionNoteAdd$UploadCallback(ActivityExhibitionNoteAdd activity) {
    this.activity = activity;
  }

  @Override
  public void onError(String errorMsg) {
    // On upload failure the note is not submitted, and the loading dialog shown by checkAndSubmit
    // is closed.
    activity.swipeBackHelper.showToast(errorMsg);
    activity.loadingDialog.dismiss();
  }

  @Override
  public void onSuccess(List<UploadImgResponse> list) {
    // The ids from the upload responses become the note's image ids.
    activity.submitNote(list);
  }
}

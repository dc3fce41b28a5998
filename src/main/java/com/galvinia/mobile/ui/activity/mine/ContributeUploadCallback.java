/*
 * Connects ImageUploader back to ActivityContribute. On failure it shows the message and closes
 * the activity's progress dialog. On success it hands the upload responses to submitContribute,
 * which sends the form with their ids and closes the dialog when the request completes.
 */
package com.galvinia.mobile.ui.activity.mine;

import com.galvinia.mobile.comm.http.response.UploadImgResponse;

import java.util.List;

import app.common.ImageUploader;

class ContributeUploadCallback implements ImageUploader.UploadCallback {
  final ActivityContribute activity;

  ContributeUploadCallback(ActivityContribute activity) {
    this.activity = activity;
  }
  @Override
  public void onError(String message) {
    activity.swipeBackHelper.showToast(message);
    activity.progressDialog.dismiss();
  }

  @Override
  public void onSuccess(List<UploadImgResponse> responses) {
    activity.submitContribute(responses);
  }
}

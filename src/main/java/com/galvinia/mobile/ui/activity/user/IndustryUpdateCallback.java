/*
 * Acts on a successful industry save from IndustryActivity. In the lead flow it clears the
 * activity stack and opens MainActivity; otherwise it returns the saved ids through
 * finishWithIndustries.
 */
package com.galvinia.mobile.ui.activity.user;

import com.galvinia.mobile.comm.http.request.UpdateIndustryParams;
import com.galvinia.mobile.ui.MainActivity;

import app.common.ActivityStack;
import app.common.IntentLauncher;
import app.http.ApiObserver;

class IndustryUpdateCallback extends ApiObserver<String> {
  final IndustryActivity activity;
  final UpdateIndustryParams params;

  IndustryUpdateCallback(IndustryActivity activity, UpdateIndustryParams params) {
    this.activity = activity;
    this.params = params;
  }

  @Override
  protected void onData(String s) {
    super.onData(s);
    if(activity.isLead) {
      ActivityStack.getInstance().finishAll();
      IntentLauncher.start(activity, MainActivity.class);
    } else {
      // These are the ids that were sent in the request; nothing is taken from the server reply.
      activity.finishWithIndustries(params.industrys);
    }
  }
}

/*
 * Changes the account's phone number by reusing BindPhoneActivity's flow with its own layout,
 * title, SMS type and an extra-confirmation flag. On submit it sends the entered phone number and
 * SMS code to updatePhone. On success it returns the new number as the "phone" extra with
 * RESULT_OK and closes.
 */
package com.galvinia.mobile.ui.activity.user;

import android.content.Intent;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.request.MsgType;
import com.galvinia.mobile.comm.http.service.user.AccountApiService;

/**
 * <p>修改手机号码</p>
 */
public class UpdatePhoneActivity extends BindPhoneActivity {

    @Override
    protected void submitBind() {
        // The update request is sent only after the parent's submitBind has returned.
        super.submitBind();
        // The phone and code are read from the fields at submit time, and the phone field is read
        // again on success to build the result.
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(AccountApiService.class)
                .updatePhone(etPhone.getText().toString(), etMsgCode.getText().toString()), LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onData(String data) {
                        super.onData(data);
                        Intent intent = new Intent();
                        intent.putExtra("phone", etPhone.getText().toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    @Override
    public int getTitleRes() {
        return R.string.bind_phone;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_update_phone;
    }

    @Override
    protected int getSmsType() {
        return MsgType.BIND_PHONE.getType();
    }

    @Override
    protected boolean needsExtraConfirm() {
        return true;
    }
}

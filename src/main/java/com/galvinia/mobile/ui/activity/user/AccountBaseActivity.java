/*
 * Base for account screens that request an image verification code and then an SMS code through
 * AccountApiService. Subclasses override getAccountType and getSmsType, which return -1 by
 * default, and the onImageCodeRequired and onSmsSent hooks, which do nothing by default.
 * requestImageCode asks the server whether an image code is needed. If it is, the response goes to
 * onImageCodeRequired; otherwise, when needSms is set, the code goes straight to sendSmsCode
 * without an image code. accountApi is created in initData, so no request may be made before
 * initData runs.
 */
package com.galvinia.mobile.ui.activity.user;

import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.request.ImageCodeRequestParams;
import com.galvinia.mobile.comm.http.request.SendMsgParams;
import com.galvinia.mobile.comm.http.response.ImageCodeResponse;
import com.galvinia.mobile.comm.http.service.user.AccountApiService;
import com.galvinia.mobile.ui.activity.BaseActivity;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.common.ReflectFieldMapper;

import io.reactivex.Observable;

/**
 * <p>
 * 提供基本的获取图形验证码以及发送短信验证码接口
 */
public class AccountBaseActivity extends BaseActivity
{
    /**
     * Null until initData runs; a subclass that overrides initData must call super.initData()
     * before using it.
     */
    protected AccountApiService accountApi;
    @Override
    public void initData()
    {
        accountApi = RetrofitClient.getInstance().createService(AccountApiService.class);
    }

    @Override
    public int getTitleRes()
    {
        return -1;
    }

    @Override
    public int getLayoutRes()
    {
        return -1;
    }

    protected int getAccountType()
    {
        return -1;
    }

    protected void requestImageCodeWithoutAccount(boolean needSms)
    {
        // The request carries a null account.
        requestImageCode(null, needSms);
    }

    protected void requestImageCode(String account, boolean needSms)
    {
        ImageCodeRequestParams params = new ImageCodeRequestParams();
        params.type = getAccountType();
        params.account = account;
        final Observable<Response<ImageCodeResponse>> call = accountApi.getImageCode(ReflectFieldMapper.toFieldMap(params));
        swipeBackHelper.bindRequest(call, LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<ImageCodeResponse>() {
            @Override
            protected void onData(ImageCodeResponse data) {
                super.onData(data);
                // When the server requires an image code, params.codeKey from the request is
                // copied into the response before the hook receives it.
                if (data.need) {
                    data.codeKey = params.codeKey;
                    onImageCodeRequired(data);
                }
                else if (needSms) {
                    // With no image code required, the SMS is requested with a null code and
                    // codeKey.
                    sendSmsCode(account, null, null);
                }
            }
        });

    }

    protected int getSmsType()
    {
        return -1;
    }

    protected void onImageCodeRequired(ImageCodeResponse imageCodeResponse)
    {
    }

    protected void onSmsSent()
    {
    }

    /**
     * imagePwd fills the code field. onSmsSent is called from onData, so it runs only after a
     * successful reply.
     */
    protected void sendSmsCode(String phoneNum, String imagePwd, String codeKey)
    {
        SendMsgParams params = new SendMsgParams();
        params.code = imagePwd;
        params.codeKey = codeKey;
        params.smsType = getSmsType();
        params.mobile = phoneNum;
        final Observable<Response<String>> sms = accountApi.sendMsgCode(ReflectFieldMapper.toFieldMap(params));
        swipeBackHelper.bindRequest(sms, LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<String>() {
            @Override
            protected void onData(String data) {
                super.onData(data);
                onSmsSent();
            }
        });
    }
}

/*
 * Consumes wrapped API responses from RxJava and routes each one by its result code. On success it
 * records the server time, then hands the payload to onData and the whole response to onSuccess,
 * both meant to be overridden. On an expired token it shows a toast, opens a login screen and
 * clears the session. Any other code shows the server message. Errors show a timeout or a generic
 * message, and a timeout also drops the shared Retrofit client.
 */
package app.http;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.ui.activity.user.CompanyLoginActivity;
import com.galvinia.mobile.ui.activity.user.LoginByPhoneActivity;

import java.net.SocketTimeoutException;

import app.common.AppInfoStore;
import app.common.ActivityStack;
import app.common.SessionManager;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;

/**
 * 观察者
 * @param <T> 泛型，由code判断,变为具体的response中的data
 */
public class ApiObserver<T> implements Observer<Response<T>> {
    /**
     * Despite its name, this holds the Disposable received in onSubscribe, which dismissDialog
     * disposes to cancel the subscription.
     */
    private Disposable dialog;
    private boolean showToast;

    public ApiObserver() {
        this.showToast = true;
    }

    public ApiObserver(boolean showToast) {
        this.showToast = showToast;
    }

    private void goToLogin() {
        // The stored isCompanyLogin flag picks which of the two login activities is opened.
        boolean isCompanyLogin = AppInfoStore.getInstance(JJRWAApplication.getInstance()).getValue("isCompanyLogin", Boolean.class);
        Intent intent = new Intent();
        intent.setClass(ActivityStack.getInstance().getTopActivity(), isCompanyLogin ? CompanyLoginActivity.class : LoginByPhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Login is started from the top activity with request code 3, so that activity gets the
        // result in onActivityResult; SINGLE_TOP avoids stacking a second copy when the login
        // screen is already on top.
        ActivityStack.getInstance().getTopActivity().startActivityForResult(intent, 3);
    }

    @Override
    public void onComplete() {
    }

    /**
     * dialog is null until onSubscribe() has been called, so calling this earlier throws
     * NullPointerException.
     */
    public void dismissDialog() {
        if (!this.dialog.isDisposed()) {
            this.dialog.dispose();
        }
    }

    @Override
    public void onSubscribe(Disposable dialog) {
        this.dialog = dialog;
    }

    protected void showMessage(String msg) {
        // No toast appears when showToast is false or when no activity is on top.
        if (showToast) {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 状态码为 {@link ResultCode#success} 时代表操作成功, 依次调用 {@link #onData(Object)} 和 {@link #onSuccess(Response)}
     * 状态码为 {@link ResultCode#token_out} 时代表token过期, 需重新登录
     * 其它状态码提示返回的信息
     * @param response 响应
     */
    @Override
    public void onNext(Response<T> response) {
        if (response.code.equals(ResultCode.success.getValue())) {
            // Only successful responses update the saved server time, which is taken from
            // responseTime.
            AppInfoStore.getInstance(ActivityStack.getInstance().getTopActivity()).saveServerCurrentTime(response.responseTime);
            onData(response.data);
            onSuccess(response);
        } else if (response.code.equals(ResultCode.token_out.getValue())) {
            showMessage("登录信息已过期,请重新登录");
            goToLogin();   //去登录界面
            SessionManager.clearLoginInfo();  // 清空登录信息
        } else {
            showMessage(response.message);
        }
    }

    /**
     * EMPTY
     * @param response 响应
     */
    protected void onSuccess(Response<T> response) {
    }

    /**
     * EMPTY
     * @param t response中的data
     */
    protected void onData(T t) {
    }

    /**
     * Throwable e 出现异常
     * SocketTimeoutException:网络请求超时;
     * 其它异常:网络请求错误;
     * @param e 异常
     */
    @Override
    public void onError(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            showMessage("网络请求超时");
            // Clearing nulls the cached client, so the next getInstance builds a fresh one with
            // reloaded settings.
            RetrofitClient.getInstance().clear();
        } else {
            showMessage("网络请求错误");
        }
        // String.valueOf turns a null exception message into the text "null" before logging.
        Log.e("HttpObserver", String.valueOf(e.getMessage()));
    }
}

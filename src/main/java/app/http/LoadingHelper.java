/*
 * Wraps a Response observable so that the request runs on an IO thread and results arrive on the
 * main thread, while showing progress by LoadingState. LOADING shows and hides a progress dialog.
 * INIT_LOADING switches an optional EmptyView to its loading state, removes it on a response and
 * shows its error state on failure. NORMAL shows nothing. Responses that arrive after the activity
 * is finishing or destroyed are dropped. For INIT_LOADING to show anything, setEmptyView must be
 * called before the returned observable is subscribed.
 */
package app.http;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.widget.EmptyView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.dialog.ProgressDialog;

/**
 * 封装网络请求访问状态
 */
public class LoadingHelper {
    private Context context;
    private ProgressDialog loadingDialog;
    private EmptyView emptyView;

    private LoadingHelper(Context context) {
        this.context = context;
        this.loadingDialog = new ProgressDialog(context);
    }

    public static LoadingHelper create(Context context) {
        return new LoadingHelper(context);
    }

    /**
     * Activity 是否仍处于活动状态
     * @param response 响应
     * @return state
     * @throws Exception 异常
     */
    private boolean isActive(Response response) throws Exception {
        // The helper's context must be an Activity; any other Context makes this cast throw, which
        // ends the stream with an error.
        Activity activity = (Activity) this.context;
        // A false result filters the response out, so subscribers get no onNext for it.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 网络请求开始
     * @param loadingState state
     * @param disposable 订阅
     * @throws Exception 异常
     */
    private void onRequestStart(LoadingState loadingState, Disposable disposable) throws Exception {
        switch (loadingState) {
            case NORMAL:
                break;
            case LOADING:
                this.loadingDialog.show();
                break;
            case INIT_LOADING:
                if (emptyView != null) {
                    this.emptyView.setEmptyType(EmptyView.EmptyViewState.LOADING);
                }
                break;
        }
    }

    /**
     * 网络请求完成
     * @param loadingState state
     * @param response 响应
     * @throws Exception 异常
     */
    private void onRequestEnd(LoadingState loadingState, Response response) throws Exception {
        switch (loadingState) {
            case NORMAL:
                break;
            case LOADING:
                this.loadingDialog.dismiss();
                break;
            case INIT_LOADING:
                if (emptyView != null) {
                    ((ViewGroup) this.emptyView.getParent()).removeView(this.emptyView);
                    this.emptyView = null;
                }
                break;
        }
    }

    /**
     * 网络响应错误:onError
     *
     * @param loadingState error
     * @param throwable    error
     * @throws Exception 异常
     */
    private void onRequestError(LoadingState loadingState, Throwable throwable) throws Exception {
        switch (loadingState) {
            case NORMAL:
                break;
            case LOADING:
                this.loadingDialog.dismiss();
                break;
            case INIT_LOADING:
                if (emptyView != null) {
                    this.emptyView.setEmptyType(EmptyView.EmptyViewState.ERROR);
                }
                break;
        }
    }

    /**
     * 调用数据后绑定Rx生命周期，防止界面销毁后继续执行 Rx
     * @param loadingState state
     * @param original 原始请求
     * @param <T> data 类型
     * @return 绑定了加载状态的请求
     */
    public <T> Observable<Response<T>> bindLoading(LoadingState loadingState, Observable<Response<T>> original) {
        // The start callback runs when subscribe is called, on the subscribing thread; the end and
        // error callbacks run on the main thread after observeOn. Because filter comes before
        // doOnNext, a response dropped for an inactive activity never reaches onRequestEnd.
        return original.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(oBaseResponse -> this.isActive(oBaseResponse))
                .doOnSubscribe(disposable -> this.onRequestStart(loadingState, disposable))
                .doOnNext(response -> this.onRequestEnd(loadingState, response))
                .doOnError(throwable -> this.onRequestError(loadingState, throwable));
    }

    /**
     * 设置网络请求结果空view
     * @param emptyView 空view
     */
    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Rx 接口请求 loading 状态管理，用于请求网络时展示相关界面状态
     */
    public enum LoadingState {
        LOADING, INIT_LOADING, NORMAL
    }
}

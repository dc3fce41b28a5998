/*
 * Hosts the local recruitment web bundle in an AppWebView. initData loads the bundle folder. The
 * first onPageFinished removes the loading view, colours the status bar, sets pageLoaded and
 * forwards any city name held by the host activity to the page. Once pageLoaded is set, each view
 * recreation repeats the status-bar colouring and the city forwarding. Native login requests from
 * the page start the login screens, and a successful login is reported back into the page.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import app.common.LogUtil;
import app.ui.base.BaseFragment;

import callback.ResponseCallback;
import bridge.LoginListener;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.utils.AppDirectories;
import com.galvinia.mobile.comm.widget.AppWebView;

public class RecruitmentFragmentWeb extends BaseFragment implements LoginListener {

    @BindView(R.id.appWebView)
    AppWebView appWebView;

    private String currentUrl;

    private boolean pageLoaded;

    /**
     * Set only when the host activity implements ResponseCallback.
     */
    private ResponseCallback hostCallback;

    private void applyStatusBarColor() {
        if (isDetached() || getActivity() == null) {
            return;
        }
        int statusbarColor = ContextCompat.getColor(getActivity(), R.color.recruitment_status_color);
        toolbarController.setStatusBarColor(statusbarColor);
    }

    /**
     * Consumes the host's city name once by clearing it after routing, and saves the current URL
     * for finishPage.
     */
    private void routePendingIntent() {
        if (hostCallback.getCityName() != null) {
            currentUrl = appWebView.getUrl();
            appWebView.getJsHandler().routeIntent(hostCallback.getCityName());
            hostCallback.setCityName(null);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_recruitment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ResponseCallback) hostCallback = ((ResponseCallback) context);
    }

    @Override
    public void initData() {
        String folder = AppDirectories.getInstance(getActivity()).getTypePath(AppDirectories.PathType.RECRUIT);
        String url = "file://" + folder;
        LogUtil.logDefault(url);
        appWebView.loadUrl(url);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (pageLoaded) {
            applyStatusBarColor();
            routePendingIntent();
        }
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        appWebView.getJsHandler().loginSuccess();
    }

    @Override
    public void onCompanyLogin() {
        toolbarController.startLoginActivity(true);
    }

    @Override
    public void onPersonalLogin() {
        toolbarController.startLogin();
    }

    /**
     * Routes the page to the last path segment of the saved URL: ".../list.html" gives
     * "list.html", and anything ending in "index.html" gives "/". Nothing happens before a city
     * has been routed.
     */
    @Override
    public void finishPage() {
        String page = currentUrl;
        if (page == null) {
            return;
        }
        int sepPos = page.lastIndexOf('/');
        page = page.substring(sepPos + 1);
        page = page.endsWith("index.html") ? "/" : page;

        appWebView.getJsHandler().routeIntent(page);
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        adjustStatusBarPadding();

        appWebView.getJsHandler().setBridge(this);
        appWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // pageLoaded makes this run only for the first finished page, not for later
                // in-page navigations.
                if (!pageLoaded) {
                    toolbarController.removeEmptyView();
                    applyStatusBarColor();
                    pageLoaded = true;

                    routePendingIntent();
                }
            }
        });

        toolbarController.showLoading();
    }

    /**
     * Retrying reloads the bundle from the start.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        initData();
    }
}

package com.galvinia.mobile.ui.activity.news;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.AppWebView;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.dalvoro.util.UtilString;

import app.common.LogUtil;

public class ActivityNewsLiveFlash extends BaseActivity {

    @Override
    public int getToolbarLayoutRes() {
        return R.layout.layout_h5_header;
    }

    @Override
    public int getTitleRes() {
        // -1 is returned here; the visible title is set from the page in onReceivedTitle.
        return -1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_news_live_flash;
    }


    @BindView(R.id.appWebView)
    protected AppWebView appWebView;
    @BindView(R.id.tv_title)
    protected TextView tvTitle;

    @OnClick(R.id.rl_share)
    public void onClickShare(final View v) {

    }

    @Override
    public void initData() {
        appWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title is posted to the UI thread before tvTitle is touched.
                runOnUiThread(() -> {
                    showTitle(title);
                });
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At full progress, network images are unblocked, and the error panel is hidden
                // unless a main-frame error has been recorded since the page started.
                if (newProgress >= 100) {
                    view.getSettings().setBlockNetworkImage(false);
                    if (!pageLoadFailed) {
                        llError.setVisibility(View.GONE);
                    }
                }
            }

            private void showTitle(final String title) {
                tvTitle.setText(title);
            }
        });
        appWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Cleared on each new page so that an earlier failure does not keep the error
                // panel on screen.
                pageLoadFailed = false;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                LogUtil.logDefault("网页视图: onReceivedHttpError");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtil.logDefault("网页视图: onReceivedError");
                // Only main-frame failures show the panel; a failed sub-resource such as an image
                // leaves the page visible.
                if (request.isForMainFrame()) {
                    pageLoadFailed = true;
                    llError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default WebViewClient handling cancels the load when an SSL error occurs.
                super.onReceivedSslError(view, handler, error);
                LogUtil.logDefault("网页视图: onReceivedSslError");
            }
        });

        String url = UtilString.httpUrl(extras.getString("h5Url"));
        LogUtil.logDefault("加载网站:" + url);
        if (isHttpUrl(url)) {
            llError.setVisibility(View.GONE);
            appWebView.loadUrl(url);
        } else {
            llError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否是http链接
     */
    public boolean isHttpUrl(String url) {
        if (url.startsWith("http://")) {
            return true;
        } else if (url.startsWith("https://")) {
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Calls the web view's onPause through reflection; any exception is printed and
            // ignored so the activity's pause continues.
            appWebView.getClass().getMethod("onPause").invoke(appWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            appWebView.getClass().getMethod("onResume").invoke(appWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // 是否能否退 如果能返回则返回
                if (appWebView.canGoBack()) {
                    appWebView.goBack();
                    return;
                }
            case R.id.btn_close:
                finish();
                break;
        }
    }

    /**
     * Set by a main-frame error and cleared when a page starts; it begins as false.
     */
    private boolean pageLoadFailed;
    @BindView(R.id.ll_error)
    protected LinearLayout llError;
    @BindView(R.id.iv_error)
    protected ImageView ivError;
    @BindView(R.id.tv_error)
    protected TextView tvError;
    private String errorText;
    private int errorImageRes;

    @OnClick(R.id.rl_status)
    public void onClickStatus(final View v) {


    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        errorText = getIntent().getStringExtra("text");
        // If the text extra is missing, the text from the layout is kept.
        if (tvError != null && errorText != null) {
            tvError.setText(errorText);
        }
        // -1 stands for a missing imageRes extra, and in that case the image from the layout is
        // kept.
        errorImageRes = getIntent().getIntExtra("imageRes", -1);
        if (errorImageRes != -1) {
            ivError.setImageResource(errorImageRes);
        }
    }
}

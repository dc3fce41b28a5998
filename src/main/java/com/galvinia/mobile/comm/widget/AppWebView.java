/*
 * Sets up a WebView for the app's pages: JavaScript and DOM storage on, caching off, zoom and
 * scrollbars off, and a JSHandler exposed to page scripts under the name "jsHandler". Network
 * images are held back until the page reports full progress and are then released, so the rest of
 * the page shows first. Scroll changes go to one optional listener, and the handler is reachable
 * through getJsHandler. All setup runs from the single constructor, which takes layout attributes.
 */
package com.galvinia.mobile.comm.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvinia.mobile.comm.utils.JSHandler;

public class AppWebView extends WebView {
    private OnScrollChangedListener scrollListener;
    private JSHandler jsHandler;

    public AppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        // The handler is built before addJavascriptInterface below, which registers this same
        // object for page scripts.
        jsHandler = new JSHandler(this);

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        // Fixes text scale at 100 percent so the system font-size setting does not resize page
        // text.
        settings.setTextZoom(100);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setPluginState(WebSettings.PluginState.ON);// 设置webview插件可用
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持自动打开窗口
        settings.setGeolocationEnabled(true);
        settings.setLoadWithOverviewMode(true);

        // 延迟加载图片
        settings.setBlockNetworkImage(true);

        addJavascriptInterface(jsHandler, "jsHandler");

        // Once progress reaches 100 the chrome client lifts the image block set above, so images
        // load only after the rest of the page.
        setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                if (progress >= 100) {
                    settings.setBlockNetworkImage(false);
                }
            }

        });

        // The client overrides only defer to the superclass, so page loading, errors and URL
        // handling keep the WebView defaults.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

        });

        // setMixedContentMode exists only from API 21, so older versions keep the platform
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // setSafeBrowsingEnabled exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(false);
        }
    }

    public JSHandler getJsHandler() {
        return jsHandler;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scrolling notifies the listener only when one is set, and it receives no offsets.
        if (scrollListener != null) {
            scrollListener.onWebScrollChanged();
        }
    }

    public void setWebViewScrollChangeListener(OnScrollChangedListener changeListener) {
        this.scrollListener = changeListener;
    }

    public interface OnScrollChangedListener {

        void onWebScrollChanged();
    }
}

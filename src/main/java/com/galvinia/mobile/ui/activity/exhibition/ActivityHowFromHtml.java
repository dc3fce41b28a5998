/*
 * Shows either an HTML string from the "html" extra or a page from the "url" extra in an
 * AppWebView. Before loading, the default font size is set to 16 scaled by DensityUtils.
 * onContentBound shows the helper's loading view and removes it once the web view reports a
 * finished page; it also sets the activity as the bridge of the view's JS handler.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.AppWebView;
import com.galvinia.mobile.ui.activity.BaseActivity;

import app.common.DensityUtils;

public class ActivityHowFromHtml extends BaseActivity {

    @BindView(R.id.v_status_holder)
    View webViewStatusbar;
    @BindView(R.id.webView)
    protected AppWebView webView;

    @Override
    public int getIconRes() {
        return R.mipmap.how_from_t;
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // The html extra wins when both extras are present. With neither, nothing loads, so
        // onPageFinished never fires and removeEmptyView is never called.
        if (bundle.getString("html") != null) {
            WebSettings webSettings = webView.getSettings();
            int defaultTextSize = DensityUtils.scaleSize(getActivity(), 16);
            webSettings.setDefaultFontSize(defaultTextSize);
            webView.loadDataWithBaseURL(null, bundle.getString("html"), "text/html", "UTF-8", null);
        } else if (bundle.getString("url") != null) {
            WebSettings webSettings = webView.getSettings();
            int defaultTextSize = DensityUtils.scaleSize(getActivity(), 16);
            webSettings.setDefaultFontSize(defaultTextSize);
            webView.loadUrl(bundle.getString("url"));
        }
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_how_from;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_how_from_html;
    }

    @OnClick(R.id.btn_back)
    public void onClickBack(View view) {
        finish();
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        swipeBackHelper.showLoading();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                swipeBackHelper.removeEmptyView();
            }
        });
        webView.getJsHandler().setBridge(this);
    }
}

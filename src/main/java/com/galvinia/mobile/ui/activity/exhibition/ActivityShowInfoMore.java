/*
 * Renders the string extra stored under "imageType" as HTML in a TextView with tappable links,
 * showing the TextView and hiding the AppWebView. The back button finishes the activity.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.AppWebView;
import com.galvinia.mobile.ui.activity.BaseActivity;

public class ActivityShowInfoMore extends BaseActivity {
    @BindView(R.id.webView)
    AppWebView appWebView;
    @BindView(R.id.web_tv)
    TextView webTV;
    private String routeUrlFormat = "https://www.expo-guide.example/exhibition/route.html?id=%s";
    private String htmlContent;

    @Override
    public int getIconRes() {
        return R.mipmap.global_show_info;
    }

    @Override
    public void initData() {
        // Html.fromHtml turns the markup into styled spans, and LinkMovementMethod makes taps on
        // the resulting link spans open them instead of being ignored.
        htmlContent = getIntent().getStringExtra("imageType");
        webTV.setText(Html.fromHtml(htmlContent));
        webTV.setMovementMethod(LinkMovementMethod.getInstance());
        webTV.setVisibility(View.VISIBLE);
        appWebView.setVisibility(View.GONE);
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_exhibition_info;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_show_info_more;
    }

    @OnClick(R.id.btn_back)
    public void onClickBack(View view) {
        finish();
    }
}

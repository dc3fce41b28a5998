/*
 * Shows one activity's detail page in a WebView. It writes the HTML body returned by the service
 * to a per-activity cache file and loads that file, and if a later request fails it loads the
 * cached copy instead. The header is drawn by the layout rather than a toolbar. It is laid out
 * under a transparent status bar and fades in with the page's scroll position. Image taps from the
 * page's script bridge open ImagePreviewActivity with the loaded image list.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.utils.AppDirectories;
import com.galvinia.mobile.comm.utils.FileUtils;
import com.galvinia.mobile.comm.widget.AppWebView;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.entity.ShareEntity;
import com.galvinia.mobile.entity.news.NewsDetailsEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.activity.ImagePreviewActivity;

import java.io.File;
import java.util.ArrayList;

import listener.ActivityLifecycle;
import listener.NewsDetailListener;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.common.IntentLauncher;
import app.common.LogUtil;
import app.common.StatusBarUtils;

public class ActivityExhibitionActivityDetails extends BaseActivity implements NewsDetailListener, ActivityLifecycle {

    @BindView(R.id.webView)
    AppWebView webView;
    @BindView(R.id.rl_header_view)
    RelativeLayout rlHeaderView;
    @BindView(R.id.btn_nav)
    ImageButton btnNav;
    /**
     * Null until the first successful response; onImageClick does nothing while it is null.
     */
    NewsDetailsEntity details;
    ShareEntity shareEntity;
    /**
     * Created only on API 21 and 22, so onWebScroll checks it for null.
     */
    View statusBarView;


    /**
     * One file per activity id; for example, id "42" maps to ex_activity_42.html in the app's file
     * directory.
     */
    private String getCacheFilePath() {
        return AppDirectories.getInstance(this).getFilePath(String.format("ex_activity_%s.html", extras.getString("activityId")));
    }


    /**
     * Copies the four share fields from details, so it must run after details is set in onData.
     */
    private void fillShareEntity() {
        ShareEntity entity = new ShareEntity();
        entity.title = details.shareTitle;
        entity.linkUrl = details.shareLink;
        entity.previewImgUrl = details.shareImage;
        entity.shareDescription = details.shareSummary;
        shareEntity = entity;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true also clears the WebView's disk cache.
        webView.clearCache(true);
    }


    @Override
    public void onContentBound() {
        super.onContentBound();
        swipeBackHelper.showLoading();
        // The page content comes only from loadUrl, so the loading state ends when the WebView
        // finishes a page, not when the request returns.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                swipeBackHelper.removeEmptyView();
            }
        });
        // Routes page script callbacks to this activity through NewsDetailListener, for example
        // onImageClick.
        webView.getJsHandler().setBridge(this);
        findViewById(R.id.btn_back).setOnClickListener(this::onBackClicked);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop, the status bar is transparent and the header grows by its height. Top
            // padding keeps the header content below the bar.
            swipeBackHelper.setStatusBarColor(0);

            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) rlHeaderView.getLayoutParams();
            frameLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            frameLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.toolbar_height) + StatusBarUtils.getStatusBarHeight(this);
            rlHeaderView.setLayoutParams(frameLayoutParams);
            rlHeaderView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            FrameLayout.LayoutParams navParams = (FrameLayout.LayoutParams) btnNav.getLayoutParams();
            // Example: at density 3, 7dp is 21px; with a 72px status bar, topMargin is 93px.
            navParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics()) + StatusBarUtils.getStatusBarHeight(this);
            btnNav.setLayoutParams(navParams);
        }
        // On API 21–22 only, adds a half-tint strip the height of the status bar, starting fully
        // transparent; onWebScroll fades it in with the header.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            statusBarView = new View(this);
            statusBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
            statusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_half));
            ViewCompat.setAlpha(statusBarView, 0f);
            ((FrameLayout) findViewById(R.id.fl_header_view)).addView(statusBarView);
        }
        webView.setWebViewScrollChangeListener(this::onWebScroll);
    }

    // Fades the header in while the page is scrolled down
    private void onWebScroll() {
        // f = scrollY / (2 × header height). Example: with a 100px header, scrollY 50 gives 0.25
        // and scrollY 200 gives 1.0. Past 200 it stays 1.0.
        float f = webView.getScrollY() / (rlHeaderView.getHeight() * 2.0F);
        // When the header height is above 0 the two tests agree, so the alpha is capped at 1.
        if (f > 1 && webView.getScrollY() > rlHeaderView.getHeight() * 2.0F) {
            f = 1f;
        }
        ViewCompat.setAlpha(rlHeaderView, f);
        // The nav button is shown only at the very top of the page; any scroll hides it.
        btnNav.setVisibility(webView.getScrollY() > 0 ? View.GONE : View.VISIBLE);
        if (statusBarView != null)
            ViewCompat.setAlpha(statusBarView, f);
    }

    @Override
    public void initData() {
        loadDetail();
    }

    private void loadDetail() {
        // The id comes from the "activityId" extra that the list screen sets.
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(ExhibitionApiService.class).getActivityDetail(extras.getString("activityId")), LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<NewsDetailsEntity>() {
            @Override
            protected void onData(NewsDetailsEntity data) {
                super.onData(data);
                LogUtil.log(data);
                details = data;

                fillShareEntity();
                String file = getCacheFilePath();
                // Writes the body to disk before loading, so the same file can serve later
                // failures offline.
                FileUtils.writeString(data.body, file);
                webView.loadUrl("file://" + file);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Falls back to a copy saved by an earlier success; with no such file, it shows
                // the error state.
                if (new File(getCacheFilePath()).exists()) {
                    webView.loadUrl(String.format("file://%s", getCacheFilePath()));
                } else {
                    swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                }
            }
        });
    }

    @Override
    public void onRetry() {
        super.onRetry();
        loadDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onImageClick(int position) {
        if (details == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putInt("position", position);
        // The cast requires details.images to be an ArrayList.
        extras.putStringArrayList("images", (ArrayList<String>) details.images);
        IntentLauncher.startWithBundle(this, ImagePreviewActivity.class, extras);
    }

    @Override
    public void onReplyClick(String id, int type) {

    }

    @Override
    public void openGallery() {

    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
    }

    @Override
    public void finishPage() {

    }

    @Override
    public int getTitleRes() {
        // Returns -1 because the screen has no toolbar title; the header comes from the layout.
        return -1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_exhibition_activity_details;
    }

    @Override
    @OnClick(R.id.btn_nav)
    public void popBack() {
        finish();
    }
}

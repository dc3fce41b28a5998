/*
 * Hosts the recruitment web pages inside an AppWebView and links them to native screens. initData
 * unzips the bundled pages when the recruit directory is missing, then loads either the intent's
 * h5Url or that local directory. onContentBound colours the status bar area, registers this
 * activity as the page's JsBridge, and installs a WebViewClient whose first finished load removes
 * the empty view and routes to an intent-given job or company. Bridge calls start login, gallery
 * cropping or closing; a cropped image (request code 6) is uploaded and its URL is handed back to
 * the page through updateUserAvatar.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.cn.gallery.activity.GalleryActivity;
import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.ApiService;
import com.galvinia.mobile.comm.utils.AppDirectories;
import com.galvinia.mobile.comm.utils.FileUtils;
import com.galvinia.mobile.comm.widget.AppWebView;
import com.galvinia.mobile.ui.activity.BaseActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.common.AppInfoStore;
import app.common.DensityUtils;
import app.common.LogUtil;
import app.common.StatusBarUtils;
import gallery.GalleryOptions;
import app.http.ApiObserver;
import app.http.RetrofitClient;

import listener.ActivityLifecycle;
import v4.JsBridge;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ActivityRecruitmentWeb extends BaseActivity implements JsBridge, ActivityLifecycle {

    @BindView(R.id.appWebView)
    AppWebView appWebView;

    @BindView(R.id.rl_header_view)
    RelativeLayout rlHeaderView;

    private View statusBarView;

    /**
     * Web view URL captured just before routing to an intent-supplied page; while non-null,
     * finishPage routes back inside the page instead of closing the activity.
     */
    private String lastUrl;

    /**
     * Set by the first onPageFinished so that its one-time setup never repeats on later loads.
     */
    private boolean pageLoaded;

    private AppInfoStore helper;

    /**
     * Uses the recruitment_status_color resource, not the #ffc31d used elsewhere; applied once the
     * first page has loaded.
     */
    private void applyStatusBarColor() {
        // 设置状态栏颜色
        swipeBackHelper.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.recruitment_status_color));
    }

    /**
     * Runs from onContentBound and again after the first page load. If both extras are present,
     * both routes are issued, the company one last, and lastUrl is overwritten with the web view's
     * URL each time.
     */
    private void routeFromIntent() {
        // 传入jobId时跳转到岗位详情
        String jobId = getIntent().getStringExtra("jobId");
        if (jobId != null) {
            this.lastUrl = this.appWebView.getUrl();
            this.appWebView.getJsHandler().invoteJavaScript("showNativeBackBtn");
            this.appWebView.getJsHandler().routeIntent(String.format("/my/jobDetail/%s", jobId));
        }
        // 传入companyId时跳转到该公司职位列表
        String companyId = getIntent().getStringExtra("companyId");
        if (companyId != null) {
            this.lastUrl = this.appWebView.getUrl();
            this.appWebView.getJsHandler().invoteJavaScript("showNativeBackBtn");
            this.appWebView.getJsHandler().routeIntent(String.format("/my/company/desc/%s?type=jobs", companyId));
        }
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(String image) {

        // r is a random value from 0 to 99 added to the query string next to the page's token.
        Random random = new Random();
        int r = random.nextInt(100);
        // The upload service's address is a setting, as RetrofitClient's base URL is.
        String url = String.format("%supload/?service=resumePicture&token=%s&r=%d",
            System.getProperty("upload.baseUrl", "https://static.appservice.example/"), this.appWebView.getJsHandler().getToken(), r);

        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(image));
        HashMap<String, RequestBody> map = new HashMap<>();
        // The key holds quote characters so that, placed inside a part's name="..." header, it
        // also adds filename="avatar.jpeg".
        map.put("file\";filename=\"avatar.jpeg", requestBody);
        // The upload runs on the IO scheduler, and its result comes back on the main thread
        // because onSuccess touches appWebView.
        RetrofitClient.getInstance().createService(ApiService.class)
            .uploadFile(url, map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiObserver<String>() {
                @Override
                protected void onSuccess(Response<String> response) {
                    super.onSuccess(response);
                    // 转义后再拼入脚本，避免返回内容破坏JS语句
                    String avatarUrl = String.valueOf(response.data).replace("\\", "\\\\").replace("'", "\\'");
                    // evaluateJavascript is available from API 19; older devices run the script as
                    // a javascript: URL instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        appWebView.evaluateJavascript("javascript:updateUserAvatar('" + avatarUrl + "')", null);
                    } else {
                        appWebView.loadUrl("javascript:updateUserAvatar('" + avatarUrl + "')");
                    }
                }
            });

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_recruitment;
    }

    @Override
    public void onContentBound() {
        super.onContentBound();

        helper = AppInfoStore.getInstance(getActivity());
        // On API 21 and later, the header strip is sized to the status bar height and painted the
        // same #ffc31d, so it fills the space under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            swipeBackHelper.setStatusBarColor(Color.parseColor("#ffc31d"));
            // 动态设置头部高度
            LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams)rlHeaderView.getLayoutParams();
            headerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            headerParams.height = StatusBarUtils.getStatusBarHeight(this);
            rlHeaderView.setBackgroundColor(Color.parseColor("#ffc31d"));
            rlHeaderView.setLayoutParams(headerParams);
        }

        // 处理状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // lollipop及6.0以下动态设置状态条颜色
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            // Only on API 21 and 22: an extra status-bar-high view is added to fl_header_view,
            // fully transparent (alpha 0) at first.
            statusBarView = new View(this);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBarView.setLayoutParams(layoutParams);
            statusBarView.setBackgroundColor(Color.parseColor("#ffc31d"));
            ViewCompat.setAlpha(statusBarView, 0.0F);
            FrameLayout flHeaderView = findViewById(R.id.fl_header_view);
            flHeaderView.addView(statusBarView);
        }

        // The bridge is set before any page loads so that calls from the page reach this activity.
        this.appWebView.getJsHandler().setBridge(this);
        this.appWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // 只在第一次加载完成时执行下述逻辑
                if (!pageLoaded) {
                    // Removes the empty view and sets the status bar colour, then routes, so that
                    // the intent route runs once a page exists.
                    swipeBackHelper.removeEmptyView();
                    applyStatusBarColor();

                    pageLoaded = true;
                    routeFromIntent();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        // Enables swipe-back, then tries intent routing right away; the post-load call repeats it
        // once the page is ready.
        this.swipeBackHelper.setSwipeEnabled(true);
        routeFromIntent();

        // No reference is kept; the instance stays reachable through the posted runnable and the
        // layout listener it registers.
        new SoftInputResizer(this);
    }

    /**
     * 软键盘高度自适应 Adjuster
     */
    public class SoftInputResizer {
        private View contentView;
        /**
         * Web view height measured when the listener is set up, used as the full height with no
         * keyboard.
         */
        private int webViewHeight;
        /**
         * Starts at 0, so the first layout pass always runs an adjustment.
         */
        private int lastVisibleHeight;
        private FrameLayout.LayoutParams webViewParams;
        private Activity activity;

        /**
         * The listener and the baseline height are set up only after a 200 ms delay on the web
         * view.
         */
        private SoftInputResizer(Activity activity) {
            this.activity = activity;
            // 延时后再注册布局监听
            appWebView.postDelayed(() -> setupLayoutListener(activity), 200L);

        }

        /**
         * Height of the window's visible frame; a shown keyboard lowers r.bottom, so the value
         * shrinks.
         */
        private int getVisibleHeight() {
            Rect r = new Rect();
            contentView.getWindowVisibleDisplayFrame(r);
            /*r.bottom为状态栏下，键盘顶部的坐标*/
            return r.bottom - r.top;
        }

        private void onLayoutChanged() {
            adjustWebViewHeight();
        }

        /**
         * OnGlobalLayoutListener：视图树改变触发
         */
        private void setupLayoutListener(Activity activity) {
            // The first child of android.R.id.content is the root of this activity's layout.
            contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);

            contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onLayoutChanged());
            // The cast requires the web view's parent to be a FrameLayout.
            webViewParams = (FrameLayout.LayoutParams) appWebView.getLayoutParams();
            webViewHeight = appWebView.getMeasuredHeight();
        }

        /**
         * 调整webView高度
         */
        private void adjustWebViewHeight() {
            int currentVisibleHeight = getVisibleHeight();
            // Skipping unchanged heights keeps requestLayout from running on every global layout
            // pass.
            if (currentVisibleHeight != lastVisibleHeight) {
                int diffHeight = webViewHeight - currentVisibleHeight;
                // More than a quarter of the height lost counts as a keyboard. Example: base 1600,
                // visible 900, diff 700 > 400, height becomes 900; with visible 1500, diff 100,
                // height returns to 1600.
                if (diffHeight > webViewHeight / 4) {
                    //认为是键盘弹起
                    webViewParams.height = webViewHeight - diffHeight;
                } else {
                    //键盘收起
                    webViewParams.height = webViewHeight;
                }
                appWebView.requestLayout();
                lastVisibleHeight = currentVisibleHeight;
            }
        }

    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        // Tells the page that a native login finished.
        this.appWebView.getJsHandler().loginSuccess();
    }

    @Override
    public void onPersonalLogin() {
        swipeBackHelper.startLogin();
    }

    @Override
    public void onCompanyLogin() {
        // Company login starts the login activity with true; personal login uses startLogin.
        swipeBackHelper.startLoginActivity(true);
    }

    @Override
    public void finishPage() {
        if (this.lastUrl == null) {
            finish();
        } else {
            // Keeps the text after the last '/'. Example: ".../recruit/index.html" gives
            // "index.html", which maps to the root route "/"; ".../#/jobs" gives "jobs".
            String routeTo = this.lastUrl.substring(this.lastUrl.lastIndexOf('/') + 1);
            routeTo = routeTo.endsWith("index.html") ? "/" : routeTo;
            this.appWebView.getJsHandler().routeIntent(routeTo);
        }
    }

    @Override
    public void initData() {
        File uri = new File(AppDirectories.getInstance(getActivity()).getTypePath(
            AppDirectories.PathType.RECRUIT));
        // The zip is extracted into the assets directory's jjrw folder, and only when that folder
        // is also missing; the page load below runs either way.
        if (!uri.exists()) {
            // 文件不存在，解压assets的access压缩包文件
            LogUtil.logDefault("H5:文件不存在,解压access压缩包文件");
            try {
                File assetsRootDir = new File(AppDirectories.getInstance(JJRWAApplication.getInstance())
                    .getFilePath(AppDirectories.PathType.ASSETS.getPath()));
                File distDir = new File(assetsRootDir, "jjrw");
                if (!distDir.exists()) {
                    InputStream inputStream = getAssets().open("jjrw.zip");
                    FileUtils.unzip(inputStream, distDir.getAbsolutePath());
                }
            } catch (Exception e) {

            }
        }
        // An h5Url extra replaces the local recruit directory as the start page.
        String webViewUrl = getIntent().getStringExtra("h5Url");
        if (webViewUrl == null) {
            webViewUrl = "file://" + AppDirectories.getInstance(getActivity()).getTypePath(AppDirectories.PathType.RECRUIT);
            LogUtil.logDefault("H5111:" + webViewUrl);
        } else {
            LogUtil.logDefault("H5222:" + webViewUrl);
        }
        this.appWebView.loadUrl(webViewUrl);

    }

    @Override
    public boolean hasToolbar() {

        return false;
    }

    @Override
    public void setDarkStatusIcons() {
        // 沉浸式字体修改为深色
        StatusBarUtils.setStatusBarDarkMode(this);
    }

    @Override
    public void resetStatusBar() {
        // 重置状态栏颜色
        swipeBackHelper.setStatusBarColor(Color.parseColor("#ffc31d"));
    }

    @Override
    public int getTitleRes() {
        // -1 as the title resource, which matches hasToolbar returning false.
        return -1;
    }

    @Override
    public void openGallery() {
        // Square crop of 100 dp converted to pixels; the request code 6 is the one matched in
        // onActivityResult.
        int avatarSize = DensityUtils.dp2px(this, 100);
        new GalleryOptions.GalleryBuilder()
            .cropSize(avatarSize, avatarSize)
            .build()
            .start(ActivityRecruitmentWeb.this, GalleryActivity.SelectMode.CROP, 6);
    }

    @Override
    public void onImageClick(int position) {

    }

    @Override
    public void onRetry() {
        super.onRetry();
        this.initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result for request code 6 is handled, and only the first path in
        // selectPhotos is uploaded.
        if (resultCode == RESULT_OK && requestCode == 6) {
            ArrayList<String> imgResult = intent.getStringArrayListExtra("selectPhotos");
            this.uploadAvatar(imgResult.get(0));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view's history and closes the activity only when there is none.
        if (this.appWebView.canGoBack()) {
            this.appWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the base class has finished its own teardown.
        this.appWebView.destroy();
    }

}

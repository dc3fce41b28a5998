/*
 * Shows a web page in an AppWebView under a custom header, with an error panel and full-screen
 * video support. initData installs a chrome client and a view client, then picks the content. An
 * absolute URL from the "h5Url" extra is loaded directly. Otherwise, when the "path" extra is
 * empty, the asset named by the "name" extra is loaded as HTML, and in any other case the error
 * panel is shown. The view client sets pageLoadFailed on main-frame errors and clears it when a
 * page starts, and the chrome client hides the error panel at full progress unless that flag is
 * set.
 */
package com.galvinia.mobile.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.utils.FileUtils;
import com.galvinia.mobile.comm.widget.AppWebView;
import com.dalvoro.util.UtilString;

import java.io.IOException;

import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.common.LogUtil;

public class H5Activity extends BaseActivity {
   @BindView(R.id.appWebView)
   protected AppWebView appWebView;
   /**
    * customView, customViewContainer and customViewCallback are non-null only while full-screen
    * video is showing, and customView also serves as the showing flag.
    */
   private View customView;
   private FrameLayout customViewContainer;
   private WebChromeClient.CustomViewCallback customViewCallback;
   @BindView(R.id.iv_error)
   protected ImageView ivError;
   @BindView(R.id.ll_error)
   protected LinearLayout llError;
   /**
    * Match-parent params shared by the video view and its container.
    */
   private FrameLayout.LayoutParams containerParams;
   private String errorText;
   private int errorImageRes;
   /**
    * True once the main frame has failed to load, and reset at the start of every page.
    */
   private boolean pageLoadFailed;
   @BindView(R.id.tv_error)
   protected TextView tvError;
   @BindView(R.id.tv_title)
   protected TextView tvTitle;

   public H5Activity() {
      this.containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
   }

   /**
    * 结束fullscreen视频
    */
   private void exitCustomView() {
      // Nothing to undo when no full-screen view is showing, for example on a repeated hide.
      if (null == customView) {
         return;
      }
      // Passing true clears FLAG_FULLSCREEN, which brings the status bar back.
      setFullscreenFlag(true);
      ((FrameLayout)getWindow().getDecorView()).removeView(customViewContainer);
      customViewContainer = null;
      customView = null;
      // The callback is told only after the container is detached and the fields are cleared.
      customViewCallback.onCustomViewHidden();
      appWebView.setVisibility(View.VISIBLE);
   }

   private void setFullscreenFlag(boolean disable) {
      // setFlags with FLAG_FULLSCREEN as the mask changes only that bit: a value of 0 clears it
      // and the flag itself sets it.
      int unSetValue = disable?0:WindowManager.LayoutParams.FLAG_FULLSCREEN;
      getWindow().setFlags(unSetValue, WindowManager.LayoutParams.FLAG_FULLSCREEN);
   }

   /**
    * Black backdrop for full-screen video. It consumes every touch that reaches it, so none fall
    * through to the page below it in the decor view.
    */
   static class VideoContainer extends FrameLayout {
      public VideoContainer(Context context) {
         super(context);
         setBackgroundColor(context.getResources().getColor(android.R.color.black));
      }

      @Override
      public boolean onTouchEvent(MotionEvent event) {
         return true;
      }
   }

   @SuppressLint({"SourceLockedOrientationActivity"})
   private void toggleOrientation() {
      // Flips between portrait and landscape based on the current configuration; any non-portrait
      // value switches to portrait. On API 26 with a translucent theme the base class drops the
      // request.
      Configuration config = getResources().getConfiguration();
      if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      } else {
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
   }

   /**
    * Stores the URL under "h5Url", the key that initData reads.
    */
   public static void start(Activity activity, String url) {
      Bundle bundle = new Bundle();
      bundle.putString("h5Url", url);
      IntentLauncher.startWithBundle(activity, H5Activity.class, bundle);
   }

   /**
    * 全屏容器界面
    */
   private void enterCustomView(View view, WebChromeClient.CustomViewCallback callback) {
      // Only one full-screen view is shown at a time. A second request is refused by hiding it
      // through its own callback.
      if (customView != null) {
         callback.onCustomViewHidden();
         return;
      }

      FrameLayout decor = (FrameLayout)getWindow().getDecorView();
      customViewContainer = new VideoContainer(this);
      customViewContainer.addView(view, containerParams);
      // Added to the window's decor view so it covers both the header and the page; exitCustomView
      // removes it from there.
      decor.addView(customViewContainer, containerParams);
      customView = view;
      setFullscreenFlag(false);
      customViewCallback = callback;
   }

   @Override
   public int getTitleRes() {
      return -1;
   }

   @Override
   public int getToolbarLayoutRes() {
      return R.layout.layout_h5_header;
   }

   @Override
   public int getLayoutRes() {
      return R.layout.layout_webview;
   }

   @Override
   public void initData() {
      appWebView.setWebChromeClient(new WebChromeClient() {
         // Page scroll offsets, saved when video enters full screen and restored when it leaves.
         int scrollX, scrollY;

         @Override
         public View getVideoLoadingProgressView() {
            FrameLayout frameLayout = new FrameLayout(H5Activity.this);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            return frameLayout;
         }

         @Override
         public void onHideCustomView() {
            // The orientation flips back before the container is removed.
            toggleOrientation();
            exitCustomView();
            appWebView.setKeepScreenOn(false);
            // Posted so the scroll is restored after the web view has laid out again.
            appWebView.post(this::restoreScroll);

            super.onHideCustomView();
         }

         @Override
         public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress >= 100) {
               // Network images are unblocked once the page reaches 100 percent.
               view.getSettings().setBlockNetworkImage(false);
               // After a main-frame failure the error panel stays visible, even though progress
               // reaches 100.
               if (!pageLoadFailed) {
                  H5Activity.this.llError.setVisibility(View.GONE);
               }
            }
         }

         @Override
         public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Posted to the UI thread before the title view is touched.
            runOnUiThread(() -> updateTitle(title));
         }

         @Override
         public void onShowCustomView(View view, CustomViewCallback callback) {
            toggleOrientation();
            enterCustomView(view, callback);
            appWebView.setKeepScreenOn(true);
            scrollX = appWebView.getScrollX();
            scrollY = appWebView.getScrollY();
            super.onShowCustomView(view, callback);
         }

         private void restoreScroll() {
            appWebView.scrollTo(scrollX, scrollY);
         }

         private void updateTitle(String title) {
            tvTitle.setText(title);
         }
      });
      appWebView.setWebViewClient(new WebViewClient() {
         @Override
         public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageLoadFailed = false;
         }

         @Override
         public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtil.logDefault("网页视图: onReceivedError");
            // Only main-frame failures set the flag and show the error panel; a failing image or
            // script does not.
            if (request.isForMainFrame()) {
               pageLoadFailed = true;
               llError.setVisibility(View.VISIBLE);
            }
         }

         @Override
         public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            LogUtil.logDefault("网页视图: onReceivedHttpError");
         }

         @Override
         public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default handling runs first, and the event is then only logged.
            super.onReceivedSslError(view, handler, error);
            LogUtil.logDefault("网页视图: onReceivedSslError");
         }
      });
      // Reads "h5Url", the key that start sets, from extras.
      String url = UtilString.httpUrl(extras.getString("h5Url"));
      LogUtil.logDefault("加载网站:" + url);
      if (isAbsoluteUrl(url)) {
         llError.setVisibility(View.GONE);
         appWebView.loadUrl(url);
      } else {
         if (CollectionUtils.isEmpty(extras.getString("path"))) {
            try {
               // An IOException, for example from a missing asset, is printed and nothing is
               // loaded.
               String html = FileUtils.readAsString(this.getAssets().open(extras.getString("name")));
               appWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            } catch (IOException e) {
               e.printStackTrace();
            }
         } else {
            llError.setVisibility(View.VISIBLE);
         }
      }
   }

   @Override
   protected void onPause() {
      super.onPause();

      try {
         // Calls the web view's onPause by reflection after the activity pauses; any failure is
         // printed and ignored.
         appWebView.getClass().getMethod("onPause").invoke(appWebView);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   protected void onResume() {
      super.onResume();

      try {
         // Calls the web view's onResume by reflection after the activity resumes; any failure is
         // printed and ignored.
         appWebView.getClass().getMethod("onResume").invoke(appWebView);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @OnClick({ R.id.btn_back, R.id.btn_close })
   public void onViewClicked(View view) {
      switch (view.getId()) {
         case R.id.btn_back:
            // Back steps through the page history first and closes the screen only when there is
            // no history left.
            if (appWebView.canGoBack()) {
               appWebView.goBack();
               return;
            }
            break;
         case R.id.btn_close:
            break;
         default:
            // Any other id returns without finishing.
            return;
      }
      finish();
   }

   @Override
   public void onContentBound() {
      super.onContentBound();
      // Runs after the base class's initView and afterViewCreated. Optional "text" and "imageRes"
      // intent extras replace the error panel's text and image. An imageRes of -1 means none was
      // passed, and the layout's image stays.
      errorText = getIntent().getStringExtra("text");
      if (tvError != null && errorText != null) {
         tvError.setText(errorText);
      }
      errorImageRes = getIntent().getIntExtra("imageRes", -1);
      if (errorImageRes != -1) {
         ivError.setImageResource(errorImageRes);
      }
   }

   public boolean isAbsoluteUrl(String url) {
      if (url == null) return false;
      if (url.startsWith("http://")) {
         return true;
      }
      if (url.startsWith("https://")) {
         return true;
      }
      if (url.startsWith("file://")) {
         return true;
      }
      return false;
   }
}

/*
 * Shows an HTML string or a URL from intent extras in an AppWebView with no base toolbar, under a
 * header whose opacity follows the page's scroll. initData applies optional status-bar spacing and
 * margins, then loads the content. onContentBound shows a loading view until the first page
 * finishes, attaches the JS bridge, and lays the header out under the status bar. It also
 * registers the scroll listener that drives updateHeaderOnScroll.
 */
package com.galvinia.mobile.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.AppWebView;

import app.common.DensityUtils;
import app.common.StatusBarUtils;

public class HtmlActivity extends BaseActivity {
   @BindView(R.id.btn_nav)
   ImageButton btnNav;
   @BindView(R.id.rl_header_view)
   RelativeLayout rlHeaderView;
   /**
    * Created only on API 21 and 22 and null otherwise, which is why the fade code checks it for
    * null.
    */
   View statusBarSpacer;
   @BindView(R.id.webView)
   AppWebView webView;
   @BindView(R.id.v_status_holder)
   View webViewStatusbar;

   private void updateHeaderOnScroll() {
      // Header opacity grows linearly over the first two header heights of scroll and is capped at
      // 1. Example: with a 100 px header, scrollY 50 gives alpha 0.25 and scrollY 300 gives 1. The
      // nav button shows only while the page is at the very top.
      float alpha = Math.min(webView.getScrollY() / (rlHeaderView.getHeight() * 2.0F), 1f);
      if (alpha <= 1 || webView.getScrollY() <= rlHeaderView.getHeight() * 2.0F) {
         ViewCompat.setAlpha(rlHeaderView, alpha);
         btnNav.setVisibility(webView.getScrollY() > 0 ? View.GONE : View.VISIBLE);
         if (statusBarSpacer != null) {
            ViewCompat.setAlpha(statusBarSpacer, alpha);
         }
      }
   }

   @Override
   public int getTitleRes() {
      return -1;
   }

   @Override
   public int getLayoutRes() {
      return R.layout.html_activity;
   }

   @Override
   public void initData() {
      Bundle b = getIntent().getExtras();
      // Only when the caller asks for it: the status-bar holder above the web view gets the status
      // bar's height, and the bar turns white.
      if (b.getBoolean("presentStatusBar", false)) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.swipeBackHelper.setStatusBarColor(Color.WHITE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)webViewStatusbar.getLayoutParams();
            params.height = StatusBarUtils.getStatusBarHeight(getActivity());
            webViewStatusbar.setLayoutParams(params);
         }
      }
      LinearLayout.LayoutParams params = null;
      // A margin is applied only when its extra is present and positive. The layout params are
      // fetched at most once and written back once. The "topRight" key sets the top margin.
      if (b.getInt("marginLeft", -1) > 0) {
         params = (LinearLayout.LayoutParams)webView.getLayoutParams();
         params.leftMargin = b.getInt("marginLeft");
      }
      if (b.getInt("marginRight", -1) > 0) {
         if (params == null) {
            params = (LinearLayout.LayoutParams)webView.getLayoutParams();
         }
         params.rightMargin = b.getInt("marginRight");
      }
      if (b.getInt("topRight", -1) > 0) {
         if (params == null) {
            params = (LinearLayout.LayoutParams)webView.getLayoutParams();
         }
         params.topMargin = b.getInt("topRight");
      }
      if (params != null) {
         webView.setLayoutParams(params);
      }
      // An "html" extra wins over "url", and with neither, nothing is loaded. Both paths set the
      // default font size to 16 dp converted to pixels.
      if (b.getString("html") != null) {
         webView.getSettings().setDefaultFontSize(DensityUtils.toPixels(getActivity(), 16));
         webView.loadDataWithBaseURL(null, b.getString("html"), "text/html", "UTF-8", null);
      } else if (b.getString("url") != null) {
         webView.getSettings().setDefaultFontSize(DensityUtils.toPixels(getActivity(), 16));
         webView.loadUrl(b.getString("url"));
      }
   }

   @Override
   public boolean hasToolbar() {
      return false;
   }

   @OnClick({ R.id.btn_back, R.id.btn_nav })
   public void onClickBack(View view) {
      // Both the back button and the floating nav button close the screen.
      finish();
   }

   @Override
   public void onContentBound() {
      super.onContentBound();
      // The loading view stays until the first onPageFinished removes it.
      swipeBackHelper.showLoading();
      webView.setWebViewClient(new WebViewClient() {
         @Override
         public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            swipeBackHelper.removeEmptyView();
         }
      });
      webView.getJsHandler().setBridge(this);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         this.swipeBackHelper.setStatusBarColor(Color.TRANSPARENT);
         FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)rlHeaderView.getLayoutParams();
         params.width = -1;
         // The header grows by the status bar height and pads its content down by the same amount,
         // so it draws behind the transparent bar. The nav button is pushed down by 7 dp plus that
         // height.
         params.height = getResources().getDimensionPixelSize(R.dimen.toolbar_height) + StatusBarUtils.getStatusBarHeight(this);
         rlHeaderView.setLayoutParams(params);
         rlHeaderView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
         params = (FrameLayout.LayoutParams)btnNav.getLayoutParams();
         params.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7,
               getResources().getDisplayMetrics()) + StatusBarUtils.getStatusBarHeight(this);
         btnNav.setLayoutParams(params);
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
         // 兼容安卓5.0，不同型号的状态栏颜色不同，在顶部添加一个和状态栏相同高度的View，要和顶部栏保持一致透明度
         int statusHeight = StatusBarUtils.getStatusBarHeight(this);
         statusBarSpacer = new View(this);
         statusBarSpacer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight));
         statusBarSpacer.setBackgroundColor(ContextCompat.getColor(this, R.color.color_half));
         ViewCompat.setAlpha(statusBarSpacer, 0.0f);
         FrameLayout headerView = (FrameLayout)findViewById(R.id.fl_header_view);
         headerView.addView(statusBarSpacer);
      }
      HtmlActivity activity = this;
      // Every scroll change in the web view recomputes the header's fade.
      webView.setWebViewScrollChangeListener(() -> activity.updateHeaderOnScroll());
   }
}

/*
 * Shared base for the app's activities. onCreate inflates a common shell layout, wraps it in a
 * ToolbarController and registers the activity in ActivityStack, while the PageCallback defaults
 * let subclasses opt into toolbar, login and menu features. It pins the font scale to 1.0 in
 * onCreate and on every getResources call, drops rapid repeat touches, and hides the keyboard on
 * taps that no view handles. It also reports pause, resume and first-open events to the analytics
 * agent. On first launch checkFirstOpen asks for location permission with request code 18, and the
 * grant and deny callbacks then either start location updates or record when the request was
 * rejected.
 */
package com.galvinia.mobile.ui.activity;

import android.content.Context;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.menu.MenuItem2;

import app.common.ActivityStack;
import app.common.AppInfoStore;
import app.common.KeyboardUtils;
import app.common.LocationHelper;
import app.common.LogUtil;
import app.common.NewsNavigator;
import app.common.PermissionHelper;
import app.common.StatusBarUtils;
import app.http.RetrofitClient;
import app.ui.base.PageCallback;
import app.ui.base.ToolbarController;

import com.amap.api.location.AMapLocation;
import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.AppService;
import com.galvinia.mobile.comm.utils.DeviceUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity implements PageCallback {
   /**
    * Created and bound in onCreate and null before that, so subclass code that touches it must run
    * after super.onCreate.
    */
   public ToolbarController swipeBackHelper;
   /**
    * Filled in onCreate, where on a fresh instance it takes the launching intent's extras.
    */
   protected Bundle extras;
   protected LayoutInflater inflater;
   /**
    * Time in ms of the last accepted ACTION_DOWN. It starts at 0, so the first touch always passes
    * the double-click filter.
    */
   private long lastClickTime;
   /**
    * Assigned in onCreate. isFirstOpen reads it, so the first-open checks only work once onCreate
    * has run.
    */
   AppInfoStore prefs;

   /**
    * The callback is set before the restart, so the next fix goes to saveLocation, which hands it
    * to the HTTP client and stores it.
    */
   private void requestLocation() {
      LocationHelper.getInstance(this).setCallback(location -> saveLocation(location));
      LocationHelper.getInstance(this).restartLocation();
   }

   /**
    * Every permission and first-open analytics branch in this class is gated on this stored flag.
    */
   private boolean isFirstOpen() {
      return this.prefs.getValue("LauncherActivity_firstopen", Boolean.class).booleanValue();
   }

   /**
    * Reaches into Activity's private mActivityInfo by reflection and sets its screenOrientation to
    * -1, which is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED. It returns true when the write
    * succeeds. Any reflection failure is printed and the labeled block is left early, so the
    * result stays false.
    */
   private boolean unlockOrientation() {
      boolean result = false;

      attempt: {
         boolean success;
         try {
            success = true;
            Field translucentConversionListenerField = Activity.class.getDeclaredField("mActivityInfo");
            translucentConversionListenerField.setAccessible(true);
            ActivityInfo activityOptions = (ActivityInfo)translucentConversionListenerField.get(this);
            activityOptions.screenOrientation = -1;
            translucentConversionListenerField.setAccessible(false);
         } catch (Exception e) {
            e.printStackTrace();
            break attempt;
         }

         result = success;
      }

      return result;
   }

   /**
    * Asks the hidden ActivityInfo.isTranslucentOrFloating helper whether this window's theme is
    * translucent or floating, reading the theme through the internal Window styleable array. Any
    * reflection failure is printed and yields false, and the API 26 workarounds then stay off.
    */
   private boolean isTranslucentOrFloating() {
      boolean result = false;

      try {
         TypedArray windowStyle = this.obtainStyledAttributes((int[])Class.forName("com.android.internal.R$styleable").getField("Window").get(null));
         Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
         m.setAccessible(true);
         result = (Boolean)m.invoke(null, windowStyle);
         windowStyle.recycle();
         m.setAccessible(false);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return result;
   }

   /**
    * Static, so it holds no activity reference. It writes the coordinates to the HTTP client as a
    * [latitude, longitude] pair and to the app-wide store as strings under "latitude" and
    * "longitude".
    */
   private static void saveLocation(AMapLocation location) {
      RetrofitClient.getInstance().setLocation(new double[]{location.getLatitude(), location.getLongitude()});
      AppInfoStore.getInstance(JJRWAApplication.getInstance()).put("latitude", String.valueOf(location.getLatitude()));
      AppInfoStore.getInstance(JJRWAApplication.getInstance()).put("longitude", String.valueOf(location.getLongitude()));
   }

   @Override
   public boolean requiresLogin() {
      return false;
   }

   @Override
   public void onLoginSuccess() {
   }

   @Override
   public int getIconRes() {
      return -1;
   }

   @Override
   public void finishPage() {
      this.finish();
   }

   @Override
   public int getToolbarLayoutRes() {
      return -1;
   }

   @Override
   public boolean hasToolbar() {
      return true;
   }

   @Override
   public void onPermissionGranted(int requestCode) {
      // 18 is the request code that checkFirstOpen uses. Other codes, and any launch after the
      // first, are ignored here.
      if(this.isFirstOpen() && requestCode == 18) {
         this.requestLocation();
         AppService.commitOpenInstallDelayed(this);
      }

   }

   @Override
   public void onRetry() {
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent ev) {
      // A second ACTION_DOWN within 500 ms of the last accepted one is consumed here and never
      // reaches a view. isFastDoubleClick runs only for ACTION_DOWN, so moves and ups always pass
      // through.
      return ev.getAction() == MotionEvent.ACTION_DOWN && this.isFastDoubleClick()?true:super.dispatchTouchEvent(ev);
   }

   /**
    * Forces fontScale to 1.0 and sets scaledDensity equal to density, so sp sizes render like dp
    * whatever the system font setting is. The metrics are refreshed from the default display
    * before they are applied.
    */
   public void restoreFontScale(Configuration config) {
      config.fontScale = 1.0F;
      DisplayMetrics metrics = this.getResources().getDisplayMetrics();
      ((WindowManager)this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
      metrics.scaledDensity = config.fontScale * metrics.density;
      this.getBaseContext().getResources().updateConfiguration(config, metrics);
      LogUtil.logDefault("adjustFontScale 还原字体大小");
   }

   @Override
   public Resources getResources() {
      // Runs on every resource lookup, so the reset fires whenever the system font scale differs
      // from 1.0. Example: fontScale 1.3 on a density 3.0 screen gives scaledDensity 3.0 instead
      // of 3.9, and 14sp text renders at 42 px instead of about 55.
      Resources res = super.getResources();
      if(res != null) {
         if(res.getConfiguration().fontScale != 1.0F) {
            Configuration config = res.getConfiguration();
            config.fontScale = 1.0F;
            DisplayMetrics metrics = res.getDisplayMetrics();
            ((WindowManager)this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = config.fontScale * metrics.density;
            res.updateConfiguration(config, metrics);
            this.createConfigurationContext(config);
            LogUtil.logDefault("Activity 还原字体大小");
         }
      }

      return res;
   }

   public BaseActivity getActivity() {
      return this;
   }

   public String getStatisticsEventName() {
      return null;
   }

   /**
    * Returns true when the previous accepted call was less than 500 ms ago. A rejected call does
    * not move lastClickTime, so the window is measured from the last accepted touch. Example:
    * accepted at 1000, a call at 1300 gives 300 and returns true, and a call at 1600 gives 600,
    * returns false and stores 1600. A zero or negative gap counts as a new touch.
    */
   public boolean isFastDoubleClick() {
      long currentTime = System.currentTimeMillis();
      long timeD = currentTime - this.lastClickTime;
      if(0L < timeD && timeD < 500L) {
         return true;
      } else {
         this.lastClickTime = currentTime;
         return false;
      }
   }

   @Override
   public void onPermissionDenied(int requestCode) {
      // Records, in ms since the epoch, when the first-launch location request was turned down.
      if(this.isFirstOpen() && requestCode == 18) {
         AppInfoStore.getInstance(this).put("locPermissionLastRejectTime", System.currentTimeMillis());
      }

   }

   /**
    * API 21 and up only: sets the status bar color through the controller and pads the root view
    * down by the status bar height, so content starts below the bar.
    */
   protected void applyStatusBarPadding() {
      if(Build.VERSION.SDK_INT >= 21) {
         this.swipeBackHelper.setStatusBarColor(-1);
         this.swipeBackHelper.rootView.setPadding(0, StatusBarUtils.getStatusBarHeight(this.getActivity()), 0, 0);
      }

   }

   protected void checkFirstOpen() {
      // First launch only. The answer comes back through onPermissionGranted or onPermissionDenied
      // with code 18.
      if(this.isFirstOpen()) {
         PermissionHelper.getInstance().requestPermissions(18, this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Passed on after the framework's own handling, so the controller can act on a login
      // screen's result.
      this.swipeBackHelper.handleLoginResult(requestCode, resultCode, data);
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      // Calling getResources runs its fontScale reset before super sees the new configuration. The
      // return value is not needed.
      if(newConfig.fontScale != 1.0F) {
         this.getResources();
      }

      super.onConfigurationChanged(newConfig);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // On API 26 the platform rejects a fixed orientation for a translucent or floating activity,
      // so the orientation is cleared before super.onCreate reads it.
      if(Build.VERSION.SDK_INT == 26 && this.isTranslucentOrFloating()) {
         LogUtil.logDefault("onCreate fixOrientation when Oreo, result = " + this.unlockOrientation());
      }

      super.onCreate(savedInstanceState);
      this.restoreFontScale(this.getResources().getConfiguration());
      this.setContentView(R.layout.activity_base);
      // On a fresh instance extras is still null here, so it takes the launching intent's extras,
      // which may themselves be null.
      this.extras = this.extras == null?this.getIntent().getExtras():savedInstanceState;
      this.inflater = LayoutInflater.from(this);
      // The controller must be built and bound to the shell layout before anything reads
      // swipeBackHelper.
      this.swipeBackHelper = new ToolbarController(this);
      this.swipeBackHelper.bindView(this.findViewById(R.id.swipeBackLayout));
      // Paired with the removal in onDestroy.
      ActivityStack.getInstance().push(this);
      this.prefs = AppInfoStore.getInstance(this);
      // Depends on prefs being set on the line above, because isFirstOpen reads it.
      if(this.isFirstOpen()) {
         String eventName = this.getStatisticsEventName();
         if(eventName != null) {
            // The event carries the device id as its value. Subclasses opt in by returning a
            // non-null name from getStatisticsEventName.
            MobclickAgent.onEvent(this, eventName, DeviceUtils.getOrCreateDeviceId());
         }
      }

   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      ActivityStack.getInstance().removeActivity(this);
   }

   @Override
   protected void onPause() {
      super.onPause();
      MobclickAgent.onPause(this);
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Permission results reach the controller only during the first-open run.
      if(this.isFirstOpen()) {
         this.swipeBackHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
   }

   @Override
   protected void onRestart() {
      super.onRestart();
      JJRWAApplication application = (JJRWAApplication)this.getApplication();
      // Clears the flag that onUserLeaveHint sets when the app goes to the background.
      if(application.isInBackground()) {
         application.setInBackground(false);
      }

   }

   @Override
   protected void onResume() {
      super.onResume();
      MobclickAgent.onResume(this);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Reached only for touches that no child view consumed: a down on empty space hides the soft
      // keyboard and consumes the gesture.
      if(event.getAction() == MotionEvent.ACTION_DOWN) {
         KeyboardUtils.hideKeyboard(this, this.getWindow().getDecorView());
         return true;
      } else {
         return super.onTouchEvent(event);
      }
   }

   @Override
   protected void onUserLeaveHint() {
      super.onUserLeaveHint();
      // Marks the whole app as backgrounded only when none of its activities is still in the
      // foreground.
      if(!NewsNavigator.isAppInForeground(this.getApplicationContext())) {
         ((JJRWAApplication)this.getApplication()).setInBackground(true);
      }

   }

   @Override
   public void onContentBound() {
      this.initView();
      this.afterViewCreated();
   }

   /**
    * Subclass hooks, run in this order from onContentBound: the content is bound, and the login
    * check and initData come after.
    */
   public void initView() {
   }

   public void afterViewCreated() {
   }

   @Override
   public void popBack() {
   }

   @Override
   public MenuItem2[] getMenuItems() {
      return null;
   }

   @Override
   public void setRequestedOrientation(int requestedOrientation) {
      // The same API 26 guard as in onCreate: the request is logged and dropped instead of being
      // passed on.
      if(Build.VERSION.SDK_INT == 26 && this.isTranslucentOrFloating()) {
         LogUtil.logDefault("avoid calling setRequestedOrientation when Oreo.");
      } else {
         super.setRequestedOrientation(requestedOrientation);
      }
   }

   public void toast(String msg) {
      Toast.makeText(this.getActivity(), msg, Toast.LENGTH_SHORT).show();
   }
}

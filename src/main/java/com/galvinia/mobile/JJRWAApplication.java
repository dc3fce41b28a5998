/*
 * Application subclass that keeps a static reference to itself and holds the launch configuration,
 * a LaunchResponse carrying an update version and adverts, until a page can use it. Static hooks
 * called from pages record launch, external jumps and going to the background. setCurrentActivity
 * runs on each resume: it offers the version on MainActivity and then opens the advert, and the
 * methods that show an advert clear the stored response. Going to the background drops the
 * response and stamps the time that getSleepSeconds measures from.
 */
package com.galvinia.mobile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.galvinia.mobile.entity.comment.FlashADEntity;
import com.galvinia.mobile.entity.comment.LaunchResponse;
import com.galvinia.mobile.ui.ActivityAD;
import com.galvinia.mobile.ui.ActivityADTip;
import com.galvinia.mobile.ui.MainActivity;
import com.galvinia.mobile.ui.activity.H5Activity;
import com.galvinia.mobile.ui.activity.news.NewsDetailsActivity;
import com.google.gson.Gson;

import app.common.NetworkUtil;
import app.common.PermissionHelper;
import app.update.UpdateManager;

/**
 * 应用入口: 持有启动配置(启动/弹窗广告), 当前页面和前后台状态
 */
public class JJRWAApplication extends PrivacyApplication {

    private static JJRWAApplication instance;
    private static boolean launchedBefore;
    private static boolean externalJump;
    /**
     * 进入后台的时间, 0 表示一直在前台
     */
    private static long backgroundSince;

    private LaunchResponse launchResponse;
    private boolean inBackground;

    public static JJRWAApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate() so that getInstance() already returns this object while the
        // superclass's onCreate runs.
        instance = this;
        super.onCreate();
    }

    @Override
    protected void initBeforePolicy() {
    }

    @Override
    protected void initAfterPolicy() {
    }

    /**
     * 同意隐私条款: 撤下隐私页的拦截, 再做同意后的初始化
     */
    public void onPrivacyAccepted() {
        swapInstrumentation(this, false);
        initAfterPolicy();
    }

    /**
     * 启动页结束, 进入首页
     */
    public static void onLaunchFinished() {
        launchedBefore = true;
    }

    public static boolean hasLaunchedBefore() {
        return launchedBefore;
    }

    /**
     * 跳到外部应用(分享等), 回来时不弹广告
     */
    public static void markExternalJump() {
        externalJump = true;
    }

    /**
     * Stamped on the elapsedRealtime clock, which keeps counting while the device sleeps, so
     * getSleepSeconds includes that time.
     */
    public static void onEnterBackground() {
        backgroundSince = SystemClock.elapsedRealtime();
        // 这次没用上的启动配置作废, 回到前台时重新获取
        instance.launchResponse = null;
    }

    public static void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);
    }

    /**
     * 页面回到前台: 首页提示启动配置里的新版本, 显示待显示的广告
     */
    public static void setCurrentActivity(Activity activity) {
        LaunchResponse response = instance.launchResponse;
        if (response == null) {
            return;
        }
        // The flag is used up by a single resume. That resume shows nothing but keeps the
        // response, so the next resume can still show it.
        if (externalJump) {
            externalJump = false;
            return;
        }
        if (response.version != null && activity instanceof MainActivity) {
            // 更新要存储权限: 允许后(请求码 2) MainActivity 弹出更新提示
            UpdateManager.getInstance(activity).setVersionEntity(response.version);
            // Cleared so the update prompt is set up only once, even when the response stays
            // stored for a later resume.
            response.version = null;
            PermissionHelper.getInstance().requestPermissions(2, activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // showAdDetail goes straight to the advert's target. Otherwise a window advert opens its
        // own page, which receives the whole response as JSON under launchJson. With neither, the
        // response stays stored.
        if (response.showAdDetail) {
            startAdDetail(activity);
        } else if (response.windowAdvert != null) {
            // 有倒计时的广告整页显示, 没有的是小提示
            Intent intent = new Intent(activity, response.windowAdvert.displaySeconds > 0 ? ActivityAD.class : ActivityADTip.class);
            intent.putExtra("launchJson", new Gson().toJson(response));
            activity.startActivity(intent);
            instance.launchResponse = null;
        }
    }

    public static void startAdDetail(Activity activity) {
        LaunchResponse response = instance.launchResponse;
        // Cleared before opening, so the next resume cannot open the same advert again. With no
        // stored response, nothing opens.
        instance.launchResponse = null;
        if (response != null) {
            openTarget(activity, response.advert);
        }
    }

    public static void startTipAdDetail(Activity activity) {
        LaunchResponse response = instance.launchResponse;
        instance.launchResponse = null;
        if (response != null) {
            openTarget(activity, response.windowAdvert);
        }
    }

    /**
     * 广告目标: 网址打开网页, 否则是资讯id
     */
    private static void openTarget(Activity activity, FlashADEntity ad) {
        if (ad == null || ad.targetContent == null || ad.targetContent.isEmpty()) {
            return;
        }
        // Both http and https targets pass this check and open in H5Activity; anything else is
        // passed on as a news id.
        if (ad.targetContent.startsWith("http")) {
            H5Activity.start(activity, ad.targetContent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("newsId", ad.targetContent);
            activity.startActivity(new Intent(activity, NewsDetailsActivity.class).putExtras(bundle));
        }
    }

    public void saveLaunchResponse(LaunchResponse launchResponse) {
        this.launchResponse = launchResponse;
    }

    public void setLaunchResponse(LaunchResponse launchResponse) {
        this.launchResponse = launchResponse;
    }

    public LaunchResponse getLaunchResponse() {
        return launchResponse;
    }

    /**
     * 上次进入后台到现在的秒数, 冷启动为 -1
     */
    public int getSleepSeconds() {
        // Before onEnterBackground has run, this returns -1. Otherwise, leaving at 10,000 ms and
        // asking at 75,500 ms gives 65, because integer division drops the remainder.
        return backgroundSince == 0 ? -1 : (int) ((SystemClock.elapsedRealtime() - backgroundSince) / 1000);
    }

    public NetworkUtil.NetworkType getNetworkType() {
        return NetworkUtil.getNetworkType(this);
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }
}

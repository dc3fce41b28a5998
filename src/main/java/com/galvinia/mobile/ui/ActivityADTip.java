/*
 * Shows a full-screen advert image described by the launchJson extra with no countdown, so the
 * page stays until the user taps the advert or skip. onCreate parses the response and loads the
 * image into tipImage. When the advert has targetContent, onClickAD stores the response in the
 * application with showAdDetail set and opens the detail page; otherwise it just closes.
 * onClickSkip clears the shared response before closing, and the back key is ignored.
 */
package com.galvinia.mobile.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.comment.LaunchResponse;

import app.common.LogUtil;
import app.common.StringUtils;
import app.image.ImageLoader;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

//小提示广告页面
public class ActivityADTip extends AppCompatActivity {

    private ImageView tipImage;
    /**
     * Parsed in onCreate and read by onClickAD, where a null value or a null windowAdvert makes a
     * tap simply close the page.
     */
    private LaunchResponse tipLaunchResponse;

    /**
     * Resets any font scale other than 1 to 1, reapplies the real screen metrics and sets
     * scaledDensity equal to density, so text ignores the user's size setting.
     */
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            if (res.getConfiguration().fontScale != 1) {//非默认值
                Configuration newConfig = res.getConfiguration();
                newConfig.fontScale = 1;  //设置正常字体大小的倍数
                DisplayMetrics metrics = res.getDisplayMetrics();
                //这里需要强制拿到屏幕的宽高
                WindowManager wm = (WindowManager) getApplicationContext()
                        .getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(metrics);
                metrics.scaledDensity = newConfig.fontScale * metrics.density;
                res.updateConfiguration(newConfig, metrics);

                createConfigurationContext(newConfig);
                LogUtil.logDefault("LauncherActivity 还原字体大小");
            }
        }
        return res;
    }

    /**
     * Empty so the back key has no effect; once the page is shown, only onClickAD and onClickSkip
     * close it.
     */
    @Override
    public void onBackPressed() {
    }

    public void onClickAD(View v) {
        Log.e("TAG", "点击关闭");
        if (tipLaunchResponse == null || tipLaunchResponse.windowAdvert == null) {
            finish();
            return;
        }
        //点击进入详情

        if (TextUtils.isEmpty(tipLaunchResponse.windowAdvert.targetContent)) {
            finish();
            return;
        }
        // Set before startTipAdDetail so the application already holds the flagged response when
        // the detail page is launched.
        tipLaunchResponse.showAdDetail = true;
        JJRWAApplication.getInstance().setLaunchResponse(tipLaunchResponse);
        JJRWAApplication.startTipAdDetail(this);
        finish();
    }

    public void onClickSkip(View v) {
        // Clearing the shared response on skip leaves no flagged advert stored after this page
        // closes.
        JJRWAApplication.getInstance().setLaunchResponse(null);
        finish();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ad_tip);

        tipImage = (ImageView) findViewById(R.id.iv_ad);

        //当前全屏
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(params);

        // A missing extra makes Gson return null, which closes the page before any image is
        // requested.
        tipLaunchResponse = new Gson().fromJson(getIntent().getStringExtra("launchJson"), LaunchResponse.class);
        if (tipLaunchResponse == null || tipLaunchResponse.windowAdvert == null) {
            finish();
            return;
        }
        //打开
        String fileType = tipLaunchResponse.windowAdvert.fileType;
        switch (fileType) {
            case "1"://图片广告
                String fileUrl = tipLaunchResponse.windowAdvert.fileUrl;
                // With no URL the page stays open with an empty image and can still be closed
                // through skip or a tap.
                if (fileUrl == null) {
                    return;
                }
                // Non-http paths become full addresses through StringUtils.toStaticUrl and are
                // stored back, so onClickAD passes the rewritten value on.
                if (!fileUrl.startsWith("http")) {
                    tipLaunchResponse.windowAdvert.fileUrl = StringUtils.toStaticUrl(tipLaunchResponse.windowAdvert.fileUrl);
                }
                ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
                ImageLoader.request(getApplication(), options)//加载图片
                        .load(tipLaunchResponse.windowAdvert.fileUrl)//设置地址
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                tipImage.setImageBitmap(bitmap);
                            }
                        });
                break;
            case "2":

                break;

        }


    }


}

/*
 * Shows a full-screen image advert described by the launchJson extra, then closes itself after a
 * countdown, a skip, a failed load or a tap that opens the advert's detail page. onCreate parses
 * the response and starts the image load. Only when the bitmap arrives are the skip button and
 * counter shown, the first tick posted and taps enabled. Ticks and closing both go through
 * countdownHandler, so skip and tap remove pending ticks before acting. Every close path clears
 * the application-wide launch response except the tap, which stores it flagged for the detail
 * page.
 */
package com.galvinia.mobile.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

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

public class ActivityAD extends AppCompatActivity implements View.OnClickListener {

    /**
     * Parsed from the intent in onCreate; onClick hands this same object to the application, with
     * its fileUrl possibly rewritten.
     */
    private LaunchResponse launchResponse;
    private ImageView adImageView;
    private TextView skipButton;
    private TextView countdownText;
    private Handler countdownHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Worked example for displaySeconds 3: the label shows 3, ticks with arg1 3 and 2
                // show 2 and 1, and the tick with arg1 1 sends message 2, so the page closes about
                // three seconds after the image appears.
                case 1://倒计时秒
                    if(msg.arg1<2){
                        countdownHandler.sendEmptyMessage(2);
                        return true;
                    }
                    countdownText.setText(String.valueOf(msg.arg1 - 1));
                    Message nextTick=countdownHandler.obtainMessage(1, msg.arg1 - 1, 0);
                    countdownHandler.sendMessageDelayed(nextTick, 1000);//一秒钟后调用
                    break;

                case 2://关闭当前页面
                    // Clearing the shared response here is why onClick removes message 1 first,
                    // since a tick still queued after onClick stored the response would lead here
                    // and wipe it.
                    JJRWAApplication.getInstance().setLaunchResponse(null);
                    finish();//关闭
                    break;
                default:
                    break;

            }
            return true;
        }
    });

    /**
     * Whenever the system font scale differs from 1, pins it to 1, reapplies the real screen
     * metrics and sets scaledDensity equal to density, so sp sizes render like dp and the layout
     * ignores the user's text size setting.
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
     * Left empty so the back key cannot dismiss the advert; the page ends only through the
     * handler, onClick or onCreate.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public void onClick(View v) {
        // Registered on the image only after it has loaded; an advert without targetContent
        // ignores taps and keeps counting down.
        if (launchResponse != null && launchResponse.windowAdvert != null) {
            if (TextUtils.isEmpty(launchResponse.windowAdvert.targetContent)) {
                return;
            }
            // The response is stored with showAdDetail set before startTipAdDetail is called, and
            // the pending tick is removed so message 2 cannot clear it afterwards.
            launchResponse.showAdDetail = true;
            JJRWAApplication.getInstance().setLaunchResponse(launchResponse);

            countdownHandler.removeMessages(1);//停止倒计时
            JJRWAApplication.startTipAdDetail(this);
            finish();
        }
    }

    public void onClickSkip(View v) {

        // Closes at once instead of waiting for the next tick; removing message 1 first keeps a
        // queued tick from posting again after the close request.
        countdownHandler.removeMessages(1);//停止倒计时
        countdownHandler.sendEmptyMessage(2);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ad);
        this.adImageView = (ImageView) findViewById(R.id.iv_ad);
        this.skipButton = (TextView) findViewById(R.id.tv_skip);
        this.countdownText = (TextView) findViewById(R.id.tv_time);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(params);

        // Gson returns null when the launchJson extra is absent, and the next check turns that
        // into an immediate finish.
        launchResponse = new Gson().fromJson(getIntent().getStringExtra("launchJson"), LaunchResponse.class);
        if (launchResponse == null || launchResponse.windowAdvert == null) {
            finish();
            return;
        }
        //打开
        String fileType = launchResponse.windowAdvert.fileType;
        switch (fileType) {
            case "1"://图片广告
                String fileUrl = launchResponse.windowAdvert.fileUrl;
                if (fileUrl == null) {
                    finish();
                    return;
                }
                // Relative paths are rewritten through StringUtils.toStaticUrl and stored back
                // into the response, so onClick passes the rewritten address on.
                if (!fileUrl.startsWith("http")) {
                    launchResponse.windowAdvert.fileUrl = StringUtils.toStaticUrl(launchResponse.windowAdvert.fileUrl);
                }
                ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
                ImageLoader.request(getApplication(), options)
                        .load(launchResponse.windowAdvert.fileUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                // The skip button, counter and tap handling appear only now, so a
                                // slow download keeps the page open without a countdown.
                                adImageView.setImageBitmap(bitmap);
                                skipButton.setVisibility(View.VISIBLE);
                                countdownText.setVisibility(View.VISIBLE);
                                countdownText.setText(String.valueOf(launchResponse.windowAdvert.displaySeconds));
                                Message msg = countdownHandler.obtainMessage(1, launchResponse.windowAdvert.displaySeconds, 0);
                                countdownHandler.sendMessageDelayed(msg, 1000);//一秒钟后倒计时
                                adImageView.setOnClickListener(ActivityAD.this);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                // A failed download closes the page through the same message 2
                                // path, which also clears the shared response.
                                countdownHandler.sendEmptyMessage(2);
                            }
                        });
                break;
            // Type "2" closes the page at once.
            case "2":
                finish();
                break;

        }


    }

}

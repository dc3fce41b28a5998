/*
 * Splash screen that decides when and how the app moves on to MainActivity. onCreate checks
 * permissions on an IO thread and hands the result to onPermissionChecked on the main thread.
 * checkFirstOpen then either shows PrivacyDialog or starts loadLaunchData. loadLaunchData unpacks
 * the bundled templates in the background and requests the launch configuration; its reply can
 * trigger template downloads and a timed launch ad. One Handler owns the exit: several steps post
 * a delayed message 1 as a fallback that later steps remove and replace. Message 2 counts down the
 * ad seconds, and the shared launchResponse carries ad targets to later screens.
 */
package com.galvinia.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.common.AppInfoStore;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.LogUtil;
import app.common.PermissionHelper;
import app.common.ReflectFieldMapper;
import app.common.StringUtils;
import app.common.ToastUtils;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.image.ImageLoader;
import permission.PermissionChecker;

import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.response.AppResourceEntity;
import com.galvinia.mobile.comm.http.service.comm.CommApiService;
import com.galvinia.mobile.comm.utils.AppDirectories;
import com.galvinia.mobile.comm.utils.DeviceUtils;
import com.galvinia.mobile.comm.utils.FileUtils;
import com.galvinia.mobile.entity.DeviceInfo;
import com.galvinia.mobile.entity.comment.FlashADEntity;
import com.galvinia.mobile.entity.comment.LaunchResponse;
import com.galvinia.mobile.ui.activity.H5Activity;
import com.dalvoro.util.UtilDateTime;

import okhttp3.ResponseBody;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import org.json.JSONObject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LauncherActivity extends AppCompatActivity implements PermissionHelper.PermissionCallback, View.OnClickListener
{

    /**
     * Message 1 saves nothing and leaves the splash for MainActivity; message 2 is a countdown
     * tick whose arg1 holds the seconds still shown. Both run on the main thread because the
     * Handler is created on the UI thread with this callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                //跳过
                case 1:
                {
                    Log.e("TAG", "launcher 跳过 过");
                    JJRWAApplication.onLaunchFinished();
                    AppInfoStore appInfoStore = AppInfoStore.getInstance(getApplication());
                    // Both branches start MainActivity; the first-open branch only adds clearing
                    // the first-open mark in AppInfoStore.
                    if (appInfoStore.isFirstOpen())
                    {
                        IntentLauncher.start(LauncherActivity.this, MainActivity.class);
                        appInfoStore.markFirstOpenDone();
                    } else
                    {
                        IntentLauncher.start(LauncherActivity.this, MainActivity.class);
                    }
                    finish();

                    // Clears pending ticks and any other delayed message 1, so a leftover timer
                    // cannot start MainActivity a second time after finish().
                    mHandler.removeCallbacksAndMessages(null);
                    break;
                }
                case 2:
                {
                    // Counts down one step per second. For example, displaySeconds 3 shows "跳过 3",
                    // then the ticks show 2 and 1, and the tick carrying 1 sends message 1, about
                    // three seconds after the image appeared.
                    if (msg.arg1 >= 2)
                    {
                        skipText.setText(String.format("跳过 %1$d", msg.arg1 - 1));
                        Message sendMsg = mHandler.obtainMessage(2, msg.arg1 - 1, 0);
                        mHandler.sendMessageDelayed(sendMsg, 1000);
                    } else
                    {
                        mHandler.sendEmptyMessage(1);
                    }
                    break;
                }
            }
            return true;
        }
    });
    private ImageView adImage;
    private TextView skipText;

    /**
     * Filled by the launch request in onData, or created by the callback there; null until then,
     * which onClick checks.
     */
    private LaunchResponse launchResponse;

    /**
     * Holds the "LauncherActivity_firstopen" flag; true means the privacy terms were accepted.
     */
    private AppInfoStore preferences;

    private boolean firstRun = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luancher);
        adImage = findViewById(R.id.iv_ad);
        skipText = findViewById(R.id.tv_skip);

        preferences = AppInfoStore.getInstance(this);
        // The permission check runs off the main thread, and its Boolean result is observed on the
        // main thread because onPermissionChecked goes on to show a dialog or touch views.
        Observable.fromCallable(() -> checkPermissions())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPermissionChecked, Throwable::printStackTrace);


        //隐藏navbar
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Hides the navigation bar, and the immersive flag keeps it hidden until the user swipes
        // from the edge.
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(lp);
        //获取启动参数
        Bundle bun = getIntent().getExtras();
        LogUtil.logDefault("Intent Extras: " + bun);
    }


    /**
     * Delegates to PermissionChecker and returns its verdict; any exception it throws reaches the
     * error consumer in onCreate, and the flow then stops there.
     */
    private Boolean checkPermissions() throws Exception
    {
        //判断授权
        PermissionChecker checker = new PermissionChecker();
        return checker.check(this);
    }

    private void checkFirstOpen()
    {
        // Without stored consent the dialog blocks all further work until the user agrees or
        // refuses. With consent a three-second fallback is armed first, so the app still moves on
        // if the launch request never answers.
        if (!preferences.getValue("LauncherActivity_firstopen", Boolean.class))
        {
            new PrivacyDialog(this).show();
        } else
        {
            mHandler.sendEmptyMessageDelayed(1, 3000);
            loadLaunchData();
        }
    }

    private void onPermissionChecked(Boolean result) throws Exception
    {
        // The write happens only while the flag is false, so the stored value stays false and
        // checkFirstOpen still decides by the same flag.
        if (result && !preferences.getValue("LauncherActivity_firstopen", Boolean.class))
        {
            preferences.put("LauncherActivity_firstopen", false);
        }
        checkFirstOpen();
    }

    /**
     * Extracts each of the four bundled template archives into the app's assets directory, but
     * only when that target folder does not exist yet. An already extracted folder is therefore
     * never refreshed from the APK here; updates come through downloadResources instead.
     */
    private void unzipAssetResources(ObservableEmitter emitter) throws Exception
    {
        LogUtil.logDefault("启动检查资源包");
        File filePath = new File(AppDirectories.getInstance(JJRWAApplication.getInstance()).getFilePath(AppDirectories.PathType.ASSETS.getPath()));
        //解压assets目录下的资源文件
        File jjData = new File(filePath, "jjrw");
        if (!jjData.exists())
        {
            FileUtils.unzip(getAssets().open("jjrw.zip"), jjData.getAbsolutePath());
        }

        File newsTmp = new File(filePath, "newsTemplate");
        if (!newsTmp.exists())
        {
            FileUtils.unzip(getAssets().open("newsTemplate.zip"), newsTmp.getAbsolutePath());
        }

        File bidTmp = new File(filePath, "bidingTemplate");
        if (!bidTmp.exists())
        {
            FileUtils.unzip(getAssets().open("bidingTemplate.zip"), bidTmp.getAbsolutePath());
        }

        File zhanhuiTmp = new File(filePath, "exhibitionActivityTemplate");
        if (!zhanhuiTmp.exists())
        {
            FileUtils.unzip(getAssets().open("exhibitionActivityTemplate.zip"), zhanhuiTmp.getAbsolutePath());
        }

    }

    @Override
    public void onGranted(int requestCode)
    {
        // When a device id is recovered from file, the Retrofit client is refreshed before the
        // launch request is built, so that request uses the restored id.
        if (DeviceUtils.restoreDeviceIdFromFile())
        {
            RetrofitClient.refresh();
        }
        // This fallback is two seconds, shorter than the three used after the privacy check;
        // onData later replaces it in the same way.
        mHandler.sendEmptyMessageDelayed(1, 2000);
        loadLaunchData();
    }

    @Override
    public void onDenied(int requestCode)
    {
        finish();
    }


    @Override
    public void onNeverAskAgain(int requestCode)
    {
        ToastUtils.showToast(LauncherActivity.this, "应用已被拒绝授权");
        finish();
    }

    /**
     * 固定字体缩放为1.0，忽略系统字体大小设置
     */
    @Override
    public Resources getResources()
    {
        // Forces font scale 1.0 each time resources are fetched. For example, with fontScale 1.3
        // and density 3.0, scaledDensity drops from 3.9 to 3.0, so sp sizes render like dp.
        Resources resources = super.getResources();
        if (resources != null && resources.getConfiguration().fontScale != 1.0f)
        {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            // Recomputes scaledDensity from the reset fontScale, because updating the
            // configuration alone would keep the scaled value taken from the system setting.
            displayMetrics.scaledDensity = configuration.fontScale * displayMetrics.density;
            resources.updateConfiguration(configuration, displayMetrics);
            createConfigurationContext(configuration);
            LogUtil.logDefault("LauncherActivity 还原字体大小");
        }
        return resources;

    }

    /**
     * 下载模板资源
     */
    void downloadResources(final String version)
    {

        // The server's latest version is stored before any file arrives. Each failed or rejected
        // file writes back the version that was sent, so the next launch asks for the update
        // again. A latestVersion of "0" leaves the stored value alone.
        if (!launchResponse.sysFile.latestVersion.equals("0"))
            AppInfoStore.getInstance(JJRWAApplication.getInstance()).put("version", launchResponse.sysFile.latestVersion);
        for (final AppResourceEntity.FileItem fileItem : launchResponse.sysFile.files)
        {
            // Each file is downloaded and unzipped on its own IO subscription; downloads run
            // independently, with no ordering between them and no step after all have finished.
            RetrofitClient.getInstance().createService(CommApiService.class).download(fileItem.content).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .subscribe(new Observer<ResponseBody>()
                    {
                        @Override
                        public void onComplete()
                        {
                        }

                        @Override
                        public void onSubscribe(Disposable disposable)
                        {

                        }

                        @Override
                        public void onNext(ResponseBody result)
                        {
                            LogUtil.logDefault("H5:下载资源文件成功: " + fileItem.content);
                            // A null folderName falls back to the assets directory, where
                            // unzipAssetResources also extracts the bundled templates.
                            String folderName = fileItem.folderName == null ? AppDirectories.PathType.ASSETS.getPath() : fileItem.folderName;
                            // The server-supplied folder name must stay relative and inside the
                            // app directory before it is joined to a local path.
                            if (!isRelativeSubPath(folderName))
                            {
                                LogUtil.logDefault("H5:资源目录无效: " + folderName);
                                AppInfoStore.getInstance(JJRWAApplication.getInstance()).put("version", version);
                                return;
                            }
                            FileUtils.unzip(result.byteStream(), AppDirectories.getInstance(JJRWAApplication.getInstance()).getFilePath(folderName));
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            LogUtil.logDefault("H5:下载资源文件失败");
                            //更新失败，使用旧资源，保存旧数据
                            AppInfoStore.getInstance(JJRWAApplication.getInstance()).put("version", version);
                        }
                    });
        }
    }

    /**
     * Rejects absolute paths and any segment equal to "..", splitting on both slash kinds. For
     * example "tpl/news" passes, while "tpl/../x" and "/data/x" fail.
     */
    private static boolean isRelativeSubPath(String name)
    {
        if (new File(name).isAbsolute())
            return false;
        for (String part : name.split("[/\\\\]"))
        {
            if ("..".equals(part))
                return false;
        }
        return true;
    }

    /**
     * 启动页屏蔽返回键
     */
    @Override
    public void onBackPressed()
    {
    }

    /**
     * Ad taps only act when the advert has both a target type and content and the type is not "0".
     * Otherwise the countdown simply continues.
     */
    @Override
    public void onClick(View view)
    {
        if (launchResponse == null ||
                launchResponse.advert == null ||
                TextUtils.isEmpty(launchResponse.advert.targetContent) ||
                TextUtils.isEmpty(launchResponse.advert.targetType) ||
                "0".equals(launchResponse.advert.targetType))
            return;
        // The flags tell the next screen to open the ad detail. The response is saved on the
        // application before leaving, because this activity is finished right after.
        launchResponse.showAdDetail = true;
        launchResponse.isFromSplash = true;
        JJRWAApplication.getInstance().saveLaunchResponse(launchResponse);
        // Both pending messages are dropped before the immediate exit, so no countdown tick or
        // fallback timer fires afterwards.
        mHandler.removeMessages(2);
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessage(1);
    }

    public void onClickSkip(View view)
    {
        // A zero delay still posts through the queue; the message-1 handler then clears the
        // remaining ticks.
        mHandler.sendEmptyMessageDelayed(1, 0);
    }

    void showLaunchAd()
    {
        LogUtil.logDefault("有广告,执行显示广告");
        // Only fileType "1", an image, is handled; for any other type nothing is shown and the
        // pending message 1 still ends the splash.
        switch (launchResponse.launchAdvert.fileType)
        {
            //图片
            case "1":
            {
                if (launchResponse.launchAdvert.fileUrl == null)
                    return;
                launchResponse.launchAdvert.fileUrl = StringUtils.toStaticUrl(launchResponse.launchAdvert.fileUrl);
                //处理启动页
                ImageLoader.request(this, new ImageLoader.LoadOptions())
                        .load(launchResponse.launchAdvert.fileUrl)
                        .into(new SimpleTarget<Bitmap>()
                        {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition)
                            {
                                //移除延时启动计时
                                mHandler.removeMessages(1);

                                //按样式显示广告图片
                                switch (launchResponse.launchAdvert.style)
                                {
                                    // Style 3 lifts the image 130dp above the bottom by enlarging
                                    // its bottom margin; style 1 keeps the layout's own placement.
                                    case 3:
                                    {
                                        //图片位于底部，距离底部一定高度显示
                                        //距离底部130dp
                                        int buttomGap = DensityUtils.dpToPx(getApplication(), 130);
                                        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) adImage.getLayoutParams();
                                        parms.setMargins(parms.leftMargin, parms.topMargin, parms.rightMargin, buttomGap);
                                        adImage.setLayoutParams(parms);
                                        adImage.setImageBitmap(bitmap);
                                        skipText.setVisibility(View.VISIBLE);
                                        skipText.setText(String.format("跳过 %1$d", launchResponse.launchAdvert.displaySeconds));
                                        break;
                                    }
                                    case 1:
                                    {
                                        //图片贴在底部
                                        adImage.setImageBitmap(bitmap);
                                        skipText.setVisibility(View.VISIBLE);
                                        skipText.setText(String.format("跳过 %1$d", launchResponse.launchAdvert.displaySeconds));
                                        break;
                                    }
                                }
                                // The first tick comes one second after the image appears and
                                // carries the full displaySeconds, which the handler lowers by one
                                // per tick.
                                Message msg = mHandler.obtainMessage(2, launchResponse.launchAdvert.displaySeconds, 0);
                                mHandler.sendMessageDelayed(msg, 1000);
                                adImage.setOnClickListener(LauncherActivity.this);
                            }
                        });

                break;
            }
        }
    }

    /**
     * Stores consent first so the next launch skips the dialog, then arms the same three-second
     * fallback that checkFirstOpen uses and starts loading.
     */
    void onAgreeClick(View view)
    {
        preferences.put("LauncherActivity_firstopen", true);
        //保存已经同意隐私条款
        mHandler.sendEmptyMessageDelayed(1, 3000);

        JJRWAApplication.getInstance().onPrivacyAccepted();
        loadLaunchData();
    }

    void onRefuseClick(View view)
    {
        finish();
    }


    void openPrivacyPolicy(View view)
    {
        Bundle bundle = new Bundle();
        bundle.putString("h5Url", "https://www.privacy-host.example/protocol/privacy.html");
        IntentLauncher.startWithBundle(this, H5Activity.class, bundle);
    }

    void loadLaunchData()
    {
        // Template extraction is fired and forgotten on an IO thread and runs alongside the launch
        // request below; errors are only printed.
        Observable.create(emitter -> unzipAssetResources(emitter)).subscribeOn(Schedulers.io()).subscribe(o -> {}, Throwable::printStackTrace);
        // The version stored from the last template update is sent as fileVersion, so the server
        // can decide whether sysFile should carry new files. The same value is passed on to
        // downloadResources as the version to restore if a download fails.
        final String version = AppInfoStore.getInstance(getApplicationContext()).getValue("version", String.class);
        final DeviceInfo deviceInfo = DeviceUtils.buildDeviceInfo(getApplicationContext());

        // sleepSeconds is set to -1 in every request sent from here.
        deviceInfo.sleepSeconds = -1;
        deviceInfo.fileVersion = version;

        LoadingHelper.create(this).bindLoading(LoadingHelper.LoadingState.NORMAL,
                RetrofitClient.getInstance().createService(CommApiService.class).getLaunch(ReflectFieldMapper.toFieldMap(deviceInfo)))
                .subscribe(new ApiObserver<LaunchResponse>()
                {
                    @Override
                    public void onComplete()
                    {
                        super.onComplete();
                    }

                    @Override
                    protected void showMessage(String msg)
                    {
                        super.showMessage(msg);
                    }

                    @Override
                    protected void onData(LaunchResponse entity)
                    {
                        super.onData(entity);
                        // A null reply returns at once and leaves the earlier fallback timer to
                        // end the splash.
                        if (entity == null)
                        {
                            return;
                        }
                        // A valid reply restarts the fallback at two seconds. showLaunchAd can
                        // cancel this timer later, once its image has loaded.
                        mHandler.removeMessages(1);
                        mHandler.sendEmptyMessageDelayed(1, 2000);
                        final JJRWAApplication app = JJRWAApplication.getInstance();
                        launchResponse = entity;
                        // The response is saved on the application when it has a version or a
                        // window advert, so later screens can read it after this activity
                        // finishes.
                        if (launchResponse.version != null)
                        {
                            app.saveLaunchResponse(launchResponse);
                        }
                        if (launchResponse.sysFile != null)
                        {//更新模板数据
                            downloadResources(version);
                        }
                        if (launchResponse.windowAdvert != null)
                        {//保存浮动广告
                            app.saveLaunchResponse(launchResponse);
                        }

                        if (launchResponse.launchAdvert != null)
                        {//显示启动广告
                            showLaunchAd();
                        }

                        // The callback can run after onData has set launchResponse. When the
                        // result's text parses as JSON with a targetContent, the response, or a
                        // new empty one with a new advert, is marked as type "2", shown on resume,
                        // and saved on the application. Parse errors are only logged.
                        v2.b_2.d(getIntent(), (x2.a_2 result, x2.b_2 error) ->
                        {
                            LogUtil.logDefault("OpenInstall 浏览器唤起:" + result);
                            if (result != null)
                            {
                                JSONObject jsonObject = null;
                                try
                                {
                                    jsonObject = new JSONObject(result.b);
                                    if (jsonObject.has("targetContent"))
                                    {
                                        String targetContent = jsonObject.getString("targetContent");
                                        if (launchResponse == null)
                                        {
                                            launchResponse = new LaunchResponse();
                                        }

                                        if (launchResponse.advert == null)
                                        {
                                            launchResponse.advert = new FlashADEntity();
                                        }

                                        launchResponse.showAdDetail = true;
                                        launchResponse.advert.displayOnResume = true;
                                        launchResponse.advert.targetType = "2";
                                        launchResponse.isFromOpenInstall = true;
                                        launchResponse.advert.targetContent = targetContent;
                                        app.saveLaunchResponse(launchResponse);
                                        LogUtil.logDefault("获取参数targetContent:" + targetContent);
                                    }
                                } catch (Exception e)
                                {
                                    LogUtil.logDefault("浏览器无效唤起参数");
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Modal consent dialog; its buttons forward to the activity, which is why context is cast to
     * LauncherActivity.
     */
    class PrivacyDialog extends Dialog implements View.OnClickListener
    {

        Context context;

        public PrivacyDialog(Context context)
        {
            super(context, R.style.dialog);
            this.context = context;
            // Back presses and outside touches cannot close it, so the user must choose agree or
            // refuse.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_launcher_service, null);
            view.findViewById(R.id.tv_cancel).setOnClickListener(this);
            view.findViewById(R.id.tv_positive).setOnClickListener(this);
            TextView textView = view.findViewById(R.id.tv_policy);

            SpannableString ss = new SpannableString("我们非常重视您的个人信息和隐私保护。为了有效保障您的个人权益，在使“XYZ”服务前，请您务必认真阅读《隐私政策》内的所有条款，尤其是\n1、我们对您的个人信息收集/保存/使用/对外提供/保护等视则条款，以及您的用户权利等条款\n2、约定我们的限制责任、免责条款;\n3、以及用颜色或加粗进行标识的重要条款。\n如果同意上述协议及声明的内容，请点击“同意并继续”开始使用产品和服务。如后再次使用XYZ，即表示您已同意《隐私政策》。否则请退出本应用程序并建议删除卸载本应用。");

            // A clickable span opens the policy page over the fixed character range 50 to 56. The
            // last 80 characters of the text are drawn in dark grey.
            ss.setSpan(new PrivacyLinkSpan(context), 50, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.darkGreyColor)), ss.length() - 80, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod is needed for the span to receive taps; the transparent highlight
            // stops the tapped range from flashing a background.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(ss);
            textView.setHighlightColor(Color.TRANSPARENT);
            setContentView(view);
        }

        @Override
        public void onClick(View v)
        {
            if (v.getId() == R.id.tv_cancel)
            {
                ((LauncherActivity) context).onRefuseClick(v);
            } else if (v.getId() == R.id.tv_positive)
            {
                ((LauncherActivity) context).onAgreeClick(v);
            } else
            {
                // Taps on any other view leave the dialog open.
                return;
            }
            dismiss();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            final WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // The dialog is 80% of the screen width, for example 864 px on a 1080 px wide display,
            // and centred.
            attributes.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            attributes.gravity = Gravity.CENTER;
            getWindow().setAttributes(attributes);
        }

        class PrivacyLinkSpan extends ClickableSpan
        {

            Context context;

            public PrivacyLinkSpan(Context context)
            {
                this.context = context;
            }

            @Override
            public void onClick(View view)
            {
                // Rapid repeated taps are ignored, so the policy page is not opened twice.
                if (UtilDateTime.isClickFast())
                    return;
                ((LauncherActivity) context).openPrivacyPolicy(view);
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                // The link is drawn in dark orange without the default underline; this overrides
                // the ClickableSpan's usual link styling.
                ds.setColor(ContextCompat.getColor(context, R.color.darkOrangeColor));
                ds.setUnderlineText(false);
            }
        }
    }
}

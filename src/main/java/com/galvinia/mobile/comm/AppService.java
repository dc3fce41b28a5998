/*
 * Runs start-up network work outside the UI. The service maps Intent actions to tasks, and static
 * helpers post the same tasks 200 ms later on a Handler. LaunchTasks holds one context and
 * per-instance in-flight flags. It fetches the launch config, stores it on the application and
 * downloads and unzips resource files; it also submits first-open data with up to three delayed
 * retries and hands install tracking to InstallTask. A finished submission stores a boolean in
 * AppInfoStore, so later calls return at once. Every caller builds a new LaunchTasks, so the
 * in-flight flags only guard calls on the same instance, such as retries.
 */
package com.galvinia.mobile.comm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.response.AppResourceEntity;
import com.galvinia.mobile.comm.http.service.comm.CommApiService;
import com.galvinia.mobile.comm.utils.AppDirectories;
import com.galvinia.mobile.comm.utils.DeviceUtils;
import com.galvinia.mobile.comm.utils.FileUtils;
import com.galvinia.mobile.entity.DeviceInfo;
import com.galvinia.mobile.entity.comment.LaunchResponse;
import com.galvinia.mobile.entity.common.RequestParamsInstall;
import com.dalvoro.util.DalvoRoBroadcastManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import java.util.UUID;

import app.common.AppInfoStore;
import app.common.LogUtil;
import app.common.ReflectFieldMapper;
import app.http.ApiObserver;
import app.http.RetrofitClient;
import app.update.DownloadNotifier;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 應用启动任务为避免阻塞线程
 * 启动发起一次异步请求
 */
public class AppService extends Service {
    public AppService() {
    }

    /**
     * Set when onStartCommand starts an APK download and cleared by the action_update_complete
     * action. While set, further download requests start nothing.
     */
    private boolean apkDownloading;
    private Handler handler;
    private AppInfoStore prefs;

    /**
     * Holds per-instance request state. The retry handler is created on the constructing thread,
     * so construction needs a thread with a Looper.
     */
    static class LaunchTasks {

        private Context context;
        AppInfoStore prefs;

        LaunchTasks(Context context) {
            this.context = context;
            this.handler = new Handler();
            this.prefs = AppInfoStore.getInstance(context);
        }

        /**
         * 下载APK
         */
        private boolean apkDownloadStarted;

        /**
         * Starts at most one download per LaunchTasks instance. A fileSize of -1 still sets the
         * flag but starts nothing.
         */
        private void downloadApk(final String downLoadUrl, final long fileSize) {
            if (!apkDownloadStarted) {
                apkDownloadStarted = true;
                // 文件大小
                if (-1 != fileSize) new DownloadNotifier(this.context).startDownload(fileSize, downLoadUrl);
            }
        }

        /**
         * commit fist open full request
         */
        private boolean firstOpenRequesting;
        private int     firstOpenRetryCount;

        /**
         * Synchronized on the LaunchTasks instance. It returns early if the submission is stored
         * as done or a request is in flight. Each attempt sends a fresh random UUID as
         * downloadCode, so a retry doesn't reuse the previous code.
         */
        private synchronized void commitFirstOpenData() {
            if (prefs.getValue("commitFirstOpenData", Boolean.class)) return;
            if (firstOpenRequesting) return;
            firstOpenRequesting = true;
            // 首次打开应用第三方统计信息
            final RequestParamsInstall install = new RequestParamsInstall();
            // 初始化请求码
            install.downloadCode = UUID.randomUUID().toString();
            RetrofitClient.getInstance()
                          .createService(CommApiService.class)
                          .openInstallInfo(install)
                          .subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe(new ApiObserver<String>() {

                              // Calls commit first and then raises the count. The count lives on
                              // LaunchTasks, so every observer of the same instance shares it.
                              private void retryCommit() {
                                  commitFirstOpenData();
                                  firstOpenRetryCount++;
                              }

                              @Override
                              protected void showMessage(String s) {
                                  // Clears the in-flight flag so the retry can pass the guard,
                                  // then schedules a retry after 1 s while fewer than three
                                  // retries have run. Counts 0, 1 and 2 retry and count 3 stops,
                                  // so there are at most four attempts.
                                  firstOpenRequesting = false;
                                  if (firstOpenRetryCount < 3) {
                                      handler.postDelayed(this::retryCommit, 1000);
                                  }
                              }

                              @Override
                              protected void onSuccess(Response<String> baseBean) {
                                  super.onSuccess(baseBean);
                                  firstOpenRequesting = false;
                                  LogUtil.logDefault("第一次打开APP提交成功");
                                  // Once this flag is stored, every later call stops at the first
                                  // guard.
                                  prefs.put("commitFirstOpenData", true);
                              }
                          });
        }

        /**
         * 获得启动广告
         * 更新应用信息
         * 设置更新提示
         */
        private boolean launchRequesting;
        private long    requestStartTime;

        /**
         * Skips the request when a launch response is already held, on the very first launch, or
         * while a request from this instance is running. The device info becomes a field map that
         * also carries the sleep seconds and the stored resource version.
         */
        @SuppressWarnings("checkstyle:AnonInnerLength")
        private void requestLaunchConfig() {
            // 进入首页之前获取到的则返回
            if (JJRWAApplication.getInstance().getLaunchResponse() != null) return;
            if (!JJRWAApplication.hasLaunchedBefore()) {
                LogUtil.logDefault("首次启动忽略启动广告");
                return;
            }
            if (launchRequesting) return;
            launchRequesting = true;
            Log.e("TAG", "执行了 ========");
            // 应用启动配置
            final String          version    = prefs.getValue("version", String.class);
            final DeviceInfo      deviceInfo = DeviceUtils.buildDeviceInfo(context);
            deviceInfo.sleepSeconds = JJRWAApplication.getInstance().getSleepSeconds();
            deviceInfo.fileVersion = version;
            // The start time is kept to measure how fast the response arrives.
            requestStartTime = System.currentTimeMillis();
            RetrofitClient.getInstance()
                          .createService(CommApiService.class)
                          .getLaunch(ReflectFieldMapper.toFieldMap(deviceInfo))
                          .subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe(new ApiObserver<LaunchResponse>(false) {
                              @Override
                              protected void showMessage(String msg) {
                                  super.showMessage(msg);
                                  // Only the in-flight flag is cleared; this path makes no retry.
                                  launchRequesting = false;
                              }

                              @Override
                              protected void onData(LaunchResponse response) {
                                  launchRequesting = false;
                                  // The response is stored before anything else is handled, so
                                  // later calls return at the first guard.
                                  if (response == null) return;
                                  JJRWAApplication.getInstance().setLaunchResponse(response);
                                  if (response.version != null || response.windowAdvert != null) {
                                      // The broadcast is sent only when the reply came within 1000
                                      // ms of the request. A reply after 800 ms notifies the UI,
                                      // and one after 1500 ms does not; the response is stored
                                      // either way.
                                      if (System.currentTimeMillis() - requestStartTime < 1000) {
                                          // 通知界面有版本更新或有弹出广告
                                          DalvoRoBroadcastManager.getInstance(context)
                                                                  .sendBroadcast("com.galvinia.mobile.comm.constant.ACTION_LAUNCH_SUCCESS");
                                          LogUtil.logDefault("通知APP更新或弹出广告...");
                                      }
                                  }
                                  // 记录资源文件版本并下载资源文件
                                  if (response.sysFile != null) {
                                      // A latest version of "0" leaves the stored version
                                      // unchanged. Any other value is saved before the files
                                      // download.
                                      if (!response.sysFile.latestVersion.equals("0")) {
                                          AppInfoStore.getInstance(JJRWAApplication.getInstance())
                                                      .put("version", response.sysFile.latestVersion);
                                      }
                                      // Each file is downloaded and handled on an io thread,
                                      // independently of the others. The files are neither ordered
                                      // nor awaited.
                                      for (final AppResourceEntity.FileItem fileItem : response.sysFile.files) {
                                          RetrofitClient.getInstance()
                                                        .createService(CommApiService.class)
                                                        .download(fileItem.content)
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(Schedulers.io())
                                                        .subscribe(new Observer<ResponseBody>() {
                                                            @Override
                                                            public void onSubscribe(Disposable disposable) {
                                                            }

                                                            @Override
                                                            public void onNext(ResponseBody responseBody) {
                                                                LogUtil.logDefault("H5:下载资源文件成功: " + fileItem.content);
                                                                // A null folderName falls back to the assets path
                                                                // type.
                                                                String dir = fileItem.folderName == null
                                                                             ? AppDirectories.PathType.ASSETS.getPath()
                                                                             : fileItem.folderName;
                                                                // Unzips the body stream into the resolved
                                                                // directory, inside onNext.
                                                                FileUtils.unzip(responseBody.byteStream(),
                                                                                AppDirectories.getInstance(JJRWAApplication.getInstance()).getFilePath(dir));
                                                            }

                                                            @Override
                                                            public void onComplete() { }

                                                            @Override
                                                            public void onError(Throwable throwable) {
                                                                // On failure, the version read before the request is
                                                                // stored back, so the next launch request sends the
                                                                // old version again.
                                                                LogUtil.logDefault("下载资源文件失败");
                                                                AppInfoStore.getInstance(JJRWAApplication.getInstance())
                                                                            .put("version", version);
                                                            }
                                                        });
                                      }
                                  }
                              }
                          });
        }

        /**
         * InstallTask and both install callbacks read and write these fields through the same
         * LaunchTasks instance.
         */
        boolean installRequesting;
        Handler handler;
        int     installRetryCount;

        /**
         * Uses the same guards as commitFirstOpenData: a stored done flag or an in-flight request
         * returns early. The InstallTask receives this instance so its callbacks can clear the
         * flag, count retries and store the done flag.
         */
        final synchronized void commitOpenInstallData() {
            if (prefs.getValue("commitOpenInstallData", Boolean.class)) return;
            if (installRequesting) return;
            installRequesting = true;
            // 提交第三方统计的安装信息
            v2.b_2.b(new InstallTask(this));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding isn't supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //通知栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通知渠道的id
            String CHANNEL_ID = "galvinia_mobile";
            // 用户可以看到的通知渠道的名字.
            CharSequence CHANNEL_NAME = "77度";
            // On Android O and later, a silent, non-vibrating channel is created and the service
            // runs in the foreground with a notification on that channel.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            // 配置通知渠道的属性
            mChannel.setSound(null,null);
            mChannel.enableVibration(false);
            // 最后在notificationmanager中创建该通知渠道
            NotificationManager mNotificationManager = (NotificationManager)
                    this.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);
            Notification notification = new NotificationCompat.Builder(this,CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher_round)
                    .setAutoCancel(true)
                    .setOngoing(true)
                    .build();
            // startForeground needs a non-zero notification id.
            startForeground(17417, notification);
        }
        handler = new Handler();
        prefs = AppInfoStore.getInstance(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without an action are ignored. Every action except action_update_complete builds
        // a new LaunchTasks, so in-flight flags don't carry between service starts; only the
        // stored done flags do.
        if (intent != null && intent.getAction() != null) {
            LogUtil.logDefault("onStartCommand: " + intent.getAction() + " startId:" + startId + " flags:" + flags);
            switch (intent.getAction()) {
                case "action_load_resource": {
                    LogUtil.logDefault("启动加载资源服务");
                    new LaunchTasks(getApplicationContext()).requestLaunchConfig();
                    break;
                }
                case "action_update_open_install": {
                    new LaunchTasks(getApplicationContext()).commitOpenInstallData();
                    break;
                }
                case "action_update_complete": {
                    // Clears the guard so the next action_down_load_apk can start a download.
                    apkDownloading = false;
                    break;
                }
                case "action_update_first_open": {
                    new LaunchTasks(getApplicationContext()).commitFirstOpenData();
                    break;
                }
                case "action_down_load_apk": {
                    LogUtil.logDefault("启动下载APK服务");
                    // The flag stays set even when fileSize is missing (-1) and nothing starts,
                    // until action_update_complete arrives.
                    if (!apkDownloading) {
                        apkDownloading = true;
                        String downLoadUrl = intent.getStringExtra("downLoadUrl");
                        long fileSize = intent.getLongExtra("fileSize", -1L);
                        if (-1 != fileSize) new DownloadNotifier(getApplicationContext()).startDownload(fileSize, downLoadUrl);
                    }
                    break;
                }
            }
        }
        // START_NOT_STICKY: if the process is killed, the system doesn't restart the service with
        // a null intent.
        return START_NOT_STICKY;
    }

    /**
     * Each task gets its own LaunchTasks, so their flags and retry counts are independent.
     */
    private static void runLaunchTasks(final Context activity) {
        // 获取启动广告
        new LaunchTasks(activity).requestLaunchConfig();
        // 首次打开APP之后 上传第三方统计信息
        new LaunchTasks(activity).commitFirstOpenData();
        // 应用安装之后, 上传第三方统计信息
        new LaunchTasks(activity).commitOpenInstallData();
    }

    private static void commitOpenInstallNow(Context context) {
        // 应用安装之后, 上传第三方统计信息
        new LaunchTasks(context).commitOpenInstallData();
    }

    private static void downloadApkNow(Context context, String downLoadUrl, long fileSize) {
        new LaunchTasks(context).downloadApk(downLoadUrl, fileSize);
    }

    public static void downloadApkDelayed(Context context, String downLoadUrl, long fileSize) {
        // The delayed helpers post 200 ms later on a Handler created on the calling thread, which
        // must have a Looper. The task then builds its own Handler on the thread where it runs.
        new Handler().postDelayed(() -> downloadApkNow(context, downLoadUrl, fileSize), 200);
    }

    public static void runLaunchTasksDelayed(final Context activity) {
        new Handler().postDelayed(() -> runLaunchTasks(activity), 200);
    }

    public static void commitOpenInstallDelayed(final Context activity) {
        new Handler().postDelayed(() -> commitOpenInstallNow(activity), 200);
    }
}

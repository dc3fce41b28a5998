/*
 * Drives an APK update download and mirrors its progress in a status-bar notification.
 * startDownload builds the target path and runs a DownloadTask on a new thread with this object as
 * its listener, so the callbacks arrive on that thread. Progress redraws the notification at most
 * once per 200 ms. Completion removes the notification and opens the installer, and failure passes
 * a message to ToastUtils on the handler's thread.
 */
package app.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;

import androidx.core.app.NotificationCompat;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.utils.AppDirectories;

import java.io.File;

import app.common.ToastUtils;

public class DownloadNotifier implements DownloadListener {

    private Context context;
    private NotificationManager notificationManager;
    private volatile long lastUpdateTime;
    private String savePath;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Bound to the looper of the thread that constructs this object, so construction must happen
     * on a thread with a Looper, normally the main one.
     */
    private Handler handler;

    public DownloadNotifier(Context context) {
        this.context = context;
        handler = new Handler();
    }

    private void showFailure() {
        ToastUtils.showToast(context, "更新失败");
    }

    @Override
    public void onProgress(long current, long max) {
        long update = lastUpdateTime;
        long now = System.currentTimeMillis();
        // The first call always redraws; later calls redraw only once 200 ms have passed, e.g.
        // calls at 0, 150 and 230 ms redraw at 0 and 230.
        if (0 == update) {
            lastUpdateTime = now;
            updateNotification(current, max);
            return;
        }
        if (now - lastUpdateTime >= 200) {
            updateNotification(current, max);
            lastUpdateTime = now;
        }
    }

    @Override
    public void onFailure() {
        // 回调在子线程中
        handler.post(() -> showFailure());
    }

    @Override
    public void onComplete(File file) {
        notificationManager.cancel(0);
        ApkInstaller.installApk(file.getAbsolutePath(), context);
    }


    public void updateNotification(long currentSize, long totalSize) {
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle("正在下载")
                    .setPriority(0)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_round))
                    .setProgress(100, 0, false);
        }
        // Truncated percentage: 512000 of 2048000 bytes gives 25.
        int currentProgress = (int) (((double) currentSize / totalSize) * 100);
        notificationBuilder.setContentTitle("正在下载更新(" + currentProgress + "％)")
                .setProgress(100, currentProgress, false);
        Notification notification = notificationBuilder.build();
        int flag = Notification.FLAG_NO_CLEAR;
        // Assigning rather than OR-ing leaves FLAG_NO_CLEAR as the only flag, so the user cannot
        // swipe the notification away; id 0 matches the cancel in onComplete.
        notification.flags = flag;
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notificationManager.notify(0, notification);
    }

    public void startDownload(long fileSize, String downloadUrl) {
        // The name keeps its leading slash, so a url ending in /app.apk is saved as the storage
        // path plus /app.apk; a url without any slash throws here.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
        savePath = AppDirectories.getInstance(context).getTypePath(AppDirectories.PathType.STORAGE) + fileName;
        DownloadTask task = new DownloadTask(fileSize, downloadUrl, savePath, this);
        new Thread(task).start();
    }
}

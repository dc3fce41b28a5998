package com.galvinia.mobile.comm;

import a1.j_2;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.ImageEntity;
import com.dalvoro.util.UtilFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.LogUtil;
import app.common.ToastUtils;
import dialog.BaseDialog;

import q6.f_2;
import q6.g_2;

import t6.b_2;

import y1.a_2;
import y1.h_2;

public class DownloadImageService extends IntentService {
    static class DownloadTipDialog extends BaseDialog {
        public DownloadTipDialog(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.dialog_tip_download;
        }
    }

    j_2<File> imageLoader;

    public DownloadImageService() {
        super("DownloadImageService");
    }

    private static void downloadImages(final Context context, final List<ImageEntity> imageEntities) {
        new DownloadTipDialog(context).show();
        a_2<h_2> requestOptions = new h_2();
        requestOptions.f0(true);
        requestOptions.g0(120000);
        final j_2<File> imageLoader = a1.c_2.t(context).o();
        List<f_2<File>>                 apiCalls    = new ArrayList<>();
        for (final ImageEntity image : imageEntities) {
            LogUtil.logDefault(image.fileUrl);
            f_2<File> apiCall = f_2.e(new q6.h_2<File>() {
                @Override
                public void a(g_2<File> emitter) throws Exception {
                    //通过Glide获取下载文件
                    File       folder      = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    UtilFile   utilFile    = new UtilFile();
                    final File cacheFile   = imageLoader.C0(image.fileUrl).F0(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    File       targetFile  = new File(folder, utilFile.getFilename(image.fileUrl));
                    utilFile.copyFile(cacheFile, targetFile);
                    notifyMediaScanner(context, targetFile);
                    emitter.c(targetFile);
                    emitter.a();
                    LogUtil.logDefault("下载完成:" + targetFile.getPath());
                }
            });
            apiCalls.add(apiCall);
        }
        f_2.c(apiCalls).D(h7.a_2.a()).u(s6.a_2.a()).a(new q6.j_2<File>() {
            @Override
            public void d(b_2 disposable) {
            }

            @Override
            public void c(File file) {
                LogUtil.logDefault("onNext:");
            }

            @Override
            public void a() {
                LogUtil.logDefault("onComplete");
                LogUtil.logDefault("下载成功");
                ToastUtils.showIconToast(context, "已保存到相册", R.mipmap.ic_live_download_success, R.color.whiteColor);
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showToast(context, "图片下载失败 请重试");
            }
        });
    }

    private static void logScanResult(String path, Uri uri) {
        LogUtil.logDefault("file " + path + " was scanned seccessfully: " + uri);
    }

    public static void startImageDownload(Context context, List<ImageEntity> imageEntities) {
        LogUtil.logDefault("开始下载图片");
        downloadImages(context, imageEntities);
    }

    /**
     * 通过文件名即可更新媒体库，通过sendBroadCast方法或者MediaScannerConnection.scanFile方法可以更新媒体库
     *
     * @param context 上下文
     * @param file    目标文件
     */
    public static void notifyMediaScanner(Context context, File file) {
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri    fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(file.getAbsolutePath()));
        } else {
            fileUri = Uri.fromFile(new File(file.getAbsolutePath()));
        }
        LogUtil.log(fileUri);
        mediaScanIntent.setData(fileUri);
        context.sendBroadcast(mediaScanIntent);
        MediaScannerConnection.scanFile(context, new String[] {file.getAbsolutePath()}, null,
                (path, uri) -> logScanResult(path, uri));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        a_2<h_2> requestOptions = new h_2();
        requestOptions.f0(true);
        requestOptions.g0(120000);
        imageLoader = a1.c_2.t(getBaseContext()).o();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtil.logDefault("启动下载服务");
        intent.getParcelableArrayListExtra("images");
    }
}

/*
 * Saves a list of remote images to the shared Pictures folder and tells the media scanner about
 * each one. startImageDownload shows a tip dialog and then runs one Observable per image in
 * sequence through concat on an io thread. Each Observable fetches the file through Glide's
 * download-only loader, copies it from the cache into Pictures and triggers a scan. A toast on the
 * main thread reports the outcome once every image succeeds or at the first failure.
 */
package com.galvinia.mobile.comm;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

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
import app.update.BaseDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DownloadImageService extends IntentService {
    /**
     * Dialog shown while the download starts; its look comes from the tip layout.
     */
    static class DownloadTipDialog extends BaseDialog {
        public DownloadTipDialog(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.dialog_tip_download;
        }
    }

    RequestBuilder<File> imageLoader;

    public DownloadImageService() {
        super("DownloadImageService");
    }

    private static void downloadImages(final Context context, final List<ImageEntity> imageEntities) {
        // Showing a dialog needs an Activity context, because an application context has no window
        // token.
        new DownloadTipDialog(context).show();
        // The memory cache is skipped, and each load may take up to 120000 ms, two minutes.
        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
        requestOptions.skipMemoryCache(true);
        requestOptions.timeout(120000);
        final RequestBuilder<File> imageLoader = Glide.with(context).downloadOnly().apply(requestOptions);
        List<Observable<File>>                 apiCalls    = new ArrayList<>();
        for (final ImageEntity image : imageEntities) {
            LogUtil.logDefault(image.fileUrl);
            // Observable.create defers the work until concat subscribes, so nothing downloads
            // while the list is being built.
            Observable<File> apiCall = Observable.create(new ObservableOnSubscribe<File>() {
                @Override
                public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                    //通过Glide获取下载文件
                    File       folder      = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    UtilFile   utilFile    = new UtilFile();
                    // Integer.MIN_VALUE for both sizes equals Glide's Target.SIZE_ORIGINAL, which
                    // asks for the original size. get() blocks the io thread until the file is
                    // cached or the load fails; a failure throws and reaches onError.
                    final File cacheFile   = imageLoader.load(image.fileUrl).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    // The target name comes from the URL, so two URLs with the same file name
                    // write to the same file.
                    File       targetFile  = new File(folder, utilFile.getFilename(image.fileUrl));
                    utilFile.copyFile(cacheFile, targetFile);
                    notifyMediaScanner(context, targetFile);
                    emitter.onNext(targetFile);
                    emitter.onComplete();
                    LogUtil.logDefault("下载完成:" + targetFile.getPath());
                }
            });
            apiCalls.add(apiCall);
        }
        // concat runs the downloads one after another. An error in any image ends the chain, so
        // later images are not saved and only the failure toast shows. An empty list completes at
        // once and still shows the success toast.
        Observable.concat(apiCalls).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<File>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(File file) {
                LogUtil.logDefault("onNext:");
            }

            @Override
            public void onComplete() {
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
        // Notifies the media scanner twice. On Android N and later, the scan broadcast carries a
        // FileProvider content URI whose authority is the package name plus ".provider"; earlier
        // versions use a file URI. scanFile then uses the absolute path, and its callback logs the
        // result.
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
        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
        requestOptions.skipMemoryCache(true);
        requestOptions.timeout(120000);
        imageLoader = Glide.with(getBaseContext()).downloadOnly();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtil.logDefault("启动下载服务");
        intent.getParcelableArrayListExtra("images");
    }
}

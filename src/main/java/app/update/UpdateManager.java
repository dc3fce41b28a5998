/*
 * Process-wide holder that shows the update dialog for a stored version and, on confirm, sends
 * AppService an intent carrying the download details. Callers store a VersionEntity with
 * setVersionEntity, and showPendingUpdate then opens the dialog; with no stored entity nothing is
 * shown.
 */
package app.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.galvinia.mobile.comm.AppService;
import com.galvinia.mobile.entity.VersionEntity;

import app.common.ToastUtils;

public class UpdateManager {

    private static volatile UpdateManager instance;
    private VersionEntity versionEntity;
    private Context context;
    private UpdateImageDialog dialog;

    private UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * Each call with a different context swaps it into the existing instance, so later dialogs and
     * toasts use the latest caller's context; creation uses double-checked locking on the volatile
     * field.
     */
    public static UpdateManager getInstance(Context context) {
        if (instance != null) {
            if (instance.context != context) {
                // 更新上下文
                instance.context = context;
            }
        }
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager(context);
                }
            }
        }
        return instance;
    }

    private void startDownload(VersionEntity entity) {
        ToastUtils.showToast(context, "正在下载更新...");
        // The service gets the size and url under the extra keys fileSize and downLoadUrl, with
        // the action action_down_load_apk.
        Intent downLoadApk = new Intent(context, AppService.class);
        downLoadApk.putExtra("fileSize", entity.fileSize);
        downLoadApk.putExtra("downLoadUrl", entity.downloadUrl);
        downLoadApk.setAction("action_down_load_apk");
        context.startService(downLoadApk);
    }

    public void release() {
        if (instance != null) {
            // Clears only the static reference; the next getInstance builds a fresh manager with
            // no stored entity.
            instance = null;
        }
    }

    private void showUpdateDialog(VersionEntity entity) {
        Dialog current = dialog;
        // A dialog that is already showing is closed before its replacement is built.
        if (current != null && current.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new UpdateImageDialog(context);
        dialog.setTitle(String.format("发现新版本(%s)", entity.versionName));
        dialog.setDescription(entity.versionDesc);
        dialog.setForce(entity.isForce); // 是否强制更新
        dialog.setImages(entity.images); // 设置图片列表
        dialog.setConfirmCallback(() -> startDownload(entity));
        dialog.show();
    }

    public void setVersionEntity(VersionEntity versionEntity) {
        this.versionEntity = versionEntity;
    }

    public void showPendingUpdate() {
        if (versionEntity != null) {
            showUpdateDialog(versionEntity);
        }
    }
}

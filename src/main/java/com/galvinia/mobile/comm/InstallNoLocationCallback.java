/*
 * Handles the result of the install submission sent without location. Failures retry through the
 * shared LaunchTasks the same way as the located submission.
 */
package com.galvinia.mobile.comm;

import com.galvinia.mobile.comm.http.Response;

import app.common.LogUtil;
import app.http.ApiObserver;

/**
 * 未获取到定位信息, 只上传UA和APP下载code
 */
class InstallNoLocationCallback extends ApiObserver<String> {
    final InstallTask installTask;

    InstallNoLocationCallback(InstallTask installTask) {
        this.installTask = installTask;
    }

    private void retryCommit() {
        installTask.launchTasks.commitOpenInstallData();
        installTask.launchTasks.installRetryCount++;
    }

    @Override
    protected void showMessage(String msg) {
        installTask.launchTasks.installRequesting = false;
        if (installTask.launchTasks.installRetryCount < 3) {
            installTask.launchTasks.handler.postDelayed(this::retryCommit, 1000);
        }
    }

    @Override
    protected void onSuccess(Response<String> response) {
        // 取消installRequesting锁
        installTask.launchTasks.installRequesting = false;
        // Success clears the in-flight flag but stores no done flag, so a later
        // commitOpenInstallData call can submit again.
        LogUtil.logDefault("OpenInstall回调参数提交成功 无定位");
    }
}

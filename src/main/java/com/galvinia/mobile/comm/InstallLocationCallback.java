/*
 * Handles the result of an install submission that may carry location data. It reaches into the
 * InstallTask's LaunchTasks for the in-flight flag, the retry count, the handler and the prefs.
 */
package com.galvinia.mobile.comm;

import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.entity.common.RequestParamsInstall;

import app.common.CollectionUtils;
import app.common.LogUtil;
import app.http.ApiObserver;

class InstallLocationCallback extends ApiObserver<String> {
    final         InstallTask          installTask;
    final private RequestParamsInstall install;

    InstallLocationCallback(InstallTask installTask, RequestParamsInstall install) {
        this.installTask = installTask;
        this.install = install;
    }

    /**
     * Retries through LaunchTasks, whose stored done flag or in-flight flag may stop the call; the
     * count rises after the call.
     */
    private void retryCommit() {
        installTask.launchTasks.commitOpenInstallData();
        installTask.launchTasks.installRetryCount++;
    }

    @Override
    protected void showMessage(String s) {
        // Frees the in-flight guard and schedules a retry after 1 s while fewer than three retries
        // have run.
        installTask.launchTasks.installRequesting = false;
        if (installTask.launchTasks.installRetryCount < 3) {
            installTask.launchTasks.handler.postDelayed(this::retryCommit, 1000);
        }
    }

    @Override
    protected void onSuccess(Response<String> baseBean) {
        super.onSuccess(baseBean);
        installTask.launchTasks.installRequesting = false;
        // The done flag is stored only when the location was resolved and an address was sent.
        // Otherwise a later commitOpenInstallData call can submit again.
        if (!installTask.locationResolved || install == null || !CollectionUtils.isNotEmpty(install.address)) return;
        LogUtil.logDefault("OpenInstall回调参数提交成功 定位成功");
        installTask.launchTasks.prefs.put("commitOpenInstallData", true);
    }
}

/*
 * Builds the install submission from a result given to handleResultData: a channel code plus a
 * JSON payload with the user agent and download code. It returns early, sending nothing, if the
 * channel code is empty or the payload isn't a JSON object. If no stored latitude and longitude
 * exist, it submits at once without location. It then registers a location callback and restarts
 * location, and the callback submits again, adding the location fields when they are valid.
 * InstallNoLocationCallback and InstallLocationCallback handle the two submissions and share this
 * task's LaunchTasks state.
 */
package com.galvinia.mobile.comm;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.comm.http.service.comm.CommApiService;
import com.galvinia.mobile.entity.common.RequestParamsInstall;

import app.common.CollectionUtils;
import app.common.LocationHelper;
import app.http.RetrofitClient;

import callbacks.DefaultResultHandler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 应用安装后初始化信息
 * 提交DownloadCode和UA
 * 定位成功之后请求
 * 定位失败请求
 */
class InstallTask extends DefaultResultHandler {
    final         AppService.LaunchTasks launchTasks;
    /**
     * 是否已获取到定位信息
     */
    boolean                              locationResolved = false;

    InstallTask(AppService.LaunchTasks launchTasks) {
        this.launchTasks = launchTasks;
    }

    private void commitInstallWithLocation(final RequestParamsInstall install, AMapLocation aMapLocation) {
        // A location is used only when both coordinates are above zero. For example, latitude 31.2
        // with longitude 121.5 passes, while a zero or negative value does not. Otherwise the
        // request still goes out with only the fields set in handleResultData, and
        // locationResolved stays false.
        if (aMapLocation != null && aMapLocation.getLatitude() > 0 && aMapLocation.getLongitude() > 0) {
            install.lat = String.valueOf(aMapLocation.getLatitude());
            install.lng = String.valueOf(aMapLocation.getLongitude());
            install.country = aMapLocation.getCountry();
            install.province = aMapLocation.getProvince();
            install.city = aMapLocation.getCity();
            install.district = aMapLocation.getDistrict();
            install.address = aMapLocation.getAddress();
            locationResolved = true;
        }
        RetrofitClient.getInstance()
            .createService(CommApiService.class)
            .openInstallInfo(install)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new InstallLocationCallback(InstallTask.this, install));
    }

    @Override
    public void handleResultData(x2.a_2 result) {
        // channelCode
        String channelCode = result.a;
        String data = result.b();
        // An empty channel code ends the handling with nothing sent.
        if (!CollectionUtils.isNotEmpty(channelCode)) return;
        // A null data string, or a payload that isn't a JSON object, also ends the handling with
        // nothing sent.
        JsonElement je = data == null ? null : new JsonParser().parse(data);
        JsonObject jo = je != null && je.isJsonObject() ? je.getAsJsonObject() : null;
        if (jo == null) return;
        final RequestParamsInstall install = new RequestParamsInstall();
        install.channelCode = channelCode;
        if (jo.has("userAgent")) {
            install.userAgent = jo.get("userAgent").getAsString();
        }
        if (jo.has("downloadCode")) {
            install.downloadCode = jo.get("downloadCode").getAsString();
        }
        String latitude = launchTasks.prefs.getValue("latitude", String.class);
        String longitude = launchTasks.prefs.getValue("longitude", String.class);
        // 未能获取定位信息
        if (!CollectionUtils.isNotEmpty(latitude) || !CollectionUtils.isNotEmpty(longitude)) {
            RetrofitClient.getInstance()
                .createService(CommApiService.class)
                .openInstallInfo(install)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InstallNoLocationCallback(InstallTask.this));
        }
        // Runs after the early submission, if any. A device with stored coordinates submits only
        // when the callback fires. A device without them sends the no-location request first and
        // the located one when the callback fires.
        LocationHelper.getInstance(JJRWAApplication.getInstance()).setCallback(aMapLocation -> commitInstallWithLocation(install, aMapLocation));
        LocationHelper.getInstance(JJRWAApplication.getInstance()).restartLocation();
    }
}

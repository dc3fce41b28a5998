/*
 * Startup payload that combines three adverts, update info and system resource files with flags
 * for splash clicks and the launch source.
 */
package com.galvinia.mobile.entity.comment;

import com.galvinia.mobile.comm.http.response.AppResourceEntity;
import com.galvinia.mobile.entity.VersionEntity;

public class LaunchResponse {
    public FlashADEntity advert;//悬浮窗广告
    public VersionEntity version;
    public AppResourceEntity sysFile;
    public FlashADEntity launchAdvert;//启动展示广告
    public FlashADEntity windowAdvert;//窗体展示广告
    public boolean showAdDetail;//启动页是否可以点击
    public boolean isFromOpenInstall;//是否是openInstall 过来的
    public boolean isFromSplash;   //是否需要冷启动
}

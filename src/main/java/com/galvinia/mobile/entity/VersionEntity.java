/*
 * Version details for an app update: the number, name and file size, the download link, a
 * description, a force flag and images that explain the update.
 */
package com.galvinia.mobile.entity;

import com.galvinia.mobile.entity.news.ImageEntity;

import java.util.List;

public class VersionEntity {
    /**
     * 版本号
     */
    public int versionNum;

    /**
     * 操作系统类型
     */
    public String os;
    /**
     * 版本名称
     */
    public String versionName;
    /**
     * 文件大小(M)
     */
    public long fileSize;
    /**
     * 下载链接
     */
    public String downloadUrl;
    /**
     * 更新描述
     */
    public String versionDesc;
    /**
     * 1.正常更新 2强制更新
     */
    public boolean isForce;
    /**
     * 更新说明图片
     */
    public List<ImageEntity> images;
}

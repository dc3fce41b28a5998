/*
 * Reports the external storage root and the app's version name, reading the package info through
 * the context returned by JJRWAApplication.getInstance().
 */
package com.dalvoro.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.galvinia.mobile.JJRWAApplication;

import java.io.File;

/**
 * 运行环境信息
 */
public class UtilEnvironment {

	/**
	 * 外部存储根目录
	 */
	public static File getExternalStorageDirectory() {
		return Environment.getExternalStorageDirectory();
	}

	/**
	 * 当前应用的版本名, 前面加上 prefix: getCurrentVersionName("v") 得到 "v1.0.0"
	 */
	public String getCurrentVersionName(String prefix) {
		Context context = JJRWAApplication.getInstance();
		try {
			String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return prefix + versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package manager cannot find this package, the caller gets only the prefix,
			// e.g. "v".
			return prefix;
		}
	}
}

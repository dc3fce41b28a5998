/*
 * Writes info-level messages to the Android log under one fixed tag.
 */
package com.dalvoro.common;

import android.util.Log;

/**
 * 日志
 */
public class Mylog {
	private static final String TAG = "Mylog";

	public static void info(String msg) {
		Log.i(TAG, msg);
	}
}

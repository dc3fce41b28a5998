/*
 * Keeps one static click timestamp shared by all callers to reject repeated clicks, and parses
 * dates with a new formatter on each call.
 */
package com.dalvoro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具
 */
public class UtilDateTime {
	/** 两次点击的最小间隔(毫秒) */
	private static final long CLICK_INTERVAL = 500;
	private static long lastClickTime;

	/**
	 * 是否快速重复点击: 距上一次被接受的点击不足 500 毫秒时返回 true, 否则记下这次点击并返回 false.
	 */
	public static boolean isClickFast() {
		long now = System.currentTimeMillis();
		// A refused click leaves lastClickTime unchanged: after a click accepted at 1000 ms, one
		// at 1300 is refused because 300 < 500.
		if (now - lastClickTime < CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/**
	 * 清除上次点击时间, 下一次点击一定被接受
	 */
	public static void resetClickFast() {
		lastClickTime = 0;
	}

	/**
	 * 按格式解析日期, 例如 parseDate("yyyy-MM", "2010-01"); 无法解析时返回 null
	 */
	public Date parseDate(String pattern, String date) {
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}
}

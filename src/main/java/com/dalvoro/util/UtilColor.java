package com.dalvoro.util;

import android.graphics.Color;

/**
 * 颜色工具
 */
public class UtilColor {

	/**
	 * 解析 "#RRGGBB" 或 "#AARRGGBB" 形式的颜色
	 */
	public static int parse(String color) {
		return Color.parseColor(color);
	}
}

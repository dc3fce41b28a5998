package com.dalvoro.util;

import java.util.Collection;

/**
 * 非空判断
 */
public class UtilNotNull {

	/**
	 * 字符串不为 null 且不为空串
	 */
	public static boolean check(String str) {
		return str != null && str.length() > 0;
	}

	/**
	 * 集合不为 null 且至少有一个元素
	 */
	public static boolean check(Collection<?> collection) {
		return collection != null && !collection.isEmpty();
	}
}

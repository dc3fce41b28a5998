/*
 * Checks strings against an email pattern; null gives false.
 */
package com.dalvoro.util;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class UtilPatternMatcher {
	/**
	 * The last dot-separated part must hold two or more letters.
	 */
	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * 是否为邮箱地址, 例如 name@example.com
	 */
	public boolean matchEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}

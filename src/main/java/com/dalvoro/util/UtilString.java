package com.dalvoro.util;

/**
 * 字符串工具
 */
public class UtilString {

	/**
	 * 补全网址的协议: "www.a.com" 得到 "http://www.a.com", "//a.com/b" 得到 "http://a.com/b".
	 * 已带协议的地址(http, https, file ...)、null 和空串原样返回.
	 */
	public static String httpUrl(String url) {
		if (url == null || url.length() == 0) {
			return url;
		}
		if (url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
			return url;
		}
		if (url.startsWith("//")) {
			return "http:" + url;
		}
		return "http://" + url;
	}
}

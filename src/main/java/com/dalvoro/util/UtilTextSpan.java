/*
 * Colours every non-overlapping occurrence of a keyword in a string, each with its own foreground
 * span.
 */
package com.dalvoro.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 文字样式
 */
public class UtilTextSpan {

	/**
	 * 把 text 中每一处 keyword 标成 color 颜色; keyword 为空时原样返回
	 */
	public static SpannableString genForegroundColorSpan(String text, String keyword, int color) {
		SpannableString span = new SpannableString(text);
		if (keyword == null || keyword.length() == 0) {
			return span;
		}
		int start = text.indexOf(keyword);
		while (start >= 0) {
			int end = start + keyword.length();
			span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Searching resumes at end, so matches never overlap: "aaa" with "aa" marks only
			// positions 0–2.
			start = text.indexOf(keyword, end);
		}
		return span;
	}
}

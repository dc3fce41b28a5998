/*
 * Wraps one view's AttributeSet and Context to read typed layout attributes; every getter returns
 * its default when attrs is null. Dimensions and drawables look for a resource reference first,
 * then parse the raw string value.
 */
package com.dalvoro.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * 读取布局文件中控件的属性. 没有 AttributeSet (代码里创建的控件) 或没写该属性时返回默认值.
 */
public class UtilLayoutAttribute {
	private static final String NS_ANDROID = "http://schemas.android.com/apk/res/android";
	/** 自定义属性的命名空间, 布局中写作 xmlns:app="http://schemas.android.com/apk/res-auto" */
	private static final String NS_DALVORO = "http://schemas.android.com/apk/res-auto";

	private Context context;
	/**
	 * Null for views created in code; each getter checks it before use.
	 */
	private AttributeSet attrs;

	public UtilLayoutAttribute(Context context, AttributeSet attrs) {
		this.context = context;
		this.attrs = attrs;
	}

	public String getNSAndroid() {
		return NS_ANDROID;
	}

	public String getNSDalvoRo() {
		return NS_DALVORO;
	}

	public boolean getBooleanAttribute(String namespace, String name, boolean defaultValue) {
		if (attrs == null) {
			return defaultValue;
		}
		return attrs.getAttributeBooleanValue(namespace, name, defaultValue);
	}

	public int getIntegerAttribute(String namespace, String name, int defaultValue) {
		if (attrs == null) {
			return defaultValue;
		}
		return attrs.getAttributeIntValue(namespace, name, defaultValue);
	}

	public int getAttributeResourceValue(String namespace, String name, int defaultValue) {
		if (attrs == null) {
			return defaultValue;
		}
		return attrs.getAttributeResourceValue(namespace, name, defaultValue);
	}

	/**
	 * 尺寸属性换算成像素: "@dimen/x" 取资源, "10dp"、"12sp"、"3px" 等按当前屏幕换算
	 */
	public float getDimension(String namespace, String name, float defaultValue) {
		if (attrs == null) {
			return defaultValue;
		}
		// 0 stands for "no resource reference", since valid resource ids are never 0.
		int resId = attrs.getAttributeResourceValue(namespace, name, 0);
		if (resId != 0) {
			return context.getResources().getDimension(resId);
		}
		String value = attrs.getAttributeValue(namespace, name);
		if (value == null) {
			return defaultValue;
		}
		// Suffixes map by index to unitTypes, so both arrays must stay in the same order; e.g.
		// "10dp" on a screen of density 2 gives 10 × 2 = 20 px.
		String[][] units = {{"dip", "dp"}, {"sp"}, {"px"}, {"pt"}, {"in"}, {"mm"}};
		int[] unitTypes = {TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_SP, TypedValue.COMPLEX_UNIT_PX,
				TypedValue.COMPLEX_UNIT_PT, TypedValue.COMPLEX_UNIT_IN, TypedValue.COMPLEX_UNIT_MM};
		for (int i = 0; i < units.length; i++) {
			for (String unit : units[i]) {
				if (value.endsWith(unit)) {
					float number = Float.parseFloat(value.substring(0, value.length() - unit.length()));
					return TypedValue.applyDimension(unitTypes[i], number, context.getResources().getDisplayMetrics());
				}
			}
		}
		// A value with no listed suffix is taken as raw pixels, e.g. "12" gives 12; an unknown
		// suffix such as "12em" makes parseFloat throw NumberFormatException.
		return Float.parseFloat(value);
	}

	/**
	 * 图片属性: "@drawable/x" 或 "@color/x" 取资源, "#RRGGBB" 得到纯色
	 */
	public Drawable getDrawableAttribute(String namespace, String name, Drawable defaultValue) {
		if (attrs == null) {
			return defaultValue;
		}
		int resId = attrs.getAttributeResourceValue(namespace, name, 0);
		if (resId != 0) {
			return ContextCompat.getDrawable(context, resId);
		}
		String value = attrs.getAttributeValue(namespace, name);
		// Only literal colours are parsed here; other literal text falls back to the default, and
		// a malformed "#..." makes Color.parseColor throw IllegalArgumentException.
		if (value != null && value.startsWith("#")) {
			return new ColorDrawable(Color.parseColor(value));
		}
		return defaultValue;
	}
}

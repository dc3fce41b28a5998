/*
 * Assigns each InjectId field of a target the view found under a root by that id; the activity
 * overload searches its window's decor view.
 */
package com.dalvoro.util.inject;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 按 {@link InjectId} 注解给控件字段赋值
 */
public class Injector {

	/**
	 * 在 activity 的布局中查找控件, 须在 setContentView 之后调用
	 */
	public static void injecting(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	/**
	 * 在 root 中查找控件, 赋给 target 的字段
	 */
	public static void injecting(Object target, View root) {
		inject(target, root);
	}

	private static void inject(Object target, View root) {
		// getDeclaredFields covers only the target's own class, not inherited fields; an id not
		// found stores null.
		for (Field field : target.getClass().getDeclaredFields()) {
			InjectId injectId = field.getAnnotation(InjectId.class);
			if (injectId == null) {
				continue;
			}
			field.setAccessible(true);
			try {
				field.set(target, root.findViewById(injectId.id()));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException("cannot inject " + field.getName(), e);
			}
		}
	}
}

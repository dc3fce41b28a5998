/*
 * Runtime-retained field annotation carrying a view id, which Injector reads by reflection.
 */
package com.dalvoro.util.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在控件字段上, {@link Injector} 按 id 找到控件赋给该字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectId {
	int id();
}

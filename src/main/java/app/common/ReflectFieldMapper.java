/*
 * Walks the params object's class and then each superclass up to Object, reading declared fields
 * reflectively into a string map; params must not be null, since getClass is called on it.
 */
package app.common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * 把请求参数对象的字段转成表单/查询参数: 字段名为键, 值转成字符串.
 * 父类的字段也算在内; 静态字段和值为 null 的字段不提交.
 */
public class ReflectFieldMapper {

    public static HashMap<String, String> toFieldMap(Object params) {
        HashMap<String, String> map = new HashMap<>();
        // Subclass fields are read first, so the containsKey check keeps the subclass value when a
        // superclass declares a field with the same name.
        for (Class<?> cls = params.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                // Lets private fields be read; an access failure is rethrown unchecked with the
                // field's name.
                field.setAccessible(true);
                try {
                    Object value = field.get(params);
                    if (value != null) {
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot read " + field.getName(), e);
                }
            }
        }
        return map;
    }
}

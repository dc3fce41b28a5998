/*
 * Null-safe emptiness checks for String, Collection, arrays, Object and int. Most methods are
 * aliases that forward to one base check per type, and Java picks the overload by the argument's
 * static type.
 */
package app.common;

import java.util.Collection;

/**
 * 判空工具: 字符串、集合、数组和对象
 */
public class CollectionUtils {

    // ---------- 字符串 ----------

    /**
     * 不为 null 且长度大于 0
     */
    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * The negation of the check above, so both null and "" give true.
     */
    public static boolean isEmpty(String str) {
        return !isNotEmpty(str);
    }

    /**
     * This method and the next three are aliases of isNotEmpty(String).
     */
    public static boolean notEmpty(String str) {
        return isNotEmpty(str);
    }

    public static boolean isNotEmptyString(String str) {
        return isNotEmpty(str);
    }

    public static boolean hasValue(String str) {
        return isNotEmpty(str);
    }

    public static boolean isValid(String str) {
        return isNotEmpty(str);
    }

    /**
     * 含有空白以外的字符, 只有空格的字符串返回 false
     */
    public static boolean hasText(String str) {
        // trim drops every character up to the space character, so tabs and newlines also count as
        // blank; " \t\n" gives false.
        return str != null && str.trim().length() > 0;
    }

    public static boolean isNotBlank(String str) {
        return hasText(str);
    }

    /**
     * null 换成 ""
     */
    public static String emptyIfNull(String str) {
        return str == null ? "" : str;
    }

    public static String nullToEmpty(String str) {
        return emptyIfNull(str);
    }

    // ---------- 集合 ----------

    /**
     * 不为 null 且至少有一个元素
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return !isNotEmpty(collection);
    }

    /**
     * This method and the next three are aliases of isNotEmpty(Collection).
     */
    public static boolean hasItems(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    public static boolean hasElements(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    public static boolean isListNotEmpty(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    public static boolean isNotEmptyList(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    // ---------- 数组 ----------

    public static <T> boolean isNotEmptyArray(T[] array) {
        // Only the length counts, so an array that holds only nulls is still not empty.
        return array != null && array.length > 0;
    }

    // ---------- 对象 ----------

    /**
     * 对象不为 null
     */
    public static boolean isNotEmpty(Object object) {
        // A String passed as an Object lands here, so "" counts as not empty. A bare null literal
        // matches both the String and Collection overloads and does not compile without a cast.
        return object != null;
    }

    public static boolean notEmpty(Object object) {
        return object != null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    public static boolean notNull(Object object) {
        return object != null;
    }

    public static boolean hasValue(Object object) {
        return object != null;
    }

    public static boolean isValid(Object object) {
        return object != null;
    }

    /**
     * 编号或类型有效: 大于 0
     */
    public static boolean isValid(int value) {
        // 0 and every negative number are invalid.
        return value > 0;
    }
}

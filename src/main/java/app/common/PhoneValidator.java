/*
 * Checks phone and email strings against fixed patterns; null is rejected before matching, and
 * matches() requires the whole string to fit.
 */
package app.common;

import java.util.regex.Pattern;

/**
 * 手机号和邮箱的格式校验
 */
public class PhoneValidator {
    /** 大陆手机号: 1 开头共 11 位数字 */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * The last domain label must be two or more letters, so a host ending in digits or in one
     * letter fails.
     */
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isValid(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        return isValid(phone);
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}

/*
 * Sends debug-level messages to android.util.Log; logText takes the caller's tag, and the other
 * methods use the fixed TAG.
 */
package app.common;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtil {
    private static final String TAG = "galvinia";

    public static void logDefault(String msg) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logText(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * 按格式输出, 例如 logKeyValue("%1$s->%2$s", key, value)
     */
    public static void logKeyValue(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void log(Object object) {
        Log.d(TAG, String.valueOf(object));
    }
}

/*
 * Static helpers that open an Activity by class: the first two hand off to IntentLauncher, and the
 * third builds the Intent itself.
 */
package common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.common.IntentLauncher;

/**
 * 打开页面
 */
public class ActivityNavigator {

    public static void start(Context context, Class<?> target) {
        IntentLauncher.start(context, target);
    }

    public static void startWithBundle(Context context, Class<?> target, Bundle bundle) {
        IntentLauncher.startWithBundle(context, target, bundle);
    }

    /**
     * 带 Intent 标志打开, 例如 FLAG_ACTIVITY_CLEAR_TOP 回到已打开的页面
     */
    public static void startWithFlags(Context context, Class<?> target, int flags) {
        // The flags go onto a new explicit Intent; from a non-Activity context they need
        // FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(context, target);
        intent.addFlags(flags);
        context.startActivity(intent);
    }
}

/*
 * Starts activities by class, either plainly or for a result, with an optional Bundle whose
 * entries become the intent's extras.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 打开页面: 参数放在 Bundle 里作为 Intent 的 extras
 */
public class IntentLauncher {

    public static void start(Context context, Class<?> target) {
        // With a non-Activity context, startActivity needs FLAG_ACTIVITY_NEW_TASK, and these
        // methods do not add it.
        context.startActivity(new Intent(context, target));
    }

    public static void startWithBundle(Context context, Class<?> target, Bundle bundle) {
        Intent intent = new Intent(context, target);
        // The started activity finds these entries in its intent's extras.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 结果回到 activity 的 onActivityResult, 带着 requestCode
     */
    public static void startForResult(Activity activity, Class<?> target, int requestCode) {
        activity.startActivityForResult(new Intent(activity, target), requestCode);
    }

    public static void startForResultWithBundle(Activity activity, Class<?> target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, target);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }
}

/*
 * Wraps runtime permissions behind one shared instance. hasPermissions checks the permissions and
 * requestPermissions asks through ActivityCompat. The activity then passes its
 * onRequestPermissionsResult arguments to onRequestPermissionsResult, which calls exactly one of
 * the three callback methods.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限: 检查、申请, 并把 onRequestPermissionsResult 的结果分成允许、拒绝和不再询问
 */
public class PermissionHelper {
    /**
     * Created lazily by getInstance; it holds no other state, so one instance serves every caller.
     */
    private static PermissionHelper instance;

    public interface PermissionCallback {
        /** 申请的权限全部允许 */
        void onGranted(int requestCode);

        /** 有权限被拒绝, 下次还可以再申请 */
        void onDenied(int requestCode);

        /** 有权限被拒绝并勾选了不再询问 */
        void onNeverAskAgain(int requestCode);
    }

    /**
     * synchronized stops two threads from each creating an instance on the first call.
     */
    public static synchronized PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /**
     * 是否已有全部权限
     */
    public boolean hasPermissions(Context context, String... permissions) {
        // With no permissions passed, the loop does not run and the answer is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限, 结果回到 activity 的 onRequestPermissionsResult
     */
    public void requestPermissions(int requestCode, Activity activity, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        boolean denied = false;
        boolean neverAskAgain = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                // 被拒绝后系统不再给出申请理由, 说明用户选了不再询问
                if (context instanceof Activity
                        && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissions[i])) {
                    neverAskAgain = true;
                }
            }
        }
        // An empty grantResults, as when the request is interrupted, fails the length check and
        // lands in onDenied.
        if (!denied && grantResults.length > 0) {
            callback.onGranted(requestCode);
        } else if (neverAskAgain) {
            callback.onNeverAskAgain(requestCode);
        } else {
            callback.onDenied(requestCode);
        }
    }
}

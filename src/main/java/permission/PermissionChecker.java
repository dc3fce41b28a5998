/*
 * Asks the package manager for the permissions the app's manifest requests and checks each against
 * what has been granted, stopping at the first one not granted.
 */
package permission;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 判断授权: 清单中申请的权限是否都已允许
 */
public class PermissionChecker {

    /**
     * 清单里申请的每个权限都已允许时返回 true, 有一个未允许就返回 false
     */
    public Boolean check(Context context) throws PackageManager.NameNotFoundException {
        // Without the GET_PERMISSIONS flag the package info does not fill requestedPermissions.
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        // A manifest that requests no permission counts as fully granted.
        if (info.requestedPermissions == null) {
            return true;
        }
        for (String permission : info.requestedPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}

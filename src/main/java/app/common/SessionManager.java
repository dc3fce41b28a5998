/*
 * Writes login fields to the shared AppInfoStore and removes them again. Both methods obtain the
 * store through the application instance.
 */
package app.common;

import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.entity.mine.LoginEntity;

public class SessionManager {

    /**
     * 保存登录信息
     */
    public static void saveLoginInfo(LoginEntity info) {
        AppInfoStore mAppInfoStore = AppInfoStore.getInstance(JJRWAApplication.getInstance());
        // Written unconditionally; a null token falls into put's Long branch and throws.
        mAppInfoStore.put("token", info.token);
        // Null ids are skipped, so a value saved by an earlier login stays in place.
        if (info.userId != null) {
            mAppInfoStore.put("userId", info.userId);
        }
        if (info.accountId != null) {
            mAppInfoStore.put("accountId", info.accountId);
        }
    }

    public static void clearLoginInfo() {
        AppInfoStore mAppInfoStore = AppInfoStore.getInstance(JJRWAApplication.getInstance());
        mAppInfoStore.remove("token");
        mAppInfoStore.remove("accountId");
        mAppInfoStore.remove("userId");
        // Also removes isCompanyLogin, a key that saveLoginInfo never writes.
        mAppInfoStore.remove("isCompanyLogin");
    }
}

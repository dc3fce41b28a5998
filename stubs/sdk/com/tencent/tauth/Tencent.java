// Stand-in for the QQ SDK's Tencent: answers as a phone without the QQ client, so login and share fail.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {

    private static final String NOT_INSTALLED = "您还未安装QQ客户端";

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * No login ever completes here, so there is never a session.
     */
    public boolean isSessionValid() {
        return false;
    }

    /**
     * True only when the QQ client (com.tencent.mobileqq) is installed.
     */
    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        fail(listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    /**
     * Nothing is ever handed to the QQ client, so no result of ours comes back.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static void fail(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(NOT_INSTALLED));
        }
    }
}

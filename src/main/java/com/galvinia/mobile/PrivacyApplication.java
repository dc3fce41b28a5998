/*
 * Gates app start-up in the main process behind a privacy-policy page. onCreate runs
 * initBeforePolicy and then reads a stored boolean. When it is true, onCreate runs
 * initAfterPolicy; otherwise it swaps the ActivityThread's Instrumentation for
 * HookInstrumentation. While hooked, each activity the framework creates, except H5Activity, is
 * replaced by the page named in the manifest meta-data, and the requested class name and Intent
 * are kept on the hook. Subclasses supply both init steps, and swapInstrumentation(context, false)
 * restores the saved original only after a successful hook on the same instance.
 */
package com.galvinia.mobile;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.common.AppInfoStore;

/**
 * App 隐私弹窗接管Application 简操作类
 */
public abstract class PrivacyApplication extends MultiDexApplication {

    /**
     * Used when the process name can't be read: the first isMainProcess call in the process
     * returns true and later calls return false. It is static, so every instance shares it.
     */
    private static boolean firstProcessCheck = true;
    /**
     * Manifest meta-data key whose string value names the proxy activity class.
     */
    private static String policyMetaDataKey = "com.qiqi.privacypolicy.page";

    /**
     * Set in onCreate for the main process only; isFirstOpen needs it to be non-null.
     */
    private AppInfoStore prefs;

    /**
     * 获得隐私页面配置项
     */
    private String readPolicyPage(Context context) {
        // Returns null when context is null, when the key is absent or when the package lookup
        // fails. A value that starts with '.' is made absolute with the package name, e.g.
        // '.ui.PolicyActivity' in package com.x becomes 'com.x.ui.PolicyActivity'.
        if (context != null) {
            PackageManager pm = getPackageManager();
            try {
                ApplicationInfo info = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData != null && metaData.containsKey(policyMetaDataKey)) {
                    String page = info.metaData.getString(policyMetaDataKey);
                    if (page != null && page.startsWith(".")) {
                        page = getPackageName() + page;
                    }
                    return page;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private boolean isFirstOpen() {
        // When this stored flag is true, onCreate skips the hook and runs initAfterPolicy
        // directly.
        return prefs.getValue("LauncherActivity_firstopen", Boolean.class);
    }

    /**
     * The main process is the one whose name equals the package name, so a secondary process such
     * as 'com.x:push' returns false.
     */
    private boolean isMainProcess() {
        String packageName = getPackageName(); // 包名
        String processName = ProcessUtils.getCurrentProcessName(); // 进程名
        // When no name is available, only the first call reports the main process, so repeated
        // calls can't both run the main-process set-up.
        if (processName == null) {
            boolean result = firstProcessCheck;
            firstProcessCheck = false;
            return result;
        }
        return packageName != null && packageName.equals(processName);
    }

    /**
     * The Instrumentation that was in place before the hook, kept so the swap can be undone.
     */
    private Instrumentation originalInstrumentation;
    private HookInstrumentation hookInstrumentation = null;

    /**
     * Wrapper installed into ActivityThread while the policy page is pending. It holds the wrapped
     * instance and the proxy class name.
     */
    private static class HookInstrumentation extends Instrumentation {

        private Instrumentation base;
        private String proxyActivityName;
        public String pendingActivityName;
        public Intent  pendingIntent;

        public HookInstrumentation(String proxyActivityName, Instrumentation base) {
            this.base = base;
            this.proxyActivityName = proxyActivityName;
        }

        @Override
        public Activity newActivity(ClassLoader cl, String className, Intent intent) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
            // H5Activity 不拦截
            if (className.equals("com.galvinia.mobile.ui.activity.H5Activity")) return super.newActivity(cl, className, intent);
            // Every other launch is diverted. The requested class and Intent are stored in the
            // public pending fields, and the wrapped base builds the proxy activity with an empty
            // Intent, so the original extras don't reach it.
            if (!TextUtils.isEmpty(proxyActivityName)) {
                pendingActivityName = className;
                pendingIntent = intent;
                return base.newActivity(cl, proxyActivityName, new Intent());
            }
            // Reached only when the proxy name is empty; the requested class is created through
            // the default Instrumentation logic.
            return super.newActivity(cl, className, intent);
        }
    }

    // 交换Instrumentation
    protected boolean swapInstrumentation(Context context, boolean hook) {
        // Reflects on the hidden ActivityThread class. Any failure, such as a missing method or
        // field, is caught and returns false.
        try {
            // 获取ActivityThread对象
            Class<?> atClass = Class.forName("android.app.ActivityThread");
            Method currentATMethod = atClass.getDeclaredMethod("currentActivityThread");
            currentATMethod.setAccessible(true);
            Object atObj = currentATMethod.invoke(null);

            // 获取ActivityThread -> Instrumentation字段, 注意：mInstrumentation是ActivityThread下的字段
            Field insField = atClass.getDeclaredField("mInstrumentation");
            insField.setAccessible(true);
            Object insObj = insField.get(atObj);

            // Hooking needs a readable policy page, and unhooking needs a saved original. In every
            // other case nothing changes and the method returns false.
            if (context != null && insObj instanceof Instrumentation) {
                if (hook) {
                    String proxyActivityName = readPolicyPage(context);
                    if (proxyActivityName != null) {
                        hookInstrumentation = new HookInstrumentation(proxyActivityName, (Instrumentation)insObj);
                        originalInstrumentation = (Instrumentation)insObj;
                        // From here on, the framework creates activities through the hook.
                        insField.set(atObj, hookInstrumentation);
                        return true;
                    }
                } else {
                    if (originalInstrumentation != null) {
                        insField.set(atObj, originalInstrumentation);
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Other processes skip all privacy and init work.
        if (!isMainProcess()) {
            return;
        }
        // Must be set before isFirstOpen reads it.
        prefs = AppInfoStore.getInstance(this);
        initBeforePolicy();
        if (isFirstOpen()) {
            initAfterPolicy();
        } else {
            // The result is ignored. If no policy page is configured, activities launch normally
            // and initAfterPolicy does not run here.
            swapInstrumentation(getApplicationContext(), true);
        }
    }

    /**
     * 同意隐私后需要做的操作
     */
    protected abstract void initAfterPolicy();

    /**
     * 同意隐私前需要做的操作
     */
    protected abstract void initBeforePolicy();

    /**
     * Gets the process name from the platform API on Android P and later, and from /proc before
     * that.
     */
    public static class ProcessUtils {
        /**
         * 获取当前进程名
         *
         * @return 进程名
         */
        public static String getCurrentProcessName() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Application.getProcessName();
            }
            return readProcessNameFromCmdline();
        }

        /**
         * 通过读取/proc/pid/cmdline来获取进程名
         *
         * @return 进程名
         */
        public static String readProcessNameFromCmdline() {
            // cmdline holds the process name followed by NUL-separated arguments. trim strips
            // every char up to a space, NUL included, from both ends. Any failure returns null,
            // which isMainProcess handles.
            try {
                File cmdLineFile = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
                BufferedReader reader = new BufferedReader(new FileReader(cmdLineFile));
                String processName = reader.readLine().trim();
                reader.close();
                return processName;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}

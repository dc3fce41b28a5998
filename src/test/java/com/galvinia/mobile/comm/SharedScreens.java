package com.galvinia.mobile.comm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.utils.AppDirectories;
import com.galvinia.mobile.comm.utils.DeviceUtils;
import com.galvinia.mobile.ui.MainActivity;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.common.AppInfoStore;
import host.AppHost;

/**
 * What the host and a person do around the shared services, for the tests of the shared area:
 * agree to the privacy policy, open a screen as the app opens it, go through the launcher to the
 * home page, read the last toast, and fetch what the server serves.
 */
public final class SharedScreens {

    private SharedScreens() {
    }

    /**
     * The backend is up and the privacy policy agreed, as the launcher's dialog stores it. App
     * statics that hold the previous test's files directory are let go.
     */
    public static void agreed() {
        AppHost.server();
        AppInfoStore.getInstance(AppHost.app()).put("LauncherActivity_firstopen", true);
        Object instrumentation = ReflectionHelpers.getField(ActivityThread.currentActivityThread(), "mInstrumentation");
        if (instrumentation.getClass().getName().endsWith("HookInstrumentation")) {
            ((JJRWAApplication) AppHost.app()).onPrivacyAccepted();
        }
        AppDirectories.getInstance(AppHost.app()).clearInstance();
        // As on a phone, the shared folders (Pictures, Download...) lie in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ShadowToast.reset();
    }

    /**
     * A tap on the app's icon on a fresh install: the launcher, consent to the privacy policy, the
     * launch call, then the home page. MainActivity counts the pages in front of it across tests,
     * so that count starts again from none.
     */
    public static MainActivity launchToMain() {
        ReflectionHelpers.setStaticField(MainActivity.class, "foregroundCount", 0);
        AppDirectories.getInstance(AppHost.app()).clearInstance();
        Activity launcher = AppHost.launch();
        Dialog dialog = AppHost.privacyDialog(launcher);
        dialog.findViewById(R.id.tv_positive).performClick();
        return AppHost.followTo(launcher, MainActivity.class, 30000);
    }

    public static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(AppHost.app(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return screen.cast(AppHost.start(intent));
    }

    /** The texts of the toasts shown since agreed(), plain or with an icon, oldest first. */
    public static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(AppHost.app()).getShownToasts()) {
            View view = toast.getView();
            TextView text = view == null ? null : view.findViewById(R.id.tv);
            texts.add(text != null ? text.getText().toString() : ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
        return texts;
    }

    /** Runs the app until the toast has shown. */
    public static void waitForToast(String text) {
        try {
            AppHost.runUntil(() -> toasts().contains(text), 10000);
        } catch (AssertionError e) {
            throw new AssertionError("no toast \"" + text + "\" among " + toasts(), e);
        }
    }

    /** The id the app sends in its deviceId header. */
    public static String deviceId() {
        return DeviceUtils.getOrCreateDeviceId();
    }

    /** A URL of the stand-in server, such as url("files/shared/expo.html"). */
    public static String url(String path) {
        return AppHost.server().baseUrl() + path;
    }

    /** The bytes the server serves at the path, read the way a browser would. */
    public static byte[] download(String path) {
        try (InputStream in = new URL(url(path)).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}

package com.galvinia.mobile.comm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.utils.AppDirectories;
import com.galvinia.mobile.comm.utils.DeviceUtils;
import com.galvinia.mobile.ui.MainActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.common.AppInfoStore;
import app.http.RetrofitClient;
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
     * The backend is up and the privacy policy agreed, as the launcher's dialog stores it, on a
     * freshly started app: the statics that an earlier test's app left (its preferences store, the
     * HTTP client with its device id, the files directory, the launch state) are let go.
     */
    public static void agreed() {
        AppHost.server();
        AppInfoStore.getInstance(AppHost.app()).clearInstance();
        RetrofitClient.getInstance().clear();
        ReflectionHelpers.setStaticField(JJRWAApplication.class, "launchedBefore", false);
        ReflectionHelpers.setStaticField(JJRWAApplication.class, "externalJump", false);
        ReflectionHelpers.setStaticField(JJRWAApplication.class, "backgroundSince", 0L);
        AppInfoStore.getInstance(AppHost.app()).put("LauncherActivity_firstopen", true);
        Object instrumentation = ReflectionHelpers.getField(ActivityThread.currentActivityThread(), "mInstrumentation");
        if (instrumentation.getClass().getName().endsWith("HookInstrumentation")) {
            ((JJRWAApplication) AppHost.app()).onPrivacyAccepted();
        }
        AppDirectories.getInstance(AppHost.app()).clearInstance();
        // As on a phone, the shared folders (Pictures, Download...) lie in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider keeps the folders it shares from the first app that asked.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ShadowToast.reset();
    }

    /**
     * A tap on the app's icon on a fresh install: the launcher, consent to the privacy policy, the
     * launch call, then the home page, whose lifecycle the returned controller drives (to leave
     * the app and come back). MainActivity counts the pages in front of it across tests, so that
     * count starts again from none.
     */
    public static ActivityController<MainActivity> launchToMain() {
        ReflectionHelpers.setStaticField(MainActivity.class, "foregroundCount", 0);
        AppInfoStore.getInstance(AppHost.app()).put("LauncherActivity_firstopen", false);
        Activity launcher = AppHost.launch();
        Dialog dialog = AppHost.privacyDialog(launcher);
        dialog.findViewById(R.id.tv_positive).performClick();
        Intent[] next = new Intent[1];
        AppHost.runUntil(() -> (next[0] = AppHost.nextStarted(launcher)) != null, 30000);
        Instrumentation instrumentation = ReflectionHelpers.getField(ActivityThread.currentActivityThread(), "mInstrumentation");
        try {
            MainActivity main = (MainActivity) instrumentation.newActivity(SharedScreens.class.getClassLoader(), next[0].getComponent().getClassName(), next[0]);
            ActivityController<MainActivity> home = ActivityController.of(main, next[0]).setup();
            AppHost.idle();
            return home;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * After a moment on the home page, the person leaves the app for a while, then comes back to
     * it.
     */
    public static void leaveAndComeBack(ActivityController<MainActivity> home, Duration away) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(away);
        home.restart().start().resume();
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

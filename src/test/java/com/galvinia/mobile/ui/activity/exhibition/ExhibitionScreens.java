package com.galvinia.mobile.ui.activity.exhibition;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Intent;
import android.widget.TabHost;

import com.galvinia.mobile.ui.MainActivity;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.common.AppInfoStore;
import app.common.SessionManager;
import app.http.RetrofitClient;
import host.AppHost;

/**
 * What a person does on the exhibition screens, for the tests of this package.
 */
final class ExhibitionScreens {

    private ExhibitionScreens() {
    }

    /** The backend is up, the privacy policy agreed, and nobody is signed in. */
    static void signedOut() {
        AppHost.server();
        AppInfoStore.getInstance(AppHost.app()).put("LauncherActivity_firstopen", true);
        liftPrivacyGate();
        SessionManager.clearLoginInfo();
        RetrofitClient.refresh();
        ShadowToast.reset();
    }

    /**
     * The app hooks the Instrumentation at its start until the policy is agreed; with the consent
     * now stored, the activities start as they do on a phone that agreed before.
     */
    private static void liftPrivacyGate() {
        Object thread = ActivityThread.currentActivityThread();
        Instrumentation current = ReflectionHelpers.getField(thread, "mInstrumentation");
        try {
            Instrumentation base = ReflectionHelpers.getField(current, "base");
            ReflectionHelpers.setField(thread, "mInstrumentation", base);
        } catch (RuntimeException notHooked) {
            // no hook in place
        }
    }

    /**
     * MainActivity, then its first tab (the Exhibition tab). Robolectric's TabHost keeps the tab
     * indicators outside the TabWidget, so the tab is selected as its tap selects it.
     */
    static MainActivity openTab() {
        MainActivity main = (MainActivity) AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        AppHost.idle();
        return main;
    }
}

package com.galvinia.mobile.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.R;

import com.galvinia.mobile.ui.MainActivity;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.common.AppInfoStore;
import app.common.SessionManager;
import app.http.RetrofitClient;
import host.AppHost;

/**
 * What a person does on the exhibition screens, for the tests of this package: reach the tab,
 * open the screens the app opens, tap what shows a text, and wait for what the server sends.
 */
final class ExhibitionScreens {

    private ExhibitionScreens() {
    }

    /** The backend is up, the privacy policy agreed, and nobody is signed in. */
    static void signedOut() {
        AppHost.server();
        AppInfoStore.getInstance(AppHost.app()).put("LauncherActivity_firstopen", true);
        liftPrivacyGate();
        // ButterKnife turns taps back on from a message on the main looper, which a test that
        // ends right after a tap leaves unrun; a new process starts with them on.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        SessionManager.clearLoginInfo();
        RetrofitClient.refresh();
        ShadowToast.reset();
    }

    /** Like signedOut, then the phone number signed in. */
    static void signedIn(String mobile) {
        signedOut();
        AppHost.loginAs(mobile);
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

    /** MainActivity, then a tap on its first tab (the Exhibition tab). */
    static MainActivity openTab() {
        MainActivity main = (MainActivity) AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (Integer.valueOf(0).equals(tabs.getChildAt(i).getTag(R.id.position))) {
                tabs.getChildAt(i).performClick();
            }
        }
        AppHost.idle();
        assertEquals(0, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        return main;
    }

    static FragmentExhibition tabFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentExhibition) {
                return (FragmentExhibition) f;
            }
        }
        throw new AssertionError("the Exhibition tab is not shown");
    }

    /** The tab's list of exhibitions, once its first page has come. */
    static RecyclerView globalList(MainActivity main) {
        FragmentExhibitionGlobal global = null;
        for (Fragment f : tabFragment(main).getChildFragmentManager().getFragments()) {
            if (f instanceof FragmentExhibitionGlobal) {
                global = (FragmentExhibitionGlobal) f;
            }
        }
        assertNotNull(global);
        return global.pullRefreshView.refreshableView.getRecyclerView();
    }

    /** Waits until the activity shows the text. */
    static void waitFor(Activity activity, String text) {
        AppHost.runUntil(() -> AppHost.visibleTexts(activity).contains(text), 10000);
    }

    /** Waits until the view shows the text. */
    static void waitFor(View root, String text) {
        AppHost.runUntil(() -> find(root, text) != null, 10000);
    }

    /**
     * Taps the text once it shows (a new window is laid out before a person sees it): the nearest
     * view that takes taps, from the text up.
     */
    static void tap(View root, String text) {
        try {
            waitFor(root, text);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" on screen");
        }
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("\"" + text + "\" takes no taps", v);
        v.performClick();
        AppHost.idle();
    }

    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The shown TextView with exactly this text, or null. */
    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText().toString().trim()) && AppHost.seen(view)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> texts(View root) {
        java.util.ArrayList<String> texts = new java.util.ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0 && AppHost.seen(view)) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Starts the screen the activity asked for last, after checking its class. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = AppHost.nextStarted(from);
        assertNotNull("nothing was started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return screen.cast(AppHost.start(next));
    }

    /** Opens an exhibition's detail the way a list row does. */
    static ActivityExhibitionDetail openDetail(String exhibitionId) {
        Intent intent = new Intent(AppHost.app(), ActivityExhibitionDetail.class);
        intent.putExtra("exhibitionId", exhibitionId);
        return (ActivityExhibitionDetail) AppHost.start(intent);
    }
}

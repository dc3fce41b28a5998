package com.galvinia.mobile.ui.activity.bid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.R;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.Predicate;

import app.common.AppInfoStore;
import app.common.SessionManager;
import app.http.RetrofitClient;
import host.AppHost;

/**
 * What a person does on the bid and search screens, for the tests of the bid, home, design and
 * search packages: open a screen by the intent the app builds, host a fragment that no screen of
 * the app hosts, find a row or a text, tap, read the toast.
 */
public final class BidScreens {

    private BidScreens() {
    }

    /** The backend is up, the privacy policy agreed, and nobody is signed in. */
    public static void signedOut() {
        AppHost.server();
        AppInfoStore.getInstance(AppHost.app()).put("LauncherActivity_firstopen", true);
        // the app's own step once the policy is agreed: its privacy gate lets activities through
        Object instrumentation = ReflectionHelpers.getField(ActivityThread.currentActivityThread(), "mInstrumentation");
        if (instrumentation.getClass().getName().endsWith("HookInstrumentation")) {
            ((JJRWAApplication) AppHost.app()).onPrivacyAccepted();
        }
        SessionManager.clearLoginInfo();
        RetrofitClient.refresh();
        ShadowToast.reset();
    }

    /** Signed in as the number, policy agreed. */
    public static void signedIn(String mobile) {
        signedOut();
        AppHost.loginAs(mobile);
    }

    public static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(AppHost.app(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return screen.cast(AppHost.start(intent));
    }

    /** Starts the screen the intent names, as Android does for the app's startActivity. */
    public static Activity follow(Intent intent) {
        return AppHost.start(intent);
    }

    /**
     * Shows the fragment in a plain activity of the app's theme, the way a tab host shows a tab's
     * fragment: for the bid fragments, which no screen of the app hosts.
     */
    public static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppHost.idle();
        return activity;
    }

    /** The next screen the activity started (for a result or not), or null. */
    public static Intent next(Activity from) {
        ShadowInstrumentation instrumentation = Shadow.extract(ReflectionHelpers.getField(from, "mInstrumentation"));
        ShadowActivity.IntentForResult forResult = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult");
        if (forResult == null) {
            forResult = shadowOf(from).getNextStartedActivityForResult();
        }
        return forResult != null ? forResult.intent : AppHost.nextStarted(from);
    }

    /** Forgets the screens started so far, so that next() tells what comes after. */
    public static void forgetStarted(Activity from) {
        while (next(from) != null) {
            // already started
        }
    }

    /** Runs the app until the screen shows the text (a whole text, or the start of one). */
    public static void shows(Activity activity, String text) {
        AppHost.runUntil(() -> showsNow(activity, text), 15000);
    }

    public static boolean showsNow(Activity activity, String text) {
        return AppHost.visibleTexts(activity).stream().anyMatch(t -> t.startsWith(text));
    }

    /** Runs the app until its latest toast reads the text. */
    public static void toastSays(String text) {
        AppHost.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    public static void tap(View view) {
        com.dalvoro.util.UtilDateTime.resetClickFast();
        view.performClick();
        AppHost.idle();
    }

    /** The first TextView under root, in screen order, whose text starts with the given one. */
    public static TextView textView(View root, String text) {
        return find(root, TextView.class, v -> AppHost.seen(v) && v.getText().toString().trim().startsWith(text));
    }

    /** Runs the app until the screen lays out a TextView starting with the text, and returns it. */
    public static TextView waitText(Activity activity, String text) {
        TextView[] found = new TextView[1];
        AppHost.runUntil(() -> {
            layOutLists(activity.getWindow().getDecorView());
            return (found[0] = textView(activity.getWindow().getDecorView(), text)) != null;
        }, 15000);
        return found[0];
    }

    /** Runs the app until a list of the screen shows a row with the text, and returns that row. */
    public static View waitRow(Activity activity, String text) {
        View view = waitText(activity, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The list row (a RecyclerView's child) that holds a text starting with the given one. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (textView(child, text) != null) {
                return child;
            }
        }
        return null;
    }

    /** Lays each list under the view out tall enough that all its rows are on screen. */
    public static void layOutLists(View view) {
        if (view instanceof RecyclerView) {
            AppHost.layOutTall(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                layOutLists(group.getChildAt(i));
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> V find(View root, Class<V> type, Predicate<V> which) {
        if (type.isInstance(root) && which.test((V) root)) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type, which);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

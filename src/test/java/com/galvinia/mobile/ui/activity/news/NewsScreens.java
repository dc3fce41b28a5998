package com.galvinia.mobile.ui.activity.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvoro.util.UtilDateTime;
import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.galvinia.mobile.ui.MainActivity;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.function.Predicate;

import app.common.AppInfoStore;
import app.common.NewsNavigator;
import app.common.SessionManager;
import app.http.RetrofitClient;
import host.AppHost;

/**
 * What a person does on the news screens, for the tests of this package: open a screen with the
 * intent the app builds, find a row or a text, tap, type into the comment bar, read the toast.
 */
final class NewsScreens {

    private NewsScreens() {
    }

    /** The backend is up, the privacy policy agreed, and nobody is signed in. */
    static void signedOut() {
        AppHost.server();
        AppInfoStore.getInstance(AppHost.app()).put("LauncherActivity_firstopen", true);
        Object instrumentation = ReflectionHelpers.getField(android.app.ActivityThread.currentActivityThread(), "mInstrumentation");
        if (instrumentation.getClass().getName().endsWith("HookInstrumentation")) {
            ((JJRWAApplication) AppHost.app()).onPrivacyAccepted();
        }
        SessionManager.clearLoginInfo();
        RetrofitClient.refresh();
        ShadowToast.reset();
    }

    /**
     * The pictures folder, laid out as on a phone: inside the external storage (Robolectric keeps
     * the two apart, and the app's FileProvider shares files under the external storage).
     */
    static File picturesFolder() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        return pictures;
    }

    /** Signed in as the number, policy agreed. */
    static void signedIn(String mobile) {
        signedOut();
        AppHost.loginAs(mobile);
    }

    /**
     * The app's home (MainActivity, which owns the shared player), then the screen that
     * NewsNavigator opens for a feed card of this type and id.
     */
    static Activity openCard(int type, String id) {
        MainActivity main = (MainActivity) AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        NewsEntity card = new NewsEntity();
        card.id = id;
        card.type = type;
        drain(main);
        NewsNavigator.jumpToNews(main, card);
        Activity screen = AppHost.start(next(main));
        drain(screen);
        return screen;
    }

    /** Forgets what the screens asked to start so far (the home's permission request...). */
    static void drain(Activity from) {
        while (next(from) != null) {
            // dropped
        }
    }

    static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(AppHost.app(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return screen.cast(AppHost.start(intent));
    }

    static Bundle extras(String... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        return bundle;
    }

    /** The next screen the activity started (for a result or not), or null. */
    static Intent next(Activity from) {
        ShadowActivity.IntentForResult forResult = popForResult(from);
        Intent started = AppHost.nextStarted(from);
        return started != null ? started : forResult != null ? forResult.intent : null;
    }

    /** The next screen started for a result, with its request code, or null. */
    static ShadowActivity.IntentForResult nextForResult(Activity from) {
        ShadowActivity.IntentForResult forResult = popForResult(from);
        // A start for a result is recorded among the plain starts too: keep the two in step.
        AppHost.nextStarted(from);
        return forResult;
    }

    private static ShadowActivity.IntentForResult popForResult(Activity from) {
        ShadowInstrumentation instrumentation = Shadow.extract(ReflectionHelpers.getField(from, "mInstrumentation"));
        ShadowActivity.IntentForResult next = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult");
        return next != null ? next : shadowOf(from).getNextStartedActivityForResult();
    }

    /** Runs the app until the screen shows the text (a whole text, or the start of one). */
    static void shows(Activity activity, String text) {
        AppHost.runUntil(() -> AppHost.visibleTexts(activity).stream().anyMatch(t -> t.startsWith(text)), 15000);
    }

    static boolean showsNow(Activity activity, String text) {
        return AppHost.visibleTexts(activity).stream().anyMatch(t -> t.startsWith(text));
    }

    /** Runs the app until its latest toast reads text (as its text, or on the view it shows). */
    static void toastSays(String text) {
        AppHost.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast())
                || (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && find(ShadowToast.getLatestToast().getView(), TextView.class, v -> text.contentEquals(v.getText())) != null), 10000);
    }

    /**
     * A tap, as a person makes it: never so soon after the last one that the app drops it. The
     * app's fast-click guard reads the wall clock, which stands still while the test runs the
     * looper's clock ahead; the guard is cleared after the tap too, as the half second it waits
     * for would have passed by the time the app's delayed work (an autoplay...) comes.
     */
    static void tap(View view) {
        UtilDateTime.resetClickFast();
        view.performClick();
        UtilDateTime.resetClickFast();
        AppHost.idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The first view under root, in screen order, that is a TextView showing the text start. */
    static TextView textView(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().startsWith(text) && AppHost.seen(root)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = textView(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's child) that holds a text starting with the given one. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (textView(child, text) != null) {
                return child;
            }
        }
        return null;
    }

    /** Lays the list out tall enough that every row is on screen. */
    static void layOut(RecyclerView list) {
        AppHost.layOutTall(list);
    }

    /** Runs until the list lays out a row holding the text, and returns that row. */
    static View waitRow(RecyclerView list, String text) {
        View[] found = new View[1];
        AppHost.runUntil(() -> {
            layOut(list);
            return (found[0] = row(list, text)) != null;
        }, 15000);
        return found[0];
    }

    /** The dialog on screen now, or null. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Types the text into the comment bar on screen and sends it. */
    static void sendInBar(String text) {
        Dialog bar = dialog();
        EditText field = find(bar.getWindow().getDecorView(), EditText.class, v -> true);
        field.setText(text);
        tap(textView(bar.getWindow().getDecorView(), "发送"));
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V find(View root, Class<V> type, Predicate<V> which) {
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

package com.galvinia.mobile.ui.activity.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.user.MineApiService;
import com.galvinia.mobile.entity.mine.UserInfoEntity;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.common.AppInfoStore;
import app.common.SessionManager;
import app.http.RetrofitClient;
import host.AppHost;

/**
 * What a person does on the account screens, for the tests of this package: open a screen as the
 * app opens it, type, tap, read the toast, and hand a finished screen's result to its caller.
 */
final class Screens {

    private Screens() {
    }

    /** The backend is up, the privacy policy agreed, and nobody is signed in. */
    static void signedOut() {
        AppHost.server();
        AppInfoStore store = AppInfoStore.getInstance(AppHost.app());
        store.put("LauncherActivity_firstopen", true);
        // The app started before consent was stored: it agrees as the launcher's dialog does.
        Object instrumentation = ReflectionHelpers.getField(android.app.ActivityThread.currentActivityThread(), "mInstrumentation");
        if (instrumentation.getClass().getName().endsWith("HookInstrumentation")) {
            ((JJRWAApplication) AppHost.app()).onPrivacyAccepted();
        }
        SessionManager.clearLoginInfo();
        RetrofitClient.refresh();
        ShadowToast.reset();
    }

    static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(AppHost.app(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return screen.cast(AppHost.start(intent));
    }

    /**
     * The intent and request code of the latest screen the activity started for a result, or
     * null. Robolectric keeps every start in one list and those for a result in another; both
     * drop it, so that later waits see only new starts.
     */
    static ShadowActivity.IntentForResult nextForResult(Activity from) {
        ShadowInstrumentation instrumentation = Shadow.extract(ReflectionHelpers.getField(from, "mInstrumentation"));
        ShadowActivity.IntentForResult next = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult");
        if (next != null) {
            ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivity");
        }
        return next;
    }

    /** Like nextForResult, but leaves it in place. */
    static ShadowActivity.IntentForResult peekForResult(Activity from) {
        ShadowInstrumentation instrumentation = Shadow.extract(ReflectionHelpers.getField(from, "mInstrumentation"));
        return ReflectionHelpers.callInstanceMethod(instrumentation, "peekNextStartedActivityForResult");
    }

    /** The latest screen the activity started (for a result or not), taken off both lists. */
    static Intent next(Activity from) {
        ShadowInstrumentation instrumentation = Shadow.extract(ReflectionHelpers.getField(from, "mInstrumentation"));
        Intent next = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivity");
        ShadowActivity.IntentForResult forResult = ReflectionHelpers.callInstanceMethod(instrumentation, "peekNextStartedActivityForResult");
        if (next != null && forResult != null && forResult.intent.filterEquals(next)) {
            ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult");
        }
        return next;
    }

    /** The next screen the activity started, left in place; null when none. */
    static Intent peekStarted(Activity from) {
        ShadowInstrumentation instrumentation = Shadow.extract(ReflectionHelpers.getField(from, "mInstrumentation"));
        return ReflectionHelpers.callInstanceMethod(instrumentation, "peekNextStartedActivity");
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppHost.idle();
    }

    /** Runs the app until its latest toast reads text. */
    static void toastSays(String text) {
        AppHost.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** Runs the app until the screen has closed itself. */
    static void closes(Activity activity) {
        AppHost.runUntil(activity::isFinishing, 10000);
    }

    /** Hands the closed screen's result to the one that started it with this request code. */
    static void returnTo(Activity caller, int requestCode, Activity closed) {
        shadowOf(caller).callOnActivityResult(requestCode, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        AppHost.idle();
    }

    /** Taps a row of the drop-down list the screen keeps in the given field. */
    static void pickRow(Activity activity, String popupField, int row) {
        android.widget.PopupWindow popup = ReflectionHelpers.getField(activity, popupField);
        android.widget.ListView list = (android.widget.ListView) popup.getContentView();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        AppHost.idle();
    }

    /** The shown view whose text is exactly text, under root; null when there is none. */
    static TextView find(android.view.View root, String text) {
        if (root.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && AppHost.seen(root)) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row or grid cell that shows the text. */
    private static android.view.View cell(Activity activity, String text) {
        android.view.View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)
                && !(view.getParent() instanceof android.widget.GridLayout)) {
            view = (android.view.View) view.getParent();
        }
        return view;
    }

    /** Taps the row of a list (or the cell of a grid) that shows the text. */
    static void tapRow(Activity activity, String text) {
        cell(activity, text).performClick();
        AppHost.idle();
    }

    /** The texts of the list row that shows the given text. */
    static java.util.List<String> row(Activity activity, String text) {
        android.view.View view = cell(activity, text);
        java.util.List<String> texts = new java.util.ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(android.view.View view, java.util.List<String> texts) {
        if (view instanceof TextView) {
            if (AppHost.seen(view)) {
                texts.add(((TextView) view).getText().toString());
            }
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The text that the view shows, or null when a person can't see it. */
    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return AppHost.seen(view) ? view.getText().toString() : null;
    }

    /** What the server answers the signed-in session for its base info. */
    static UserInfoEntity me() {
        Response<UserInfoEntity> info = RetrofitClient.getInstance().createService(MineApiService.class).getUserInfoEntity().blockingFirst();
        return info.data;
    }

    static String storedToken() {
        return AppInfoStore.getInstance(AppHost.app()).getValue("token", String.class);
    }
}

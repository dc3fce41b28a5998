package com.galvinia.mobile.ui.activity.recruitment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.adapter.recruitment.VHRecruitment;

import com.dalvoro.util.UtilDateTime;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.common.AppInfoStore;
import app.common.SessionManager;
import app.http.RetrofitClient;
import host.AppHost;

/**
 * What a person does on the job and company screens, for the tests of this package: agree to the
 * privacy policy, sign in or out, follow the screens the app opens, tap, read a list or a toast.
 */
final class JobScreens {

    private JobScreens() {
    }

    /** The backend is up, the privacy policy agreed (the app's gate lifted), nobody signed in. */
    static void signedOut() {
        AppHost.server();
        AppInfoStore.getInstance(AppHost.app()).put("LauncherActivity_firstopen", true);
        Object instrumentation = ReflectionHelpers.getField(ActivityThread.currentActivityThread(), "mInstrumentation");
        if (instrumentation.getClass().getName().endsWith("HookInstrumentation")) {
            ((JJRWAApplication) AppHost.app()).onPrivacyAccepted();
        }
        SessionManager.clearLoginInfo();
        RetrofitClient.refresh();
        ShadowToast.reset();
    }

    static void signedIn(String mobile) {
        signedOut();
        AppHost.loginAs(mobile);
    }

    /** Starts the screen the activity asked for (for a result or not) and returns it. */
    static Activity follow(Activity from) {
        Intent next = next(from);
        if (next == null) {
            throw new AssertionError("no screen was started from " + from);
        }
        return AppHost.start(next);
    }

    /** The next screen the activity asked for (for a result or not), or null. */
    static Intent next(Activity from) {
        Intent intent = AppHost.nextStarted(from);
        // A screen started for a result is queued as such too; it goes off that queue as well.
        ShadowInstrumentation instrumentation = Shadow.extract(ReflectionHelpers.getField(from, "mInstrumentation"));
        ShadowActivity.IntentForResult forResult = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult");
        if (forResult == null) {
            shadowOf(from).getNextStartedActivityForResult();
        }
        return intent;
    }

    static void tap(View view) {
        UtilDateTime.resetClickFast();
        // ButterKnife's guard against a second tap in the same frame is static; a new tap starts clear.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        AppHost.idle();
    }

    /** Runs the app until the screen shows a text that starts with the given one. */
    static void shows(Activity activity, String text) {
        AppHost.runUntil(() -> showsNow(activity, text), 15000);
    }

    static boolean showsNow(Activity activity, String text) {
        return AppHost.visibleTexts(activity).stream().anyMatch(t -> t.startsWith(text));
    }

    /** Runs the app until its latest toast reads the text. */
    static void toastSays(String text) {
        AppHost.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 15000);
    }

    static RecyclerView list(View root, int id) {
        return ((PullRefreshRecyclerView) root.findViewById(id)).getRefreshableView().getRecyclerView();
    }

    /** Lays the list out tall enough that every row is on screen. */
    static void layOut(RecyclerView list) {
        AppHost.idle();
        AppHost.layOutTall(list);
    }

    /** Runs until the list lays out a row holding a text that starts with the given one; returns it. */
    static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        AppHost.runUntil(() -> {
            layOut(list);
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                if (textView(list.getChildAt(i), text) != null) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        }, 15000);
        return found[0];
    }

    /** Scrolls the list to its end, as a finger does, so that its load-more starts. */
    static void scrollToEnd(RecyclerView list) {
        layOut(list);
        list.scrollBy(0, 100000);
        AppHost.idle();
    }

    /** The names on the list's job rows, laid out at the list's full length. */
    static Set<String> jobNames(RecyclerView list) {
        layOut(list);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof VHRecruitment) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
                if (AppHost.seen(name)) {
                    names.add(name.getText().toString());
                }
            }
        }
        return names;
    }

    /**
     * Runs the app while the list is laid out at its full length, so that it loads page after
     * page, until its footer tells that there is no more; returns the job names it then holds.
     */
    static Set<String> loadAll(RecyclerView list) {
        AppHost.runUntil(() -> {
            Set<String> before = jobNames(list);
            View footer = list.getChildCount() == 0 ? null : list.getChildAt(list.getChildCount() - 1).findViewById(R.id.ll_no_more);
            return footer != null && footer.getVisibility() == View.VISIBLE && before.equals(jobNames(list));
        }, 20000);
        return jobNames(list);
    }

    /**
     * Runs the app while the list is laid out at its full length (so it loads more at its end)
     * until its job rows hold exactly these names.
     */
    static void showsJobs(RecyclerView list, String... names) {
        Set<String> expected = new HashSet<>(java.util.Arrays.asList(names));
        try {
            AppHost.runUntil(() -> jobNames(list).equals(expected), 15000);
        } catch (AssertionError e) {
            throw new AssertionError("expected the jobs " + expected + " but the list shows " + jobNames(list));
        }
    }

    /** The first TextView under root, in screen order, whose text starts with the given one. */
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

    /** The first view of the type under root, in screen order, or null. */
    static <V extends View> V find(View root, Class<V> type) {
        List<V> all = findAll(root, type);
        return all.isEmpty() ? null : all.get(0);
    }

    static <V extends View> List<V> findAll(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The dialog on screen now, or null. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}

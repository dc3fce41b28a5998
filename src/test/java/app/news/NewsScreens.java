package app.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.dalvoro.util.UtilDateTime;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.common.AppInfoStore;
import app.common.SessionManager;
import app.http.RetrofitClient;
import host.AppHost;

/**
 * What a person does on the news screens, for the news tests: open a screen as the app opens it,
 * read a list, scroll it, pull it down.
 */
public final class NewsScreens {

    private NewsScreens() {
    }

    /** The backend is up, the privacy policy agreed, and nobody is signed in. */
    public static void signedOut() {
        AppHost.server();
        AppInfoStore.getInstance(AppHost.app()).put("LauncherActivity_firstopen", true);
        Object instrumentation = ReflectionHelpers.getField(android.app.ActivityThread.currentActivityThread(), "mInstrumentation");
        if (instrumentation.getClass().getName().endsWith("HookInstrumentation")) {
            ((JJRWAApplication) AppHost.app()).onPrivacyAccepted();
        }
        SessionManager.clearLoginInfo();
        RetrofitClient.refresh();
        ShadowToast.reset();
        // ButterKnife lets one click through per main-looper turn and re-arms itself by a post; a
        // post left from an earlier test went with that test's looper.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    public static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(AppHost.app(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return screen.cast(AppHost.start(intent));
    }

    /** The news page of the channel, among the fragments the manager holds or their children. */
    public static NewsFragment page(FragmentManager manager, Class<? extends NewsFragment> type, String channel) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && channel.equals(((NewsFragment) f).dynamicValue)) {
                return (NewsFragment) f;
            }
            if (f.isAdded()) {
                NewsFragment child = page(f.getChildFragmentManager(), type, channel);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /** The Home tab's recommend page once it shows its first item, in MainActivity started as the launcher leads to it. */
    public static RecyclerView homeFeed(com.galvinia.mobile.ui.MainActivity main) {
        shows(main, "平台公告:资讯频道全新改版");
        return page(main.getSupportFragmentManager(), NewsFragment.class, "11").refreshRecyclerView.refreshableView.getRecyclerView();
    }

    /** Runs the app until the screen shows the text. */
    public static void shows(Activity activity, String text) {
        try {
            AppHost.runUntil(() -> AppHost.visibleTexts(activity).contains(text), 15000);
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" is not shown; the screen shows " + AppHost.visibleTexts(activity));
        }
    }

    /** Runs the app for a while, so that replies already asked for come in. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        AppHost.runUntil(() -> System.currentTimeMillis() > end, millis + 5000);
    }

    /** Runs the app until its latest toast reads text. */
    public static void toastSays(String text) {
        AppHost.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** Scrolls the list, a row at a time (from the top again at its end), until the screen shows the text. */
    public static void scrollTo(Activity activity, RecyclerView list, String text) {
        try {
            scrollTo0(activity, list, text);
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" is not in the list; the screen shows " + AppHost.visibleTexts(activity));
        }
    }

    private static void scrollTo0(Activity activity, RecyclerView list, String text) {
        AppHost.runUntil(() -> {
            if (AppHost.visibleTexts(activity).contains(text)) {
                return true;
            }
            RecyclerView.LayoutManager layout = list.getLayoutManager();
            if (layout.getChildCount() == 0) {
                return false;
            }
            int last = layout.getPosition(layout.getChildAt(layout.getChildCount() - 1));
            // At the end, from the top again: rows may have come in above (a page's inserted cards).
            list.scrollToPosition(last + 1 < list.getAdapter().getItemCount() ? last + 1 : 0);
            return false;
        }, 20000);
    }

    /** Scrolls to the row that shows the text, taps it, and returns the intent of the screen it opened. */
    public static Intent tapRow(Activity activity, RecyclerView list, String text) {
        View row = row(activity, list, text);
        UtilDateTime.resetClickFast();
        row.performClick();
        AppHost.idle();
        Intent next = AppHost.nextStarted(activity);
        if (next == null) {
            throw new AssertionError("the row opened nothing: " + text);
        }
        return next;
    }

    /** The intent and request code of the next screen the activity started for a result, or null. */
    public static ShadowActivity.IntentForResult nextForResult(Activity from) {
        ShadowInstrumentation instrumentation = Shadow.extract(ReflectionHelpers.getField(from, "mInstrumentation"));
        ShadowActivity.IntentForResult next = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult");
        return next != null ? next : org.robolectric.Shadows.shadowOf(from).getNextStartedActivityForResult();
    }

    /** The row of the list that shows the text (scrolled into sight). */
    public static View row(Activity activity, RecyclerView list, String text) {
        scrollTo(activity, list, text);
        View row = find(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the view of the row that shows the text. */
    public static void tapInRow(Activity activity, RecyclerView list, String text, int viewId) {
        UtilDateTime.resetClickFast();
        row(activity, list, text).findViewById(viewId).performClick();
        AppHost.idle();
    }

    /** Types the text into the input dialog that is showing and taps its button (such as "发送"). */
    public static void typeInDialog(String text, String button) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog is showing");
        }
        View root = dialog.getWindow().getDecorView();
        if (text != null) {
            android.widget.EditText input = firstOf(root, android.widget.EditText.class);
            input.setText(text);
        }
        AppHost.runUntil(() -> find(root, button) != null, 10000);
        find(root, button).performClick();
        AppHost.idle();
    }

    private static <V extends View> V firstOf(View parent, Class<V> type) {
        if (type.isInstance(parent)) {
            return type.cast(parent);
        }
        if (parent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                V found = firstOf(((ViewGroup) parent).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text view under the parent that shows the text, or null. */
    public static TextView find(View parent, String text) {
        if (parent instanceof TextView && text.contentEquals(((TextView) parent).getText()) && AppHost.seen(parent)) {
            return (TextView) parent;
        }
        if (parent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                TextView found = find(((ViewGroup) parent).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger pulls the list down from its top and lets go. */
    public static void pullDown(PullToRefreshBase<?> view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, 20 + view.getHeight(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, 20 + view.getHeight(), 0));
        AppHost.idle();
    }

    /** The visible texts that end with the suffix, such as the counts of a row. */
    public static String firstEndingWith(List<String> texts, String suffix) {
        for (String text : texts) {
            if (text.endsWith(suffix)) {
                return text;
            }
        }
        return null;
    }

    public static boolean visible(View view) {
        return AppHost.seen(view);
    }
}

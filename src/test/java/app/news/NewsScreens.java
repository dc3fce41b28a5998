package app.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;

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
    }

    public static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(AppHost.app(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return screen.cast(AppHost.start(intent));
    }

    /** Runs the app until the screen shows the text. */
    public static void shows(Activity activity, String text) {
        try {
            AppHost.runUntil(() -> AppHost.visibleTexts(activity).contains(text), 15000);
        } catch (AssertionError e) {
            System.out.println("DEBUG " + AppHost.visibleTexts(activity));
            throw e;
        }
    }

    /** Runs the app until its latest toast reads text. */
    public static void toastSays(String text) {
        AppHost.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** Scrolls the list, a row at a time, until the screen shows the text. */
    public static void scrollTo(Activity activity, RecyclerView list, String text) {
        AppHost.runUntil(() -> {
            if (AppHost.visibleTexts(activity).contains(text)) {
                return true;
            }
            RecyclerView.LayoutManager layout = list.getLayoutManager();
            int last = layout.getPosition(layout.getChildAt(layout.getChildCount() - 1));
            list.scrollToPosition(Math.min(last + 1, list.getAdapter().getItemCount() - 1));
            return false;
        }, 20000);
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
        return view.getVisibility() == View.VISIBLE;
    }
}

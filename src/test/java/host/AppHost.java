package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.user.AccountApiService;
import com.galvinia.mobile.entity.mine.LoginEntity;
import com.galvinia.mobile.ui.LauncherActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.common.SessionManager;
import app.http.RetrofitClient;
import backend.StubServer;

/**
 * The host's part, as Android plays it for the app under Robolectric: it starts the stand-in
 * backend and points the app at it, starts activities through the process's Instrumentation (so
 * the app's own hooks on it apply), follows the activities the app starts, runs the main looper
 * while the app's background work comes back, and reads what a screen shows.
 */
public final class AppHost {

    private static StubServer server;

    private AppHost() {
    }

    /**
     * The stand-in backend, started once for this sandbox (tearDown seeds it anew); RetrofitClient reads api.baseUrl.
     */
    public static StubServer server() {
        if (server == null) {
            server = StubServer.start();
        }
        // Set on each call: a test class of another graphics mode runs in a sandbox of its own, with its own server.
        System.setProperty("api.baseUrl", server.baseUrl());
        // the recruit web centre's upload service
        System.setProperty("upload.baseUrl", server.baseUrl());
        // the player stand-in asks this VOD service for a play address
        System.setProperty("aliyun.vod.endpoint", server.baseUrl() + "vod/openapi");
        return server;
    }

    /**
     * Signs the given phone number in as the login screen would (an SMS code that the server
     * issued), and keeps the session the way the app does. Returns the account's token.
     */
    public static String loginAs(String mobile) {
        server();
        AccountApiService accounts = RetrofitClient.getInstance().createService(AccountApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("smsType", "1");
        accounts.sendMsgCode(params).blockingFirst();
        Response<LoginEntity> login = accounts.loginByPhone(mobile, server.issuedSmsCode(mobile), null).blockingFirst();
        if (login.data == null || login.data.token == null) {
            throw new AssertionError("login refused: " + login.message);
        }
        SessionManager.saveLoginInfo(login.data);
        RetrofitClient.refresh();
        return login.data.token;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the manifest's launcher activity, as a tap on the app's icon does.
     */
    public static Activity launch() {
        server();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), LauncherActivity.class);
        return start(intent);
    }

    /**
     * Creates the activity through ActivityThread's Instrumentation, then runs it up to resumed.
     */
    public static Activity start(Intent intent) {
        Instrumentation instrumentation = ReflectionHelpers.getField(ActivityThread.currentActivityThread(), "mInstrumentation");
        Activity activity;
        if (intent.getComponent() == null) {
            throw new AssertionError("not an activity of the app: " + intent);
        }
        try {
            activity = instrumentation.newActivity(AppHost.class.getClassLoader(), intent.getComponent().getClassName(), intent);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ActivityController.of(activity, intent).setup();
        idle();
        return activity;
    }

    /**
     * The next activity the app asked to start, from the given one or the application, or null.
     */
    public static Intent nextStarted(Activity from) {
        Intent intent = ReflectionHelpers.callInstanceMethod(instrumentationOf(from), "getNextStartedActivity");
        if (intent == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent != null ? intent : shadowOf(app()).getNextStartedActivity();
    }

    /**
     * Records what the activity started: the Instrumentation it was attached with, which may be
     * the app's own.
     */
    private static ShadowInstrumentation instrumentationOf(Activity activity) {
        return Shadow.extract(ReflectionHelpers.getField(activity, "mInstrumentation"));
    }

    /**
     * Runs the main looper (advancing its clock) until the condition holds, for at most
     * timeoutMillis of real time, so that replies from the backend reach the screens.
     */
    public static void runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Follows the app from the launcher: runs until it asks for another activity, starts it, and
     * so on, until an activity of the given class is on screen.
     */
    public static <T extends Activity> T followTo(Activity from, Class<T> target, long timeoutMillis) {
        Activity current = from;
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!target.isInstance(current)) {
            final Activity waiting = current;
            final Intent[] next = new Intent[1];
            runUntil(() -> (next[0] = nextStarted(waiting)) != null, Math.max(1, end - System.currentTimeMillis()));
            current = start(next[0]);
        }
        return target.cast(current);
    }

    /**
     * Gives Robolectric back the Instrumentation it installed, where the app has swapped in its
     * own (the privacy gate keeps it swapped until consent), so the host can shut down.
     */
    public static void tearDown() {
        endProcess();
        // Each test meets the backend as seeded: what one test changed there is not the next one's.
        if (server != null) {
            server.reset();
        }
        ActivityThread thread = ActivityThread.currentActivityThread();
        Instrumentation current = ReflectionHelpers.getField(thread, "mInstrumentation");
        try {
            Instrumentation base = ReflectionHelpers.getField(current, "base");
            ReflectionHelpers.setField(thread, "mInstrumentation", base);
        } catch (RuntimeException notSwapped) {
            // Robolectric's own Instrumentation is still in place.
        }
    }

    /**
     * The app's singletons that live as long as its process: the next test starts a new process,
     * so they go (Robolectric keeps the app's classes loaded between tests).
     */
    private static final String[] PROCESS_STATE = {
            "app.http.RetrofitClient", "app.update.UpdateManager", "app.common.AppInfoStore",
            "app.common.PermissionHelper", "app.common.LocationHelper", "app.common.MediaPlayerHelper",
            "app.common.ActivityStack", "com.dalvoro.util.DalvoRoBroadcastManager",
            "com.galvinia.mobile.comm.utils.ShareManager", "com.galvinia.mobile.comm.utils.AppDirectories",
            "com.galvinia.mobile.ui.MainActivity", "com.galvinia.mobile.JJRWAApplication", "com.dalvoro.util.UtilDateTime"};

    private static void endProcess() {
        // ButterKnife's click debounce re-arms through a post to the main looper that ends with
        // the test: a new process starts armed.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // FileProvider keeps the folders of the first app that used it; a new process reads them anew.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // Glide's memory cache, too: a new process fetches its pictures again.
        com.bumptech.glide.Glide.tearDown();
        for (String name : PROCESS_STATE) {
            try {
                Class<?> type = Class.forName(name);
                for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!java.lang.reflect.Modifier.isStatic(modifiers) || java.lang.reflect.Modifier.isFinal(modifiers)) {
                        continue;
                    }
                    field.setAccessible(true);
                    Class<?> kind = field.getType();
                    field.set(null, kind == int.class ? (Object) 0 : kind == long.class ? (Object) 0L
                            : kind == boolean.class ? (Object) false : null);
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The launcher's first step (its permission check) runs in the background; then it either
     * asks for consent to the privacy policy or goes on. Returns the consent dialog, or null.
     */
    public static Dialog privacyDialog(Activity launcher) {
        runUntil(() -> ShadowDialog.getLatestDialog() != null || nextStartedPeek(launcher) || launcher.isFinishing(), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static boolean nextStartedPeek(Activity from) {
        return ReflectionHelpers.callInstanceMethod(instrumentationOf(from), "peekNextStartedActivity") != null || shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(app()).peekNextStartedActivity() != null;
    }

    /**
     * The texts a person sees on the activity's window, in screen order.
     */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && seen(view)) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Whether a person can see the view: shown, with width and height, a text not squeezed one
     * character a line, and inside the window unless a scrolling view (a scroll view, a list, a
     * pager, a web page, the pull-to-refresh header) holds it. Every helper that reads or finds
     * what a screen shows counts by this rule.
     */
    public static boolean seen(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            Layout layout = ((TextView) view).getLayout();
            if (layout != null && text.length() >= 4 && layout.getLineCount() >= text.length() / 2) {
                return false;
            }
        }
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v instanceof ScrollView || v instanceof NestedScrollView || v instanceof RecyclerView || v instanceof AbsListView
                    || v instanceof ViewPager || v instanceof HorizontalScrollView || v instanceof WebView
                    || v.getClass().getSimpleName().startsWith("PullToRefresh") || v.getClass().getSimpleName().startsWith("PullRefresh")) {
                return true;
            }
        }
        return view.getGlobalVisibleRect(new Rect());
    }

    /** Lays a list out as tall as its rows need (a person scrolls to them), at the width it has on screen. */
    public static void layOutTall(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + 40000);
    }
}

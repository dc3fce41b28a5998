package app.news;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galvinia.mobile.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.AppInfoStore;
import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class FeedDebugTest {
    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void debug() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppHost.server();
        AppInfoStore.getInstance(AppHost.app()).put("LauncherActivity_firstopen", true);
        Object instrumentation = org.robolectric.util.ReflectionHelpers.getField(android.app.ActivityThread.currentActivityThread(), "mInstrumentation");
        if (instrumentation.getClass().getName().endsWith("HookInstrumentation")) {
            ((com.galvinia.mobile.JJRWAApplication) AppHost.app()).onPrivacyAccepted();
        }
        MainActivity main = (MainActivity) AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        long settle = System.currentTimeMillis() + 4000;
        AppHost.runUntil(() -> System.currentTimeMillis() > settle, 10000);
        for (String t : AppHost.visibleTexts(main)) System.out.println("  TEXT " + t);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            System.out.println("FRAG " + f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) System.out.println("  CHILD " + c);
        }
        dump(main.getWindow().getDecorView(), "");
    }

    static void dump(android.view.View v, String ind) {
        System.out.println("VIEW " + ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight()
                + (v instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) v).getAdapter() != null ? " items=" + ((androidx.recyclerview.widget.RecyclerView) v).getAdapter().getItemCount() : ""));
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + " ");
        }
    }
}

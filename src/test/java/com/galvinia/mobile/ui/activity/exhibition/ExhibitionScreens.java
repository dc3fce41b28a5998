package com.galvinia.mobile.ui.activity.exhibition;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.MainActivity;

import org.robolectric.shadows.ShadowToast;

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
        AppHost.tearDown();
        SessionManager.clearLoginInfo();
        RetrofitClient.refresh();
        ShadowToast.reset();
    }

    /** MainActivity, then a tap on its first tab (the Exhibition tab). */
    static MainActivity openTab() {
        signedOut();
        MainActivity main = (MainActivity) AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        android.widget.TabWidget tw = main.findViewById(android.R.id.tabs);
        System.err.println("TW " + tw + " " + (tw == null ? -1 : tw.getChildCount()) + " " + AppHost.visibleTexts(main) + " " + main.isFinishing());
        dump(main.getWindow().getDecorView(), "");
        for (int i = 0; i < tw.getChildCount(); i++) System.err.println("TAB " + i + " " + tw.getChildAt(i).getTag(R.id.position) + " " + tw.getChildAt(i).getVisibility());
        findTab(main.getWindow().getDecorView(), 0).performClick();
        AppHost.idle();
        return main;
    }

    static void dump(View v, String in) {
        if (v.getTag(R.id.position) != null || v instanceof android.widget.TabWidget || v instanceof android.widget.TabHost || (v instanceof android.widget.TextView && "展会".contentEquals(((android.widget.TextView) v).getText()))) { System.err.println("DUMP " + in + v + " tag=" + v.getTag(R.id.position)); for (android.view.ViewParent p = v.getParent(); p != null; p = p.getParent()) System.err.println("   parent " + p); }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), in + " ");
    }

    static View findTab(View view, int index) {
        if (Integer.valueOf(index).equals(view.getTag(R.id.position))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findTab(group.getChildAt(i), index);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package com.galvinia.mobile.ui.activity.bid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class BidDebugTest {
    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    static void dump(View v, String indent) {
        String extra = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println("DUMP" + indent + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + extra);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    @Test
    public void debug() {
        BidScreens.signedOut();
        AppCompatActivity host = BidScreens.host(new BidFragment());
        try {
            AppHost.runUntil(() -> false, 4000);
        } catch (AssertionError e) {
        }
        BidScreens.layOutLists(host.getWindow().getDecorView());
        dump(host.getWindow().getDecorView(), "");
    }
}

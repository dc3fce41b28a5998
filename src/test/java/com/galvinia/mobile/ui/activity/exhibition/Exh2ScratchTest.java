package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class Exh2ScratchTest {
    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    static void dump(View v, String indent) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        System.out.println("DUMP " + indent + v.getClass().getSimpleName() + " #" + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    @Test
    public void scratch() {
        ExhibitionScreens.signedOut();
        ActivityExhibitionSquare square = SquareScreens.open(ActivityExhibitionSquare.class, SquareScreens.extras("exhibitionId", "e1001", "hallId", "h2"));
        long end = System.currentTimeMillis() + 3000;
        AppHost.runUntil(() -> System.currentTimeMillis() > end, 10000);
        dump(square.getWindow().getDecorView(), "");
    }
}

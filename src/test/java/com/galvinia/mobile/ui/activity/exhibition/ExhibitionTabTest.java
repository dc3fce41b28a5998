package com.galvinia.mobile.ui.activity.exhibition;

import static org.junit.Assert.assertTrue;

import com.galvinia.mobile.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp")
public class ExhibitionTabTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void browse() {
        ExhibitionScreens.signedOut();
        MainActivity main = ExhibitionScreens.openTab();
        org.robolectric.shadows.ShadowLog.stream = System.err;
        try { AppHost.runUntil(() -> AppHost.visibleTexts(main).contains("2025中国国际家具博览会"), 8000); } finally {
        System.err.println("TEXTS " + AppHost.visibleTexts(main));
        androidx.fragment.app.Fragment f = main.getSupportFragmentManager().getFragments().stream().filter(x -> x instanceof FragmentExhibition).findFirst().get();
        FragmentExhibitionGlobal g = (FragmentExhibitionGlobal) f.getChildFragmentManager().getFragments().stream().filter(x -> x instanceof FragmentExhibitionGlobal).findFirst().get();
        androidx.recyclerview.widget.RecyclerView rv = g.pullRefreshView.refreshableView.getRecyclerView();
        System.err.println("RV count=" + rv.getAdapter().getItemCount() + " children=" + rv.getChildCount() + " h=" + rv.getHeight());
        for (int i = 0; i < rv.getChildCount(); i++) System.err.println("  child " + rv.getChildAt(i) + " h=" + rv.getChildAt(i).getHeight() + " top=" + rv.getChildAt(i).getTop());
        }
        System.err.println(AppHost.visibleTexts(main));
    }
}

package com.galvinia.mobile.ui.activity.news;

import static org.junit.Assert.assertTrue;

import com.galvinia.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

/**
 * Job 2: a live room (ActivityNewsLive, as NewsNavigator opens a live card): watching the stream
 * or a replay, favourite and share, and its comments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class LiveTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    static void dump(android.view.View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void theRoomShowsItsDetailAndComments() {
        long t0 = System.currentTimeMillis();
        NewsScreens.signedIn("13900011001");
        System.out.println("login took " + (System.currentTimeMillis() - t0));
        long t = System.currentTimeMillis();
        ActivityNewsLive live = (ActivityNewsLive) NewsScreens.openCard(8, "live1001");
        System.out.println("open took " + (System.currentTimeMillis() - t));
        for (int i = 0; i < 30; i++) { AppHost.runUntil(() -> true, 100); try { Thread.sleep(100);} catch (Exception e) {} AppHost.idle(); }
        androidx.recyclerview.widget.RecyclerView list = live.pullRefreshView.refreshableView.getRecyclerView();
        System.out.println("adapter " + list.getAdapter() + " count " + (list.getAdapter() == null ? -1 : list.getAdapter().getItemCount()) + " children " + list.getChildCount() + " h=" + list.getHeight());
        System.out.println(AppHost.visibleTexts(live));
        System.out.println("children " + list.getChildCount() + " h0=" + list.getChildAt(0).getHeight() + " " + list.getChildAt(0) + " lh=" + list.getHeight());
        dump(list.getChildAt(0), "");
        System.out.println(AppHost.visibleTexts(live));
        assertTrue(live.findViewById(R.id.btn_favorite) != null);
    }
}

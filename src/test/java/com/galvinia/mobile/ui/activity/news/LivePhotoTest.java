package com.galvinia.mobile.ui.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import host.AppHost;

/**
 * Job 3: a live room's photos (photo flash): flow, grid and timeline views, the sort, one photo
 * full screen (ActivityNewsLivePreview) with the faces found in it, and saving photos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class LivePhotoTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /** The view types of the list's rows, in order. */
    private static List<Integer> rows(ActivityNewsLive live) {
        RecyclerView list = live.pullRefreshView.refreshableView.getRecyclerView();
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    private static void pickLayout(ActivityNewsLive live, int choice) {
        View header = NewsScreens.row(live.pullRefreshView.refreshableView.getRecyclerView(), "瀑布流") != null
                ? NewsScreens.row(live.pullRefreshView.refreshableView.getRecyclerView(), "瀑布流")
                : NewsScreens.row(live.pullRefreshView.refreshableView.getRecyclerView(), "缩略图");
        NewsScreens.tap(header.findViewById(R.id.rl_layout));
        PopupWindow popup = ReflectionHelpers.getField(live.pullRefreshView.refreshableView.getRecyclerView().getChildViewHolder(header), "layoutPopup");
        NewsScreens.tap(popup.getContentView().findViewById(choice));
        AppHost.idle();
    }

    @Test
    public void photosShowInThreeLayoutsSortOpenFullScreenAndSave() {
        NewsScreens.signedOut();
        ActivityNewsLive live = (ActivityNewsLive) NewsScreens.openCard(8, "live1001");
        NewsScreens.shows(live, "开幕式、展馆巡礼与新品发布");
        RecyclerView list = live.pullRefreshView.refreshableView.getRecyclerView();

        // The photo tab: six photos, each its own cell of the flow.
        NewsScreens.tap(list.getChildAt(0).findViewById(R.id.rl_photo));
        assertEquals(View.VISIBLE, live.llPhotoBtn.getVisibility());
        NewsScreens.shows(live, "瀑布流");
        assertEquals(6, rows(live).stream().filter(t -> t == 11).count());

        // The grid: rows of three.
        pickLayout(live, R.id.tv_grid);
        NewsScreens.shows(live, "缩略图");
        assertEquals(2, rows(live).stream().filter(t -> t == 13).count());

        // The timeline: the newest time first, and the sort turns it round.
        pickLayout(live, R.id.tv_time);
        NewsScreens.shows(live, "时间轴");
        assertTrue(order(live, "2024-05-18 11:00", "2024-05-18 09:30"));
        NewsScreens.tap(live, R.id.ll_photo_sort);
        NewsScreens.shows(live, "2024-05-18 09:30");
        assertTrue(order(live, "2024-05-18 09:30", "2024-05-18 11:00"));

        // A photo full screen, with the faces the server finds in it.
        View firstRow = NewsScreens.row(list, "2024-05-18 09:30");
        int at = list.indexOfChild(firstRow);
        NewsScreens.tap(list.getChildAt(at + 1).findViewById(R.id.iv_left));
        ActivityNewsLivePreview preview = (ActivityNewsLivePreview) AppHost.start(NewsScreens.next(live));
        assertEquals("1/6", preview.tvIndex.getText().toString());
        AppHost.runUntil(() -> preview.llcHeader.getChildCount() == 2, 10000);
        assertEquals(View.VISIBLE, preview.flFaceContainer.getVisibility());

        // Saving it puts the file in the pictures folder.
        File pictures = NewsScreens.picturesFolder();
        NewsScreens.tap(preview, R.id.tv_download);
        NewsScreens.toastSays("已保存到相册");
        assertTrue(new File(pictures, "ph-101.png").isFile());

        // Several at once from the room: choose two, then save them.
        NewsScreens.tap(live, R.id.ll_photo_download);
        assertEquals(View.VISIBLE, live.llDownload.getVisibility());
        View row = list.getChildAt(at + 1);
        NewsScreens.tap(row.findViewById(R.id.iv_center));
        NewsScreens.tap(row.findViewById(R.id.iv_right));
        assertEquals(2, live.liveDetail.selectedImage.size());
        NewsScreens.tap(live, R.id.ll_download_positive);
        AppHost.runUntil(() -> new File(pictures, "ph-103.png").isFile() && new File(pictures, "ph-102.png").isFile(), 10000);
        assertEquals(View.VISIBLE, live.llPhotoBtn.getVisibility());
    }

    /** Whether the first text shows above the second in the list. */
    private static boolean order(ActivityNewsLive live, String first, String second) {
        List<String> texts = AppHost.visibleTexts(live);
        return texts.indexOf(first) >= 0 && texts.indexOf(first) < texts.indexOf(second);
    }
}

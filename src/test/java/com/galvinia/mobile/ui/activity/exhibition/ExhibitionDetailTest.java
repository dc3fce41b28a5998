/*
 * Robolectric tests of the exhibition detail, all run signed out on a 360x1600dp screen so that
 * sections further down are laid out. They open the detail from the tab's list, or from a related
 * exhibition, or directly by id. They then check the texts the server's data produces, the venue
 * card, and navigation. For navigation, map apps are "installed" through the shadow package
 * manager, and the dialog they lead to, or the intent they start, is inspected.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.AppHost;

/**
 * An exhibition's detail: opened from a row of the Exhibition tab or from a related exhibition,
 * its header, intro, sections and venue card as the server describes the exhibition; and the way
 * to the venue through the map apps on the phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ExhibitionDetailTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void aListRowOpensTheDetailWithItsHeaderIntroSectionsAndVenueCard() {
        ExhibitionScreens.signedOut();
        MainActivity main = ExhibitionScreens.openTab();
        RecyclerView list = ExhibitionScreens.globalList(main);
        ExhibitionScreens.waitFor(main, "2025中国国际家具博览会");
        // Clicks the holder at adapter position 1, which the next assertion expects to be
        // exhibition e1001.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        ActivityExhibitionDetail detail = ExhibitionScreens.follow(main, ActivityExhibitionDetail.class);
        assertEquals("e1001", detail.getIntent().getStringExtra("exhibitionId"));
        // A news headline is waited for because it appears only once the detail's data has loaded.
        ExhibitionScreens.waitFor(detail, "家具博览会预登记突破十万人");
        List<String> texts = AppHost.visibleTexts(detail);
        // header: title, dates and hours, counts, place, and the menu of what the exhibition has
        assertTrue(texts.contains("2025中国国际家具博览会　China International Furniture Fair"));
        // Only the hours suffix after "| " is checked, not the date part before it.
        assertTrue(texts.stream().anyMatch(t -> t.endsWith("| 09:00-17:00")));
        assertTrue(texts.contains("倒计时"));
        assertTrue(texts.contains("中国·上海"));
        assertTrue(texts.contains("国家会展中心(上海)"));
        assertTrue(texts.containsAll(List.of("添加到日历", "预先登记", "展会新闻", "同期活动", "现场图集")));
        // sections: side events, the latest three news, intro, related, statement, comments
        assertTrue(texts.containsAll(List.of("2025家居设计论坛", "展馆夜游", "展会期间增开接驳巴士", "广州设计周", "米兰国际家具展",
                "展会信息由主办方提供，如有变动以主办方公告为准。", "期待原创设计馆！")));
        // Only the latest three news items are shown, so this further headline must be missing.
        assertFalse(texts.contains("办公家具板块扩容三成"));
        // The intro is matched by its start only.
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("中国国际家具博览会创办于1998年")));

        // the venue card over the screen, with the building's names and addresses
        detail.findViewById(R.id.rl_path).performClick();
        ExhibitionScreens.waitFor(detail, "333 Songze Avenue, Qingpu, Shanghai");
        assertTrue(AppHost.visibleTexts(detail).containsAll(List.of("上海市青浦区崧泽大道333号", "333 Songze Avenue, Qingpu, Shanghai")));
    }

    @Test
    public void aRelatedExhibitionOpensItsOwnDetail() {
        ExhibitionScreens.signedOut();
        ActivityExhibitionDetail detail = ExhibitionScreens.openDetail("e1001");
        ExhibitionScreens.waitFor(detail, "广州设计周");
        ExhibitionScreens.tap(detail, "广州设计周");

        ActivityExhibitionDetail related = ExhibitionScreens.follow(detail, ActivityExhibitionDetail.class);
        assertEquals("e1002", related.getIntent().getStringExtra("exhibitionId"));
        ExhibitionScreens.waitFor(related, "已开展");
        assertTrue(AppHost.visibleTexts(related).contains("广州设计周　Guangzhou Design Week"));
        // no comments yet: the comment section invites the first one
        assertTrue(AppHost.visibleTexts(related).contains("暂无评论，点击抢沙发"));
    }

    @Test
    public void theVenueOpensInAnInstalledMapAppAndTheDialogSaysWhenThereIsNone() {
        ExhibitionScreens.signedOut();
        ActivityExhibitionDetail detail = ExhibitionScreens.openDetail("e1002");
        ExhibitionScreens.waitFor(detail, "已开展");
        // one hall: straight to the map apps, of which this phone has none
        detail.findViewById(R.id.rl_navigation).performClick();
        Dialog maps = ShadowDialog.getLatestDialog();
        assertTrue(maps.isShowing());
        // No map app is installed, so the empty button shows and both app entries are hidden.
        assertEquals(View.VISIBLE, maps.findViewById(R.id.btn_empty).getVisibility());
        assertEquals(View.GONE, maps.findViewById(R.id.tv_gd).getVisibility());
        assertEquals(View.GONE, maps.findViewById(R.id.tv_bd).getVisibility());
        // Finished so that the next detail's dialogs are the latest ones.
        detail.finish();

        installApp("com.autonavi.minimap");
        ActivityExhibitionDetail shanghai = ExhibitionScreens.openDetail("e1001");
        ExhibitionScreens.waitFor(shanghai, "展馆夜游");
        // two halls: pick one, then the app that is there
        shanghai.findViewById(R.id.rl_navigation).performClick();
        Dialog halls = ShadowDialog.getLatestDialog();
        // Picking a hall replaces the latest dialog with the app chooser.
        ExhibitionScreens.tap(halls.getWindow().getDecorView(), "虹桥商务区会议中心");
        Dialog apps = ShadowDialog.getLatestDialog();
        // With one package installed, the empty button and the tv_tx entry are both hidden.
        assertEquals(View.GONE, apps.findViewById(R.id.btn_empty).getVisibility());
        assertEquals(View.GONE, apps.findViewById(R.id.tv_tx).getVisibility());
        apps.findViewById(R.id.tv_gd).performClick();

        // Reads the intent the detail started instead of launching it.
        Intent navigation = AppHost.nextStarted(shanghai);
        assertEquals("com.autonavi.minimap", navigation.getPackage());
        String uri = navigation.getDataString();
        assertTrue(uri, uri.startsWith("androidamap://navi?"));
        // The coordinates are those of the hall picked above.
        assertTrue(uri, uri.contains("lat=31.1967&lon=121.3186"));
    }

    @Test
    public void anExhibitionWithoutHallsSaysSoAndOpensNoMap() {
        ExhibitionScreens.signedOut();
        ActivityExhibitionDetail detail = ExhibitionScreens.openDetail("e1007");
        ExhibitionScreens.waitFor(detail, "北京国际建材展　Beijing Building Materials Expo");
        // Clears the recorded dialogs, so a null latest dialog afterwards proves the tap opened
        // none.
        ShadowDialog.reset();

        detail.findViewById(R.id.rl_navigation).performClick();
        assertEquals("暂无展馆信息", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // No navigation intent is started either.
        assertNull(AppHost.nextStarted(detail));
    }

    private static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Marked enabled so the package manager reports the app as usable.
        info.applicationInfo.enabled = true;
        shadowOf(AppHost.app().getPackageManager()).installPackage(info);
    }
}

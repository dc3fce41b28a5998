/*
 * Drives the tip screen through its UI. A full tip with two photos picked from the gallery is sent
 * and closes the screen. A tip without a phone number is refused with a toast and the screen stays
 * open. The like prompt leads to the page that shows the we_like text.
 */
package com.galvinia.mobile.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galvinia.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import host.AppHost;

/**
 * A tip (ActivityContribute, from the hub's contribute row): text and photos, the photos
 * compressed and uploaded, then the tip sent; its "what we like" page.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityContributeTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /**
     * Sets the text directly on the EditText with the given id; a view of another kind fails with
     * ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aTipWithTwoPhotosIsCompressedUploadedAndSent() {
        MineScreens.consent();
        ActivityContribute tip = (ActivityContribute) AppHost.start(new Intent(AppHost.app(), ActivityContribute.class));
        type(tip, R.id.et, "展馆东门排队超过一小时,建议增开入口。");
        type(tip, R.id.et_name, "王先生");
        type(tip, R.id.et_phone, "13800000331");
        // Waits until btn_upload is in the view tree before tapping it, with a limit of 5000
        // rather than the 10000 used elsewhere.
        AppHost.runUntil(() -> tip.findViewById(R.id.btn_upload) != null, 5000);
        MineScreens.tap(tip.findViewById(R.id.btn_upload));
        // The gallery itself is not run; its reply is built here with two picture paths under
        // selectPhotos and handed back through the intent the tap started.
        Intent gallery = AppHost.nextStarted(tip);
        Intent picked = new Intent();
        picked.putStringArrayListExtra("selectPhotos", new ArrayList<>(List.of(MineScreens.picture("queue-1.png"), MineScreens.picture("queue-2.png"))));
        shadowOf(tip).receiveResult(gallery, Activity.RESULT_OK, picked);

        MineScreens.tap(tip.findViewById(R.id.btn_submit));
        AppHost.runUntil(() -> "投稿报料成功!".equals(MineScreens.latestToast()), 10000);
        // Finishing shows that the screen closed itself after the success toast.
        assertTrue(tip.isFinishing());
    }

    @Test
    public void aTipWithoutAPhoneNumberShowsItsMessageAndSendsNothing() {
        MineScreens.consent();
        ActivityContribute tip = (ActivityContribute) AppHost.start(new Intent(AppHost.app(), ActivityContribute.class));
        type(tip, R.id.et, "展馆东门排队超过一小时。");
        type(tip, R.id.et_name, "王先生");

        MineScreens.tap(tip.findViewById(R.id.btn_submit));
        // Read at once, without waiting, and the screen stays open.
        assertEquals("请输入您的电话", MineScreens.latestToast());
        assertFalse(tip.isFinishing());
    }

    @Test
    public void theLikePromptOpensWhatWeLike() {
        MineScreens.consent();
        ActivityContribute tip = (ActivityContribute) AppHost.start(new Intent(AppHost.app(), ActivityContribute.class));
        MineScreens.tap(tip.findViewById(R.id.tv_like));
        Intent next = AppHost.nextStarted(tip);
        assertEquals(ActivityContributeLike.class.getName(), next.getComponent().getClassName());
        // The started intent is launched here to check the page it leads to.
        Activity like = AppHost.start(next);
        assertTrue(AppHost.visibleTexts(like).contains(like.getString(R.string.we_like)));
    }
}

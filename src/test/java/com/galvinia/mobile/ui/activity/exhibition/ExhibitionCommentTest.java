/*
 * Robolectric tests of exhibition comments driven through the UI, with each outcome checked
 * against the server itself. comments() calls commentList through RetrofitClient and blocks for
 * the first answer. Three helpers do the UI work. send fills the EditText of the latest dialog and
 * taps "发送". rowOf climbs from a text's view up to its comment row. find searches a view tree for
 * a class. Each test signs in as its own phone number. The list test counts on e1001 starting with
 * two comments.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.ui.activity.comment.CommentListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import app.http.RetrofitClient;
import host.AppHost;

/**
 * Comments on an exhibition: the first one from the detail's empty comment section, a reply and
 * a like on a comment there, and the full list (type 3) that takes new ones and deletes the
 * user's own.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitionCommentTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void theDetailTakesAFirstCommentAReplyAndALike() {
        // This phone number is expected back masked, as 138****1202, in the comment's userName.
        ExhibitionScreens.signedIn("13800001202");
        ActivityExhibitionDetail detail = ExhibitionScreens.openDetail("e1006");
        ExhibitionScreens.waitFor(detail, "暂无评论，点击抢沙发");

        // The empty-state view is what opens the comment bar when there are no comments.
        detail.findViewById(R.id.iv_empty).performClick();
        AppHost.idle();
        send("展馆的灯光装置很棒");
        ExhibitionScreens.waitFor(detail, "展馆的灯光装置很棒");
        assertFalse(AppHost.visibleTexts(detail).contains("暂无评论，点击抢沙发"));
        // The new comment is checked on the server, where it is the first entry.
        CommentEntity mine = comments("e1006").get(0);
        assertEquals("展馆的灯光装置很棒", mine.intro);
        assertEquals("138****1202", mine.userName);

        // a reply to it
        View row = rowOf(detail, "展馆的灯光装置很棒");
        row.findViewById(R.id.tv_reply).performClick();
        AppHost.idle();
        send("同感，周末再去一次");
        // Polls until the success toast appears, with a bound of 10000, so the server has the
        // reply before it is read back.
        AppHost.runUntil(() -> "发表评论成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        CommentEntity replied = comments("e1006").get(0);
        // replyCount comes back as a string.
        assertEquals("1", replied.replyCount);
        assertEquals("同感，周末再去一次", replied.replys.get(0).intro);

        // a like on it, counted by the server
        rowOf(detail, "展馆的灯光装置很棒").findViewById(R.id.tv_like_num).performClick();
        // Waits on the server's count first, because the like is counted there. The row is then
        // expected to show the same "1".
        AppHost.runUntil(() -> "1".equals(comments("e1006").get(0).praisedNumber), 10000);
        assertTrue(comments("e1006").get(0).isPraise);
        ExhibitionScreens.waitFor(rowOf(detail, "展馆的灯光装置很棒"), "1");
    }

    @Test
    public void theCommentListShowsTheCommentsTakesNewOnesAndDeletesTheUsersOwn() {
        ExhibitionScreens.signedIn("13800001203");
        ActivityExhibitionDetail detail = ExhibitionScreens.openDetail("e1001");
        ExhibitionScreens.waitFor(detail, "期待原创设计馆！");

        detail.findViewById(R.id.tv_comment).performClick();
        CommentListActivity list = ExhibitionScreens.follow(detail, CommentListActivity.class);
        // The default -1 makes a missing "type" extra fail the check.
        assertEquals(3, list.getIntent().getIntExtra("type", -1));
        ExhibitionScreens.waitFor(list, "去年逛了三天都没逛完，今年一定提前做好攻略。");
        assertTrue(AppHost.visibleTexts(list).contains("期待原创设计馆！"));

        list.findViewById(R.id.tv_comment).performClick();
        AppHost.idle();
        // an empty comment can't be sent: the send button stays off and nothing goes out
        Dialog input = ShadowDialog.getLatestDialog();
        View sendButton = ExhibitionScreens.find(input.getWindow().getDecorView(), "发送");
        // With no text the send button is disabled, and the server still holds only the two seeded
        // comments.
        assertFalse(sendButton.isEnabled());
        assertEquals(2, comments("e1001").size());

        send("提前规划了三条逛展路线");
        ExhibitionScreens.waitFor(list, "提前规划了三条逛展路线");
        assertEquals("提前规划了三条逛展路线", comments("e1001").get(0).intro);

        rowOf(list, "提前规划了三条逛展路线").findViewById(R.id.tv_delete).performClick();
        AppHost.idle();
        // The delete asks for confirmation in a dialog, and "确定" confirms it.
        ExhibitionScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The server count and the visible list are waited on separately, since the list refreshes
        // after the server call.
        AppHost.runUntil(() -> comments("e1001").size() == 2, 10000);
        AppHost.runUntil(() -> !AppHost.visibleTexts(list).contains("提前规划了三条逛展路线"), 10000);
    }

    /** Types the text into the comment bar that is open and sends it. */
    private static void send(String text) {
        Dialog input = ShadowDialog.getLatestDialog();
        // Fails at once if no comment bar is open, instead of typing into a closed dialog.
        assertTrue(input.isShowing());
        // Takes the first EditText found in the dialog, on the assumption that the comment bar has
        // just one.
        EditText field = find(input.getWindow().getDecorView(), EditText.class);
        field.setText(text);
        ExhibitionScreens.tap(input.getWindow().getDecorView(), "发送");
    }

    /** The comment row that shows the text. */
    private static View rowOf(Activity activity, String text) {
        View v = ExhibitionScreens.find(activity.getWindow().getDecorView(), text);
        assertNotNull(v);
        // findViewById also checks the view itself, so the climb stops at the nearest ancestor
        // whose subtree holds a reply button, which is the comment row. The text must sit inside
        // such a row.
        while (v.findViewById(R.id.tv_reply) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Pre-order, depth first: the view itself is tested before its children, and null comes
        // back when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The exhibition's comments as the server lists them to the signed-in user, newest first. */
    private static List<CommentEntity> comments(String exhibitionId) {
        HashMap<String, String> page = new HashMap<>();
        page.put("exhibitionId", exhibitionId);
        // Only page 1 with 10 entries is fetched, so counts above 10 would not be seen.
        page.put("index", "1");
        page.put("size", "10");
        Response<PageResult<CommentEntity>> answer = RetrofitClient.getInstance()
                .createService(ExhibitionApiService.class).commentList(page).blockingFirst();
        return answer.data.content;
    }
}

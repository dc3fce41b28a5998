/*
 * Checks the user's comment manager, reached from MainActivity through the user hub. The signed-in
 * test seeds a comment and a reply through the comment API before opening the screen, then checks
 * that both are listed, that tapping one starts CommentDetailsActivity for a result, and that
 * deleting one removes it from the screen and from the server. hubRow does the navigation and
 * returns the manager's intent, so each test starts the screen itself.
 */
package com.galvinia.mobile.ui.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.comment.CommentApiService;
import com.galvinia.mobile.ui.MainActivity;
import com.galvinia.mobile.ui.activity.recruitment.ActivityMine;
import com.galvinia.mobile.ui.activity.user.LoginByPhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.http.RetrofitClient;
import app.news.NewsScreens;
import host.AppHost;

/**
 * Job 6: the user's own comments (UserCommentManagerActivity, from the user hub): listed newest
 * first, opened with their replies, deleted; signed out, the screen asks for a login first.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCommentsTest {

    @Before
    public void setUp() {
        NewsScreens.signedOut();
    }

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void theHubListsMyCommentsWhichOpenAndGo() {
        AppHost.loginAs("13800009301");
        CommentApiService comments = RetrofitClient.getInstance().createService(CommentApiService.class);
        comments.sendComment("n1002", "瓷砖降价了,准备下单").blockingFirst();
        // The reply goes to cm1002, so the manager lists it with that comment's author and text
        // after //@.
        comments.sendReply("cm1002", "周末去看看智能家电").blockingFirst();

        UserCommentManagerActivity mine = (UserCommentManagerActivity) AppHost.start(hubRow());
        RecyclerView rows = mine.pullRefreshView.refreshableView.getRecyclerView();
        NewsScreens.shows(mine, "周末去看看智能家电//@李娜:智能家电的展区人最多。");
        NewsScreens.shows(mine, "瓷砖降价了,准备下单");

        NewsScreens.row(mine, rows, "瓷砖降价了,准备下单").performClick();
        // Tapping a comment starts its details for a result; the test only checks the target class
        // and does not open it.
        Intent details = NewsScreens.nextForResult(mine).intent;
        assertEquals(CommentDetailsActivity.class.getName(), details.getComponent().getClassName());

        NewsScreens.tapInRow(mine, rows, "瓷砖降价了,准备下单", R.id.tv_delete);
        NewsScreens.typeInDialog(null, "确定");
        AppHost.runUntil(() -> !AppHost.visibleTexts(mine).contains("瓷砖降价了,准备下单"), 10000);
        // The server's list for the article must no longer hold the deleted comment.
        assertTrue(CommentTest.comments("n1002").stream().noneMatch(c -> "瓷砖降价了,准备下单".equals(c.intro)));
    }

    @Test
    public void signedOutTheScreenAsksForALogin() {
        UserCommentManagerActivity mine = (UserCommentManagerActivity) AppHost.start(hubRow());
        // Signed out, the screen starts the phone login for a result as soon as it opens.
        Intent login = NewsScreens.nextForResult(mine).intent;
        assertEquals(LoginByPhoneActivity.class.getName(), login.getComponent().getClassName());
    }

    /** MainActivity, its "mine" button, and the hub's row of the user's comments. */
    private static Intent hubRow() {
        MainActivity main = (MainActivity) AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        main.findViewById(R.id.ib_mine).performClick();
        // The mine button starts ActivityMine, which the test starts by hand from the recorded
        // intent.
        ActivityMine hub = (ActivityMine) AppHost.start(AppHost.nextStarted(main));
        // Resets UtilDateTime's click state just before the hub's row is clicked.
        com.dalvoro.util.UtilDateTime.resetClickFast();
        hub.findViewById(R.id.ll_comment).performClick();
        // Runs the queued work so the intent the row starts is recorded before it is read.
        AppHost.idle();
        Intent next = AppHost.nextStarted(hub);
        assertEquals(UserCommentManagerActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }
}

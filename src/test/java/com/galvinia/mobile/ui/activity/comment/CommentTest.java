/*
 * Exercises commenting end to end against the host's server. Screens are opened from an article or
 * by intent, text goes in through NewsScreens' dialog helper, and each change seen on screen is
 * cross-checked by calling the comment API directly through RetrofitClient. comments and replies
 * fetch the first page of up to 50 entries for an article or a comment, and likes reads a row's
 * like label. setUp signs out first, so a test that never calls loginAs runs without a session.
 */
package com.galvinia.mobile.ui.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.service.comment.CommentApiService;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.ui.activity.news.ArticleTest;
import com.galvinia.mobile.ui.activity.news.NewsDetailsActivity;
import com.galvinia.mobile.ui.activity.user.LoginByPhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.List;

import app.http.RetrofitClient;
import app.news.NewsScreens;
import host.AppHost;

/**
 * Job 5: comments on an article and replies to them: the article's comment list
 * (CommentListActivity), a comment with its replies (CommentDetailsActivity), likes, deleting
 * one's own; a comment written before signing in goes out once the user has signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @Before
    public void setUp() {
        NewsScreens.signedOut();
    }

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    @Test
    public void theListTakesACommentAndAReplyLikesAndDeletesOnesOwn() {
        AppHost.loginAs("13800009201");
        NewsDetailsActivity article = ArticleTest.openArticle("n1001");
        article.findViewById(R.id.rl_comment).performClick();
        Intent opened = AppHost.nextStarted(article);
        // The article hands its id to the comment list in the newsId extra; the test starts the
        // list from that intent itself.
        assertEquals("n1001", opened.getStringExtra("newsId"));
        CommentListActivity list = (CommentListActivity) AppHost.start(opened);
        RecyclerView rows = list.pullRefreshView.refreshableView.getRecyclerView();
        NewsScreens.shows(list, "展会规模确实很大,值得专门去一趟。");
        // A reply is shown as its own text, then //@, the parent's author, a colon and the
        // parent's text.
        NewsScreens.shows(list, "同感,第一天就排了长队。//@张伟:展会规模确实很大,值得专门去一趟。");

        list.findViewById(R.id.tv_comment).performClick();
        NewsScreens.typeInDialog("现场的智能家居展区值得一看", "发送");
        NewsScreens.shows(list, "现场的智能家居展区值得一看");
        // The screen update alone is not trusted; the server's list must also hold the new
        // comment.
        assertTrue(comments("n1001").stream().anyMatch(c -> "现场的智能家居展区值得一看".equals(c.intro)));

        // tapInRow finds the row by its text and taps the given view inside it, here the reply
        // button.
        NewsScreens.tapInRow(list, rows, "智能家电的展区人最多。", R.id.tv_reply);
        NewsScreens.typeInDialog("周末人更多", "发送");
        NewsScreens.shows(list, "周末人更多//@李娜:智能家电的展区人最多。");

        NewsScreens.tapInRow(list, rows, "智能家电的展区人最多。", R.id.tv_like_num);
        // Likes toggle: the first tap shows a count of 1 and the server marks the comment
        // isPraise, and the second tap turns the label back to 赞 instead of 0.
        AppHost.runUntil(() -> likes(list, rows, "智能家电的展区人最多。").equals("1"), 10000);
        assertTrue(comments("n1001").stream().anyMatch(c -> "智能家电的展区人最多。".equals(c.intro) && c.isPraise));
        NewsScreens.tapInRow(list, rows, "智能家电的展区人最多。", R.id.tv_like_num);
        AppHost.runUntil(() -> likes(list, rows, "智能家电的展区人最多。").equals("赞"), 10000);

        // Only one's own comments offer to be deleted.
        assertFalse(NewsScreens.visible(NewsScreens.row(list, rows, "智能家电的展区人最多。").findViewById(R.id.tv_delete)));
        // Only the user's own comment is deleted here, through its row's delete view.
        NewsScreens.tapInRow(list, rows, "现场的智能家居展区值得一看", R.id.tv_delete);
        // The confirm dialog takes no text, so null is passed with the confirm button's label.
        NewsScreens.typeInDialog(null, "确定");
        AppHost.runUntil(() -> !AppHost.visibleTexts(list).contains("现场的智能家居展区值得一看"), 10000);
        // The server must also have dropped the comment, not just the screen.
        assertTrue(comments("n1001").stream().noneMatch(c -> "现场的智能家居展区值得一看".equals(c.intro)));
    }

    @Test
    public void aCommentsDetailsListItsRepliesAndTakeOneMore() {
        AppHost.loginAs("13800009202");
        Bundle extras = new Bundle();
        extras.putString("newsId", "n1001");
        CommentListActivity list = NewsScreens.open(CommentListActivity.class, extras);
        RecyclerView rows = list.pullRefreshView.refreshableView.getRecyclerView();
        NewsScreens.row(list, rows, "展会规模确实很大,值得专门去一趟。").performClick();
        ShadowActivity.IntentForResult opened = NewsScreens.nextForResult(list);
        // The details screen is started for a result with request code 14.
        assertEquals(14, opened.requestCode);
        CommentDetailsActivity details = (CommentDetailsActivity) AppHost.start(opened.intent);
        NewsScreens.shows(details, "展会规模确实很大,值得专门去一趟。");
        NewsScreens.shows(details, "同感,第一天就排了长队。//@张伟:展会规模确实很大,值得专门去一趟。");

        details.findViewById(R.id.tv_comment).performClick();
        NewsScreens.typeInDialog("下次一起去", "发送");
        NewsScreens.shows(details, "下次一起去//@张伟:展会规模确实很大,值得专门去一趟。");
        // The new reply must be stored under the parent comment cm1001 on the server.
        assertTrue(replies("cm1001").stream().anyMatch(c -> "下次一起去".equals(c.intro)));
    }

    @Test
    public void aCommentWrittenSignedOutGoesOutAfterSigningIn() {
        NewsDetailsActivity article = ArticleTest.openArticle("n1005");
        article.findViewById(R.id.tv_comment).performClick();
        NewsScreens.typeInDialog("调光产品越来越多了", "发送");
        // Sending while signed out starts the phone login for a result instead of posting, so the
        // server still has no comment for the article.
        ShadowActivity.IntentForResult login = NewsScreens.nextForResult(article);
        assertEquals(LoginByPhoneActivity.class.getName(), login.intent.getComponent().getClassName());
        assertTrue(comments("n1005").isEmpty());

        // The user signs in; the login screen hands back its result and the comment goes on.
        AppHost.loginAs("13800009203");
        // After loginAs, the article gets RESULT_OK for that login intent, and that is what makes
        // it send the comment it kept.
        shadowOf(article).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        AppHost.runUntil(() -> comments("n1005").stream().anyMatch(c -> "调光产品越来越多了".equals(c.intro)), 10000);
        // comments lists newest first, so index 0 is the comment just sent; the article must then
        // call its page's appendComment with that id.
        String id = comments("n1005").get(0).id;
        AppHost.runUntil(() -> ("javascript:appendComment('" + id + "')").equals(shadowOf((android.webkit.WebView) article.findViewById(R.id.webView)).getLastLoadedUrl()), 10000);
    }

    @Test
    public void aBlankCommentSendsNothingAndAReplyToADeletedCommentSaysSo() {
        AppHost.loginAs("13800009204");
        Bundle extras = new Bundle();
        extras.putString("newsId", "n1006");
        CommentListActivity list = NewsScreens.open(CommentListActivity.class, extras);
        RecyclerView rows = list.pullRefreshView.refreshableView.getRecyclerView();
        // Waits until the list view is visible, so the list has loaded before the comment button
        // is tapped.
        AppHost.runUntil(() -> NewsScreens.visible(list.pullRefreshView), 10000);
        list.findViewById(R.id.tv_comment).performClick();
        NewsScreens.typeInDialog("   ", "发送");
        // Spaces only count as blank: nothing reaches the server.
        assertTrue(comments("n1006").isEmpty());

        // The dialog is still open after the blank send, so the next text goes into it without
        // tapping the comment button again.
        NewsScreens.typeInDialog("第一条评论", "发送");
        NewsScreens.shows(list, "第一条评论");
        String id = comments("n1006").get(0).id;
        // The comment goes away (deleted elsewhere) while the list still shows it.
        RetrofitClient.getInstance().createService(CommentApiService.class).deleteComment(id).blockingFirst();
        NewsScreens.tapInRow(list, rows, "第一条评论", R.id.tv_reply);
        NewsScreens.typeInDialog("回复一下", "发送");
        // The reply fails with a toast, and the article's list on the server stays empty.
        NewsScreens.toastSays("评论不存在");
        assertTrue(comments("n1006").isEmpty());
    }

    /**
     * Returns the like label of the row that holds the given text, which is either a count or 赞.
     */
    private static String likes(Activity screen, RecyclerView rows, String text) {
        return ((TextView) NewsScreens.row(screen, rows, text).findViewById(R.id.tv_like_num)).getText().toString();
    }

    /** The article's comments as the server lists them for the signed-in user, newest first. */
    static List<CommentEntity> comments(String newsId) {
        // Page index 1 with size 50, sent as strings; the call blocks on its first emission, and
        // data and content are read with no null check.
        HashMap<String, String> query = new HashMap<>();
        query.put("subjectId", newsId);
        query.put("index", "1");
        query.put("size", "50");
        PageResult<CommentEntity> page = RetrofitClient.getInstance().createService(CommentApiService.class).commentList(query).blockingFirst().data;
        return page.content;
    }

    /**
     * Same query shape as comments, keyed by commentId and sent to replyList.
     */
    static List<CommentEntity> replies(String commentId) {
        HashMap<String, String> query = new HashMap<>();
        query.put("commentId", commentId);
        query.put("index", "1");
        query.put("size", "50");
        return RetrofitClient.getInstance().createService(CommentApiService.class).replyList(query).blockingFirst().data.content;
    }
}

/*
 * Drives the questionnaire screen the way NewsNavigator opens it. Each test signs in, opens a type
 * 9 card with NewsScreens.openCard, and then acts on the list's first row (the form) by tapping
 * answers, the previous button and the commit button. Each outcome is checked twice: on screen,
 * and again by asking the server directly through QuestionnaireApiService with blocking calls. The
 * step-by-step test uses survey2002, and the other two tests use survey2001. The comment helper
 * looks up survey2001's comments by their text.
 */
package com.galvinia.mobile.ui.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.news.QuestionnaireApiService;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.questionnaire.QuestionDetailEntity;
import com.galvinia.mobile.ui.activity.comment.CommentDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

import app.http.RetrofitClient;
import host.AppHost;

/**
 * Job 6: answering a questionnaire (ActivityNewsQuestionnaire, as NewsNavigator opens a
 * questionnaire card): a step by step one whose next question follows the answer, with going back;
 * the vote and its results; the questionnaire's comments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class QuestionnaireTest {

    @After
    public void tearDown() {
        // JUnit runs this after each test, whether it passed or failed, so every test starts from
        // AppHost's torn-down host.
        AppHost.tearDown();
    }

    /**
     * Asked for anew at each use rather than kept in a field, so it comes from whatever client
     * RetrofitClient.getInstance returns after signedIn has refreshed it.
     */
    private static QuestionnaireApiService surveys() {
        return RetrofitClient.getInstance().createService(QuestionnaireApiService.class);
    }

    private static RecyclerView list(ActivityNewsQuestionnaire screen) {
        // The screen's pull-to-refresh view wraps the RecyclerView, so the list is reached through
        // its refreshableView.
        return screen.pullRefreshView.refreshableView.getRecyclerView();
    }

    /** The questionnaire row (the list's first). */
    private static View form(ActivityNewsQuestionnaire screen) {
        // getChildAt counts laid-out children, not adapter positions, so this is the form only
        // while the list's top row is on screen; the 3000dp tall qualifier in @Config gives the
        // list room for it.
        return list(screen).getChildAt(0);
    }

    /** Taps the answer with this title, in the question on show. */
    private static void choose(ActivityNewsQuestionnaire screen, String answer) {
        // Matches the whole title exactly, unlike NewsScreens.textView's prefix match. It also
        // requires AppHost.seen, because ll_question keeps the hidden questions' answer rows in
        // the tree as well.
        TextView title = NewsScreens.find(form(screen).findViewById(R.id.ll_question), TextView.class,
                v -> answer.equals(v.getText().toString()) && AppHost.seen(v));
        // The tap goes to the title's parent, the answer row that holds the title, rather than to
        // the TextView itself.
        NewsScreens.tap((View) title.getParent());
    }

    /** The title of the question on show. */
    private static String shownQuestion(ActivityNewsQuestionnaire screen) {
        // ll_question holds one child per question, and only the question on show is VISIBLE.
        LinearLayout questions = form(screen).findViewById(R.id.ll_question);
        for (int i = 0; i < questions.getChildCount(); i++) {
            if (questions.getChildAt(i).getVisibility() == View.VISIBLE) {
                return ((TextView) questions.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
            }
        }
        // No question is visible, for example when the form shows something else.
        return null;
    }

    private static String commitLabel(ActivityNewsQuestionnaire screen) {
        // The label tells the form's mode: "下一题" while another question follows, "投票" when
        // committing sends the vote, as the tests below assert.
        return ((TextView) form(screen).findViewById(R.id.tv_commit)).getText().toString();
    }

    @Test
    public void stepByStepTheAnswerPicksTheNextQuestionBackUndoesItAndTheVoteCounts() {
        NewsScreens.signedIn("13900011007");
        ActivityNewsQuestionnaire screen = (ActivityNewsQuestionnaire) NewsScreens.openCard(9, "survey2002");
        // Waits for the title first; without it, shownQuestion could read the form before it has
        // loaded.
        NewsScreens.shows(screen, "装修计划调查");
        assertEquals("你家的装修状态?", shownQuestion(screen));

        // Not renovated yet: the question for that answer comes next.
        choose(screen, "还未装修");
        assertEquals("下一题", commitLabel(screen));
        // rl_commit moves on to the question that the chosen answer leads to.
        NewsScreens.tap(form(screen).findViewById(R.id.rl_commit));
        assertEquals("计划什么时候装修?", shownQuestion(screen));

        // Back, and the other answer leads to its own question.
        NewsScreens.tap(form(screen).findViewById(R.id.rl_pre));
        assertEquals("你家的装修状态?", shownQuestion(screen));
        choose(screen, "已经装修");
        NewsScreens.tap(form(screen).findViewById(R.id.rl_commit));
        assertEquals("装修花了多少钱?", shownQuestion(screen));

        choose(screen, "十万以上");
        NewsScreens.tap(form(screen).findViewById(R.id.rl_commit));
        assertEquals("还有什么想说的?", shownQuestion(screen));
        // Picks the text field that is actually on screen, since an EditText of a hidden question
        // would also match the type.
        EditText text = NewsScreens.find(form(screen).findViewById(R.id.ll_question), EditText.class, View::isShown);
        text.setText("希望多些小户型案例");
        NewsScreens.tap(form(screen).findViewById(R.id.rl_commit));
        // The question of the other branch is optional: voting without it.
        assertEquals("计划什么时候装修?", shownQuestion(screen));
        // Nothing is chosen on this optional question, so this commit sends the vote as it stands.
        NewsScreens.tap(form(screen).findViewById(R.id.rl_commit));

        // ll_finish turns visible once the vote is through; the loop waits up to 10 s of app time.
        AppHost.runUntil(() -> form(screen).findViewById(R.id.ll_finish).getVisibility() == View.VISIBLE, 10000);
        NewsScreens.shows(screen, "感谢您的参与");
        QuestionDetailEntity after = surveys().getSurveyDetail("survey2002").blockingFirst().data;
        assertTrue(after.commited);
        // participants is a String; "1" means this test's vote is the only one on survey2002.
        assertEquals("1", after.participants);
        // The second question's second answer is marked as this user's answer.
        assertTrue(after.questions.get(1).answers.get(1).isUserAnswered);
    }

    @Test
    public void aVoteShowsEachAnswersShareAndAnUnansweredOneIsRefused() {
        NewsScreens.signedIn("13900011008");
        ActivityNewsQuestionnaire screen = (ActivityNewsQuestionnaire) NewsScreens.openCard(9, "survey2001");
        NewsScreens.shows(screen, "下一次最想添置的是?");
        assertEquals("投票", commitLabel(screen));

        // Nothing answered: the screen says so and nothing is sent.
        NewsScreens.tap(form(screen).findViewById(R.id.rl_commit));
        NewsScreens.toastSays("请先回答完题目再提交");
        // participants is still "3", so the refused tap sent nothing to the server.
        assertEquals("3", surveys().getSurveyDetail("survey2001").blockingFirst().data.participants);

        choose(screen, "沙发");
        choose(screen, "价格");
        choose(screen, "设计");
        // With all three picked, the same commit that was refused before now goes through.
        NewsScreens.tap(form(screen).findViewById(R.id.rl_commit));
        // Four voters now: 沙发 three of them (75%), 床 one (25%).
        NewsScreens.shows(screen, "75%");
        NewsScreens.shows(screen, "25%");
        // tv_count reads "4": the 3 voters from before plus this one, matching the 75% and 25%
        // shares.
        assertEquals("4", ((TextView) form(screen).findViewById(R.id.tv_count)).getText().toString());
        assertEquals("4", surveys().getSurveyDetail("survey2001").blockingFirst().data.participants);
    }

    @Test
    public void itsCommentsAreRepliedLikedPostedAndDeleted() throws Exception {
        NewsScreens.signedIn("13900011009");
        ActivityNewsQuestionnaire screen = (ActivityNewsQuestionnaire) NewsScreens.openCard(9, "survey2001");
        NewsScreens.shows(screen, "沙发永远第一位。");

        View row = NewsScreens.row(list(screen), "沙发永远第一位。");
        // tv_reply opens the comment bar dialog; sendInBar types into its EditText and taps "发送".
        NewsScreens.tap(row.findViewById(R.id.tv_reply));
        NewsScreens.sendInBar("同意");
        NewsScreens.shows(screen, "共有1条回复");
        // Looks the row up again instead of reusing row, because the list may have laid out its
        // children anew after the reply.
        NewsScreens.tap(NewsScreens.row(list(screen), "沙发永远第一位。").findViewById(R.id.tv_like_num));
        // "2" means the like raised the count by one on the server, which is polled until it
        // agrees.
        AppHost.runUntil(() -> comment("沙发永远第一位。").praisedNumber.equals("2"), 10000);
        assertTrue(comment("沙发永远第一位。").isPraise);

        // The replies open with the questionnaire service.
        NewsScreens.tap(NewsScreens.row(list(screen), "沙发永远第一位。").findViewById(R.id.tv_more_reply));
        // next pops the intent that the row's tap asked to start, and AppHost.start runs that
        // screen.
        CommentDetailsActivity replies = (CommentDetailsActivity) AppHost.start(NewsScreens.next(screen));
        NewsScreens.shows(replies, "同意");

        // A new comment from the comment form comes back to the list, and its author deletes it.
        NewsScreens.tap(screen, R.id.rl_comment);
        Intent next = NewsScreens.next(screen);
        ActivityCommentQuestionNew post = (ActivityCommentQuestionNew) AppHost.start(next);
        // The upload button starts the gallery for a result. nextForResult pops it and also drops
        // the matching plain start, so a later next(post) is not thrown off.
        NewsScreens.tap(post.gridLayout.findViewById(R.id.btn_upload));
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = NewsScreens.nextForResult(post);
        // Hands the form a RESULT_OK answer carrying the photos from
        // CommentPhotosTest.pickedPhotos, as if the gallery had returned them.
        org.robolectric.Shadows.shadowOf(post).receiveResult(gallery.intent, android.app.Activity.RESULT_OK, CommentPhotosTest.pickedPhotos(0x996633));
        post.et.setText("灯具也很重要");
        NewsScreens.tap(post, R.id.tv_right);
        // tv_right sends the comment; the form finishes once the post is done, which is what this
        // waits for.
        AppHost.runUntil(post::isFinishing, 15000);
        NewsScreens.shows(screen, "灯具也很重要");
        // The server holds exactly one image for the new comment, the photo handed back above.
        assertEquals(1, comment("灯具也很重要").images.size());
        View mine = NewsScreens.row(list(screen), "灯具也很重要");
        NewsScreens.tap(mine.findViewById(R.id.tv_delete));
        // Deleting asks for confirmation in a dialog; "确定" confirms.
        NewsScreens.tap(NewsScreens.textView(NewsScreens.dialog().getWindow().getDecorView(), "确定"));
        // showsNow matches text starts, so this waits until no visible text on the screen begins
        // with the comment.
        AppHost.runUntil(() -> !NewsScreens.showsNow(screen, "灯具也很重要"), 10000);
        assertNull(comment("灯具也很重要"));
        // Deleting one comment leaves the questionnaire screen open.
        assertFalse(screen.isFinishing());
    }

    /**
     * Fetches only the first page (index "1", size "50") of survey2001's comments and matches the
     * whole intro. It returns null when no comment on that page matches, which is what the
     * deletion check relies on.
     */
    private static CommentEntity comment(String intro) {
        HashMap<String, String> query = new HashMap<>();
        query.put("surveyId", "survey2001");
        query.put("index", "1");
        query.put("size", "50");
        List<CommentEntity> all = surveys().commentList(query).blockingFirst().data.content;
        for (CommentEntity c : all) {
            if (intro.equals(c.intro)) {
                return c;
            }
        }
        return null;
    }
}

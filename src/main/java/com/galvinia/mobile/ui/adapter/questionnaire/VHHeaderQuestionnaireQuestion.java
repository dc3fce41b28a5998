/*
 * Drives a questionnaire header card: bind fills the image, participant count, title and summary
 * once, then refreshQuestions inflates one LinearLayoutQuestion per question into llQuestion.
 * Style "2" shows one question at a time: onClickCommitAnswer validates the visible child, stores
 * its answer in params, and uses findNextQuestionIndex to jump to another child, pushing the old
 * index on backStack so onClickPre can return and drop that answer. Other styles validate every
 * child at once. When no next question remains, commitVote posts params, marks the detail
 * committed and re-runs refreshQuestions to show results.
 */
package com.galvinia.mobile.ui.adapter.questionnaire;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.request.QuestionnaireParams;
import com.galvinia.mobile.comm.http.service.news.QuestionnaireApiService;
import com.galvinia.mobile.comm.widget.imageView.ScaleImageView;
import com.galvinia.mobile.entity.news.ImageEntity;
import com.galvinia.mobile.entity.questionnaire.QuestionAnswerEntity;
import com.galvinia.mobile.entity.questionnaire.QuestionDetailEntity;
import com.galvinia.mobile.entity.questionnaire.QuestionEntity;
import com.galvinia.mobile.entity.questionnaire.QuestionVote;
import com.galvinia.mobile.ui.activity.news.ActivityNewsQuestionnaire;
import com.galvinia.mobile.ui.view.BarrageView;
import com.galvinia.mobile.ui.view.LinearLayoutQuestion;
import com.dalvoro.util.UtilDateTime;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.Stack;

import app.http.RetrofitClient;
import app.http.LoadingHelper;
import app.http.ApiObserver;

import app.image.ImageLoader;

import app.gallery.BaseViewHolder;

import app.common.LogUtil;
import app.common.DensityUtils;
import app.common.CollectionUtils;
import app.common.ToastUtils;

import adapter.CommentItem;

/**
 * Also registers itself as each question view's answer listener, since refreshQuestions passes
 * this to setQuestion, so onAnswerSelected runs whenever the user picks an option.
 */
public class VHHeaderQuestionnaireQuestion extends BaseViewHolder<CommentItem> implements LinearLayoutQuestion.OnAnswerSelectedListener {
    @BindView(R.id.iv)
    ScaleImageView iv;
    @BindView(R.id.ll_count)
    LinearLayout llCount;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_count_hint)
    TextView tvCountHint;
    @BindView(R.id.barrageView)
    BarrageView barrageView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_question_count)
    TextView tvQuestionCount;
    @BindView(R.id.ll_question)
    LinearLayout llQuestion;
    @BindView(R.id.ll_answer)
    LinearLayout llAnswer;
    @BindView(R.id.rl_pre)
    RelativeLayout rlAnswerPre;
    @BindView(R.id.rl_commit)
    RelativeLayout rlAnswerCommit;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.ll_finish)
    LinearLayout llFinish;

    private LayoutInflater inflater;
    /**
     * Carries the scroll-to-top and question-click broadcasts to the hosting screen.
     */
    private DalvoRoBroadcastManager broadcastManager;

    public VHHeaderQuestionnaireQuestion(View itemView, Context context) {
        super(itemView, context);
        inflater = LayoutInflater.from(context);
        broadcastManager = DalvoRoBroadcastManager.getInstance(context);
    }

    private int selectedIndex = -1;

    /**
     * 通知选中了某题
     */
    private void notifyQuestionClick() {
        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.adapter.questionnaire.ACTION_ONCLICK_QUESTIONNAIRE");
    }

    /**
     * For style "2", the button label reflects whether the chosen answer leads on: if
     * findNextQuestionIndex finds no child, the label becomes the one refreshQuestions uses for
     * non-"2" styles, otherwise the one it uses for style "2".
     */
    @Override
    public void onAnswerSelected(String answerId) {
        LogUtil.logDefault("\u66f4\u65b0\u4e0b\u4e00\u9898\u72b6\u6001");
        // Styles other than "2" keep the label set in refreshQuestions, so there is nothing to update.
        if (!"2".equals(data.detail.style)) {
            return;
        }
        // 单选更改下一题按钮状态
        if (findNextQuestionIndex(answerId) == -1) {
            tvCommit.setText("\u6295\u7968");
        } else {
            tvCommit.setText("\u4e0b\u4e00\u9898");
        }
    }

    /**
     * Indexes of previously shown children in style "2", so onClickPre can step back through the
     * path actually taken rather than the list order.
     */
    private Stack<Integer> backStack = new Stack<>();
    /**
     * Request body for commitVote; bind sets surveyId and resets questions, and it holds at most
     * one answer per questionId because every add goes through addAnswer.
     */
    private QuestionnaireParams params = new QuestionnaireParams();

    @Override
    public void bind() {
        super.bind();
        QuestionDetailEntity questionnaire = data.detail;
        if (data.detail == null) {
            return;
        }
        // 题目已添加时不重复绑定
        if (llQuestion.getChildCount() > 0) {
            return;
        }
        params.surveyId = questionnaire.id;
        params.questions = new ArrayList<>();
        ImageEntity bitmap = questionnaire.mainImage;
        if (bitmap != null) {
            ImageLoader.loadImage(glideRequest, iv, bitmap.fileUrl);
        } else {
            ImageLoader.loadPlaceholderLarge(context, iv);
        }

        // A participant count of exactly "0" shows the NEW badge and the other hint text instead
        // of the number.
        if ("0".equals(questionnaire.participants)) {
            tvCount.setText("NEW");
            tvCountHint.setText("\u6211\u8981\u53c2\u52a0");
        } else {
            tvCount.setText(questionnaire.participants);
            tvCountHint.setText("\u4eba\u5df2\u53c2\u52a0");
        }
        tvTitle.setText(questionnaire.title);
        tvDetail.setText(questionnaire.summary);
        refreshQuestions();
    }

    /**
     * Replaces any stored answer for the same questionId and then appends, so a re-answered
     * question moves to the end of params.questions; a null answer is ignored.
     */
    void addAnswer(QuestionnaireParams.Answer answer) {
        if (answer == null) {
            return;
        }
        for (int i = 0; i < params.questions.size(); i++) {
            QuestionnaireParams.Answer it = params.questions.get(i);
            if (it.questionId.equals(answer.questionId)) {
                params.questions.remove(it);
                break;
            }
        }
        params.questions.add(answer);
    }

    /**
     * 提交投票最终结果
     */
    void commitVote() {
        LogUtil.logDefault("\u63d0\u4ea4\u6295\u7968\u6700\u7ec8\u7ed3\u679c");
        // The request is wrapped by LoadingHelper so a loading state is shown while commitSurveyPK
        // runs; the result is handled only in onData.
        LoadingHelper.create(context).bindLoading(LoadingHelper.LoadingState.LOADING, RetrofitClient.getInstance().createService(QuestionnaireApiService.class).commitSurveyPK(params))
                .subscribe(new ApiObserver<QuestionVote>() {
                    @Override
                    protected void onData(QuestionVote data) {
                        super.onData(data);
                        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.news.ActivityNewsQuestionnaire.ACTION_SCROLL_TOP");
                        // Setting commited makes the refreshQuestions call below take its result
                        // branch instead of rebuilding the answer form.
                        VHHeaderQuestionnaireQuestion.this.data.detail.commited = Boolean.TRUE;
                        // 单级问卷更新各选项的投票比例
                        if ("1".equals(VHHeaderQuestionnaireQuestion.this.data.detail.style)) {
                            // 投票统计结果数据
                            for (QuestionEntity questionEntity : VHHeaderQuestionnaireQuestion.this.data.detail.questions) {
                                // Copies each returned percentage onto the local answer with the
                                // same id inside the question whose id matches the countMap key;
                                // answers absent from countMap keep their old percentage.
                                for (String key : data.countMap.keySet()) {
                                    if (questionEntity.id.equals(key)) {
                                        for (QuestionAnswerEntity questionAnswerEntity : data.countMap.get(key)) {
                                            for (QuestionAnswerEntity answerEntity : questionEntity.answers) {
                                                if (questionAnswerEntity.id.equals(answerEntity.id)) {
                                                    answerEntity.percentage = questionAnswerEntity.percentage;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        refreshQuestions();
                        tvCount.setText(data.participants);
                        tvCountHint.setText("\u4eba\u5df2\u53c2\u52a0");

                    }
                });
    }

    /**
     * 250 dp converted to pixels for the current screen, e.g. about 500 px at a density of 2; sent
     * as the scroll offset with every scroll-to-top broadcast.
     */
    public int getScrollOffset() {
        return DensityUtils.dp2px(context, 250);
    }

    /**
     * Returns the child index in llQuestion to show after answerId, or -1 when there is none; a
     * null answerId skips the first search and goes straight to the sortCode fallback.
     */
    int findNextQuestionIndex(String answerId) {
        int index = -1;
        // 先找明确定义下一题的选项
        for (int i = 0; answerId != null && i < llQuestion.getChildCount(); i++) {
            LinearLayoutQuestion layoutQuestion = (LinearLayoutQuestion) llQuestion.getChildAt(i);
            // A preconditionId of null or "0" never counts as an explicit link; the first child
            // whose preconditionId contains answerId wins.
            if (layoutQuestion.getQuestion().preconditionId != null && !layoutQuestion.getQuestion().preconditionId.equals("0") && layoutQuestion.getQuestion().preconditionId.contains(answerId)) {
                LogUtil.logDefault("\u6709\u4e0b\u4e00\u9898ID:" + layoutQuestion.getQuestionId() + " " + layoutQuestion.getQuestion().title);
                // 找到控件
                index = i;
                break;
            }
        }
        if (index == -1) {
            // 没有明确的下一题时,按序号查找
            QuestionEntity qstPaper = data.detail.questions.get(currentIndex);
            int minIndex = Integer.MIN_VALUE;
            for (int i = 0; i < llQuestion.getChildCount(); i++) {
                LinearLayoutQuestion layoutQuestion = (LinearLayoutQuestion) llQuestion.getChildAt(i);
                // 已经答过的,当前显示的跳过,不是按序号正排的跳过
                if(hasAnswer(layoutQuestion.getQuestionId())||layoutQuestion.getQuestionId().equals(qstPaper.id)||!(minIndex < layoutQuestion.getQuestion().sortCode)||CollectionUtils.isEmpty(layoutQuestion.getQuestion().preconditionId)){
                    continue;
                }
                LogUtil.logDefault("\u6709\u4e0b\u4e00\u9898\u5e8f\u53f7:" + layoutQuestion.getQuestion().id + " " + layoutQuestion.getQuestion().sortCode + " " + layoutQuestion.getQuestion().title);
                // 找到控件
                index = i;
                minIndex = layoutQuestion.getQuestion().sortCode;
            }
        }
        return index;
    }

    /**
     * 检测某一题是否已答
     */
    boolean hasAnswer(String questionId) {
        for (QuestionnaireParams.Answer answer : params.questions) {
            if (answer.questionId.equals(questionId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the stored answer with the same questionId, if any; a null answer or no match leaves
     * params unchanged.
     */
    void removeAnswer(QuestionnaireParams.Answer answer) {
        if (answer == null) {
            return;
        }
        for (int i = 0; i < params.questions.size(); i++) {
            QuestionnaireParams.Answer it = params.questions.get(i);
            if (it.questionId.equals(answer.questionId)) {
                params.questions.remove(it);
                break;
            }
        }
    }

    /**
     * Rebuilds llQuestion from data.detail each time it runs, so any choices shown in the removed
     * views are lost; only answers already copied into params survive.
     */
    void refreshQuestions() {
        QuestionDetailEntity questionnaire = data.detail;
        // 显示投票结果
        if (questionnaire.commited != null && questionnaire.commited) {
            LogUtil.logDefault("\u5df2\u7ecf\u7b54\u5b8c\u9898");
            llAnswer.setVisibility(View.GONE);
            llFinish.setVisibility(View.VISIBLE);
            if ("1".equals(questionnaire.style)) {
                llQuestion.setVisibility(View.VISIBLE);
                llQuestion.removeAllViews();
                for (QuestionEntity questionEntity : questionnaire.questions) {
                    // 跳过类型为3的题目
                    if ("3".equals(questionEntity.type)) {
                        continue;
                    }
                    // Result views are only built for style "1"; other committed styles hide the
                    // question list and show just llFinish.
                    LinearLayoutQuestion survey = (LinearLayoutQuestion) inflater.inflate(R.layout.item_question, null);
                    survey.setResultQuestion(questionEntity);
                    llQuestion.addView(survey, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            } else {
                llQuestion.setVisibility(View.GONE);
            }
            return;
        }
        llQuestion.setVisibility(View.VISIBLE);
        llAnswer.setVisibility(View.VISIBLE);
        llFinish.setVisibility(View.GONE);

        llQuestion.removeAllViews();
        for (QuestionEntity questionEntity : questionnaire.questions) {
            LinearLayoutQuestion survey = (LinearLayoutQuestion) inflater.inflate(R.layout.item_question, null);
            survey.setQuestion(questionEntity, this);
            // invalidAnswer is set by onClickCommitAnswer, so a rebuild keeps the required mark on
            // a question that failed validation.
            if (questionEntity.invalidAnswer) {
                survey.showRequiredMark();
            }
            llQuestion.addView(survey, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        if ("2".equals(questionnaire.style)) {
            tvCommit.setText("\u4e0b\u4e00\u9898");
            // 默认显示第一题
            currentIndex = 0;
            for (int i = 1; i < llQuestion.getChildCount(); i++) {
                llQuestion.getChildAt(i).setVisibility(View.GONE);
            }
        } else {
            tvCommit.setText("\u6295\u7968");
        }
    }

    /**
     * Index of the visible child in style "2", also used as an index into data.detail.questions.
     */
    private int currentIndex;

    @OnClick(R.id.rl_commit)
    public void onClickCommitAnswer(View v) {
        // Rapid repeat taps are dropped before any validation or request starts.
        if (UtilDateTime.isClickFast()) {
            return;
        }
        if (data.detail == null) {
            return;
        }
        if (data.detail.loginRequired != null && data.detail.loginRequired) {
            // When login is required the tap stops unless the host is ActivityNewsQuestionnaire
            // and its checkLogin returns true.
            if (!(context instanceof ActivityNewsQuestionnaire) || !((ActivityNewsQuestionnaire) context).checkLogin()) {
                return;
            }
        }
        if ("2".equals(data.detail.style)) {
            LogUtil.logDefault("\u591a\u7ea7");
            final QuestionEntity qstPaper = data.detail.questions.get(currentIndex);
            LinearLayoutQuestion layoutQuestion = (LinearLayoutQuestion) llQuestion.getChildAt(currentIndex);
            //如果当前题目答案无效
            if (layoutQuestion.hasUnansweredRequired()) {
                LogUtil.logDefault("\u5f53\u524d\u9898\u76ee\u7b54\u6848\u65e0\u6548");
                qstPaper.invalidAnswer = true;
                layoutQuestion.showRequiredMark();
                Bundle bundle = new Bundle();
                bundle.putInt("delay", 0);
                bundle.putBoolean("smooth", false);
                bundle.putInt("offset", getScrollOffset());
                broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.news.ActivityNewsQuestionnaire.ACTION_SCROLL_TOP", bundle);
                ToastUtils.showToast(context, "\u8bf7\u5148\u56de\u7b54\u9898\u76ee");
                return;
            }
            // The answer is stored before the search so findNextQuestionIndex's fallback treats
            // the current question as answered.
            addAnswer(layoutQuestion.getAnswerParams());
            int nextQuestionIndex = findNextQuestionIndex(layoutQuestion.getAnswerId());
            if (nextQuestionIndex != -1) {
                LogUtil.logDefault("\u8fd8\u6709\u4e0b\u4e00\u9898");
                backStack.push(currentIndex);
                currentIndex = nextQuestionIndex;
                // The push just above means the stack is non-empty here, so the previous button
                // always becomes visible after moving forward.
                rlAnswerPre.setVisibility(backStack.isEmpty() ? View.GONE : View.VISIBLE);
                for (int i = 0; i < llQuestion.getChildCount(); i++) {
                    LinearLayoutQuestion x = (LinearLayoutQuestion) llQuestion.getChildAt(i);
                    if (currentIndex == i) {
                        x.setVisibility(View.VISIBLE);
                        // The label is only updated if the newly shown question already holds an
                        // answer; otherwise it keeps its current text.
                        if (x.getAnswerId() != null) {
                            if (findNextQuestionIndex(x.getAnswerId()) == -1) {
                                tvCommit.setText("\u6295\u7968");
                            } else {
                                tvCommit.setText("\u4e0b\u4e00\u9898");
                            }
                        }
                    } else {
                        x.setVisibility(View.GONE);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putInt("delay", 0);
                bundle.putBoolean("smooth", false);
                bundle.putInt("offset", getScrollOffset());
                broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.news.ActivityNewsQuestionnaire.ACTION_SCROLL_TOP", bundle);
                // The question-click broadcast goes out 300 ms after the scroll broadcast above.
                rlAnswerPre.postDelayed(() -> notifyQuestionClick(), 300L);
                return;
            }
        } else {
            LogUtil.logDefault("\u5355\u7ea7");
            // 校验所有题目
            boolean invalidAnswer = false;
            for (int i = 0; i < llQuestion.getChildCount(); i++) {
                LinearLayoutQuestion x = (LinearLayoutQuestion) llQuestion.getChildAt(i);
                // 如果当前题目答案无效
                if (x.hasUnansweredRequired()) {
                    x.showRequiredMark();
                    invalidAnswer = true;
                }
                // Once one child fails, answers from later children are no longer added, and all
                // collected answers are cleared below, so a failed submit leaves params.questions
                // empty.
                if (!invalidAnswer) {
                    addAnswer(x.getAnswerParams());
                }
            }
            if (invalidAnswer) {
                params.questions.clear();
                Bundle bundle = new Bundle();
                bundle.putInt("delay", 0);
                bundle.putBoolean("smooth", false);
                bundle.putInt("offset", getScrollOffset());
                broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.news.ActivityNewsQuestionnaire.ACTION_SCROLL_TOP", bundle);
                ToastUtils.showToast(context, "\u8bf7\u5148\u56de\u7b54\u5b8c\u9898\u76ee\u518d\u63d0\u4ea4");
                return;
            }
        }
        // 无下一题,进行投票
        commitVote();
    }

    @OnClick(R.id.rl_pre)
    public void onClickPre(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        if (backStack.empty()) {
            return;
        }
        tvCommit.setText("\u4e0b\u4e00\u9898");
        // The popped index is used to read the question, then the loop below resets currentIndex
        // to whichever child has that question's id.
        currentIndex = backStack.pop();
        QuestionEntity qstPaper = data.detail.questions.get(currentIndex);
        Bundle bundle = new Bundle();
        bundle.putInt("delay", 0);
        bundle.putBoolean("smooth", false);
        bundle.putInt("offset", getScrollOffset());
        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.news.ActivityNewsQuestionnaire.ACTION_SCROLL_TOP", bundle);
        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.adapter.questionnaire.ACTION_ONCLICK_QUESTIONNAIRE");
        rlAnswerPre.setVisibility(backStack.isEmpty() ? View.GONE : View.VISIBLE);

        for (int i = 0; i < llQuestion.getChildCount(); i++) {
            LinearLayoutQuestion x = (LinearLayoutQuestion) llQuestion.getChildAt(i);
            if (qstPaper.id.equals(x.getQuestionId())) {
                currentIndex = i;
                x.setVisibility(View.VISIBLE);
                // Removing the stored answer makes the question count as unanswered again, so
                // findNextQuestionIndex's fallback can pick it later.
                removeAnswer(x.getAnswerParams());
            } else {
                x.setVisibility(View.GONE);
            }
        }
    }
}

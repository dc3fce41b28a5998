/*
 * Renders one questionnaire question as a title plus one row per answer, and turns the user's
 * choices into request parameters. The question type string decides behaviour: "1" toggles any
 * number of rows, "2" keeps a single selected row, and "3" shows one input box whose text becomes
 * the answer. Rows are built by whichever of setQuestion or onFinishInflate finds both the
 * question and the container. Clicks then update selectedItems, each row's selected look and the
 * answers' isUserAnswered flag. setResultQuestion instead fills the container with percentage
 * rows.
 */
package com.galvinia.mobile.ui.view;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.request.QuestionnaireAnswerParams;
import com.galvinia.mobile.comm.http.request.QuestionnaireParams;
import com.galvinia.mobile.entity.questionnaire.QuestionAnswerEntity;
import com.galvinia.mobile.entity.questionnaire.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.KeyboardUtils;
import app.common.LogUtil;

import app.viewmodel.BaseViewModel;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public class LinearLayoutQuestion extends LinearLayoutCompat implements View.OnClickListener {
    TextView titleView;
    LinearLayoutCompat container;

    QuestionEntity question;
    /**
     * Every row in display order; for a text question only the first one is read.
     */
    List<ItemQuestion> itemViews = new ArrayList<>();
    /**
     * Selected rows in the order they were preselected or clicked; getAnswerParams keeps that
     * order.
     */
    List<ItemQuestion> selectedItems = new ArrayList<>();
    LayoutInflater inflater;
    OnAnswerSelectedListener listener;

    public LinearLayoutQuestion(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
    }

    public LinearLayoutQuestion(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Needs a question to be set. A text question is unanswered when the first row's trimmed input
     * is empty. A choice question is unanswered when nothing is selected, or when a selected
     * answer whose own type is "2" has an empty input.
     */
    public boolean hasUnansweredRequired() {
        if (!question.required) {
            return false;
        }
        if ("3".equals(question.type)) {
            LogUtil.logDefault("必答,文本题");
            return !CollectionUtils.isNotEmpty(itemViews.get(0).buildAnswerParams().answerText);
        }
        LogUtil.logDefault("必答,选择题:" + selectedItems.size());
        if (selectedItems.isEmpty()) {
            return true;
        }
        //选择了输入框,看填写内容是否为空
        for (ItemQuestion itemViewModel : selectedItems) {
            if ("2".equals(itemViewModel.getAnswerEntity().type)) {
                if (!CollectionUtils.isNotEmpty(itemViewModel.buildAnswerParams().answerText))
                    return true;
            }
        }
        return false;
    }

    public void setQuestion(QuestionEntity question, OnAnswerSelectedListener listener) {
        this.question = question;
        this.listener = listener;
        if (container != null) {
            bindItems();
        }
    }

    /**
     * This only adds the required icon; it never removes one.
     */
    public void showRequiredMark() {
        LogUtil.logDefault("显示必填图标");
        if (question.required) {
            if (hasUnansweredRequired()) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_questionnaire_request, 0, 0, 0);
            }
        }
    }

    /**
     * Only a single-choice question reports an id, that of its one selected row; every other case
     * returns null.
     */
    public String getAnswerId() {
        if (selectedItems.isEmpty()) {
            return null;
        }
        if ("2".equals(question.type)) {
            return selectedItems.get(0).getAnswerId();
        } else {
            return null;
        }
    }

    /**
     * A text question always yields one answer built from the first row, even if it is empty. A
     * choice question yields null when nothing is selected, and otherwise one answer per selected
     * row.
     */
    public QuestionnaireParams.Answer getAnswerParams() {
        if ("3".equals(question.type)) {//文本题
            QuestionnaireParams.Answer a = new QuestionnaireParams.Answer();
            a.questionId = question.id;
            a.answers = new ArrayList<>();
            a.answers.add(itemViews.get(0).buildAnswerParams());
            return a;
        } else {//选择题
            if (selectedItems.isEmpty()) {
                return null;
            }
            QuestionnaireParams.Answer a = new QuestionnaireParams.Answer();
            a.questionId = question.id;
            a.answers = new ArrayList<>();
            for (ItemQuestion item : selectedItems) {
                a.answers.add(item.buildAnswerParams());
            }
            return a;
        }
    }

    public QuestionEntity getQuestion() {
        return question;
    }

    public String getQuestionId() {
        return question.id;
    }

    @Override
    public void onClick(View v) {
        // The tag set in bindView leads back to the clicked row.
        ItemQuestion iv = (ItemQuestion) v.getTag();
        // Multi-choice toggles the row and single-choice replaces the selection; any other type
        // leaves the selection unchanged.
        if ("1".equals(question.type)) {//多选
            if (selectedItems.contains(iv)) {
                selectedItems.remove(iv);
            } else {
                selectedItems.add(iv);
            }
        } else if ("2".equals(question.type)) {//单选
            selectedItems.clear();
            selectedItems.add(iv);
        }
        // Every row is refreshed, so a single-choice click also unselects the previous row and
        // clears its input.
        for (ItemQuestion i : itemViews) {
            i.setUserAnswered(selectedItems.contains(i));
            i.setSelectedState(selectedItems.contains(i));
        }
        if (listener != null) {
            // The listener gets the clicked id even when a multi-choice click removed it.
            listener.onAnswerSelected(iv.getAnswerId());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        container = (LinearLayoutCompat) findViewById(R.id.llc_container);
        titleView = (TextView) findViewById(R.id.tv_title);
        // Builds rows only if setQuestion already supplied a question.
        bindItems();
    }

    /**
     * Has no visible effect before inflation finishes; result rows are appended after whatever the
     * container already holds.
     */
    public void setResultQuestion(QuestionEntity question) {
        this.question = question;
        if (container != null) {
            titleView.setText(question.title);
            int color_progress_gray_bg = ContextCompat.getColor(getContext(), R.color.color_progress_gray_bg);
            int color_progress_gray_bar = ContextCompat.getColor(getContext(), R.color.color_progress_gray_bar);
            int color_progress_yellow_bg = ContextCompat.getColor(getContext(), R.color.color_progress_yellow_bg);
            int color_progress_yellow_bar = ContextCompat.getColor(getContext(), R.color.color_progress_yellow_bar);
            for (QuestionAnswerEntity a : question.answers) {
                // Inflated without a parent, so the layout params passed to addView set the row's
                // size.
                View rootView = inflater.inflate(R.layout.item_question_result, null);
                //@binding
                ProgressPieView ppv = (ProgressPieView) rootView.findViewById(R.id.ppv);
                TextView tv_percentage = (TextView) rootView.findViewById(R.id.tv_percentage);
                TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
                //@show
                ppv.setBackgroundColor(a.isUserAnswered ? color_progress_yellow_bg : color_progress_gray_bg);
                // Answers the user picked use the yellow colours and the rest use gray.
                ppv.setProgressColor(a.isUserAnswered ? color_progress_yellow_bar : color_progress_gray_bar);
                ppv.setProgress(a.percentage);
                // Shows the percentage as a whole number with a percent sign; for example 42
                // becomes "42%".
                tv_percentage.setText(String.format("%1$d%%", a.percentage));
                tv_title.setText(a.title);

                container.addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            //添加底部
            View view = new View(getContext());
            // A 10dp empty view adds space below the last row.
            container.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), 10)));
        }
    }

    void bindItems() {
        if (question != null) {
            titleView.setText(question.title);
            //绑定必填标识
            int leftDrawable = question.required ? 0 : R.mipmap.ic_questionnaire_unrequest;
            titleView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, 0, 0, 0);
            //绑定自身
            for (QuestionAnswerEntity a : question.answers) {
                ItemQuestion view = new ItemQuestion(getContext(), question, a);
                view.bindView();
                view.llSelector.setOnClickListener(this);
                //记录答案
                if (a.selected != null && a.selected) {
                    selectedItems.add(view);
                }
                //追加到容器
                itemViews.add(view);
                container.addView(view.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    public interface OnAnswerSelectedListener {
        void onAnswerSelected(String answerId);
    }

    /**
     * One answer row; its fields are filled by the matching view binding, and data holds the
     * answer entity.
     */
    static class ItemQuestion extends BaseViewModel<QuestionAnswerEntity> {
        public QuestionEntity question;
        @BindView(R.id.ll_selector)
        LinearLayout llSelector;
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.v_flag)
        View vFlag;
        @BindView(R.id.tv_title)
        TextView tvtitle;
        @BindView(R.id.iv_selector)
        ImageView ivSelector;
        @BindView(R.id.ll_et)
        LinearLayout llEt;
        @BindView(R.id.et)
        EditText et;

        protected RequestBuilder<Drawable> imageRequest;

        public ItemQuestion(Context context, QuestionEntity question, QuestionAnswerEntity answer) {
            super(context);
            this.data = answer;
            this.question = question;

            // Images load with a 120000 ms timeout and a small placeholder.
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.timeout(120000);
            options.placeholder(R.drawable.bg_placeholder_small);
            imageRequest = Glide.with(context).asDrawable().apply(options);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_question_selector;
        }

        /**
         * Must run after the fields are bound; the tag is what onClick uses to find this row.
         */
        public void bindView() {
            llSelector.setTag(this);
            // A text question hides the selector and shows a 120dp input box in its place.
            if ("3".equals(question.type)) {//文本题
                llSelector.setVisibility(View.GONE);
                llEt.setVisibility(View.VISIBLE);
                //固定高度
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llEt.getLayoutParams();
                params.height = DensityUtils.dpToPx(context, 120);
                llEt.setLayoutParams(params);
                et.setHint("请输入答案...");
            } else {
                tvtitle.setText(data.title);
                setSelectedState(data.selected == null ? false : data.selected);
                // A row with no image hides the image view and shows the flag view.
                if (data.image == null) {
                    iv.setVisibility(View.GONE);
                    vFlag.setVisibility(View.VISIBLE);
                } else {
                    imageRequest.load(data.image.fileUrl).into(iv);
                }
            }
        }

        /**
         * The text is read from the input even when it is hidden, which is why deselecting a row
         * empties it.
         */
        public QuestionnaireAnswerParams buildAnswerParams() {
            QuestionnaireAnswerParams answer = new QuestionnaireAnswerParams();
            answer.answerId = data.id;
            answer.answerValue = data.value;
            answer.answerText = et.getText().toString().trim();
            return answer;
        }

        public String getAnswerId() {
            return data.id;
        }

        public QuestionAnswerEntity getAnswerEntity() {
            return data;
        }

        public void setUserAnswered(boolean answered) {
            data.isUserAnswered = answered;
        }

        /**
         * Selecting an answer of type "2" reveals its input. Deselecting hides the keyboard, then
         * hides and empties a visible input; an input that is already hidden is left untouched.
         */
        public void setSelectedState(boolean selected) {
            if (selected) {
                ivSelector.setSelected(true);
                if ("2".equals(data.type)) {//展示输入框
                    llEt.setVisibility(View.VISIBLE);
                }
            } else {
                ivSelector.setSelected(false);
                if (llEt.getVisibility() != View.GONE) {
                    KeyboardUtils.hideSoftInput(context, et);
                    llEt.setVisibility(View.GONE);
                    et.setText("");
                }
            }
        }


    }

}

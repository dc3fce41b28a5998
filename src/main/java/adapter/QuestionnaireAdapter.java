package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.questionnaire.QuestionDetailEntity;
import com.galvinia.mobile.ui.adapter.questionnaire.VHHeaderQuestionnaireQuestion;
import com.galvinia.mobile.ui.adapter.questionnaire.VHQuestionnaireComment;

import java.util.ArrayList;
import java.util.List;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

/**
 * The questionnaire screen's list: the questionnaire (questions, answers, results) in the first
 * row, then its comments. The context must be the screen, a CommentListener, which gets the
 * comment rows' taps with the adapter position.
 */
public class QuestionnaireAdapter extends BaseListAdapter<CommentItem> {

    /**
     * The questionnaire row. Comment rows keep the base item type 1.
     */
    private static final int TYPE_QUESTION = 3;

    public QuestionnaireAdapter(List<CommentItem> data, Context context) {
        super(data, context);
    }

    /**
     * Puts the questionnaire in the first row, replacing the one shown before.
     */
    public void setQuestionDetail(QuestionDetailEntity detail) {
        if (!getItems().isEmpty() && getItems().get(0).detail != null) {
            getItems().set(0, new CommentItem(detail));
        } else {
            getItems().add(0, new CommentItem(detail));
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the comment rows, keeping the questionnaire row; null leaves no comments.
     */
    public void setComments(List<CommentEntity> comments) {
        List<CommentItem> items = new ArrayList<>();
        if (!getItems().isEmpty() && getItems().get(0).detail != null) {
            items.add(getItems().get(0));
        }
        setItems(items);
        addComments(comments);
    }

    /**
     * Appends comment rows after the ones shown.
     */
    public void addComments(List<CommentEntity> comments) {
        if (comments == null) {
            return;
        }
        List<CommentItem> items = new ArrayList<>();
        for (CommentEntity comment : comments) {
            items.add(new CommentItem(comment));
        }
        addAll(items);
    }

    /**
     * Puts a new reply first under the comment whose id is targetId and raises its reply count:
     * "4" becomes "5", an empty or "0" count becomes "1", and text that is no number stays.
     */
    public void addReply(String targetId, CommentEntity reply) {
        for (int i = 0; i < getItems().size(); i++) {
            CommentEntity comment = getItems().get(i).comment;
            if (comment == null || !targetId.equals(comment.id)) {
                continue;
            }
            if (comment.replys == null) {
                comment.replys = new ArrayList<>();
            }
            comment.replys.add(0, reply);
            if (TextUtils.isEmpty(comment.replyCount) || comment.replyCount.equals("0")) {
                comment.replyCount = "1";
            } else {
                try {
                    comment.replyCount = String.valueOf(Integer.parseInt(comment.replyCount) + 1);
                } catch (NumberFormatException e) {
                }
            }
            notifyItemChanged(headerView != null ? i + 1 : i);
            return;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        if (type == 1 && getItems().get(headerView != null ? position - 1 : position).detail != null) {
            return TYPE_QUESTION;
        }
        return type;
    }

    @Override
    public BaseViewHolder<CommentItem> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_QUESTION) {
            return new VHHeaderQuestionnaireQuestion(inflater.inflate(R.layout.item_questionnaire_question, viewGroup, false), context);
        }
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<CommentItem> holder, int position) {
        if (holder instanceof VHQuestionnaireComment) {
            // The row reports this position to the screen for likes, replies and deletes.
            ((VHQuestionnaireComment) holder).position = position;
        }
        if (getItemViewType(position) == TYPE_QUESTION) {
            holder.data = getItems().get(headerView != null ? position - 1 : position);
            holder.bind();
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
        return new VHQuestionnaireComment(inflater.inflate(R.layout.item_questionnaire_comment, null), context);
    }
}

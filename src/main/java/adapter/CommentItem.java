package adapter;

import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.questionnaire.QuestionDetailEntity;

/**
 * One row of the questionnaire screen: the questionnaire itself (detail set) at the top, or one of
 * its comments (comment set) below it.
 */
public class CommentItem {
    public QuestionDetailEntity detail;
    public CommentEntity comment;

    public CommentItem(QuestionDetailEntity detail) {
        this.detail = detail;
    }

    public CommentItem(CommentEntity comment) {
        this.comment = comment;
    }
}

package app.listener;

import com.galvinia.mobile.entity.comment.CommentEntity;

/**
 * Actions on one comment row. The row's context implements this, and the row calls it.
 */
public interface CommentListener {

    void onReplyClick(String commentId, int position);

    /**
     * @param praise true to like the comment, false to take the like back
     */
    void praise(String commentId, boolean praise, int position);

    void deleteComment(String commentId, int position);

    /**
     * Opens the comment with all its replies.
     */
    void onCommentUpdated(CommentEntity comment);
}

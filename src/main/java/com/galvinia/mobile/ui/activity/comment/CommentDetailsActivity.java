/*
 * Shows one comment as a header above its paged replies, and lets the user reply, like and delete.
 * commentType comes from the "type" extra. It picks which API service every request goes to: the
 * comment service for 1 and 2, then the exhibition, bid, questionnaire and live services for 3 to
 * 6. List callbacks count the header as position 0, so position n refers to adapter item n-1.
 * Replies come from an input dialog and go to replyTargetId. A send made while logged out is
 * stored and resent by onLoginSuccess. Deleting the header comment closes the screen with a result
 * for the caller.
 */
package com.galvinia.mobile.ui.activity.comment;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.adapter.CommentAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.request.ReplyListParams;
import com.galvinia.mobile.comm.http.service.bid.BidApiService;
import com.galvinia.mobile.comm.http.service.comment.CommentApiService;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.http.service.news.LiveApiService;
import com.galvinia.mobile.comm.http.service.news.QuestionnaireApiService;
import com.galvinia.mobile.comm.widget.edit.CommentInputDialog;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.comment.PraisedInfo;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.adapter.comment.CommentVM;

import app.widget.divider.DividerDecoration;

import app.listener.CommentListener;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.comment.loader.PagedListController;

import io.reactivex.Observable;

import java.util.ArrayList;

public class CommentDetailsActivity extends BaseActivity implements CommentListener {
    @BindView(R.id.pullRefreshView)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.ll_comment)
    LinearLayoutCompat llComment;

    /**
     * Holds the reply list below the header, which PagedListController fills page by page.
     */
    private CommentAdapter commentAdapter;
    private CommentInputDialog inputDialog;
    /**
     * The comment shown in the header. Its id is the parent for the reply list and the default
     * reply target.
     */
    private CommentEntity comment;
    private CommentVM commentVM;
    /**
     * The id the next sent reply goes to. The tv_comment click sets it to the main comment, and
     * onReplyClick sets it to a chosen discussion.
     */
    private String replyTargetId;

    // selects the API service: 1 and 2 comments, 3 exhibition, 4 bid, 5 questionnaire, 6 live
    private int commentType = 1;

    @Override
    public void initData() {
        // Uses the same key that onSaveInstanceState writes.
        comment = (CommentEntity) extras.getSerializable("comment");
        commentAdapter = new CommentAdapter(new ArrayList<>(), this, true, false);
        commentVM = new CommentVM(this, comment, false, false);
        // The header shows only the comment itself, because its replies are listed by the adapter
        // below it.
        commentVM.setShowReplies(false);
        pullRefreshView.refreshableView.setHeaderView(commentVM.getView());
        commentAdapter.setShowEmptyView(false);
        // The footer is on and the empty view is off, because the header comment is always visible
        // even when there are no replies.
        commentAdapter.setShowFooter(true);
        PagedListController.Builder pager = new PagedListController.Builder<>();
        // Types 1 and 2 and any other value not listed fall to CommentApiService. For example,
        // type 4 loads through BidApiService.
        switch (commentType) {
            case 3:
                pager.setTarget(RetrofitClient.getInstance().createService(ExhibitionApiService.class));
                break;
            case 4:
                pager.setTarget(RetrofitClient.getInstance().createService(BidApiService.class));
                break;
            case 5:
                pager.setTarget(RetrofitClient.getInstance().createService(QuestionnaireApiService.class));
                break;
            case 6:
                pager.setTarget(RetrofitClient.getInstance().createService(LiveApiService.class));
                break;
            default:
                pager.setTarget(RetrofitClient.getInstance().createService(CommentApiService.class));
                break;
        }
        // Replies are requested for this comment's id through the service's replyList method.
        pager.setPageParams(new ReplyListParams(comment.id)).setMethodName("replyList");
        // The controller fills commentAdapter with page results and drives pullRefreshView's
        // refresh and load-more.
        PagedListController pagedListController = pager.setDataSource(commentAdapter).setUsePageResult(true).setRefreshView(pullRefreshView).build();
        pagedListController.setNeedNoMoreTip(true);
        // Loads the first page of replies.
        pagedListController.reload();
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(this).color(R.color.colorGrey).size(1).build());
    }

    @Override
    public void initView() {

    }

    @Override
    public void onCommentUpdated(CommentEntity commentVo) {

    }

    @Override
    public void deleteComment(String id, int position) {
        Observable call;
        switch (commentType) {
            case 1:
            case 2:
                call = RetrofitClient.getInstance().createService(CommentApiService.class).deleteComment(id);
                break;
            case 3:
                call = RetrofitClient.getInstance().createService(ExhibitionApiService.class).deleteComment(id);
                break;
            case 4:
                call = RetrofitClient.getInstance().createService(BidApiService.class).deleteComment(id);
                break;
            case 5:
                call = RetrofitClient.getInstance().createService(QuestionnaireApiService.class).deleteComment(id);
                break;
            case 6:
                call = RetrofitClient.getInstance().createService(LiveApiService.class).deleteComment(id);
                break;
            default:
                call = null;
                break;
        }
        // A delete shows the LOADING state, while like and reply requests use NORMAL.
        swipeBackHelper.bindRequest(call, LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<String>() {
            @Override
            protected void onData(String data) {
                super.onData(data);
                // Deleting the main comment ends the screen. It returns RESULT_OK with isDelete
                // set and the "position" extra this activity was started with.
                if (position == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("isDelete", true);
                    intent.putExtra("position", extras.getInt("position"));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Shifted by one for the header. For example, position 3 removes adapter item
                    // 2.
                    commentAdapter.removeAt(position - 1);
                }
            }
        });
    }

    @Override
    public void praise(String id, boolean isPraise, int position) {
        Observable call;
        switch (commentType) {
            case 1:
            case 2:
                if (isPraise == false) {
                    call = RetrofitClient.getInstance().createService(CommentApiService.class).cancelLiked(id);
                } else {
                    call = RetrofitClient.getInstance().createService(CommentApiService.class).liked(id);
                }
                break;
            case 3:
                if (isPraise == false) {
                    call = RetrofitClient.getInstance().createService(ExhibitionApiService.class).cancelLiked(id);
                } else {
                    call = RetrofitClient.getInstance().createService(ExhibitionApiService.class).liked(id);
                }
                break;
            case 4:
                if (isPraise == false) {
                    call = RetrofitClient.getInstance().createService(BidApiService.class).cancelLiked(id);
                } else {
                    call = RetrofitClient.getInstance().createService(BidApiService.class).liked(id);
                }
                break;
            case 5:
                if (isPraise == false) {
                    call = RetrofitClient.getInstance().createService(QuestionnaireApiService.class).cancelLiked(id);
                } else {
                    call = RetrofitClient.getInstance().createService(QuestionnaireApiService.class).liked(id);
                }
                break;
            case 6:
                call = isPraise ? RetrofitClient.getInstance().createService(LiveApiService.class).liked(id)
                        : RetrofitClient.getInstance().createService(LiveApiService.class).cancelLiked(id);
                break;
            default:
                call = null;
                break;
        }
        swipeBackHelper.bindRequest(call, LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<PraisedInfo>() {
            @Override
            protected void onData(PraisedInfo data) {
                super.onData(data);
                CommentEntity entity;
                if (position == 0) {
                    entity = comment;
                } else {
                    entity = (CommentEntity) commentAdapter.getItems().get(position - 1);
                }
                // The server's flag and count replace the local values instead of being toggled on
                // the client.
                entity.isPraise = data.isPraised;
                entity.praisedNumber = data.praisedNumber;
                if (position == 0) {
                    commentVM.setData(entity);
                } else {
                    // The list index is position-1, but the row notified is position, which
                    // matches the header taking the first row. For example, position 2 updates
                    // item 1 and refreshes row 2.
                    commentAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void onLoginSuccess() {
        // Only a reply stored by sendReply while logged out is resent. The stored values are
        // cleared afterwards so a later login does not send it again.
        if (this.pendingReplyTargetId != null && this.pendingReplyContent != null) {
            sendReply(this.pendingReplyTargetId, this.pendingReplyContent);
            clearPendingReply();
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.all_comment;
    }

    @Override
    public void onReplyClick(String discussionId, int position) {
        replyTargetId = discussionId;
        showInputDialog();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_comment_details;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the header comment across recreation under the same key initData reads.
        outState.putSerializable("comment", comment);
    }

    private void replyWithContent(String content) {
        sendReply(replyTargetId, content);
    }

    private void showInputDialog() {
        if (inputDialog == null) {
            inputDialog = new CommentInputDialog(this);
            // Each send from the dialog goes to whatever replyTargetId holds when the user sends.
            inputDialog.setOnSendListener(s -> replyWithContent(s));
        }
        inputDialog.show();
    }

    @OnClick(R.id.tv_comment)
    public void onViewClicked() {
        // The bottom comment bar replies to the main comment, not to one of its replies.
        replyTargetId = comment.id;
        showInputDialog();
    }

    @Override
    public void afterViewCreated() {
        super.afterViewCreated();
        commentType = extras.getInt("type", 1);
    }

    /**
     * These two hold a reply entered while logged out, until onLoginSuccess sends it.
     */
    private String pendingReplyContent;
    private String pendingReplyTargetId;

    private void clearPendingReply() {
        this.pendingReplyContent = null;
        this.pendingReplyTargetId = null;
    }

    private void sendReply(String targetId, String content) {
        // When not logged in, the target and text are stored, login starts, and no request is made
        // yet.
        if (!swipeBackHelper.isLoggedIn()) {
            pendingReplyContent = content;
            pendingReplyTargetId = targetId;
            swipeBackHelper.startLogin();
            return;
        }
        Observable call;
        switch (commentType) {
            case 1:
            case 2:
                call = RetrofitClient.getInstance().createService(CommentApiService.class).sendReply(targetId, content);
                break;
            case 3:
                call = RetrofitClient.getInstance().createService(ExhibitionApiService.class).sendReply(targetId, content);
                break;
            case 4:
                call = RetrofitClient.getInstance().createService(BidApiService.class).sendReply(targetId, content);
                break;
            case 5:
                call = RetrofitClient.getInstance().createService(QuestionnaireApiService.class).sendReply(targetId, content);
                break;
            case 6:
                call = RetrofitClient.getInstance().createService(LiveApiService.class).sendReply(targetId, content);
                break;
            default:
                call = null;
                break;
        }
        swipeBackHelper.bindRequest(call, LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<CommentEntity>() {
            @Override
            protected void onData(CommentEntity data) {
                super.onData(data);
                // The new reply is put first in the list, and the view scrolls to the top so it is
                // visible.
                commentAdapter.getItems().add(0, data);
                commentAdapter.notifyDataSetChanged();
                pullRefreshView.refreshableView.getRecyclerView().smoothScrollToPosition(0);
            }
        });
    }
}

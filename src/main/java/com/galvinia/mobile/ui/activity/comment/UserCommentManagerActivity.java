/*
 * Lists the logged-in user's own comments through a PagedListController calling the
 * "userCommentList" method on CommentApiService, and supports like, delete, reply and opening
 * details from each row. Every request here goes to CommentApiService regardless of where a
 * comment was posted. Reply taps store replyId and open a shared input dialog whose text goes to
 * sendReply. Like and delete results act on the adapter position passed in at tap time.
 */
package com.galvinia.mobile.ui.activity.comment;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.comment.CommentApiService;
import com.galvinia.mobile.comm.widget.edit.CommentInputDialog;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.comment.PraisedInfo;
import com.galvinia.mobile.ui.activity.BaseActivity;

import app.widget.divider.DividerDecoration;

import app.common.IntentLauncher;
import app.comment.loader.PagedListController;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.listener.CommentListener;

import app.adapter.CommentAdapter;
import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * 我的评论。
 */
public class UserCommentManagerActivity extends BaseActivity implements CommentListener {

    @BindView(R.id.pullRefreshView)
    PullRefreshRecyclerView pullRefreshView;

    private CommentAdapter adapter;
    private CommentInputDialog commentDialog;

    /**
     * Set by the last onReplyClick and read by sendReply, so the reply goes to whichever row was
     * tapped last.
     */
    private String replyId;

    /**
     * Returning true marks this screen as needing a logged-in user.
     */
    @Override
    public boolean requiresLogin() {
        return true;
    }

    @Override
    public void initData() {
        adapter = new CommentAdapter(new ArrayList<>(), this, true, true);

        // No page params are set, unlike the per-item list, so the loader pages "userCommentList"
        // with only what the builder supplies.
        PagedListController pageController = new PagedListController.Builder()
                .setTarget(RetrofitClient.getInstance().createService(CommentApiService.class))
                .setDataSource(adapter)
                .setUsePageResult(true)
                .setRefreshView(pullRefreshView)
                .setMethodName("userCommentList").build();

        pageController.getEmptyView().setEmptyIc(R.mipmap.ic_comment_empty);
        pageController.getEmptyView().setEmptyText(getResources().getString(R.string.no_more_comment));
        pageController.setNeedNoMoreTip(true);
        pageController.reload();

        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(this).color(R.color.colorGrey).size(1).build());
    }

    private void onCommentInput(String content) {
        sendReply(content);
    }

    /**
     * true calls liked and false calls cancelLiked. The response's state and count replace the
     * row's values.
     */
    @Override
    public void praise(String commentId, boolean isPraised, int position) {
        Observable<Response<PraisedInfo>> call = null;
        call = !isPraised ? RetrofitClient.getInstance().createService(CommentApiService.class).cancelLiked(commentId) :
                RetrofitClient.getInstance().createService(CommentApiService.class).liked(commentId);
        swipeBackHelper.bindRequest(call, LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<PraisedInfo>() {
                    @Override
                    protected void onData(PraisedInfo data) {
                        super.onData(data);
                        // The row is taken by the tap-time position when the response arrives.
                        CommentEntity entity = adapter.getItems().get(position);
                        entity.isPraise = data.isPraised;
                        entity.praisedNumber = data.praisedNumber;
                        adapter.notifyItemChanged(position);
                    }
                });
    }

    @Override
    public int getTitleRes() {
        return R.string.user_comment;
    }

    @Override
    public void onReplyClick(String replyId, int position) {
        this.replyId = replyId;
        showCommentDialog();
    }

    /**
     * Removes by the index passed at tap time once the server confirms the delete.
     */
    @Override
    public void deleteComment(String commentId, final int position) {
        Observable<Response<String>> call = null;
        call = RetrofitClient.getInstance().createService(CommentApiService.class).deleteComment(commentId);
        swipeBackHelper.bindRequest(call, LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onData(String data) {
                        super.onData(data);
                        adapter.removeAt(position);

                    }
                });
    }

    @Override
    public void onCommentUpdated(CommentEntity commentEntity) {
        Bundle bundle = new Bundle();
        // Only the comment entity is passed. No newsId or type is sent, unlike
        // CommentListActivity.
        bundle.putSerializable("comment", commentEntity);
        IntentLauncher.startWithBundle(this, CommentDetailsActivity.class, bundle);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_user_comment;
    }

    /**
     * Always sends a reply, never a top-level comment, using the replyId from the last
     * onReplyClick.
     */
    private void sendReply(String content) {
        Observable<Response<CommentEntity>> call = null;
        CommentApiService commentApiService = RetrofitClient.getInstance().createService(CommentApiService.class);
        call = commentApiService.sendReply(replyId, content);
        swipeBackHelper.bindRequest(call, LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<CommentEntity>() {
                    @Override
                    protected void onData(CommentEntity data) {
                        super.onData(data);
                        // TODO: 暂无更新回复
                    }
                });
    }


    /**
     * Created once and reused. Each send routes through onCommentInput to sendReply.
     */
    private void showCommentDialog() {
        if (commentDialog == null) {
            commentDialog = new CommentInputDialog(this);
            commentDialog.setOnSendListener(this::onCommentInput);
        }
        commentDialog.show();
    }

    /**
     * With RESULT_OK and request code 14, an "isDelete" extra of true removes the row at the
     * "position" extra, which defaults to -1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 14:
                    if (null != data) {
                        boolean isDelete = data.getBooleanExtra("isDelete", false);
                        if (isDelete) {
                            adapter.removeAt(data.getIntExtra("position", -1));
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
    }
}

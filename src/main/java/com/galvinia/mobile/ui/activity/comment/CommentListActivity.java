/*
 * Shows a paged, pull-to-refresh list of comments for one item and lets the user post comments,
 * reply to a row, like or unlike, and delete. initData reads the extras and builds a
 * PagedListController over the adapter and refresh view. The same listType switch is repeated in
 * sendComment, praise and deleteComment, so each screen type talks to one service throughout. Each
 * request result edits the adapter in place rather than reloading the list. A send made while
 * logged out is held in pendingComment and replayed once by onLoginSuccess.
 */
package com.galvinia.mobile.ui.activity.comment;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.request.CommentListParams;
import com.galvinia.mobile.comm.http.request.LiveCommentListParams;
import com.galvinia.mobile.comm.http.request.QuestionnaireCommentParams;
import com.galvinia.mobile.comm.http.service.bid.BidApiService;
import com.galvinia.mobile.comm.http.service.comment.CommentApiService;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.http.service.news.LiveApiService;
import com.galvinia.mobile.comm.widget.edit.CommentInputDialog;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.comment.PraisedInfo;
import com.galvinia.mobile.entity.exhibition.ExhibitionListParams;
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
 * Comment list for one item. Extra "type" picks the API service (1 and 2 use the comment service,
 * 3 the exhibition service, 4 the bid service, 6 the live service), and extra "newsId" names the item. Row actions
 * arrive through CommentListener.
 */
public class CommentListActivity extends BaseActivity implements CommentListener {

    /**
     * Owns the rows. The loader fills it, and the send, praise and delete handlers edit it
     * directly.
     */
    private CommentAdapter adapter;

    @BindView(R.id.pullRefreshView)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.ll_comment)
    LinearLayoutCompat llComment;
    private CommentInputDialog commentDialog;


    /**
     * Item id read from the "newsId" extra. It is used for list paging, new top-level comments and
     * the details screen.
     */
    private String newsId;
    /**
     * Read from the "type" extra, defaulting to 1. It selects the service in every switch in this
     * class.
     */
    private int listType;
    /**
     * Reply state is set by onReplyClick, and the tv_comment click turns isReply off. sendComment
     * reads isReply, replyId and replyPosition when it builds the request.
     */
    private int replyPosition;
    private boolean isReply;
    private String replyId;
    /**
     * Built once in initData. It drives paging and the empty view.
     */
    private PagedListController pageLoader;
    /**
     * Text typed while logged out. It is non-null only between a blocked sendComment and the
     * onLoginSuccess that replays it.
     */
    private String pendingComment;

    private void onCommentInput(String content) {
        sendComment(content);
    }

    private void sendComment(String content) {
        // The login check comes first, so no request or reply snapshot is taken for a send that
        // has to wait for login.
        if (!swipeBackHelper.isLoggedIn()) {
            pendingComment = content;
            swipeBackHelper.startLogin();
            return;
        }
        // Mode and target row are captured now, so a later tv_comment tap or another reply tap
        // before the response arrives cannot redirect where the result goes.
        final boolean sendAsReply = isReply;
        final CommentEntity replyTarget = isReply ? adapter.getItems().get(replyPosition) : null;

        Observable<Response<CommentEntity>> call = null;
        switch (listType) {
            case 1:
                CommentApiService commentApiService1 = RetrofitClient.getInstance().createService(CommentApiService.class);
                call = !isReply ? commentApiService1.sendComment(newsId, content) : commentApiService1.sendReply(replyId, content);
                break;
            case 2:
                CommentApiService commentApiService = RetrofitClient.getInstance().createService(CommentApiService.class);
                call = !isReply ? commentApiService.sendComment(newsId, content) : commentApiService.sendReply(replyId, content);
                break;
            case 3:
                ExhibitionApiService exhibitionApiService = RetrofitClient.getInstance().createService(ExhibitionApiService.class);
                call = !isReply ? exhibitionApiService.sendComment(newsId, content) : exhibitionApiService.sendReply(replyId, content);
                break;
            case 4:
                BidApiService bidApiService = RetrofitClient.getInstance().createService(BidApiService.class);
                call = !isReply ? bidApiService.sendComment(newsId, content) : bidApiService.sendReply(replyId, content);
                break;
            case 6:
                LiveApiService liveApiService = RetrofitClient.getInstance().createService(LiveApiService.class);
                // The live service takes a QuestionnaireCommentParams object for a new comment,
                // with null as its third value, instead of two strings.
                call = !isReply ? liveApiService.sendComment(new QuestionnaireCommentParams(newsId, content, null)) : liveApiService.sendReply(replyId, content);
                break;
        }
        swipeBackHelper.bindRequest(call, LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<CommentEntity>() {
                    @Override
                    protected void onData(CommentEntity data) {
                        super.onData(data);
                        // A reply is put into the row chosen when it was sent, not added as a new row.
                        if (sendAsReply) {
                            CommentEntity commentEntity = replyTarget;
                            // Worked example: a replyCount of "5" becomes 6, and "99" becomes 100,
                            // shown as "99+". A value of "99+", null or anything else unparsable
                            // throws, leaves -1, and the count stays unchanged.
                            int replyCount = -1;
                            try {
                                replyCount = Integer.parseInt(commentEntity.replyCount);
                                replyCount++;
                            } catch (Exception e) {
                            }
                            if (replyCount > 0) {
                                commentEntity.replyCount = replyCount > 99 ? "99+" : String.valueOf(replyCount);
                            }
                            // The list is created on first use, so replying to a row that has no
                            // replies yet still works.
                            if (commentEntity.replys == null) {
                                commentEntity.replys = new ArrayList<>();
                            }
                            // The new reply goes in front of the row's existing replies.
                            commentEntity.replys.add(0, data);
                            // The whole list is refreshed because replyTarget's current index is
                            // not tracked.
                            adapter.notifyDataSetChanged();
                        } else {
                            // A new top-level comment goes to the top of the list.
                            adapter.insert(data, 0);
                            // Inserting at 0 moves every existing row down by one. Bumping
                            // replyPosition keeps a later reply aimed at the same row, for example
                            // row 3 becomes row 4.
                            replyPosition++;
                            // Scrolls to the top so the new comment is visible.
                            pullRefreshView.refreshableView.getRecyclerView().smoothScrollToPosition(0);
                        }
                    }
                });
    }

    /**
     * The dialog is created once and reused for both comments and replies. Which one is sent
     * depends on isReply when the text arrives in sendComment.
     */
    private void showCommentDialog() {
        if (commentDialog == null) {
            commentDialog = new CommentInputDialog(this);
            commentDialog.setOnSendListener(this::onCommentInput);
        }
        commentDialog.show();
    }

    /**
     * pendingComment is cleared before resending, so a repeated login callback cannot post the
     * text twice. If the user is still logged out, sendComment stores it again. The reply mode
     * used is whatever isReply holds at this moment.
     */
    @Override
    public void onLoginSuccess() {
        if (pendingComment != null) {
            String content = pendingComment;
            pendingComment = null;
            sendComment(content);
        }
    }

    @Override
    public void initData() {
        // The adapter must exist before the builder runs, because setDataSource hands it to the
        // loader.
        adapter = new CommentAdapter(new ArrayList<>(), this, true, true);
        listType = extras.getInt("type", 1);
        newsId = extras.getString("newsId");

        // Every type pages through a service method named "commentList". Type 3 uses
        // ExhibitionListParams, type 6 uses LiveCommentListParams, and the other types use
        // CommentListParams.
        PagedListController.Builder builder = new PagedListController.Builder<CommentEntity>();
        switch (listType) {
            case 1:
                builder.setTarget(RetrofitClient.getInstance().createService(CommentApiService.class))
                        .setPageParams(new CommentListParams(newsId)).setMethodName("commentList");
                break;
            case 2:
                builder.setTarget(RetrofitClient.getInstance().createService(CommentApiService.class))
                        .setPageParams(new CommentListParams(newsId)).setMethodName("commentList");
                break;
            case 3:
                builder.setTarget(RetrofitClient.getInstance().createService(ExhibitionApiService.class))
                        .setPageParams(new ExhibitionListParams(newsId)).setMethodName("commentList");
                break;
            case 4:
                builder.setTarget(RetrofitClient.getInstance().createService(BidApiService.class))
                        .setPageParams(new CommentListParams(newsId)).setMethodName("commentList");
                break;
            case 6:
                builder.setTarget(RetrofitClient.getInstance().createService(LiveApiService.class))
                        .setPageParams(new LiveCommentListParams(newsId)).setMethodName("commentList");
                break;
        }

        pageLoader = builder
                .setDataSource(adapter)
                .setUsePageResult(true)
                .setRefreshView(pullRefreshView).build();

        // The empty view is configured before reload, so an empty first page already shows this
        // icon and text.
        pageLoader.getEmptyView().setEmptyIc(R.mipmap.ic_comment_empty);
        pageLoader.getEmptyView().setEmptyText(getResources().getString(R.string.no_more_comment));
        pageLoader.setNeedNoMoreTip(true);
        // Starts loading the first page.
        pageLoader.reload();

        // Adds a 1-size colorGrey divider between rows.
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(this).color(R.color.colorGrey).size(1).build());
    }

    /**
     * isPraised is the requested new state: true calls liked and false calls cancelLiked for every
     * type. Cases 4 and 6 only write the ternary the other way round.
     */
    @Override
    public void praise(String commentId, boolean isPraised, int position) {
        // The row is taken at tap time: a comment inserted at 0 meanwhile shifts the positions.
        final CommentEntity target = adapter.getItems().get(position);
        Observable<Response<PraisedInfo>> call = null;
        switch (listType) {
            case 1:
                call = !isPraised ? RetrofitClient.getInstance().createService(CommentApiService.class).cancelLiked(commentId) :
                        RetrofitClient.getInstance().createService(CommentApiService.class).liked(commentId);
                break;
            case 2:
                call = !isPraised ? RetrofitClient.getInstance().createService(CommentApiService.class).cancelLiked(commentId) :
                        RetrofitClient.getInstance().createService(CommentApiService.class).liked(commentId);
                break;
            case 3:
                call = !isPraised ? RetrofitClient.getInstance().createService(ExhibitionApiService.class).cancelLiked(commentId) :
                        RetrofitClient.getInstance().createService(ExhibitionApiService.class).liked(commentId);
                break;
            case 4:
                call = isPraised ? RetrofitClient.getInstance().createService(BidApiService.class).liked(commentId) :
                        RetrofitClient.getInstance().createService(BidApiService.class).cancelLiked(commentId);
                break;
            case 6:
                call = isPraised ? RetrofitClient.getInstance().createService(LiveApiService.class).liked(commentId) :
                        RetrofitClient.getInstance().createService(LiveApiService.class).cancelLiked(commentId);
                break;
        }
        swipeBackHelper.bindRequest(call, LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<PraisedInfo>() {
                    @Override
                    protected void onData(PraisedInfo data) {
                        super.onData(data);
                        // The row takes the state and count returned by the server, not a local
                        // toggle, on the row tapped.
                        target.isPraise = data.isPraised;
                        target.praisedNumber = data.praisedNumber;
                        // The index is looked up again here because inserts at 0 since the tap may
                        // have moved the row.
                        adapter.notifyItemChanged(adapter.getItems().indexOf(target));
                    }
                });
    }


    /**
     * Clears reply mode so the shared dialog posts a top-level comment on newsId.
     */
    @OnClick(R.id.tv_comment)
    public void onViewClicked() {
        isReply = false;
        showCommentDialog();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_comment_list;
    }

    @Override
    public int getTitleRes() {
        return R.string.comment_list;
    }

    /**
     * Stores the reply id and the adapter row. sendComment turns these into sendReply and the row
     * that receives the result.
     */
    @Override
    public void onReplyClick(String replyId, int position) {
        replyPosition = position;
        isReply = true;
        this.replyId = replyId;
        showCommentDialog();
    }

    @Override
    public void deleteComment(String commentId, int position) {
        // The row is captured at tap time and removed by object, so rows inserted at 0 before the
        // response arrives do not cause the wrong row to be removed.
        final CommentEntity target = adapter.getItems().get(position);
        Observable<Response<String>> call = null;
        switch (listType) {
            case 1:
                call = RetrofitClient.getInstance().createService(CommentApiService.class).deleteComment(commentId);
                break;
            case 2:
                call = RetrofitClient.getInstance().createService(CommentApiService.class).deleteComment(commentId);
                break;
            case 3:
                call = RetrofitClient.getInstance().createService(ExhibitionApiService.class).deleteComment(commentId);
                break;
            case 4:
                call = RetrofitClient.getInstance().createService(BidApiService.class).deleteComment(commentId);
                break;
            case 6:
                call = RetrofitClient.getInstance().createService(LiveApiService.class).deleteComment(commentId);
                break;
        }
        swipeBackHelper.bindRequest(call, LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onData(String data) {
                        super.onData(data);
                        adapter.remove(target);

                    }
                });
    }

    /**
     * Opens CommentDetailsActivity with this screen's newsId, listType and the chosen row's
     * entity.
     */
    @Override
    public void onCommentUpdated(CommentEntity commentEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("newsId", newsId);
        bundle.putSerializable("type", listType);
        bundle.putSerializable("comment", commentEntity);
        IntentLauncher.startWithBundle(this, CommentDetailsActivity.class, bundle);
    }

    /**
     * With RESULT_OK and request code 14, an "isDelete" extra of true removes the row at the
     * "position" extra. That position defaults to -1 when absent.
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

    /**
     * Of this screen's fields, only newsId is written to the saved state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("newsId", newsId);
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
    }

    /**
     * The empty body means calls to finishPage on this activity do nothing.
     */
    @Override
    public void finishPage() {
    }
}

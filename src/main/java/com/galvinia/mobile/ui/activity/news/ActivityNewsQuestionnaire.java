/*
 * Shows a questionnaire's detail above a paged list of its comments, and handles replying, liking,
 * deleting, commenting and sharing. initData fetches the detail first, and its success callback
 * builds the adapter and loads comment page one. Pull-down and scroll-to-bottom then replace or
 * append pages through loadComments, which uses pageIndex as the shared cursor. A reply typed
 * while logged out is parked in pendingReply and pendingTargetId, with replyState set to 1, and
 * onLoginSuccess sends it. hideLoading and the list setup depend on loadHelper and the layout
 * manager, so onContentBound must have run before any load callback arrives.
 */
package com.galvinia.mobile.ui.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.news.QuestionnaireApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.edit.CommentInputDialog;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.ShareEntity;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.comment.PraisedInfo;
import com.galvinia.mobile.entity.questionnaire.QuestionDetailEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.activity.comment.CommentDetailsActivity;
import com.dalvoro.util.UtilDateTime;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;

import adapter.CommentItem;
import adapter.QuestionnaireAdapter;

import io.reactivex.Observable;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.LogUtil;
import app.common.StatusBarUtils;

import app.widget.divider.DividerDecoration;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.listener.CommentListener;

import app.comment.loader.ScrollLoadHelper;

import dialog.ShareDialog;

/**
 * Questionnaire detail screen with a paged comment list. It listens for local broadcasts,
 * registered in onContentBound and unregistered in onDestroy.
 */
public class ActivityNewsQuestionnaire extends BaseActivity implements CommentListener, DalvoRoBroadcastManager.Receiver<Object> {

    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.rl_header_view)
    RelativeLayout rlHeaderView;
    @BindView(R.id.btn_nav)
    ImageButton btnNav;

    /**
     * 1-based comment page cursor. Any non-UP load resets it to 1. An UP load bumps it before the
     * request and rolls it back on failure, so a failed load-more from page 2 goes to 3 and
     * returns to 2.
     */
    private int pageIndex;
    /**
     * Reply text and target held while the user logs in. onLoginSuccess sends them when replyState
     * is 1, then sets replyState to -1.
     */
    private String pendingReply;
    private String pendingTargetId;
    /**
     * headerOffset is the status bar height plus the toolbar height, set in onContentBound.
     * scrollToOffset subtracts it so targets land below the overlaid header.
     */
    private int replyState, headerOffset = 0;
    /**
     * Comment id chosen by onReplyClick and read later, when the input dialog's send fires
     * sendComment.
     */
    private String replyTargetId;
    private QuestionnaireAdapter adapter;
    private ControlScrollLayoutManager layoutManager;
    private ScrollLoadHelper loadHelper;
    private GIFLoadingView loadingView;
    private ShareDialog shareDialog;
    private ShareEntity shareEntity;
    private CommentInputDialog replyDialog;
    private View statusBarView;
    private QuestionDetailEntity questionDetail;
    private DalvoRoBroadcastManager broadcastManager;

    /**
     * Pull-down restarts at page one. Load-more appends the next page. Both use the NORMAL loading
     * state.
     */
    private void onPullDownRefresh(PullToRefreshBase refreshView) {
        loadComments(RefreshMode.DOWN, LoadingHelper.LoadingState.NORMAL);
    }

    private void onPullUpLoadMore() {
        loadComments(RefreshMode.UP, LoadingHelper.LoadingState.NORMAL);
    }

    private static boolean shouldDrawDivider(int position, RecyclerView recyclerView) {
        return false;
    }

    /**
     * Smooth-scrolls to adapter position 1, the second item, rather than position 0.
     */
    private void scrollToTop() {
        pullRefreshView.getRefreshableView().getRecyclerView().smoothScrollToPosition(1);

    }

    /**
     * A missing or negative "offset" extra gives toMove 0, which means the very top. With offset
     * 900 and headerOffset 200, toMove is 700.
     */
    private void scrollToOffset(Intent data) {
        int offset = data.getIntExtra("offset", -1);
        int toMove;
        if (offset < 0) {
            toMove = 0;
        } else {
            toMove = offset - headerOffset;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) pullRefreshView.getRefreshableView().getRecyclerView().getLayoutManager();
        // Anchoring item 0 at minus toMove jumps the list toMove pixels down from its top, with no
        // animation.
        layoutManager.scrollToPositionWithOffset(0, -toMove);
        boolean smooth = data.getBooleanExtra("smooth", true);
    }

    /**
     * Wired as the empty view's retry action, so a failed first load can be retried from the error
     * state.
     */
    private void reloadData() {
        loadSurveyDetail(RefreshMode.NORMAL);
    }

    @Override
    public void finishPage() {

    }

    /**
     * From Lollipop on, the header grows by the status bar height and is padded down by it. For
     * example, a 63px bar and a 168px toolbar give a 231px header whose content starts 63px down.
     * The back button's top margin becomes 7dp plus the bar height. The casts require both views
     * to sit in a FrameLayout, or they throw ClassCastException.
     */
    protected void setupStatusBarPadding() {
        int Build_VERSION = Build.VERSION.SDK_INT;
        if (Build_VERSION >= Build.VERSION_CODES.LOLLIPOP) {
            swipeBackHelper.setStatusBarColor(0);
            FrameLayout.LayoutParams toolbarLp = (FrameLayout.LayoutParams) rlHeaderView.getLayoutParams();
            toolbarLp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            toolbarLp.height = getResources().getDimensionPixelSize(R.dimen.toolbar_height) + StatusBarUtils.getStatusBarHeight(this);
            rlHeaderView.setLayoutParams(toolbarLp);
            rlHeaderView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

            FrameLayout.LayoutParams backLp = (FrameLayout.LayoutParams) btnNav.getLayoutParams();
            backLp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics())
                    + StatusBarUtils.getStatusBarHeight(this);
            btnNav.setLayoutParams(backLp);
        }
        // Only on API 21 and 22, a bar-tall view in color_half is added to fl_header_view,
        // starting fully transparent.
        if (Build_VERSION >= Build.VERSION_CODES.LOLLIPOP
                && Build_VERSION < Build.VERSION_CODES.M) {
            int height = StatusBarUtils.getStatusBarHeight(this);

            statusBarView = new View(this);
            statusBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            statusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_half));
            ViewCompat.setAlpha(statusBarView, 0);
            FrameLayout headerView = findViewById(R.id.fl_header_view);
            headerView.addView(statusBarView);
        }

    }

    /**
     * Returns true when logged in. Otherwise it starts the login flow and returns false, so the
     * caller can stop.
     */
    public boolean checkLogin() {
        if (swipeBackHelper.isLoggedIn()) {
            return true;
        }
        swipeBackHelper.startLogin();
        return false;
    }

    /**
     * Any mode other than UP restarts at page 1 and re-enables load-more, undoing an earlier
     * hideLoadMore. UP advances to the next page.
     */
    private void loadComments(RefreshMode refreshMode, LoadingHelper.LoadingState loadingState) {
        if (refreshMode != RefreshMode.UP) {
            pageIndex = 1;
            loadHelper.enableLoadMore();
        } else {
            pageIndex++;
        }

        // The map fills itself in its constructor. It therefore carries the pageIndex value from
        // after the reset or increment above, plus the survey id from the "newsId" extra and a
        // fixed page size of 10.
        class PageIndexHolder extends HashMap<String, String> {
            public PageIndexHolder() {
                this.put("surveyId", getIntent().getStringExtra("newsId"));
                this.put("index", String.valueOf(pageIndex));
                this.put("size", "10");
            }
        }

        swipeBackHelper.bindRequest(RetrofitClient.getInstance()
                        .createService(QuestionnaireApiService.class)
                        .commentList(new PageIndexHolder())
                , loadingState).subscribe(new ApiObserver<PageResult<CommentEntity>>() {
            // Error path: stops the running spinner. For load-more only, it undoes the increment
            // so the next attempt asks for the same page.
            @Override
            protected void showMessage(String msg) {
                super.showMessage(msg);
                hideLoading();
                if (refreshMode == RefreshMode.UP) {
                    pageIndex--;
                }
            }

            @Override
            protected void onData(PageResult<CommentEntity> pageResult) {
                super.onData(pageResult);
                hideLoading();
                // Builds an adapter when none exists, as when a comment load finishes before the
                // detail callback has created one.
                if (adapter == null) {
                    adapter = new QuestionnaireAdapter(new ArrayList<>(), getActivity());
                    pullRefreshView.refreshableView.setAdapter(adapter);
                }
                // A non-empty UP page is appended. An empty one hides the load-more footer until a
                // non-UP load re-enables it. Other modes replace the whole comment list.
                if (refreshMode == RefreshMode.UP) {
                    if (CollectionUtils.isNotEmpty(pageResult.content)) {
                        adapter.addComments(pageResult.content);
                    } else {
                        loadHelper.hideLoadMore();
                    }

                } else {
                    adapter.setComments(pageResult.content);
                }

            }
        });
    }

    /**
     * Shows the page-level loading state and wires the retry action before the first detail
     * request, so a failure can be retried.
     */
    @Override
    public void initData() {
        swipeBackHelper.showLoading();
        swipeBackHelper.getEmptyView().setReloadListener(this::reloadData);
        loadSurveyDetail(RefreshMode.NORMAL);

    }

    /**
     * Fetches the questionnaire by the "newsId" extra. A failure switches the empty view to its
     * ERROR state.
     */
    private void loadSurveyDetail(RefreshMode refreshMode) {
        swipeBackHelper.bindRequest(RetrofitClient.getInstance()
                        .createService(QuestionnaireApiService.class)
                        .getSurveyDetail(getIntent().getStringExtra("newsId"))
                , LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<QuestionDetailEntity>() {
            @Override
            protected void showMessage(String msg) {
                super.showMessage(msg);
                hideLoading();
                swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
            }

            @Override
            protected void onData(QuestionDetailEntity questionDetailEntity) {
                super.onData(questionDetailEntity);
                // The previous detail is kept, and no comments are loaded, only when one is
                // already held and the new response has commited explicitly false. On the first
                // load questionDetail is null, so the else branch runs. A null commited also takes
                // the else branch.
                if (questionDetail != null
                        && questionDetailEntity.commited != null && !questionDetailEntity.commited) {
                    hideLoading();
                } else {
                    hideLoading();
                    questionDetail = questionDetailEntity;

                    // The share data is built once, from the first accepted detail. Later details
                    // do not change it. onClickShare does nothing until it exists.
                    if (shareEntity == null) {
                        shareEntity = new ShareEntity();
                        shareEntity.title = questionDetail.shareTitle;
                        shareEntity.linkUrl = questionDetail.shareLink;
                        shareEntity.previewImgUrl = questionDetail.shareImage;
                        shareEntity.shareDescription = questionDetail.shareSummary;
                    }
                    // Every call in this file passes NORMAL, so each accepted detail drops the old
                    // adapter and a new one is set on the list.
                    if (refreshMode == RefreshMode.NORMAL) {
                        adapter = null;
                    }
                    if (adapter == null) {
                        adapter = new QuestionnaireAdapter(new ArrayList<>(), getActivity());
                        pullRefreshView.refreshableView.setAdapter(adapter);
                    }
                    // In NORMAL mode, loadComments resets pageIndex to 1, so the new adapter
                    // starts from page one.
                    loadComments(refreshMode, LoadingHelper.LoadingState.NORMAL);
                    adapter.setQuestionDetail(questionDetailEntity);
                }
                // Runs after both branches, so any successful detail response clears the empty or
                // loading view.
                swipeBackHelper.removeEmptyView();
            }
        });
    }

    /**
     * When logged out, the reply is parked and login starts. onLoginSuccess sends it later. When
     * logged in, the returned comment is added under the target through adapter.addReply.
     */
    private void sendReply(String targetId, String reply) {
        if (!swipeBackHelper.isLoggedIn()) {
            pendingReply = reply;
            pendingTargetId = targetId;
            replyState = 1;
            swipeBackHelper.startLogin();
            return;
        }
        swipeBackHelper.bindRequest(RetrofitClient.getInstance()
                        .createService(QuestionnaireApiService.class)
                        .sendReply(targetId, reply)
                , LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<CommentEntity>() {
            @Override
            protected void onData(CommentEntity entity) {
                super.onData(entity);
                adapter.addReply(targetId, entity);
            }
        });
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_news_questionnaire;
    }

    /**
     * Only records the target and opens the dialog. The text arrives later through sendComment,
     * which reads replyTargetId.
     */
    @Override
    public void onReplyClick(String targetId, int itemPosition) {
        replyTargetId = targetId;
        showCommentDialog();
    }

    /**
     * The dialog is created once and reused, so its send listener is bound only once.
     */
    private void showCommentDialog() {
        if (replyDialog == null) {
            replyDialog = new CommentInputDialog(this);
            replyDialog.setOnSendListener(this::sendComment);
        }
        replyDialog.show();
    }

    private void sendComment(String comment) {
        sendReply(replyTargetId, comment);
    }

    @OnClick({R.id.btn_nav, R.id.btn_back})
    public void onClickBack(View view) {
        finish();
    }

    /**
     * Ends whichever indicator is active, load-more footer or pull-to-refresh header. Calling it
     * when neither is running does nothing.
     */
    private void hideLoading() {
        if (loadHelper.isLoading()) {
            loadHelper.resumeLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    /**
     * replyState is set to -1 before sending, so a second login callback does not resend the
     * parked reply. After a successful send, the detail and comments are reloaded instead of the
     * reply being inserted. Without a parked reply, the detail is simply reloaded.
     */
    @Override
    public void onLoginSuccess() {

        if (replyState == 1) {
            replyState = -1;
            swipeBackHelper.bindRequest(RetrofitClient.getInstance()
                            .createService(QuestionnaireApiService.class)
                            .sendReply(pendingTargetId, pendingReply)
                    , LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<CommentEntity>() {
                @Override
                protected void onData(CommentEntity entity) {
                    super.onData(entity);
                    loadSurveyDetail(RefreshMode.NORMAL);
                }
            });
        } else {
            loadSurveyDetail(RefreshMode.NORMAL);
        }
    }

    /**
     * hasPraised true calls liked, and false calls cancelLiked. The server's PraisedInfo sets the
     * item's praise flag and count. position must still point to a CommentItem when the response
     * arrives, or the cast fails.
     */
    @Override
    public void praise(String commentId, boolean hasPraised, int position) {
        Observable<Response<PraisedInfo>> call;
        if (hasPraised) {
            call = RetrofitClient.getInstance()
                    .createService(QuestionnaireApiService.class)
                    .liked(commentId);
        } else {
            call = RetrofitClient.getInstance()
                    .createService(QuestionnaireApiService.class)
                    .cancelLiked(commentId);
        }
        swipeBackHelper.bindRequest(call, LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<PraisedInfo>() {
                    @Override
                    protected void onData(PraisedInfo praisedInfo) {
                        super.onData(praisedInfo);
                        CommentEntity comment = ((CommentItem) adapter.getItems().get(position)).comment;
                        LogUtil.logDefault("position=" + position);
                        comment.isPraise = praisedInfo.isPraised;
                        comment.praisedNumber = praisedInfo.praisedNumber;
                        adapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * The item is removed only after the server confirms. The position captured at request time is
     * used.
     */
    @Override
    public void deleteComment(String commentId, int position) {
        swipeBackHelper.bindRequest(RetrofitClient.getInstance()
                .createService(QuestionnaireApiService.class)
                .deleteComment(commentId), LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onData(String data) {
                        super.onData(data);
                        adapter.removeAt(position);
                    }
                });
    }

    /**
     * Opens the comment detail screen with the comment marked deletable, serialized under
     * "comment", and type 5.
     */
    @Override
    public void onCommentUpdated(CommentEntity comment) {
        comment.isCanDelete = true;
        Bundle bundle = new Bundle();
        bundle.putSerializable("comment", comment);
        bundle.putInt("type", 5);
        IntentLauncher.startWithBundle(this, CommentDetailsActivity.class, bundle);
    }

    /**
     * Ignores rapid repeat taps. Does nothing until a detail has loaded, and requires login. Then
     * it opens the answer screen with the questionnaire id.
     */
    @OnClick(R.id.rl_comment)
    public void onClickComment(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        if (this.questionDetail == null) {
            return;
        }
        if (!swipeBackHelper.isLoggedIn()) {
            swipeBackHelper.startLogin();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("newsId", questionDetail.id);
        IntentLauncher.startWithBundle(getActivity(), ActivityCommentQuestionNew.class, bundle);
    }

    /**
     * Needs shareEntity from an accepted detail. The dialog is built once and keeps that first
     * entity.
     */
    @OnClick(R.id.rl_share)
    public void onClickShare(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        if (this.shareEntity == null) {
            return;
        }
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setShareEntity(shareEntity);
        }
        shareDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(this);
    }

    /**
     * SUCCESS reloads page one with the LOADING state and scrolls to top 500ms later. The
     * questionnaire click action only logs. SCROLL_TOP waits for the "delay" extra, 200ms by
     * default, then passes the same intent to scrollToOffset.
     */
    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object result) {
        switch (intent.getAction()) {
            case "com.galvinia.mobile.ui.activity.news.ActivityCommentQuestionNew.SUCCESS":
                LogUtil.logDefault("通知点击提交答案");
                pullRefreshView.postDelayed(this::scrollToTop, 500);
                loadComments(RefreshMode.NORMAL, LoadingHelper.LoadingState.LOADING);
                break;
            case "com.galvinia.mobile.ui.adapter.questionnaire.ACTION_ONCLICK_QUESTIONNAIRE":
                LogUtil.logDefault("通知点击下一题");
                break;
            case "com.galvinia.mobile.ui.activity.news.ActivityNewsQuestionnaire.ACTION_SCROLL_TOP":
                LogUtil.logDefault("通知滚动到顶部");
                long delay = intent.getIntExtra("delay", 200);
                pullRefreshView.postDelayed(() -> scrollToOffset(intent), delay);
                break;
        }

    }

    /**
     * Builds the list machinery: loadHelper drives the GIF footer, and a
     * ControlScrollLayoutManager replaces the default. It adds 8dp white dividers whose visibility
     * shouldDrawDivider decides per position. It then sizes the header, registers the three
     * broadcast actions and computes headerOffset for scrollToOffset.
     */
    @Override
    public void onContentBound() {
        super.onContentBound();
        broadcastManager = DalvoRoBroadcastManager.getInstance(this);
        loadHelper = new ScrollLoadHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        loadHelper.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        layoutManager = new ControlScrollLayoutManager(getActivity(), RecyclerView.VERTICAL, false, pullRefreshView.refreshableView.getRecyclerView());
        pullRefreshView.refreshableView.getRecyclerView().setLayoutManager(layoutManager);


        pullRefreshView.setOnRefreshListener(this::onPullDownRefresh);
        loadHelper.setLoadMoreListener(this::onPullUpLoadMore);
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
                .color(R.color.whiteColor)
                .size(DensityUtils.dp2px(getActivity(), 8))
                .visibilityProvider(ActivityNewsQuestionnaire::shouldDrawDivider)
                .build());

        setupStatusBarPadding();
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.news.ActivityCommentQuestionNew.SUCCESS");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.adapter.questionnaire.ACTION_ONCLICK_QUESTIONNAIRE");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.news.ActivityNewsQuestionnaire.ACTION_SCROLL_TOP");
        headerOffset = StatusBarUtils.getStatusBarHeight(this) + getResources().getDimensionPixelSize(R.dimen.toolbar_height);

        pullRefreshView.refreshableView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            int totalDy;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy += dy;
            }
        });
    }

    /**
     * Linear vertical manager that can refuse scroll while the list is settling after a fling.
     * Drag scrolling still passes through to LinearLayoutManager.
     */
    public class ControlScrollLayoutManager extends LinearLayoutManager {

        private boolean canScroll = true; //RecylerView 当前状态是否可以滑动
        private RecyclerView recyclerView;

        /**
         * Keeps the RecyclerView so scrollVerticallyBy can read its scroll state.
         */
        public ControlScrollLayoutManager(Context context, int orientation, boolean reverseLayout, RecyclerView recyclerView) {
            super(context, orientation, reverseLayout);
            this.recyclerView = recyclerView;
        }

        // While scrolling is disabled, swallow the scroll of a settling fling
        @Override
        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Returning 0 tells RecyclerView that none of dy was consumed, so the settling motion
            // does not move the content.
            if (!canScroll) {
                if (recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    return 0;
                }
            }
            return super.scrollVerticallyBy(dy, recycler, state);
        }

    }
}

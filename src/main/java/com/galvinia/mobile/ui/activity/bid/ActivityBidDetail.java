/*
 * Bid-notice detail screen: it fetches the notice by its "id" extra, writes the returned HTML body
 * to a per-id cache file and shows that file in a web view, falling back to an earlier cached file
 * if the request fails. The bottom bar toggles a favorite, opens a share dialog, and sends
 * comments or replies. The page calls back through NewsDetailListener for replies and image taps.
 * Actions that need a login are stored in pendingAction and pendingComment and replayed in
 * onLoginSuccess. onContentBound sets up the web view, the share broadcast receiver and the share
 * listener, which onDestroy takes down again.
 */
package com.galvinia.mobile.ui.activity.bid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.response.FavoriteResponse;
import com.galvinia.mobile.comm.http.service.bid.BidApiService;
import com.galvinia.mobile.comm.utils.AppDirectories;
import com.galvinia.mobile.comm.utils.FileUtils;
import com.galvinia.mobile.comm.utils.ShareManager;
import com.galvinia.mobile.comm.widget.AppWebView;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.edit.CommentInputDialog;
import com.galvinia.mobile.entity.ShareEntity;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.news.NewsDetailsEntity;
import com.galvinia.mobile.entity.news.NewsFavoriteEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.activity.ImagePreviewActivity;
import com.galvinia.mobile.ui.activity.comment.CommentListActivity;
import com.dalvoro.util.UtilDateTime;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.io.File;
import java.util.ArrayList;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.common.MediaPlayerHelper;

import io.reactivex.Observable;

import dialog.ShareDialog;

import listener.ActivityLifecycle;
import listener.NewsDetailListener;

/**
 *  标讯详情页面
 */
public class ActivityBidDetail extends BaseActivity implements NewsDetailListener, ActivityLifecycle {
    @BindView(R.id.ll_bottom_bar)
    LinearLayoutCompat llBottomBar;
    @BindView(R.id.btn_nav)
    ImageButton        btnNav;
    @BindView(R.id.rl_header_view)
    RelativeLayout rlHeaderView;
    @BindView(R.id.webView)
    AppWebView     webView;
    @BindView(R.id.tv_comment_num)
    TextView       tvCommentNum;
    @BindView(R.id.btn_favorite)
    ImageButton    btnFavorite;
    @BindView(R.id.btn_share)
    ImageButton    btnShare;
    MediaPlayerHelper userHelper;
    DalvoRoBroadcastManager broadcastManager;
    WXShareReceiver      shareReceiver;
    /**
     * Read from the "id" extra in initData and used as the key for every request, the cache file
     * name and the saved instance state.
     */
    private String         newsId;
    /**
     * Chooses whether sendComment posts a top-level comment on the notice or a reply to replyToId.
     */
    private CommentMode commentMode = CommentMode.NEWS;
    private String       replyToId;
    /**
     * onLoginSuccess treats 1 as "resend pendingComment" and 3 as "toggle favorite"; any other
     * value does nothing.
     */
    private int          pendingAction;
    private String       pendingComment;
    private ShareDialog shareDialog;

    /**
     * Null until the detail has loaded, since buildShareEntity runs only from a successful detail
     * response.
     */
    private ShareEntity shareEntity;
    //编辑框
    private CommentInputDialog commentEditDialog;
    /**
     * Null until the detail request succeeds; onImageClick returns early while it is null.
     */
    protected  NewsDetailsEntity newsDetails;

    private void toggleFavorite() {
        Observable<Response<NewsFavoriteEntity>> call;
        RetrofitClient instance = RetrofitClient.getInstance();
        BidApiService service = instance.createService(BidApiService.class);
        // The button's selected state stands for the current favorite state, so a selected button
        // sends a cancel request and an unselected one sends a favorite request.
        if (btnFavorite.isSelected()) {
            call = service.cancelFavorite(newsId);
        } else {
            call = service.favorite(newsId);
        }
        swipeBackHelper.bindRequest(call, LoadingHelper.LoadingState.LOADING)
            .subscribe(new ApiObserver<NewsFavoriteEntity>() {
                @Override
                protected void onSuccess(Response<NewsFavoriteEntity> response) {
                    super.onSuccess(response);
                    // The state has not been flipped yet, so a selected button here means the
                    // cancel just succeeded and the toast reflects that before the toggle below.
                    if (btnFavorite.isSelected()) {
                        swipeBackHelper.showToastAt("取消收藏", R.mipmap.ic_favorite_white,
                            R.color.whiteColor);
                    } else {
                        swipeBackHelper.showToastAt("收藏成功", R.mipmap.ic_favorite_selected,
                            R.color.darkOrangeColor);
                    }
                    btnFavorite.setSelected(!btnFavorite.isSelected());
                }
            });
    }


    /**
     * Copies the share fields out of the loaded detail, so it must run only after newsDetails is
     * set.
     */
    private void buildShareEntity() {
        ShareEntity entity = new ShareEntity();
        entity.title = newsDetails.shareTitle;
        entity.linkUrl = newsDetails.shareLink;
        entity.previewImgUrl = newsDetails.shareImage;
        entity.shareDescription = newsDetails.shareSummary;
        shareEntity = entity;
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onShareCallback(ShareManager.ShareChannel type) {
        reportShare(type);
    }

    private void loadDetail() {
        final RetrofitClient retrofitClient = RetrofitClient.getInstance();
        final BidApiService service = retrofitClient.createService(BidApiService.class);
        // The detail request and the favorite-state request below run independently, so either can
        // finish first.
        swipeBackHelper.bindRequest(service.loadBidDetail(newsId), LoadingHelper.LoadingState.NORMAL)
            .subscribe(new ApiObserver<NewsDetailsEntity>() {
                @Override
                protected void onData(NewsDetailsEntity response) {
                    super.onData(response);
                    ActivityBidDetail.this.newsDetails = response;
                    // Share data and the comment badge need newsDetails, so they are set before
                    // the page loads.
                    buildShareEntity();
                    updateCommentCount();
                    // One cache file per notice id, e.g. id 42 maps to bid_42.html in the app file
                    // directory.
                    String cachePath = getHtmlCachePath();
                    // Writing the body to disk first both loads it as a local page and leaves a
                    // copy for the error path below to show offline.
                    FileUtils.writeString(response.body, cachePath);
                    webView.loadUrl("file://" + cachePath);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A failed request still shows content when an earlier successful load left
                    // the cache file; only without it does the screen switch to the error state.
                    if (new File(getHtmlCachePath()).exists()) {
                        webView.loadUrl(String.format("file://%s", getHtmlCachePath()));
                    } else {
                        //读取失败，如果缓存也没有
                        swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    }
                }
            });
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(BidApiService.class).isFavorite(newsId),
                LoadingHelper.LoadingState.NORMAL)
            .subscribe(new ApiObserver<FavoriteResponse>() {
                @Override
                protected void onData(FavoriteResponse data) {
                    super.onData(data);
                    // Syncs the button with the server's favorite flag so toggleFavorite picks the
                    // right request.
                    btnFavorite.setSelected(data.isJoin);
                }
            });

    }

    private void reportShare(ShareManager.ShareChannel shareChannel) {
        final RetrofitClient retrofitClient = RetrofitClient.getInstance();
        final BidApiService service = retrofitClient.createService(BidApiService.class);
        // The observer overrides nothing, so the share report has no effect on the screen whether
        // it succeeds or fails.
        swipeBackHelper
            .bindRequest(
                service.shareComplete("12", newsId, shareChannel.getId()),
                LoadingHelper.LoadingState.NORMAL)
            .subscribe(new ApiObserver<String>() {
            });
    }

    private void sendComment(final String comment) {
        // Without a login the text is stashed with pendingAction 1 so onLoginSuccess can send it
        // once the login succeeds.
        if (!swipeBackHelper.isLoggedIn()) {
            pendingComment = comment;
            pendingAction = 1;
            swipeBackHelper.startLogin();
            return;
        }
        // Reply mode goes to sendReply, which posts against replyToId instead of newsId.
        if (commentMode == CommentMode.COMMENT) {
            sendReply(comment);
            return;
        }
        final RetrofitClient   instance = RetrofitClient.getInstance();
        final BidApiService service  = instance.createService(BidApiService.class);
        Observable<Response<CommentEntity>> call = service.sendComment(newsId, comment);
        swipeBackHelper.bindRequest(call, LoadingHelper.LoadingState.NORMAL)
            .subscribe(new ApiObserver<CommentEntity>() {
                // Whenever the observer shows a message, the comment is stashed again with
                // pendingAction 1, so the next login success resends it.
                @Override
                protected void showMessage(String string) {
                    super.showMessage(string);
                    pendingComment = comment;
                    pendingAction = 1;
                }

                @Override
                protected void onSuccess(Response<CommentEntity> response) {
                    //成功
                    CommentEntity data = response.data;
                    // An empty payload keeps the text in pendingComment but does not set
                    // pendingAction.
                    if (data == null) {
                        pendingComment = comment;
                        swipeBackHelper.showToast("网络请求错误 请重试!");
                    } else {
                        //展示自己的评论
                        webView.loadUrl("javascript:appendComment('" + data.id + "')");
                    }
                }
            });
    }

    private void sendReply(String content) {
        final RetrofitClient retrofitClient = RetrofitClient.getInstance();
        final BidApiService service          = retrofitClient.createService(BidApiService.class);
        Observable<Response<CommentEntity>> call = service.sendReply(replyToId, content);
        swipeBackHelper.bindRequest(call, LoadingHelper.LoadingState.NORMAL)
            .subscribe(new ApiObserver<CommentEntity>() {
                @Override
                protected void onSuccess(Response<CommentEntity> response) {
                    super.onSuccess(response);
                }
            });
        // The reply target is cleared as soon as the request has been built; the request already
        // holds the id.
        replyToId = null;
    }

    /**
     * The dialog is created once and reused; this method only prepares it, and callers show it
     * themselves.
     */
    private void showCommentEditor() {
        if (commentEditDialog == null) {
            commentEditDialog = new CommentInputDialog(this);
            commentEditDialog.setOnSendListener(
                this::sendComment
            );
        }
    }

    private String getHtmlCachePath() {
        return AppDirectories.getInstance(this).getFilePath(String.format("bid_%s.html", newsId));
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        // Replays the action stored before the login; pendingComment is cleared once it has been
        // resent.
        switch (pendingAction) {
            case 1:
                if (CollectionUtils.isNotEmpty(pendingComment)) {
                    sendComment(pendingComment);
                    pendingComment = null;
                }
                break;
            case 3:
                toggleFavorite();
                break;
        }
    }

    @Override
    public void finishPage() {

    }

    @Override
    public int getToolbarLayoutRes() {
        return R.layout.toolbar_bid_detail;
    }

    /**
     * shareDialog is created in onContentBound, and shareEntity stays null until the detail has
     * loaded.
     */
    public void showShareDialog() {
        shareDialog.setShareEntity(shareEntity);
        shareDialog.show();
    }

    protected void updateCommentCount() {
        // The badge shows only for a positive count, e.g. 0 hides it and 7 shows "7".
        if (newsDetails.commentNum > 0) {
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(String.valueOf(newsDetails.commentNum));
        } else {
            tvCommentNum.setVisibility(View.GONE);
        }
        // Share and favorite are enabled here, which runs only after the detail has loaded.
        btnShare.setEnabled(true);
        btnFavorite.setEnabled(true);
    }

    @Override
    public void initData() {
        newsId = extras.getString("id");
        loadDetail();
    }

    /**
     * The comment type from the page sets the mode: 0 gives NEWS and any other value gives
     * COMMENT.
     */
    @Override
    public void onReplyClick(String replyToId, int commentType) {
        commentMode = CommentMode.fromCode(commentType);
        this.replyToId = replyToId;
        showCommentEditor();
        commentEditDialog.show();
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public void openGallery() {

    }

    @Override
    public int getTitleRes() {
        // No title resource; the header comes from the custom toolbar layout.
        return -1;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retrying reruns both the detail and the favorite-state requests.
        loadDetail();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_bid_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onContentBound.
        unregisterReceiver(shareReceiver);
        ShareManager.getInstance(this).setShareListener(null);
        webView.clearCache(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded to both the web view and ShareManager so each can track
        // the screen state.
        webView.onPause();
        ShareManager.getInstance(this).onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ShareManager.getInstance(this).onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        ShareManager.getInstance(this).onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "id" key that initData reads.
        outState.putString("id", this.newsId);
    }

    @OnClick(R.id.rl_comment)
    public void onViewClicked() {
        final Bundle bundle = new Bundle();
        // Opens the comment list with type 4 and this notice's id.
        bundle.putInt("type", 4);
        bundle.putString("newsId", newsId);
        IntentLauncher.startWithBundle(this, CommentListActivity.class, bundle);
    }

    @OnClick({R.id.btn_share, R.id.tv_comment, R.id.btn_favorite})
    public void onViewClicked(final View v) {
        // Taps that come too quickly after the previous one are dropped, so a double tap cannot
        // send duplicate favorite requests or open two dialogs.
        if (UtilDateTime.isClickFast()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_favorite:
                toggleFavorite();
                break;
            case R.id.btn_share:
                showShareDialog();
                break;
            case R.id.tv_comment:
                // The comment button always starts a top-level comment, resetting any reply target
                // left from an earlier reply tap.
                commentMode = CommentMode.NEWS;
                replyToId = null;
                showCommentEditor();
                commentEditDialog.show();
                break;
        }
    }


    /**
     * Bound to both the back and nav buttons; onContentBound also sets a back-button listener, and
     * both handlers just finish.
     */
    @Override
    @OnClick({R.id.btn_back, R.id.btn_nav})
    public void popBack() {
        finish();
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        userHelper = MediaPlayerHelper.getInstance(this);
        broadcastManager = DalvoRoBroadcastManager.getInstance(this);

        // The loading state stays up until the page has finished loading, when onPageFinished
        // removes the empty view.
        swipeBackHelper.showLoading();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                swipeBackHelper.removeEmptyView();
            }
        });
        webView.getJsHandler().setBridge(this);
        findViewById(R.id.btn_back).setOnClickListener(this::onBackClicked);
        // Network images are allowed both at the start and again once progress reaches 100.
        webView.getSettings().setBlockNetworkImage(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress >= 100) {
                    webView.getSettings().setBlockNetworkImage(false);
                }
            }
        });

        shareReceiver = new WXShareReceiver();
        IntentFilter filter = new IntentFilter();
        // The same action string is checked again in WXShareReceiver.onReceive.
        filter.addAction("com.galvinia.mobile.wxShare");
        // Only senders holding the app's own signature permission reach it.
        registerReceiver(shareReceiver, filter, "com.galvinia.mobile.permission.WX_CALLBACK", null);

        // Share results reported through ShareManager are passed on to reportShare along with
        // their channel.
        ShareManager.getInstance(this).setShareListener(type -> {
            onShareCallback(type);
        });
        shareDialog = new ShareDialog(this);
    }

    @Override
    public void onImageClick(int position) {
        if (newsDetails == null) {
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // Sends the notice's image URLs under the "images" key, so the preview opens in URL mode
        // at the tapped position; the list is cast to ArrayList to fit the Bundle.
        bundle.putStringArrayList("images", (ArrayList<String>) newsDetails.images);
        IntentLauncher.startWithBundle(this, ImagePreviewActivity.class, bundle);
    }


    ///分享微信坚挺广播
    public class WXShareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast must carry the share action and a true "wx_share_callBack" extra; the
            // reported channel is the one ShareManager last recorded.
            if (intent != null && intent.getAction()
                .equals("com.galvinia.mobile.wxShare") && intent.getBooleanExtra(
                "wx_share_callBack",
                false)) {
                reportShare(ShareManager.getInstance(context).getShareChannel());
            }
        }
    }

    /**
     * Each mode stores a code (1 for NEWS, 2 for COMMENT), but fromCode ignores these and maps 0
     * to NEWS and every other value to COMMENT.
     */
    enum CommentMode {
        NEWS(1), COMMENT(2);
        int code;

        CommentMode(int code) {
            this.code = code;
        }

        static CommentMode fromCode(int code) {
            if (code == 0) {
                return NEWS;
            }
            return COMMENT;
        }
    }
}

/*
 * Drives a live-event news screen: it fetches one live detail record, turns it into a flat list of
 * typed rows for a pull-to-refresh recycler, and pages comments in below it. loadDetail fetches
 * the record, rebuilds the rows through buildListItems and then chains into loadComments, which
 * fetches comments 50 per page and rebuilds again. Each view switch (video, photo or text detail;
 * grid, time or flow photos; sort order) changes a field on liveDetail or on this activity and
 * then rebuilds every row through buildListItems. Header rows are cached per view and dropped on
 * each detail refresh other than load-more. Row actions (praise, reply, delete, favorite,
 * face-photo upload) go through the same request binding and update the adapter in their success
 * callbacks, and a reply typed while logged out is held until onLoginSuccess.
 */
package com.galvinia.mobile.ui.activity.news;

import android.view.Gravity;
import android.graphics.Color;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.gallery.activity.GalleryActivity;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.DownloadImageService;
import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.news.LiveApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.edit.CommentInputDialog;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.ShareEntity;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.comment.PraisedInfo;
import com.galvinia.mobile.entity.live.LiveDetailEntity;
import com.galvinia.mobile.entity.live.LivePhoto;
import com.galvinia.mobile.entity.news.ImageEntity;
import com.galvinia.mobile.entity.news.NewsFavoriteEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.activity.comment.CommentDetailsActivity;
import com.galvinia.mobile.ui.activity.comment.CommentListActivity;
import com.galvinia.mobile.ui.adapter.news.VHNewsLiveHeader;
import com.galvinia.mobile.ui.adapter.news.VHNewsLiveHeaderDetail;
import com.galvinia.mobile.ui.adapter.news.VHNewsLiveHeaderPhoto;
import com.dalvoro.base64.Base64;
import com.dalvoro.util.UtilDateTime;
import com.dalvoro.util.DalvoRoBroadcastManager;
import com.yalantis.ucrop.UCrop;

import gallery.GalleryOptions;

import app.listener.CommentListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.LogUtil;
import app.common.MediaPlayerHelper;
import app.common.StatusBarUtils;

import app.media.BitmapUtils;
import app.media.CameraHelper;
import app.media.CropHelper;

import news.adapter.NewsLiveAdapter;

import app.comment.loader.ScrollLoadHelper;

import io.reactivex.Observable;

import dialog.ShareDialog;

public class ActivityNewsLive extends BaseActivity
        implements
            VHNewsLiveHeader.HeaderClickListener,
            VHNewsLiveHeaderDetail.DetailClickListener,
            VHNewsLiveHeaderPhoto.LayoutListener,
            DalvoRoBroadcastManager.Receiver<Object>,
            CommentListener {
    /**
     * Set to null each time this screen resumes; nothing else in this class assigns it.
     */
    public static Activity runningActivity;
    @BindView(R.id.btn_favorite) ImageButton btnFavorite;
    @BindView(R.id.btn_nav) ImageButton btnNav;
    @BindView(R.id.btn_share) ImageButton btnShare;
    /**
     * Load-more controller wrapped around pullRefreshView. It is created in onContentBound, so
     * loadDetail and loadComments, which call reset on it, must not run before that.
     */
    private ScrollLoadHelper stateController;
    /**
     * Footer shown at the end of the list; its no-more tip is flagged on only when a load-more
     * page comes back empty.
     */
    private GIFLoadingView loadingView;
    private NewsLiveAdapter adapter;
    View statusBarPlaceholder;
    /**
     * Current detail record, referenced by every ListItem built from it. Each detail fetch
     * replaces it, and the view switches change showType, photoType, comments and selection state
     * on it in place.
     */
    LiveDetailEntity liveDetail;
    /**
     * Header rows for video view, built once per detail fetch and copied to the front of each
     * rebuilt list.
     */
    private List<ListItem> videoPhotoHeaderItems;
    @BindView(R.id.ll_comment) LinearLayout llComment;
    @BindView(R.id.ll_download) LinearLayout llDownload;
    @BindView(R.id.ll_photo_btn) LinearLayout llPhotoBtn;
    /**
     * Header rows for photo view, cached the same way as the video header.
     */
    private List<ListItem> photoHeaderItems;
    /**
     * Header rows for text view, cached the same way as the other two.
     */
    private List<ListItem> textHeaderItems;
    /**
     * Comment id chosen by the last reply tap; it is read only when the editor sends.
     */
    private String replyTargetId;
    /**
     * Reply text held while the user logs in. It is sent, together with pendingReplyTargetId, by
     * onLoginSuccess when replyState is 1.
     */
    private String pendingReplyContent;
    @BindView(R.id.prrv) PullRefreshRecyclerView pullRefreshView;
    private String pendingReplyTargetId;
    @BindView(R.id.rl_header_view) RelativeLayout rlHeaderView;
    private ShareEntity shareEntity;
    private ShareDialog shareDialog;
    @BindView(R.id.tv_comment_num) TextView tvCommentNum;
    private TakeFaceDialog takeFaceDialog;
    /**
     * A value of 1 marks a reply waiting on login. onLoginSuccess sets it to -1 before sending
     * that reply, so a later login success does not send it again.
     */
    private int replyState;
    /**
     * When false, images and photo groups sort in descending key order; when true, in ascending
     * order. The sort button flips it.
     */
    private boolean photoSortReversed;
    private CommentInputDialog commentEditDialog;
    private DalvoRoBroadcastManager broadcastManager;
    private String newsId;
    /**
     * Page number of the last comment request, counted from 1.
     */
    private int pageIndex = 1;
    private ActivityNewsLive.TabType tabType = ActivityNewsLive.TabType.NEWS;

    /**
     * Comparator body for images. With photoSortReversed false it compares second to first, so
     * cursors 3, 1, 2 sort to 3, 2, 1; with true they sort to 1, 2, 3.
     */
    private int compareImagesByCursor(ImageEntity first, ImageEntity second) {
        return photoSortReversed ? first.cursor.compareTo(second.cursor) : second.cursor.compareTo(first.cursor);
    }

    /**
     * Pull-down handler. It refetches the detail, which then restarts comments at page 1.
     */
    private void onPullDownRefresh(PullToRefreshBase pullToRefreshBase) {
        loadDetail(RefreshMode.DOWN);
    }

    /**
     * Scroll-to-end handler. It fetches only the next comment page; the detail and header rows
     * stay as they are.
     */
    private void onPullUpLoadMore() {
        loadComments(RefreshMode.UP);
    }

    /**
     * Used as the empty view's retry action, so a retry behaves like the first load.
     */
    private void reloadDetail() {
        loadDetail(RefreshMode.NORMAL);
    }

    /**
     * Replies to whichever comment the last onReplyClick chose.
     */
    private void sendReplyToTarget(String content) {
        sendReply(replyTargetId, content);
    }

    /**
     * Any mode other than UP restarts at page 1 and resets the load-more controller; UP advances
     * one page. The request uses the newsId intent extra as liveId and asks for 50 comments per
     * page.
     */
    private void loadComments(RefreshMode refreshMode) {
        if (refreshMode != RefreshMode.UP) {
            pageIndex = 1;
            stateController.reset();
        } else {
            pageIndex++;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", getIntent().getStringExtra("newsId"));
        params.put("index", String.valueOf(pageIndex));
        params.put("size", String.valueOf(50));

        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(LiveApiService.class).commentList(params), LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<PageResult<CommentEntity>>() {
            @Override
            protected void showMessage(String message) {
                super.showMessage(message);
                hideRefreshState();
                if (refreshMode == RefreshMode.UP) {
                    // Rolls back a failed load-more. If the request for page 3 fails, pageIndex
                    // returns to 2, so the next scroll asks for page 3 again.
                    pageIndex--;
                }
            }

            @Override
            protected void onData(PageResult<CommentEntity> pageResult) {
                super.onData(pageResult);
                hideRefreshState();
                // A non-empty page turns load-more back on. A fresh load replaces the comment
                // list; a load-more appends to it, or starts it if there is none yet. Every row is
                // then rebuilt.
                if (CollectionUtils.isNotEmpty(pageResult.content)) {
                    stateController.enableLoadMore();
                    if (refreshMode != RefreshMode.UP) {
                        liveDetail.comments = new ArrayList<>(pageResult.content);
                    } else if (liveDetail.comments != null) {
                        liveDetail.comments.addAll(pageResult.content);
                    } else {
                        liveDetail.comments = new ArrayList<>(pageResult.content);
                    }

                    adapter.setItems(buildListItems());
                } else {
                    // An empty page hides load-more. The no-more tip is flagged only when that
                    // empty page came from a scroll, not when the very first page is empty.
                    loadingView.setNeedDisplayNoMoreTip(refreshMode == RefreshMode.UP);
                    stateController.hideLoadMore();
                }

            }
        });
    }

    /**
     * Refetches the detail for newsId. Unless mode is UP, the cached header rows are dropped so
     * they are rebuilt around the new liveDetail, because each ListItem keeps a reference to the
     * record it was built with.
     */
    private void loadDetail(RefreshMode refreshMode) {
        if (refreshMode != RefreshMode.UP) {
            photoHeaderItems = null;
            videoPhotoHeaderItems = null;
            textHeaderItems = null;
            stateController.reset();
        }

        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(LiveApiService.class).getDetail(newsId), LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<LiveDetailEntity>() {
            @Override
            protected void showMessage(String message) {
                super.showMessage(message);
                hideRefreshState();
                // A failed fetch puts the empty view into its error state; its retry listener, set
                // in initData, calls reloadDetail.
                swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
            }

            @Override
            protected void onData(LiveDetailEntity detail) {
                super.onData(detail);
                hideRefreshState();
                liveDetail = detail;
                // The id is taken from the intent rather than the response. Type "2" starts in
                // photo view (showType 2); every other type starts with showType 1.
                liveDetail.id = newsId;
                if ("2".equals(liveDetail.type)) {
                    liveDetail.showType = 2;
                } else {
                    liveDetail.showType = 1;
                }

                // The adapter is created on the first successful fetch and reused afterwards.
                if (adapter == null) {
                    adapter = new NewsLiveAdapter(new ArrayList(), getActivity());
                    pullRefreshView.refreshableView.setAdapter(adapter);
                }

                // One ShareEntity object is kept, and its fields are refreshed from each fetch.
                if (shareEntity == null) {
                    shareEntity = new ShareEntity();
                }

                shareEntity.title = liveDetail.shareTitle;
                shareEntity.linkUrl = liveDetail.shareLink;
                shareEntity.previewImgUrl = liveDetail.shareImage;
                shareEntity.shareDescription = liveDetail.shareSummary;
                // Only NORMAL loads (the first load and the empty-view retry) remove the empty
                // view; pull-down refreshes leave it alone.
                if (refreshMode == RefreshMode.NORMAL) {
                    swipeBackHelper.removeEmptyView();
                }

                // The favorite button follows the server's join flag, and the photo tools bar is
                // visible only in photo view.
                btnFavorite.setSelected(liveDetail.join);
                adapter.setItems(buildListItems());
                llPhotoBtn.setVisibility(liveDetail.showType == 2 ? View.VISIBLE : View.INVISIBLE);
                // Comments load after the detail so their rows join a list that already has its
                // headers. The detail's mode is passed on, so a pull-down also restarts comments
                // at page 1.
                loadComments(refreshMode);
            }
        });
    }

    /**
     * Sends the chosen face photo, Base64-encoded, with newsId. If the server returns an image
     * with a non-blank id, ActivityNewsLivePhotoDetect opens with that image; otherwise a toast is
     * shown.
     */
    private void uploadFacePhoto(String photoPath) {
        String base64String = Base64.encodeImageFile(new File(photoPath));
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(LiveApiService.class)
                .uploadFace(newsId, base64String), LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<ImageEntity>() {
                    @Override
                    protected void onSuccess(Response<ImageEntity> response) {
                        super.onSuccess(response);
                        ImageEntity imageEntity = response.data;
                        if (imageEntity != null && CollectionUtils.isNotBlank(imageEntity.id)) {
                            ActivityNewsLivePhotoDetect.start(getActivity(), newsId, imageEntity);
                        } else {
                            toast("该相册没有您的照片");
                        }

                    }
                });
    }

    /**
     * When logged out, the reply is stored with replyState 1 and login starts; onLoginSuccess
     * sends it later. When logged in, the reply is sent now, and the adapter's reply count for
     * targetId is updated from the comment the server returns.
     */
    private void sendReply(String targetId, String content) {
        if (!swipeBackHelper.isLoggedIn()) {
            pendingReplyContent = content;
            pendingReplyTargetId = targetId;
            replyState = 1;
            swipeBackHelper.startLogin();
        } else {
            swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(LiveApiService.class).sendReply(targetId, content), LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<CommentEntity>() {
                @Override
                protected void onData(CommentEntity comment) {
                    super.onData(comment);
                    adapter.updateReplyCount(targetId, comment);
                }
            });
        }
    }

    /**
     * The editor is created once and reused. Its send callback reads replyTargetId at send time,
     * so it always targets the latest reply tap.
     */
    private void showCommentEditor() {
        if (commentEditDialog == null) {
            commentEditDialog = new CommentInputDialog(this);
            commentEditDialog.setOnSendListener((content) -> {
                sendReplyToTarget(content);
            });
        }

        commentEditDialog.show();
    }

    /**
     * Stops whichever spinner is active, load-more or pull-down. Every success and failure path of
     * the two loads calls it.
     */
    private void hideRefreshState() {
        if (stateController.isLoading()) {
            stateController.resumeLoading();
        }

        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }

    }

    /**
     * If a reply is waiting, it is sent with the stored target, and the detail and comments are
     * then refetched. Any other login only refetches. replyState is cleared before the request
     * goes out.
     */
    @Override
    public void onLoginSuccess() {
        if (replyState == 1) {
            replyState = -1;
            swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(LiveApiService.class).sendReply(pendingReplyTargetId, pendingReplyContent), LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<CommentEntity>() {
                @Override
                protected void onData(CommentEntity comment) {
                    super.onData(comment);
                    loadDetail(RefreshMode.DOWN);
                }
            });
        } else {
            loadDetail(RefreshMode.DOWN);
        }
    }

    /**
     * Flattens the images of every photo group into one list and sorts it with
     * compareImagesByCursor. Groups with no images are skipped, and a record with no photos gives
     * an empty list.
     */
    List<ImageEntity> collectPhotoImages() {
        List<ImageEntity> allImages = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(liveDetail.photos)) {
            Iterator photoIterator = liveDetail.photos.iterator();

            while (photoIterator.hasNext()) {
                LivePhoto photo = (LivePhoto) photoIterator.next();
                if (CollectionUtils.isNotEmpty(photo.images)) {
                    allImages.addAll(photo.images);
                }
            }

            Collections.sort(allImages, (a, b) -> {
                return compareImagesByCursor(a, b);
            });
        }

        return allImages;
    }

    /**
     * Sets photoType 3, which buildPhotoModeItems turns into one row per image, then rebuilds the
     * rows.
     */
    @Override
    public void onFlowClick() {
        liveDetail.photoType = 3;
        adapter.setItems(buildListItems());
    }

    /**
     * Sorts a copy, so liveDetail.photos keeps its order. The order is descending by
     * timerShaftTimes unless photoSortReversed is set.
     */
    List<LivePhoto> sortPhotosByTime() {
        List<LivePhoto> sortedPhotos = new ArrayList<>(liveDetail.photos);
        Collections.sort(sortedPhotos, new Comparator<LivePhoto>() {
            @Override
            public int compare(LivePhoto o1, LivePhoto o2) {
                return photoSortReversed ? o1.timerShaftTimes.compareTo(o2.timerShaftTimes) : o2.timerShaftTimes.compareTo(o1.timerShaftTimes);
            }
        });
        return sortedPhotos;
    }

    /**
     * Picks the row builder from type and showType. Type "1" uses video rows for showType 1 and
     * text rows otherwise. Type "2" uses photo rows for showType 2 and text rows otherwise. Type
     * "3" uses video rows for showType 1 and photo rows otherwise. For example, type "3" after
     * onClickDetail (showType 3) gets photo rows. Any other type yields an empty list.
     */
    public List<ActivityNewsLive.ListItem> buildListItems() {
        List<ActivityNewsLive.ListItem> itemList = new ArrayList();
        // Creates an empty record if no fetch has succeeded yet, so liveDetail is not null after
        // this point.
        if (liveDetail == null) {
            liveDetail = new LiveDetailEntity();
        }

        byte typeIndex = -1;
        // Maps type "1", "2" and "3" to 0, 1 and 2, first by hash and then by exact text. A type
        // whose hash matches but whose text differs stays at -1.
        switch (liveDetail.type.hashCode()) {
            case 49:
                if (liveDetail.type.equals("1")) {
                    typeIndex = 0;
                }
                break;
            case 50:
                if (liveDetail.type.equals("2")) {
                    typeIndex = 1;
                }
                break;
            case 51:
                if (liveDetail.type.equals("3")) {
                    typeIndex = 2;
                }
        }

        switch (typeIndex) {
            case 0:
                if (liveDetail.showType == 1) {
                    itemList = buildVideoModeItems();
                } else {
                    itemList = buildTextModeItems();
                }
                break;
            case 1:
                if (liveDetail.showType == 2) {
                    itemList = buildPhotoModeItems();
                } else {
                    itemList = buildTextModeItems();
                }
                break;
            case 2:
                if (liveDetail.showType == 1) {
                    itemList = buildVideoModeItems();
                } else {
                    itemList = buildPhotoModeItems();
                }
        }

        return itemList;
    }

    /**
     * Sets photoType 1, which lays images out three to a row, then rebuilds the rows.
     */
    @Override
    public void onGridClick() {
        liveDetail.photoType = 1;
        adapter.setItems(buildListItems());
    }

    /**
     * Three header rows are cached once per detail. After them comes one row per comment, or a
     * single placeholder row when there are none. The cache is copied, so appending comments never
     * changes it.
     */
    List<ActivityNewsLive.ListItem> buildTextModeItems() {
        if (textHeaderItems == null) {
            textHeaderItems = new ArrayList();
            textHeaderItems.add(new ActivityNewsLive.ListItem(17, liveDetail));
            textHeaderItems.add(new ActivityNewsLive.ListItem(3, liveDetail));
            textHeaderItems.add(new ActivityNewsLive.ListItem(8, liveDetail));
        }

        List<ActivityNewsLive.ListItem> itemList = new ArrayList(textHeaderItems);
        if (CollectionUtils.isNotEmpty(liveDetail.comments)) {
            Iterator commentIterator = liveDetail.comments.iterator();

            while (commentIterator.hasNext()) {
                CommentEntity comment = (CommentEntity) commentIterator.next();
                ActivityNewsLive.ListItem item = new ActivityNewsLive.ListItem(9, liveDetail);
                item.comment = comment;
                itemList.add(item);
            }
        } else {
            itemList.add(new ActivityNewsLive.ListItem(15, liveDetail));
        }

        return itemList;
    }

    /**
     * Shows the loading state, makes the empty view's retry run a NORMAL detail load, and then
     * starts the first load.
     */
    @Override
    public void initData() {
        swipeBackHelper.showLoading();
        swipeBackHelper.getEmptyView().setReloadListener(() -> {
            reloadDetail();
        });

        loadDetail(RefreshMode.NORMAL);
    }

    /**
     * The cached header is two rows, and the first row depends on whether type is "3". The body
     * depends on photoType: 1 is a grid, 2 groups images by time, and 3 gives one row per image.
     * Any other photoType leaves only the header.
     */
    List<ActivityNewsLive.ListItem> buildPhotoModeItems() {
        LogUtil.logDefault("图片直播");
        if (photoHeaderItems == null) {
            photoHeaderItems = new ArrayList();
            if ("3".equals(liveDetail.type)) {
                photoHeaderItems.add(new ActivityNewsLive.ListItem(2, liveDetail));
            } else {
                photoHeaderItems.add(new ActivityNewsLive.ListItem(17, liveDetail));
            }

            photoHeaderItems.add(new ActivityNewsLive.ListItem(10, liveDetail));
        }

        List<ActivityNewsLive.ListItem> itemList = new ArrayList(photoHeaderItems);
        List<ImageEntity> gridImages;
        int index;
        switch (liveDetail.photoType) {
            case 1:
                gridImages = collectPhotoImages();
                if (CollectionUtils.isNotEmpty(gridImages)) {
                    // Rows of three: 7 images give ceil(7 / 3) = 3 rows, with indices 0 to 2. Each
                    // row carries the whole image list plus its own row index.
                    int rows = (int) Math.ceil((double) ((float) gridImages.size() / 3.0F));

                    for (index = 0; index < rows; ++index) {
                        ActivityNewsLive.ListItem item = new ActivityNewsLive.ListItem(13, liveDetail);
                        item.images = gridImages;
                        item.imageRowIndex = index;
                        itemList.add(item);
                    }
                }
                break;
            case 2:
                // Each photo group gets a time row followed by its own rows of three images. These
                // rows also carry the whole sorted group list.
                List<LivePhoto> timeSorted = sortPhotosByTime();
                Iterator photoIterator = timeSorted.iterator();

                while (photoIterator.hasNext()) {
                    LivePhoto photo = (LivePhoto) photoIterator.next();
                    ActivityNewsLive.ListItem timeItem = new ActivityNewsLive.ListItem(12, liveDetail);
                    timeItem.photo = photo;
                    itemList.add(timeItem);
                    if (CollectionUtils.isNotEmpty(photo.images)) {
                        int rows = (int) Math.ceil((double) ((float) photo.images.size() / 3.0F));

                        for (int i = 0; i < rows; ++i) {
                            ActivityNewsLive.ListItem groupItem = new ActivityNewsLive.ListItem(13, liveDetail);
                            groupItem.images = photo.images;
                            groupItem.imageRowIndex = i;
                            groupItem.photos = timeSorted;
                            itemList.add(groupItem);
                        }
                    }
                }
                break;
            case 3:
                gridImages = collectPhotoImages();
                if (CollectionUtils.isNotEmpty(gridImages)) {
                    // One row per image, with imageRowIndex set to the image's position, so 7
                    // images give 7 rows.
                    for (index = 0; index < gridImages.size(); ++index) {
                        ActivityNewsLive.ListItem gridItem = new ActivityNewsLive.ListItem(11, liveDetail);
                        gridItem.images = gridImages;
                        gridItem.imageRowIndex = index;
                        itemList.add(gridItem);
                    }
                }
        }

        return itemList;
    }

    /**
     * The cached header is a first row chosen by type, then a fixed row, a relations section when
     * there are relations, and a closing row. Comments, or a placeholder row, follow as in text
     * view.
     */
    List<ActivityNewsLive.ListItem> buildVideoModeItems() {
        LogUtil.logDefault("视频+图片直播");
        if (videoPhotoHeaderItems == null) {
            videoPhotoHeaderItems = new ArrayList();
            if ("3".equals(liveDetail.type)) {
                videoPhotoHeaderItems.add(new ActivityNewsLive.ListItem(2, liveDetail));
            } else {
                videoPhotoHeaderItems.add(new ActivityNewsLive.ListItem(17, liveDetail));
            }

            videoPhotoHeaderItems.add(new ActivityNewsLive.ListItem(3, liveDetail));
            if (CollectionUtils.isNotEmpty(liveDetail.relations)) {
                videoPhotoHeaderItems.add(new ActivityNewsLive.ListItem(4, liveDetail));

                // One row per pair of relations, storing the pair's first index. For example, 5
                // relations give rows with relationIndex 0, 2 and 4.
                for (int i = 0; i < liveDetail.relations.size(); i += 2) {
                    ActivityNewsLive.ListItem relationItem = new ActivityNewsLive.ListItem(5, liveDetail);
                    relationItem.relationIndex = i;
                    videoPhotoHeaderItems.add(relationItem);
                }
            }

            videoPhotoHeaderItems.add(new ActivityNewsLive.ListItem(8, liveDetail));
        }

        List<ActivityNewsLive.ListItem> itemList = new ArrayList(videoPhotoHeaderItems);
        if (CollectionUtils.isNotEmpty(liveDetail.comments)) {
            Iterator commentIterator = liveDetail.comments.iterator();

            while (commentIterator.hasNext()) {
                CommentEntity comment = (CommentEntity) commentIterator.next();
                ActivityNewsLive.ListItem item = new ActivityNewsLive.ListItem(9, liveDetail);
                item.comment = comment;
                itemList.add(item);
            }
        } else {
            itemList.add(new ActivityNewsLive.ListItem(15, liveDetail));
        }

        return itemList;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    /**
     * Chooses favorite or cancel from the button's current state. On success, the toast is picked
     * from the state before the flip, and only then is the button toggled, so these two steps must
     * stay in this order. On failure the button is left unchanged.
     */
    void toggleFavorite() {
        if (liveDetail == null) {
            return;
        }

        LiveApiService apiService = RetrofitClient.getInstance().createService(LiveApiService.class);
        Observable<Response<NewsFavoriteEntity>> work;
        if (btnFavorite.isSelected()) {
            work = apiService.cancelFavorite(liveDetail.id);
        } else {
            work = apiService.favorite(liveDetail.id);
        }

        swipeBackHelper.bindRequest(work, LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<NewsFavoriteEntity>() {
            @Override
            protected void onData(NewsFavoriteEntity result) {
                super.onData(result);
                if (btnFavorite.isSelected()) {
                    swipeBackHelper.showToastAt("取消收藏", R.mipmap.ic_favorite_white, R.color.whiteColor);
                } else {
                    swipeBackHelper.showToastAt("收藏成功", R.mipmap.ic_favorite_selected, R.color.darkOrangeColor);
                }

                btnFavorite.setSelected(!btnFavorite.isSelected());
            }
        });
    }

    /**
     * Sends like or unlike for the comment. The server's praised flag and count are then written
     * into the comment of the row at position, and only that row is redrawn. position is the
     * adapter index at the time of the tap.
     */
    @Override
    public void praise(String commentId, boolean isPraise, int position) {
        Observable<Response<PraisedInfo>> praiseWork;
        if (isPraise) {
            praiseWork = RetrofitClient.getInstance().createService(LiveApiService.class).liked(commentId);
        } else {
            praiseWork = RetrofitClient.getInstance().createService(LiveApiService.class).cancelLiked(commentId);
        }

        swipeBackHelper.bindRequest(praiseWork, LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<PraisedInfo>() {
            @Override
            protected void onData(PraisedInfo praisedInfo) {
                super.onData(praisedInfo);
                CommentEntity comment = ((ActivityNewsLive.ListItem) adapter.getItems().get(position)).comment;
                LogUtil.logDefault("position=" + position);
                comment.isPraise = praisedInfo.isPraised;
                comment.praisedNumber = praisedInfo.praisedNumber;
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    /**
     * Remembers which comment to reply to before opening the editor; position is not used.
     */
    @Override
    public void onReplyClick(String commentId, int position) {
        replyTargetId = commentId;
        showCommentEditor();
    }

    /**
     * The row at position is removed from the adapter only after the server confirms the delete.
     */
    @Override
    public void deleteComment(String commentId, int position) {
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(LiveApiService.class).deleteComment(commentId), LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<String>() {
            @Override
            protected void onData(String string) {
                super.onData(string);
                adapter.removeAt(position);
            }
        });
    }

    /**
     * Marks the comment as deletable and opens it in CommentDetailsActivity with type 6, the same
     * type passed to the comment list and the composer here.
     */
    @Override
    public void onCommentUpdated(CommentEntity comment) {
        comment.isCanDelete = true;
        Bundle bundle = new Bundle();
        bundle.putSerializable("comment", comment);
        bundle.putInt("type", 6);
        IntentLauncher.startWithBundle(this, CommentDetailsActivity.class, bundle);
    }

    /**
     * On API 23 and above, a camera permission check that returns anything other than 0 requests
     * the permission with code 996 and stops. onRequestPermissionsResult then takes the photo once
     * every result is granted. Below API 23 the photo is taken directly.
     */
    public void openCamera() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkPermission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
            if (checkPermission != 0) {
                this.requestPermissions(new String[]{"android.permission.CAMERA"}, 996);
                return;
            }
        }

        CameraHelper.takePhoto(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_live;
    }

    /**
     * Non-OK results are ignored. Code 1 (comment list or composer) reloads comments from page 1.
     * Code 10 (gallery opened by TakeFaceDialog) and UCrop's crop code supply a photo path that
     * falls through to uploadFacePhoto; an empty gallery selection stops. Code 998 crops the
     * camera photo instead of uploading it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String photoPath;
            switch (requestCode) {
                case 1:
                    this.loadComments(RefreshMode.NORMAL);
                    return;
                case 10:
                    ArrayList<String> photos = data.getStringArrayListExtra("selectPhotos");
                    LogUtil.log(photos);
                    if (CollectionUtils.isNotEmpty(photos)) {
                        photoPath = (String) photos.get(0);
                    } else {
                        return;
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    photoPath = UCrop.getOutput(data).getPath();
                    break;
                case 998:
                    // Scans the camera file and crops it to a 100dp square; no upload happens in
                    // this branch.
                    BitmapUtils.scanFile(this, CameraHelper.getCurrentPhotoPath());
                    int avatarSize = DensityUtils.dp2px(this, 100);
                    CropHelper.cropImage(this, CameraHelper.getCurrentPhotoPath(), avatarSize, avatarSize);
                    return;
                default:
                    return;
            }

            this.uploadFacePhoto(photoPath);
        }

    }

    /**
     * Opens the full comment list for this live with request code 1, so returning OK reloads the
     * comments. Fast repeat taps and taps before the first load are ignored.
     */
    @OnClick({R.id.rl_all_comment})
    public void onClickAllComment(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }

        if (liveDetail == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("type", 6);
        bundle.putString("newsId", liveDetail.id);
        IntentLauncher.startForResultWithBundle(this, CommentListActivity.class, bundle, 1);
    }

    /**
     * Stops the shared media player if it is playing, then closes the screen.
     */
    @OnClick({R.id.btn_back, R.id.btn_nav})
    public void onClickBack(View v) {
        MediaPlayerHelper mediaPlayerManager = MediaPlayerHelper.getInstance(this);
        if (mediaPlayerManager.isPlaying()) {
            mediaPlayerManager.stopPlayback();
        }

        this.finish();
    }

    /**
     * A logged-out user is sent to login. A logged-in user gets the composer with request code 1,
     * so a posted comment reloads the list on return.
     */
    @OnClick({R.id.btn_comment})
    public void onClickComment(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }

        if (liveDetail == null) {
            return;
        }

        if (!swipeBackHelper.isLoggedIn()) {
            swipeBackHelper.startLogin();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 6);
            bundle.putString("newsId", liveDetail.id);
            IntentLauncher.startForResultWithBundle(getActivity(), ActivityCommentQuestionNew.class, bundle, 1);
        }
    }

    /**
     * showType 3 selects text rows for types "1" and "2" and photo rows for type "3"; the photo
     * tools bar is hidden.
     */
    @Override
    public void onClickDetail(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }

        if (liveDetail == null) {
            return;
        }

        liveDetail.showType = 3;
        llPhotoBtn.setVisibility(View.INVISIBLE);
        adapter.setItems(buildListItems());
    }

    /**
     * Leaves selection mode without downloading: selection is turned off, the photo and comment
     * bars come back, the download bar is hidden, and all rows are redrawn.
     */
    @OnClick({R.id.ll_download_cancel})
    public void onClickDownloadCancel() {
        if (UtilDateTime.isClickFast()) {
            return;
        }

        if (liveDetail == null) {
            return;
        }

        liveDetail.selectedAble = false;
        llPhotoBtn.setVisibility(View.VISIBLE);
        llComment.setVisibility(View.VISIBLE);
        llDownload.setVisibility(View.INVISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Starts a download of the images in selectedImage, then leaves selection mode the same way
     * cancel does.
     */
    @OnClick({R.id.ll_download_positive})
    public void onClickDownloadPositive() {
        if (UtilDateTime.isClickFast()) {
            return;
        }

        if (liveDetail == null) {
            return;
        }

        DownloadImageService.startImageDownload(this, liveDetail.selectedImage);
        llPhotoBtn.setVisibility(View.VISIBLE);
        llComment.setVisibility(View.VISIBLE);
        llDownload.setVisibility(View.INVISIBLE);
        liveDetail.selectedAble = false;
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.btn_favorite})
    public void onClickFavorite(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }

        if (liveDetail == null) {
            return;
        }

        this.toggleFavorite();
    }

    /**
     * showType 2 selects photo rows for types "2" and "3" and text rows for type "1", and the
     * photo tools bar is shown.
     */
    @Override
    public void onClickPhoto(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }

        if (liveDetail == null) {
            return;
        }

        liveDetail.showType = 2;
        llPhotoBtn.setVisibility(View.VISIBLE);
        adapter.setItems(buildListItems());
    }

    /**
     * Enters selection mode: the download bar replaces the photo and comment bars, selection is
     * turned on, and any earlier selection is emptied.
     */
    @OnClick({R.id.ll_photo_download})
    public void onClickPhotoDownload(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }

        if (liveDetail == null) {
            return;
        }

        llPhotoBtn.setVisibility(View.INVISIBLE);
        llComment.setVisibility(View.INVISIBLE);
        llDownload.setVisibility(View.VISIBLE);
        liveDetail.selectedAble = true;
        liveDetail.selectedImage.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * The dialog is created once and reused; it offers the gallery or the camera as the source of
     * the face photo.
     */
    @OnClick({R.id.ll_photo_face})
    public void onClickPhotoFace(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }

        if (liveDetail == null) {
            return;
        }

        if (takeFaceDialog == null) {
            takeFaceDialog = new TakeFaceDialog(this);
        }

        takeFaceDialog.show();
    }

    /**
     * Flips the sort direction used by both the image sort and the time-group sort, then rebuilds
     * the rows.
     */
    @OnClick({R.id.ll_photo_sort})
    public void onClickPhotoSort(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }

        if (liveDetail == null) {
            return;
        }

        photoSortReversed = !photoSortReversed;
        adapter.setItems(buildListItems());
    }

    /**
     * Needs a successful detail load, since that is where shareEntity is created. The dialog is
     * created once with that entity, and later fetches update the same entity's fields rather than
     * replacing it.
     */
    @OnClick({R.id.btn_share})
    public void onClickShare(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }

        if (liveDetail == null) {
            return;
        }
        if (shareEntity == null) {
            return;
        }
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setShareEntity(shareEntity);
        }

        shareDialog.show();
    }

    /**
     * showType 1 selects video rows for types "1" and "3" and text rows for type "2"; the photo
     * tools bar is hidden.
     */
    @Override
    public void onClickVideo(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }

        if (liveDetail == null) {
            return;
        }

        liveDetail.showType = 1;
        llPhotoBtn.setVisibility(View.INVISIBLE);
        adapter.setItems(buildListItems());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object userData) {
        String action = intent.getAction();
        if (action.hashCode() == 2010519433) {
            action.equals("com.galvinia.mobile.ui.activity.news.ActivityCommentQuestionNew.SUCCESS");
        }
    }

    /**
     * Handles only code 996 when there are results. The first denied entry shows a toast and
     * stops; if all are granted, the photo is taken. Other codes, or code 996 with no results, go
     * to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 996 && grantResults.length > 0) {
            int[] results = grantResults;
            int resultCount = grantResults.length;

            for (int index = 0; index < resultCount; ++index) {
                int grantResult = results[index];
                if (grantResult != 0) {
                    Toast.makeText(this, "权限被拒绝无法访问相机", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            CameraHelper.takePhoto(this);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        runningActivity = null;
    }

    /**
     * Wires the list before any load runs. It reads newsId from the intent, turns swipe-back off,
     * and sets up the load-more controller and footer, the pull and load-more listeners, and 5dp
     * grid spacing. It also handles the status bar and adds a scroll listener that fades the
     * header.
     */
    @Override
    public void onContentBound() {
        super.onContentBound();
        newsId = getIntent().getStringExtra("newsId");
        swipeBackHelper.setSwipeEnabled(false);
        broadcastManager = DalvoRoBroadcastManager.getInstance(this);
        stateController = new ScrollLoadHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(false);
        stateController.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        pullRefreshView.setOnRefreshListener((refreshView) -> {
            onPullDownRefresh(refreshView);
        });

        stateController.setLoadMoreListener(() -> {
            onPullUpLoadMore();
        });

        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new ActivityNewsLive.GridSpacingDecoration(DensityUtils.dp2px(this, 5)));
        int sdkInt = Build.VERSION.SDK_INT;
        View statusBarView;
        FrameLayout.LayoutParams params;
        // On API 21 and above, the status bar is painted black and the content frame is pushed
        // down by the status bar height. Below API 21, a black placeholder of that height is added
        // to the header instead; it is kept in statusBarPlaceholder so the scroll listener can
        // fade it.
        if (sdkInt >= 21) {
            swipeBackHelper.setStatusBarColor(Color.BLACK);
            Window window = this.getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.clearFlags(67108864);
            window.getDecorView().setSystemUiVisibility(0);
            params = (FrameLayout.LayoutParams) swipeBackHelper.contentFrame.getLayoutParams();
            params.width = -1;
            params.topMargin = StatusBarUtils.getStatusBarHeight(this);
            swipeBackHelper.contentFrame.setLayoutParams(params);
        } else {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            statusBarPlaceholder = new View(this);
            statusBarPlaceholder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
            statusBarPlaceholder.setBackgroundColor(Color.BLACK);
            ((FrameLayout) this.findViewById(R.id.fl_header_view)).addView(statusBarPlaceholder);
        }

        // API 21 and 22 also get a black bar view in the header. It is held only in a local
        // variable, so scrolling does not fade it.
        if (sdkInt >= 21 && sdkInt < 23) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            statusBarView = new View(this);
            statusBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
            statusBarView.setBackgroundColor(Color.BLACK);
            ((FrameLayout) this.findViewById(R.id.fl_header_view)).addView(statusBarView);
        }

        pullRefreshView.getRefreshableView().getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running total of vertical scroll deltas since the listener was added.
            private int scrolledDistance = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDistance += dy;
                // Header alpha grows with scroll measured against twice the header height. With a
                // 100px header, 50px of scroll gives 0.25 and 200px gives 1. Beyond that point
                // updates stop, so the last alpha applied stays. The nav button is shown only when
                // the total is 0 or less.
                float alpha = (float) scrolledDistance / (float) (2 * rlHeaderView.getHeight());
                if (alpha <= 1.0F || (float) scrolledDistance <= (float) (2 * rlHeaderView.getHeight())) {
                    ViewCompat.setAlpha(rlHeaderView, alpha);
                    btnNav.setVisibility(scrolledDistance > 0 ? View.GONE : View.VISIBLE);
                    if (statusBarPlaceholder != null) {
                        ViewCompat.setAlpha(statusBarPlaceholder, alpha);
                    }

                }
            }
        });
    }

    /**
     * Sets photoType 2, which groups images under the time rows of their photos, then rebuilds the
     * rows.
     */
    @Override
    public void onTimeClick() {
        liveDetail.photoType = 2;
        adapter.setItems(buildListItems());
    }

    /**
     * Bottom sheet that offers the gallery or the camera; every button dismisses the dialog first.
     * The camera option casts its context to ActivityNewsLive, so the dialog must be built with
     * that activity.
     */
    private static class TakeFaceDialog extends Dialog implements View.OnClickListener {
        Context context;

        public TakeFaceDialog(Context context) {
            super(context, R.style.bottom_dialog);
            this.context = context;
            View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_live_take_face, null);
            this.setContentView(rootView);
            rootView.findViewById(R.id.tv_photo).setOnClickListener(this);
            rootView.findViewById(R.id.tv_camera).setOnClickListener(this);
            rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            this.dismiss();
            if (view.getId() == R.id.tv_photo) {
                // Opens the gallery in crop mode with a 100dp square and request code 10, which
                // onActivityResult treats as a chosen face photo.
                int avatarSize = DensityUtils.dp2px(this.context, 100);
                (new GalleryOptions.GalleryBuilder()).cropSize(avatarSize, avatarSize).build().start((Activity) this.context, GalleryActivity.SelectMode.CROP, 10);
            } else if (view.getId() == R.id.tv_camera) {
                ((ActivityNewsLive) this.context).openCamera();
            }

        }

        /**
         * Stretches the window to the full screen width and anchors it to the bottom.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
            attributes.width = this.getContext().getResources().getDisplayMetrics().widthPixels;
            attributes.gravity = Gravity.BOTTOM;
            this.getWindow().setAttributes(attributes);
        }
    }

    /**
     * Adds space only around rows the adapter reports as staggered photo cells. Every other row
     * gets zero offsets and its padding reset, because a recycled view may still carry padding set
     * here for a photo cell.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public GridSpacingDecoration(int spacing) {
            // Stores half the given spacing; if 5dp is 10px, each side gets 5px.
            this.spacing = spacing / 2;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            NewsLiveAdapter adapter = (NewsLiveAdapter) parent.getAdapter();
            if (adapter.isPhotoStaggered(position)) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // Items with params.getSpanIndex() of -1 get no padding change. Even values of getSpanIndex() are padded
                // on the left and odd values on the right.
                if (params.getSpanIndex() != -1) {
                    if (params.getSpanIndex() % 2 == 0) {
                        view.setPadding(this.spacing, 0, 0, 0);
                    } else {
                        view.setPadding(0, 0, this.spacing, 0);
                    }
                }

                outRect.top = this.spacing;
                outRect.bottom = this.spacing;
                outRect.left = this.spacing;
                outRect.right = this.spacing;
            } else {
                view.setPadding(0, 0, 0, 0);
                outRect.top = 0;
                outRect.bottom = 0;
                outRect.left = 0;
                outRect.right = 0;
            }

        }
    }

    /**
     * One list row. itemType picks the kind of row and detail points at the record; only the
     * fields that kind needs are set. imageRowIndex is a row number for three-per-row rows and an
     * image index for one-per-image rows. relationIndex is the first of a pair of relations, and
     * photos is set only on time-grouped image rows.
     */
    public static class ListItem {
        public LiveDetailEntity detail;
        public List<LivePhoto> photos;
        public int itemType;
        public int imageRowIndex;
        public LivePhoto photo;
        public CommentEntity comment;
        public List<ImageEntity> images;
        public int relationIndex;

        public ListItem(int itemType, LiveDetailEntity detail) {
            this.itemType = itemType;
            this.detail = detail;
        }
    }

    /**
     * Two tabs with numeric codes; the tabType field starts as NEWS.
     */
    static enum TabType {
        NEWS(1),
        COMMENT(2);

        int code;

        private TabType(int code) {
            this.code = code;
        }
    }
}

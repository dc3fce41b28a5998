/*
 * Shows the photos from one live news item that match a chosen face image, with a header, rows of
 * three photos, sorting, multi-select download and sharing. onContentBound reads the news ID and
 * face image from the intent, adds a toolbar share button and wires pull-to-refresh, load-more, a
 * divider and the header. initData then shows the loading state and calls loadData. Each
 * face-match response replaces photos and rebuilds the rows through buildImageRows, while
 * liveDetail and shareEntity come from the first non-null response only. The static start method
 * opens this screen and uses ActivityNewsLive.runningActivity to decide whether a calling preview
 * screen is finished.
 */
package com.galvinia.mobile.ui.activity.news;

import app.widget.divider.DividerDecoration;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.DownloadImageService;
import com.galvinia.mobile.comm.http.service.news.LiveApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.ShareEntity;
import com.galvinia.mobile.entity.live.LiveDetailEntity;
import com.galvinia.mobile.entity.live.LiveImageFaceResponse;
import com.galvinia.mobile.entity.news.ImageEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.adapter.news.HeaderNewsLivePhotoDetect;
import com.dalvoro.util.UtilDateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import dialog.ShareDialog;

import app.comment.loader.ScrollLoadHelper;

import news.adapter.NewsLiveAdapter;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;

/**
 * 直播图片详情
 */
public class ActivityNewsLivePhotoDetect extends BaseActivity {
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.ll_download)
    LinearLayout llDownload;
    @BindView(R.id.ll_photo_btn)
    LinearLayout llPhotoBtn;
    private NewsLiveAdapter imageAdapter;
    /**
     * False means photos are ordered by cursor descending; onClickSort flips it and rebuilds the
     * rows.
     */
    private boolean sortAscending = false;
    private ShareDialog shareDialog;
    /**
     * 分享的内容
     */
    private ShareEntity shareEntity;
    private String newsId;
    private LiveDetailEntity liveDetail;
    /**
     * Replaced wholesale by each non-null response and sorted in place by buildImageRows.
     */
    private List<ImageEntity> photos;
    /**
     * The face image passed in through the start intent; its id is sent with every face-match
     * request.
     */
    private ImageEntity mainImage;
    private HeaderNewsLivePhotoDetect header;
    private ScrollLoadHelper pullHelper;
    private GIFLoadingView loadingView;
    private int page = 1;

    @Override
    public int getTitleRes() {
        return R.string.ai_face_detect;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.news_live_photo_detect;
    }

    @Override
    public void initData() {
        swipeBackHelper.showLoading();
        // Tapping reload in the error view repeats the first, NORMAL load.
        swipeBackHelper.getEmptyView().setReloadListener(() -> {
            loadData(RefreshMode.NORMAL);
        });

        loadData(RefreshMode.NORMAL);
    }

    /**
     * Passed to the divider's visibility provider; it gives the same answer for every position and
     * parent.
     */
    private static boolean shouldDrawDivider(int position, RecyclerView parent) {
        return true;
    }

    /**
     * Sorts photos in place by cursor, ignoring case, in the direction set by sortAscending, then
     * makes one list item per row of three photos. For example, 7 photos give ceil(7 / 3f) = 3
     * rows with indexes 0, 1 and 2. Each item holds the whole photo list, the shared liveDetail
     * and its row index, not a sub-list. Returns null when photos is null or empty, and the
     * adapter receives that null.
     */
    private List<ActivityNewsLive.ListItem> buildImageRows() {
        if (CollectionUtils.isNotEmpty(photos)) {
            Collections.sort(photos, new Comparator<ImageEntity>() {
                @Override
                public int compare(ImageEntity o1, ImageEntity o2) {
                    return sortAscending ? o1.cursor.compareToIgnoreCase(o2.cursor) : o2.cursor.compareToIgnoreCase(o1.cursor);
                }
            });
            List<ActivityNewsLive.ListItem> lst = new ArrayList<>();
            int rows = (int) Math.ceil(photos.size() / 3f);
            for (int i = 0; i < rows; i++) {
                ActivityNewsLive.ListItem item = new ActivityNewsLive.ListItem(13, liveDetail);
                item.images = photos;
                item.imageRowIndex = i;
                lst.add(item);
            }

            return lst;
        }

        return null;
    }

    /**
     * NORMAL and DOWN reset page to 1 and clear the load-more state, and UP moves to the next
     * page. pullHelper, loadingView and mainImage are set in onContentBound, so this must run
     * after it.
     */
    private void loadData(RefreshMode refreshMode) {
        if (refreshMode != RefreshMode.UP) {
            page = 1;
            pullHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
        } else {
            page++;
        }

        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(LiveApiService.class).getFaceMatchImage(newsId, mainImage.id), LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<LiveImageFaceResponse>() {
                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        // Error and success both end any pull-down or load-more animation before
                        // the view is updated.
                        stopRefreshing();
                        swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    }

                    @Override
                    protected void onData(LiveImageFaceResponse data) {
                        super.onData(data);
                        stopRefreshing();
                        // The adapter is created on the first response, even a null one;
                        // liveDetail is only ever set after this, so handlers that check
                        // liveDetail can use the adapter.
                        if (imageAdapter == null) {
                            imageAdapter = new NewsLiveAdapter(new ArrayList<>(), getActivity());
                            pullRefreshView.refreshableView.setAdapter(imageAdapter);
                        }

                        // A null body shows the error view and returns before the header, rows or
                        // load-more footer are touched.
                        if (data == null) {
                            swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                            return;
                        } else {
                            // liveDetail is built from the first non-null response only; later
                            // refreshes leave it as it was and only replace photos.
                            if (liveDetail == null) {
                                liveDetail = new LiveDetailEntity();
                                liveDetail.id = newsId;
                                liveDetail.selectedAble = false;
                                liveDetail.showType = 2;
                                liveDetail.photoType = 1;
                                liveDetail.mainImage = mainImage;
                                // Share content exists only when at least one photo came back, so
                                // onClickShare does nothing for an empty result. imageCount is the
                                // photo count as text, for example "12", or "0".
                                if (CollectionUtils.isNotEmpty(data.photos)) {
                                    liveDetail.imageCount = String.valueOf(data.photos.size());
                                    shareEntity = new ShareEntity();
                                    shareEntity.linkUrl = data.shareLink;
                                    shareEntity.previewImgUrl = data.shareImage;
                                    shareEntity.shareDescription = data.shareSummary;
                                    shareEntity.title = data.shareTitle;
                                } else {
                                    liveDetail.imageCount = "0";
                                }
                            }
                            photos = data.photos;
                        }

                        pullHelper.hideLoadMore();

                        //设置头部数据
                        header.setData(liveDetail);

                        //设置图片数据
                        imageAdapter.setItems(buildImageRows());

                        swipeBackHelper.removeEmptyView();
                    }
                });
    }

    private void onShareClick(View view) {
        onClickShare(view);
    }

    /**
     * 停止刷新
     */
    private void stopRefreshing() {
        // Clears whichever in-progress state started the load: the load-more footer through
        // pullHelper and the pull-down header through the refresh view. If neither is active,
        // nothing happens.
        if (pullHelper.isLoading()) {
            pullHelper.resumeLoading();
        }

        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        newsId = getIntent().getStringExtra("newsId");
        mainImage = getIntent().getParcelableExtra("images");

        // The share button is built in code and appended to the toolbar's right-hand menu
        // container as a toolbar-height square with a 5dp right margin.
        LinearLayout llMenus = findViewById(R.id.ll_right_menus);
        int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        LinearLayout.LayoutParams lpMenu = new LinearLayout.LayoutParams(toolbarHeight, toolbarHeight);
        lpMenu.setMargins(0, 0, DensityUtils.dp2px(this, 5), 0);
        ImageView btn = new ImageView(this);
        btn.setImageResource(R.mipmap.ic_share);
        btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        btn.setOnClickListener(v -> {
            onShareClick(v);
        });
        llMenus.addView(btn, lpMenu);

        // pullHelper and loadingView must exist before loadData runs, since it resets them on
        // every load that is not UP.
        pullHelper = new ScrollLoadHelper<>(pullRefreshView);

        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);

        pullHelper.setLoadMoreView(loadingView);
        // The same loading view serves as pullHelper's load-more view and as the list footer.
        pullRefreshView.refreshableView.setFooterView(loadingView);

        pullRefreshView.setOnRefreshListener(refreshView -> onPullDown(refreshView));
        pullHelper.setLoadMoreListener(() -> onLoadMore());
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
                .color(R.color.whiteColor)
                .size(DensityUtils.dp2px(getActivity(), 8))
                .visibilityProvider((position, parent) -> shouldDrawDivider(position, parent))
                .build());

        // The header is attached once here and refilled from liveDetail by each successful load.
        header = new HeaderNewsLivePhotoDetect(this);
        pullRefreshView.refreshableView.setHeaderView(header.getView());
    }

    private void onPullDown(PullToRefreshBase refreshView) {
        loadData(RefreshMode.DOWN);
    }

    private void onLoadMore() {
        loadData(RefreshMode.UP);
    }

    /**
     * 显示人员图片功能按钮
     */
    @OnClick(R.id.iv_photo_download)
    public void onClickDownloadImage(View v) {
        // isClickFast guards each toolbar action against rapid repeat taps, on top of the
        // debounced listener.
        if (UtilDateTime.isClickFast()) return;
        if (liveDetail == null) {
            return;
        }
        // Enters selection mode: selectedAble is set, any old selection is cleared, the rows are
        // redrawn and the download bar replaces the photo buttons.
        liveDetail.selectedAble = true;
        liveDetail.selectedImage.clear();
        imageAdapter.notifyDataSetChanged();
        llPhotoBtn.setVisibility(View.INVISIBLE);
        llDownload.setVisibility(View.VISIBLE);
    }

    /**
     * 取消下载
     */
    @OnClick(R.id.tv_cancel_download)
    public void onClickCancelDownload(View v) {
        if (UtilDateTime.isClickFast()) return;

        llPhotoBtn.setVisibility(View.VISIBLE);
        llDownload.setVisibility(View.GONE);
        liveDetail.selectedAble = false;
        liveDetail.selectedImage.clear();
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * 确定下载
     */
    @OnClick(R.id.tv_download)
    public void onClickDownload(View v) {
        if (UtilDateTime.isClickFast()) return;

        if (liveDetail == null) {
            return;
        }

        // Downloads whatever is in selectedImage, then leaves selection mode without clearing it;
        // the next entry into selection mode clears it.
        DownloadImageService.startImageDownload(this, liveDetail.selectedImage);
        llPhotoBtn.setVisibility(View.VISIBLE);
        llDownload.setVisibility(View.GONE);

        liveDetail.selectedAble = false;
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * 图片排序
     */
    @OnClick(R.id.iv_photo_sort)
    public void onClickSort(View v) {
        if (UtilDateTime.isClickFast()) return;

        // The flag flips even before the first response arrives, so the chosen order applies when
        // the rows are first built in onData.
        sortAscending = !sortAscending;
        if (imageAdapter == null) {
            return;
        }
        imageAdapter.setItems(buildImageRows());
    }

    /**
     * 分享
     */
    public void onClickShare(View v) {
        if (UtilDateTime.isClickFast()) return;
        if (liveDetail == null) return;
        if (shareEntity == null) {
            return;
        }

        // The dialog is created with the share content on first use and reused for later taps.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setShareEntity(shareEntity);
        }

        shareDialog.show();
    }

    public static void start(Activity act, String newsId, ImageEntity images) {
        Bundle bd = new Bundle();
        bd.putString("newsId", newsId);
        bd.putParcelable("images", images);
        IntentLauncher.startWithBundle(act, ActivityNewsLivePhotoDetect.class, bd);
        // Applies only when the caller is the preview screen. The first such caller is recorded in
        // ActivityNewsLive.runningActivity and stays open. A different preview activity calling
        // later is finished after the launch, and a call from the recorded one leaves it open.
        if (act instanceof ActivityNewsLivePreview) {
            if (ActivityNewsLive.runningActivity == null) {
                ActivityNewsLive.runningActivity = act;
            } else if (ActivityNewsLive.runningActivity != act) {
                act.finish();
            }
        }
    }
}

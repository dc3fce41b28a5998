/*
 * Shows one news category: it fetches the category's metadata, then a cursor-paged list of its
 * news, and shows them under a header view with date rows placed between days. A load starts from
 * initData, the reload button or a refresh gesture and runs loadCategoryDetail. Its success sets
 * category and the share data, then calls loadNewsList, which runs buildItems and fills the
 * adapter. Paging state lives in cursor, lastPublishTime and the adapter's items: load-more
 * appends to them and every other mode replaces them. Scrolling fades the top bar in and hides the
 * floating back and share buttons, and a subscribe tap made while logged out is replayed after
 * login.
 */
package com.galvinia.mobile.ui.activity.news;

import app.widget.divider.DividerDecoration;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.news.NewsApiService;
import com.galvinia.mobile.comm.utils.ShareManager;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.ShareEntity;
import com.galvinia.mobile.entity.news.NewsCategory;
import com.galvinia.mobile.entity.news.NewsCategoryItem;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;

import news.adapter.NewsCategoryAdapter;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.StatusBarUtils;
import app.common.ToastUtils;

import dialog.ShareDialog;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.comment.loader.ScrollLoadHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityCategoryDetail extends BaseActivity implements CategoryDetailHeader.OnHeaderActionListener{
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.rl_header_view)
    RelativeLayout rlHeaderView;
    @BindView(R.id.ib_left_c)
    ImageButton ibLeft;
    @BindView(R.id.ib_right_c)
    ImageButton ibRight;

    /**
     * Read from the launching extras in initData and sent with both the category request and the
     * list request.
     */
    private String categoryId;
    private NewsCategory category;
    private List<NewsEntity> newsList;
    /**
     * Paging cursor for getCategoryNewsList. Each load other than load-more resets it to 0, and
     * each page replaces it with the response's lastCursor, so load-more continues from where the
     * last page ended.
     */
    private long cursor;

    ScrollLoadHelper refreshHelper;
    GIFLoadingView loadingView;

    private NewsCategoryAdapter adapter;
    private CategoryDetailHeader header;
    /**
     * Category whose subscribe tap arrived while logged out; onLoginSuccess replays it once and
     * then clears it.
     */
    private NewsCategory pendingCategory;

    private ShareDialog shareDialog;
    private ShareEntity shareEntity;
    /**
     * Publish time of the last news item placed by buildItems. It is kept across pages so a
     * load-more page that continues the same day does not repeat its date row, and it is zeroed
     * for every other mode.
     */
    private long lastPublishTime;

    private View headerStatusBar;
    /**
     * Number of top-bar heights of scrolling it takes to bring the top bar to full opacity.
     */
    private final float scaleFactor = 2.0F;

    /**
     * Visibility rule for the list divider; returning true for every position draws it under every
     * row.
     */
    private static boolean allowItemDecoration(int position, RecyclerView parent) {
        return true;
    }

    private void onRefreshDown(PullToRefreshBase refreshView) {
        loadCategoryDetail(RefreshMode.DOWN);
    }

    private void onLoadMore() {
        loadCategoryDetail(RefreshMode.UP);
    }

    private void reloadNormal() {
        loadCategoryDetail(RefreshMode.NORMAL);
    }

    /**
     * Stops whichever indicator is running, the load-more footer or the pull-down spinner, so both
     * the success and error paths can call it without knowing which mode started the request.
     */
    private void finishRefreshing() {
        if (refreshHelper.isLoading()) {
            refreshHelper.resumeLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        // Replays the subscribe tap held back by onSubscribe, then clears it so a later login does
        // not repeat it.
        if (pendingCategory != null) {
            onSubscribe(pendingCategory);
            pendingCategory = null;
        }
    }

    @Override
    public void finishPage() {

    }

    @Override
    public void initData() {
        categoryId = extras.getString("categoryId");
        // Before the first load, the page-level loading state is shown and its reload button is
        // wired to a full NORMAL load.
        swipeBackHelper.showLoading();
        swipeBackHelper.getEmptyView().setReloadListener(() -> reloadNormal());
        loadCategoryDetail(RefreshMode.NORMAL);
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    /**
     * Fetches the category metadata first and requests the list only from its success callback.
     * This guarantees category is set before buildItems and the header use it. Every load but
     * load-more restarts paging: cursor goes to 0 and load-more is reset.
     */
    void loadCategoryDetail(final RefreshMode mode) {
        if (mode != RefreshMode.UP) {
            refreshHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
            cursor = 0;
        }
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(NewsApiService.class).getCategoryDetail(categoryId), LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<NewsCategory>() {
                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        finishRefreshing();
                        swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    }

                    @Override
                    protected void onData(NewsCategory newsCategory) {
                        super.onData(newsCategory);
                        // The share data is rebuilt from each fresh category response;
                        // onClickShare does nothing until this has run once.
                        category = newsCategory;
                        shareEntity = new ShareEntity();
                        shareEntity.title = category.shareTitle;
                        shareEntity.linkUrl = category.shareLink;
                        shareEntity.previewImgUrl = category.shareImage;
                        shareEntity.shareDescription = category.shareSummary;
                        // The list is requested only from here, so a failed category request shows
                        // the error view and never asks for the list.
                        loadNewsList(mode);
                        header.setData(category);
                    }
                });
    }

    /**
     * Requests one page at the current cursor and passes the mode on, so buildItems and the
     * adapter know whether to replace or append.
     */
    void loadNewsList(final RefreshMode mode) {
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(NewsApiService.class).getCategoryNewsList(categoryId, cursor), LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<NewsEntity>() {
                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        finishRefreshing();
                        swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    }

                    @Override
                    protected void onData(NewsEntity newsEntity) {
                        super.onData(newsEntity);
                        finishRefreshing();
                        // The adapter and its backing list are made on the first successful page
                        // and reused after that; newsList stays the adapter's list from then on.
                        if (adapter == null) {
                            newsList = new ArrayList<>();
                            adapter = new NewsCategoryAdapter(newsList, getActivity());
                            pullRefreshView.refreshableView.setAdapter(adapter);
                        }
                        // A null body counts as no more data: load-more is hidden and the empty
                        // view removed, while the cursor and the items already shown stay as they
                        // are.
                        if (newsEntity == null) {
                            refreshHelper.hideLoadMore();
                            swipeBackHelper.removeEmptyView();
                            return;
                        }
                        cursor = newsEntity.lastCursor;
                        // An empty feeds list also hides load-more, which is how paging ends. A
                        // non-empty list re-enables it and either replaces the items (NORMAL,
                        // DOWN) or appends them (UP).
                        if (CollectionUtils.isNotEmpty(newsEntity.feeds)) {
                            refreshHelper.enableLoadMore();
                            if (mode != RefreshMode.UP) {
                                adapter.setItems(buildItems(mode, category, newsEntity.feeds));
                            } else {
                                adapter.addAll(buildItems(mode, category, newsEntity.feeds));
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            refreshHelper.hideLoadMore();
                        }
                        swipeBackHelper.removeEmptyView();
                    }
                });
    }

    // Inserts a date header item (type 4) before the first entry of each day
    private ArrayList<NewsEntity> buildItems(RefreshMode mode, NewsCategory category, List<NewsEntity> feeds) {
        ArrayList<NewsEntity> newsArrayList = new ArrayList<>();
        // Non-append loads build a fresh list, so lastPublishTime is zeroed, and isSameDay treats
        // 0 as never matching, so the first item always gets a date row. Example: items from day
        // A, day A and day B give row A, item, item, row B, item.
        if (mode != RefreshMode.UP) {
            lastPublishTime = 0;
        }
        for (int i = 0; feeds != null && i < feeds.size(); i++) {
            NewsEntity item = feeds.get(i);
            // Today's items are handled in two ways. The only item of today gets a row built from
            // its own publishTimes text; when appending, the check also counts items already
            // shown. Other items get a yyyy-MM-dd row, from the default calendar, only when the
            // day changes.
            if (isToday(item.publishTimestamp)) {
                if (isSingleOfDay(item.publishTimestamp, feeds, mode != RefreshMode.UP ? null : adapter.getItems())) {
                    newsArrayList.add(new NewsCategoryItem(4, item.publishTimes));
                } else {
                    if (!isSameDay(lastPublishTime, item.publishTimestamp)) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(item.publishTimestamp);
                        NewsCategoryItem newsCategoryItem = new NewsCategoryItem(4, String.format("%1$tY-%<tm-%<td", calendar));
                        newsArrayList.add(newsCategoryItem);
                    }
                }
            } else {
                if (!isSameDay(lastPublishTime, item.publishTimestamp)) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(item.publishTimestamp);
                    NewsCategoryItem newsCategoryItem = new NewsCategoryItem(4, String.format("%1$tY-%<tm-%<td", calendar));
                    newsArrayList.add(newsCategoryItem);
                }
            }
            // Updated after the day check, so the next item is compared against this one.
            lastPublishTime = item.publishTimestamp;
            newsArrayList.add(item);
        }
        return newsArrayList;
    }

    /**
     * Counts the items across both lists whose day matches publishTimestamp and returns false as
     * soon as a second match is found. The item being checked is in feeds, so it supplies the
     * first match. Either list may be null and is then skipped.
     */
    private boolean isSingleOfDay(long publishTimestamp, List<NewsEntity> feeds, List<NewsEntity> feedsInAdapter) {
        int count = 0;
        for (int i = 0; feeds != null && i < feeds.size(); i++) {
            NewsEntity item = feeds.get(i);
            if (isSameDay(publishTimestamp, item.publishTimestamp)) {
                if (count > 0) {
                    return false;
                }
                count++;
            }
        }
        for (int i = 0; feedsInAdapter != null && i < feedsInAdapter.size(); i++) {
            NewsEntity item = feedsInAdapter.get(i);
            if (isSameDay(publishTimestamp, item.publishTimestamp)) {
                if (count > 0) {
                    return false;
                }
                count++;
            }
        }
        return true;
    }

    /**
     * Compares calendar days in the default time zone by formatting both times as yyyyMMdd. A
     * first timestamp below 1 always gives false, which is what makes a zeroed lastPublishTime
     * start a new day; for example, 0 and any time give false.
     */
    public boolean isSameDay(long preTimestamp, long nextTimesamp) {
        if (preTimestamp < 1) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(preTimestamp);
        String preDate = String.format("%1$tY%<tm%<td", calendar);
        calendar.setTimeInMillis(nextTimesamp);
        String nextDate = String.format("%1$tY%<tm%<td", calendar);
        return preDate.equals(nextDate);
    }

    /**
     * Uses the same yyyyMMdd comparison as isSameDay, but against the current clock and without
     * the below-1 guard.
     */
    private boolean isToday(long publishTimestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        String first = String.format("%1$tY%<tm%<td", calendar);
        calendar.setTimeInMillis(publishTimestamp);
        String second = String.format("%1$tY%<tm%<td", calendar);
        return first.equals(second);
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public void onShare(NewsCategory category) {
        // Share taps from the header take the same path as the share buttons.
        onClickShare(ibRight);
    }

    @Override
    public void onSubscribe(NewsCategory category) {
        // When logged out, login is started and the category kept in pendingCategory, and
        // onLoginSuccess calls this again with it.
        if (!swipeBackHelper.isLoggedIn()) {
            swipeBackHelper.startLogin();
            pendingCategory = category;
            return;
        }
        Observable<Response<String>> call;
        // The request is chosen from the category's current flag, and the flag is flipped only in
        // onSuccess, so a failed request leaves the flag and the header unchanged.
        if (category.isSubscribe) {
            call = RetrofitClient.getInstance().createService(NewsApiService.class).cancelSubscribeCategory(category.id);
        } else {
            call = RetrofitClient.getInstance().createService(NewsApiService.class).subscribeCategory(category.id);
        }
        swipeBackHelper.bindRequest(call, LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        swipeBackHelper.removeEmptyView();
                        ToastUtils.showToast(getActivity(), "网络错误 请重试");
                    }

                    @Override
                    protected void onSuccess(Response<String> body) {
                        super.onSuccess(body);
                        if (category.isSubscribe) {
                            category.isSubscribe = false;
                            ToastUtils.showToast(getActivity(), "取消关注成功");
                        } else {
                            category.isSubscribe = true;
                            ToastUtils.showToast(getActivity(), "关注成功");
                        }
                        header.setSubscribed(category.isSubscribe);
                    }
                });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_category_detail;
    }

    @OnClick({R.id.ib_left, R.id.ib_left_c})
    public void onClickBack(View view) {
        finish();
    }

    @OnClick({R.id.ib_right, R.id.ib_right_c})
    public void onClickShare(View view) {
        if (shareEntity == null) {
            return;
        }
        // The dialog is built once, with the share data present at that time, and reused on later
        // taps.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity());
            shareDialog.setShareEntity(shareEntity);
        }
        shareDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause, restart and resume are forwarded to the ShareManager instance for this activity.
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
        ShareManager.getInstance(this).onResume();
    }

    @Override
    public void initView() {
        super.initView();
        // From Lollipop on, the status bar is transparent and the page draws under it. The top bar
        // is therefore made toolbar height plus status bar height and padded down by the status
        // bar height, and the floating buttons are pushed down by the same amount.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            swipeBackHelper.setStatusBarColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlHeaderView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.toolbar_height) + StatusBarUtils.getStatusBarHeight(this);
            rlHeaderView.setLayoutParams(layoutParams);
            rlHeaderView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

            layoutParams = (FrameLayout.LayoutParams) ibLeft.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen_7) + StatusBarUtils.getStatusBarHeight(this);
            ibLeft.setLayoutParams(layoutParams);

            layoutParams = (FrameLayout.LayoutParams) ibRight.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen_7) + StatusBarUtils.getStatusBarHeight(this);
            ibRight.setLayoutParams(layoutParams);
        }

        // Only from Lollipop up to before Marshmallow, an extra view the size of the status bar is
        // added to the header, starting invisible and fading together with the top bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);

            headerStatusBar = new View(this);
            headerStatusBar.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
            headerStatusBar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_half));
            ViewCompat.setAlpha(headerStatusBar, 0);
            ((FrameLayout) findViewById(R.id.fl_header_view)).addView(headerStatusBar);
        }

        // refreshHelper, loadingView and header are created here and used by loadCategoryDetail
        // and loadNewsList, so loads rely on this having run first.
        refreshHelper = new ScrollLoadHelper(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        loadingView.setBackgroundColor(Color.parseColor("#F5F5F5"));
        ((TextView) loadingView.findViewById(R.id.tv_no_more)).setText("数据已加载完毕");
        ((TextView) loadingView.findViewById(R.id.tv_no_more)).setTextColor(Color.parseColor("#A3A3A3"));
        refreshHelper.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        // Pulling down reloads with DOWN, and reaching the end loads the next page with UP.
        pullRefreshView.setOnRefreshListener(refreshView -> onRefreshDown(refreshView));
        refreshHelper.setLoadMoreListener(() -> onLoadMore());
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
                .color(R.color.lightGreyColor)
                .size(DensityUtils.dp2px(getActivity(),8))
                .visibilityProvider((position, parent) -> allowItemDecoration(position, parent))
                .build());


        // Fades the header in and hides the floating buttons as the list scrolls
        pullRefreshView.refreshableView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running total of vertical scroll, rising as the list scrolls down and falling as it
            // scrolls back.
            private int scrolledDistance = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDistance += dy;
                // Alpha is the scrolled distance over twice the top bar height. Example: with a
                // bar height of 100, scrolling 50 gives 0.25, and at 200 it reaches 1.
                float alpha = (float) scrolledDistance / (scaleFactor * rlHeaderView.getHeight());
                // Past twice the bar height, updates stop, and the bar and buttons keep the state
                // set by the last update.
                if (alpha > 1 && scrolledDistance > (rlHeaderView.getHeight() * scaleFactor)) {
                    return;
                }


                ViewCompat.setAlpha(rlHeaderView, alpha);
                // The floating buttons show only while the total scroll is zero or less.
                ibLeft.setVisibility(scrolledDistance > 0 ? View.GONE : View.VISIBLE);
                ibRight.setVisibility(scrolledDistance > 0 ? View.GONE : View.VISIBLE);
                if (headerStatusBar != null) {
                    ViewCompat.setAlpha(headerStatusBar, alpha);
                }
            }
        });

        // The header's share and subscribe actions come back through onShare and onSubscribe.
        header = new CategoryDetailHeader(getActivity());
        header.setListener(this);
        pullRefreshView.refreshableView.setHeaderView(header.getView());
    }
}

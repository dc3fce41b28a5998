/*
 * Shows the feed of one news category: a category item followed by its news, grouped under day
 * headings, with pull-to-refresh, scroll-triggered paging, subscribe toggling and sharing. Every
 * load first fetches the category, which fills the share entity and the category item, and only
 * from that response fetches the news page at lastCursor, so the two requests always run in that
 * order. A refresh replaces the list and restarts from cursor zero, while load-more appends and
 * keeps both the cursor and the last published time so day headings continue across pages.
 * Scrolling fades in the header view, and a subscribe tap made while logged out is replayed after
 * login.
 */
package com.galvinia.mobile.ui.activity.news;

import app.widget.divider.DividerDecoration;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import com.galvinia.mobile.ui.adapter.news.VHNewsCategoryHeader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.reactivex.Observable;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.StatusBarUtils;
import app.common.ToastUtils;

import app.comment.loader.ScrollLoadHelper;

import dialog.ShareDialog;

import news.adapter.NewsCategoryAdapter;

public class ActivityNewsCategory extends BaseActivity implements VHNewsCategoryHeader.CategoryListener
{
    /**
     * Puts the category id under the categoryId key, which initData reads back from the extras.
     */
    public static final void launch(Activity context, String cateId)
    {
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", cateId);
        IntentLauncher.startWithBundle(context, ActivityNewsCategory.class, bundle);
    }
    
    @Override
    public int getLayoutRes()
    {
        return R.layout.activity_news_category;
    }
    
    @Override
    public int getTitleRes()
    {
        // Returns -1 and hasToolbar returns false; the page lays out its own header view
        // rlHeaderView over the list instead.
        return -1;
    }
    
    @Override
    public boolean hasToolbar()
    {
        return false;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        // Each lifecycle step here is forwarded to the ShareManager instance for this activity.
        ShareManager.getInstance(this).onPause();
    }
    
    @Override
    protected void onRestart()
    {
        super.onRestart();
        ShareManager.getInstance(this).onRestart();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        ShareManager.getInstance(this).onResume();
    }
    
    @Override
    public void onContentBound()
    {
        super.onContentBound();
        // From API 21 the status bar is made transparent and the header and both buttons are
        // pushed below it: with a 168px toolbar and a 72px status bar the header becomes 240px
        // tall with 72px top padding, and each button's top margin becomes dimen_7 plus 72px. The
        // casts require these views to sit in a FrameLayout.
        if (Build.VERSION.SDK_INT >= 21)
        {
            swipeBackHelper.setStatusBarColor(0);
            android.widget.FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) rlHeaderView.getLayoutParams();
            lp.width = -1;
            lp.height = getResources().getDimensionPixelSize(R.dimen.toolbar_height) + StatusBarUtils.getStatusBarHeight(this);
            rlHeaderView.setLayoutParams(lp);
            rlHeaderView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            android.widget.FrameLayout.LayoutParams lp1 = (android.widget.FrameLayout.LayoutParams) ibLeft.getLayoutParams();
            lp1.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen_7) + StatusBarUtils.getStatusBarHeight(this);
            ibLeft.setLayoutParams(lp1);
            android.widget.FrameLayout.LayoutParams lp2 = (android.widget.FrameLayout.LayoutParams) ibRight.getLayoutParams();
            lp2.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen_7) + StatusBarUtils.getStatusBarHeight(this);
            ibRight.setLayoutParams(lp2);
        }
        // Only on API 21 and 22 a view the height of the status bar is added to the header frame
        // with alpha 0, and the scroll listener fades it in together with the header.
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23)
        {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            statusBarView = new View(this);
            statusBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
            statusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_half));
            ViewCompat.setAlpha(statusBarView, 0.0F);
            ((FrameLayout) findViewById(R.id.fl_header_view)).addView(statusBarView);
        }
        // The load-more helper watches the list's scrolling and calls loadMore; its footer is the
        // GIF loading view, which also carries the end-of-data text and colour set below.
        loadMoreHelper = new ScrollLoadHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setBackgroundColor(Color.parseColor("#F5F5F5"));
        ((TextView) loadingView.findViewById(R.id.tv_no_more)).setText("数据已加载完毕");
        ((TextView) loadingView.findViewById(R.id.tv_no_more)).setTextColor(Color.parseColor("#A3A3A3"));
        loadingView.setNeedDisplayNoMoreTip(true);
        loadMoreHelper.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        // Pull-down calls refreshDown (mode DOWN) and reaching the end calls loadMore (mode UP).
        pullRefreshView.setOnRefreshListener(this::refreshDown);
        loadMoreHelper.setLoadMoreListener(this::loadMore);
        // Adds an 8dp light grey divider; isDividerEnabled returns true for every position, so
        // every item gets one.
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(getActivity()).color(R.color.lightGreyColor).size(DensityUtils.dp2px(getActivity(), 8)).visibilityProvider((position,
                parent) -> {
            return isDividerEnabled(position, parent);
        }).build());
        pullRefreshView.refreshableView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            // Running sum of dy, so it holds the vertical offset as seen by this listener rather
            // than a value read from the list.
            private int scrolledY = 0;
            
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx,
                    int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                scrolledY += dy;
                // header fades in over twice its own height
                float m = scrolledY / (rlHeaderView.getHeight() * maxScrollRatio);
                // Example: with a 150px header the limit is 300px; at scrolledY 150 m is 0.5 and
                // the header is half opaque, and past 300 the method returns early, leaving the
                // alpha and button state from the last applied step.
                if (m > 1 && scrolledY > rlHeaderView.getHeight() * maxScrollRatio)
                {
                    return;
                }
                ViewCompat.setAlpha(rlHeaderView, m);
                // The left button over the list shows only at the very top; any positive offset
                // hides it.
                ibLeft.setVisibility(scrolledY > 0 ? View.GONE : View.VISIBLE);
                if (statusBarView != null)
                {
                    ViewCompat.setAlpha(statusBarView, m);
                }
            }
        });
    }
    
    private static boolean isDividerEnabled(int position, RecyclerView parent)
    {
        return true;
    }
    
    private void refreshDown(PullToRefreshBase refreshView)
    {
        loadData(RefreshMode.DOWN);
    }
    
    private void loadMore()
    {
        loadData(RefreshMode.UP);
    }
    
    private void refresh()
    {
        loadData(RefreshMode.NORMAL);
    }
    
    /**
     * Called on both success and error paths so neither the load-more footer nor the
     * pull-to-refresh spinner stays active; each is ended only if it is currently running.
     */
    private void finishRefreshing()
    {
        if (loadMoreHelper.isLoading())
        {
            loadMoreHelper.resumeLoading();
        }
        if (pullRefreshView.isRefreshing())
        {
            pullRefreshView.onRefreshComplete();
        }
    }
    
    @Override
    public void onLoginSuccess()
    {
        super.onLoginSuccess();
        // Replays a subscribe tap made while logged out, then drops the remembered category.
        if (pendingCategory != null)
        {
            onSubscribeClick(pendingCategory);
            pendingCategory = null;
        }
    }
    
    /**
     * Overridden with an empty body, so calls to finishPage do nothing on this screen.
     */
    @Override
    public void finishPage()
    {
    }
    
    @Override
    public void initData()
    {
        categoryId = extras.getString("categoryId");
        // The loading state and the empty view's reload action are set up before the first load;
        // reload runs the same NORMAL load as this one.
        swipeBackHelper.showLoading();
        swipeBackHelper.getEmptyView().setReloadListener(this::refresh);
        loadData(RefreshMode.NORMAL);
    }
    
    void loadData(RefreshMode mode)
    {
        // Every mode except load-more resets the cursor; load-more continues from the last page's lastCursor.
        if (mode != RefreshMode.UP)
        {
            // Besides the cursor, a fresh load resets the load-more helper and turns the
            // end-of-data tip back on.
            loadMoreHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
            lastCursor = 0l;
        }
        // The category is fetched again on every load, load-more included, and the news request
        // starts only from its onData, so category and shareEntity are current when buildItems
        // uses them.
        swipeBackHelper.bindRequest(
                RetrofitClient.getInstance().createService(NewsApiService.class).getNewCategory(categoryId),
                LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<NewsCategory>()
        {
            @Override
            protected void showMessage(String msg)
            {
                super.showMessage(msg);
                // On failure the spinners stop and the empty view switches to its error state,
                // whose reload calls refresh.
                finishRefreshing();
                swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
            }
            
            @Override
            protected void onData(NewsCategory data)
            {
                super.onData(data);
                category = data;
                // The share data comes only from the category response, so sharing does nothing
                // until the first category load succeeds.
                shareEntity = new ShareEntity();
                shareEntity.title = data.shareTitle;
                shareEntity.linkUrl = data.shareLink;
                shareEntity.previewImgUrl = data.shareImage;
                shareEntity.shareDescription = data.shareSummary;
                loadNewsList(mode);
            }
        });
    }
    
    void loadNewsList(RefreshMode mode)
    {
        swipeBackHelper.bindRequest(
                RetrofitClient.getInstance().createService(NewsApiService.class).getNewCategoryAllNews(categoryId, lastCursor),
                LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<NewsEntity>()
        {
            @Override
            protected void showMessage(String msg)
            {
                super.showMessage(msg);
                finishRefreshing();
                swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
            }
            
            @Override
            protected void onData(NewsEntity data)
            {
                super.onData(data);
                finishRefreshing();
                // The adapter and its backing list are created on the first news response, so the
                // list has no adapter until then.
                if (adapter == null)
                {
                    newsList = new ArrayList<>();
                    adapter = new NewsCategoryAdapter(newsList, getActivity());
                    pullRefreshView.refreshableView.setAdapter(adapter);
                }
                // A null page ends paging and removes the loading view but leaves lastCursor and
                // the shown items unchanged.
                if (data == null)
                {
                    loadMoreHelper.hideLoadMore();
                    swipeBackHelper.removeEmptyView();
                    return;
                }
                // The next load-more request continues from this cursor.
                lastCursor = data.lastCursor;
                if (CollectionUtils.isNotEmpty(data.feeds))
                {
                    // Refresh replaces all items, starting again with the category item; load-more
                    // appends to what is shown.
                    if (mode != RefreshMode.UP)
                    {
                        adapter.setItems(buildItems(mode, category, data.feeds));
                    }
                    else
                    {
                        adapter.addAll(buildItems(mode, category, data.feeds));
                    }
                    // Example: a refresh with one feed yields the category item, a day heading and
                    // the feed, which is 3 items, so load-more is enabled; fewer than 3 items
                    // hides it.
                    if (adapter.getItemCount() < 3)
                    {
                        loadMoreHelper.hideLoadMore();
                    }
                    else
                    {
                        loadMoreHelper.enableLoadMore();
                    }
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    // An empty feed list hides the load-more footer, ending paging.
                    loadMoreHelper.hideLoadMore();
                }
                swipeBackHelper.removeEmptyView();
            }
            
            private boolean isToday(long time)
            {
                // Compares year, month and day strings in the device's default time zone, so a
                // time just past local midnight counts as a new day.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                String today = String.format("%1$tY%<tm%<td", cal);
                cal.setTimeInMillis(time);
                String sometime = String.format("%1$tY%<tm%<td", cal);
                return today.equals(sometime);
            }
            
            // true when at most one entry of both lists falls on the given day
            private boolean isDayHeaderSkipped(long time,
                    List<NewsEntity> newdata,
                    List<NewsEntity> adapterList)
            {
                // rt counts matches across both lists; the first match sets it to 1 and a second
                // returns false at once. A time below 1 never matches because isSameDay rejects
                // it, which gives true.
                int rt = 0;
                for (int i = 0;
                        newdata != null && i < newdata.size();
                        i++)
                {
                    if (isSameDay(time, newdata.get(i).publishTimestamp))
                    {
                        if (rt <= 0)
                        {
                            rt++;
                        }
                        else
                        {
                            return false;
                        }
                    }
                }
                for (int i = 0;
                        adapterList != null && i < adapterList.size();
                        i++)
                {
                    if (isSameDay(time, adapterList.get(i).publishTimestamp))
                    {
                        if (rt <= 0)
                        {
                            rt++;
                        }
                        else
                        {
                            return false;
                        }
                    }
                }
                return true;
            }
            
            public boolean isSameDay(long daytime1,
                    long daytime2)
            {
                // Times below 1 count as no day, so a reset lastPublishTime of 0 never matches and
                // the next feed gets a heading.
                if (daytime1 < 1)
                {
                    return false;
                }
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(daytime1);
                String oneDay = String.format("%1$tY%<tm%<td", cal);
                cal.setTimeInMillis(daytime2);
                String anotherDay = String.format("%1$tY%<tm%<td", cal);
                return oneDay.equals(anotherDay);
            }
            
            // Builds the rows for one page: on refresh the category item comes first, then each
            // feed, preceded by a day heading when the rules below call for one.
            private ArrayList<NewsEntity> buildItems(RefreshMode mode,
                    NewsCategory cate,
                    List<NewsEntity> data)
            {
                ArrayList<NewsEntity> data1 = new ArrayList<>();
                if (mode != RefreshMode.UP)
                {
                    //重置上次时间作为新一页标志
                    lastPublishTime = 0;
                    data1.add(new NewsCategoryItem(3, cate));
                }
                for (int i = 0;
                        data != null && i < data.size();
                        i++)
                {
                    NewsEntity newsEntity = data.get(i);
                    if (isToday(newsEntity.publishTimestamp))
                    {
                        // For a feed from today that is the only entry of its day in this page
                        // (and, on load-more, in the items already shown), the heading uses the
                        // server's publishTimes text; otherwise a year-month-day heading is added
                        // only at a day change. Example: two feeds from today on a refresh give
                        // one year-month-day heading before the first and none before the second.
                        if (isDayHeaderSkipped(newsEntity.publishTimestamp, data, mode != RefreshMode.UP ? null : adapter.getItems()))
                        {
                            data1.add(new NewsCategoryItem(4, newsEntity.publishTimes));
                        }
                        else if (!isSameDay(lastPublishTime, newsEntity.publishTimestamp))
                        {
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(newsEntity.publishTimestamp);
                            data1.add(new NewsCategoryItem(4, String.format("%1$tY-%<tm-%<td", cal)));
                        }
                    }
                    else if (!isSameDay(lastPublishTime, newsEntity.publishTimestamp))
                    {
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(newsEntity.publishTimestamp);
                        data1.add(new NewsCategoryItem(4, String.format("%1$tY-%<tm-%<td", cal)));
                    }
                    // Kept in a field rather than a local so a load-more page compares its first
                    // feed with the last feed of the previous page.
                    lastPublishTime = newsEntity.publishTimestamp;
                    data1.add(newsEntity);
                }
                return data1;
            }
        });
    }
    
    @Override
    public void onMoreClick(NewsCategory category)
    {
        ActivityNewsCategoryInfo.launch(this, category);
    }
    
    @Override
    public void onShareClick(NewsCategory category)
    {
        // The category item's share action uses the same path as the share buttons, passing the
        // header view as the clicked view.
        onClickShare(rlHeaderView);
    }
    
    private NewsCategory pendingCategory;
    
    @Override
    public void onSubscribeClick(NewsCategory category)
    {
        // Logged-out users are sent to login and the category is remembered; onLoginSuccess calls
        // this method again with it.
        if (!swipeBackHelper.isLoggedIn())
        {
            swipeBackHelper.startLogin();
            pendingCategory = category;
            return;
        }
        Observable<Response<String>> call;
        // The current isSubscribe flag picks the request: subscribed categories are unsubscribed,
        // others subscribed.
        if (category.isSubscribe)
        {
            call = RetrofitClient.getInstance().createService(NewsApiService.class).cancelSubscribeCategoryMp(category.id);
        }
        else
        {
            call = RetrofitClient.getInstance().createService(NewsApiService.class).subscribeCategoryMp(category.id);
        }
        // Uses the LOADING state, unlike the NORMAL state of the page loads.
        swipeBackHelper.bindRequest(call, LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<String>()
        {
            @Override
            protected void showMessage(String msg)
            {
                super.showMessage(msg);
                swipeBackHelper.removeEmptyView();
                ToastUtils.showToast(getActivity(), "网络错误 请重试");
            }
            
            @Override
            protected void onSuccess(Response<String> data)
            {
                super.onSuccess(data);
                swipeBackHelper.removeEmptyView();
                // The flag is flipped only after the server accepts the change, and the adapter is
                // redrawn so the category item shows the new state; on error the flag stays as it
                // was and a toast is shown.
                if (category.isSubscribe)
                {
                    category.isSubscribe = false;
                    adapter.notifyDataSetChanged();
                    ToastUtils.showToast(getActivity(), "取消关注成功");
                }
                else
                {
                    category.isSubscribe = true;
                    adapter.notifyDataSetChanged();
                    ToastUtils.showToast(getActivity(), "关注成功");
                }
            }
        });
    }
    
    @OnClick({R.id.ib_left_w, R.id.ib_left_c})
    public void onClickBack(View v)
    {
        finish();
    }
    
    @OnClick({R.id.ib_right_w, R.id.ib_right_c})
    public void onClickShare(View v)
    {
        // Does nothing until the first category load has built shareEntity.
        if (shareEntity == null)
        {
            return;
        }
        // The dialog is built on the first tap with the share entity of that moment and reused
        // afterwards.
        if (shareDialog == null)
        {
            shareDialog = new ShareDialog(getActivity());
            shareDialog.setShareEntity(shareEntity);
        }
        shareDialog.show();
    }
    
    @BindView(R.id.ib_left_c)
    ImageButton ibLeft;
    @BindView(R.id.ib_right_c)
    ImageButton ibRight;
    private String categoryId;
    private NewsCategoryAdapter adapter;
    private List<NewsEntity> newsList;
    /**
     * Paging cursor sent with each news request: 0 on refresh, then the lastCursor of the last
     * page received.
     */
    private long lastCursor;
    /**
     * Publish timestamp of the last feed placed by buildItems, used to decide day headings; 0
     * means no previous feed.
     */
    private long lastPublishTime;
    private ShareDialog shareDialog;
    private ShareEntity shareEntity;
    private NewsCategory category;
    /**
     * The header reaches full opacity after scrolling this many header heights.
     */
    private final float maxScrollRatio = 2.f;
    GIFLoadingView loadingView;
    ScrollLoadHelper loadMoreHelper;
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;
    private View statusBarView;
    @BindView(R.id.rl_header_view)
    RelativeLayout rlHeaderView;
}

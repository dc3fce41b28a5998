/*
 * Shows a pull-to-refresh news feed in which extra items (category rows, job recommendations,
 * surveys and live streams) are spliced into the page list at server-given positions.
 * requestOtherNews first fetches a map from position to a JSON array of extra items, then calls
 * loadNews, and insertNewsBetween places those items into the adapter list for the range that was
 * just loaded. lastCursor carries paging between loadNews calls, and insertOffset counts spliced
 * items so later positions shift past them. insertedNews and topNews remember what was added so
 * the next first-page load can remove it first. onContentBound must run before any load, because
 * it creates the views and the adapter that every request callback uses.
 */
package app.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseFragment;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.response.NewsResponse;
import com.galvinia.mobile.comm.http.service.news.NewsApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.news.CategoryNewsEntity;
import com.galvinia.mobile.entity.news.CoverStyle;
import com.galvinia.mobile.entity.news.JobRmdEntity;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.galvinia.mobile.ui.activity.home.HomeHeaderVM;
import com.galvinia.mobile.ui.adapter.news.NewsAdapter;
import com.dalvoro.util.UtilDateTime;
import com.dalvoro.util.DalvoRoBroadcastManager;

import app.common.DensityUtils;
import app.common.LogUtil;

import app.gallery.BaseViewHolder;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.comment.loader.ScrollLoadHelper;

import com.google.gson.reflect.TypeToken;

import app.widget.divider.DividerDecoration;

import static com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode.DOWN;
import static com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode.NORMAL;
import static com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode.UP;
import static app.common.CollectionUtils.isNotEmpty;

/**
 * Acts as the adapter's listener for loading more of a category row, and as a broadcast receiver
 * whose matching broadcast starts the first load.
 */
public class NewsFragment extends BaseFragment implements NewsAdapter.OnCategoryLoadListener, DalvoRoBroadcastManager.Receiver<Object> {
    protected PullRefreshRecyclerView refreshRecyclerView;
    private ScrollLoadHelper loadMoreController;
    private GIFLoadingView loadingView;
    protected NewsAdapter newsAdapter;
    /**
     * Sent as the type argument of every news request.
     */
    public String newsType = "1";
    /**
     * Sent with every news request and compared with the broadcast's "dynamicValue" extra; while
     * it is null, broadcasts start nothing.
     */
    public String dynamicValue;
    public String otherNewsId;
    /**
     * Starts at 0 and is replaced by each feed response's cursor; it is sent as a string with
     * every page request.
     */
    private long lastCursor;
    /**
     * 已插入的条目数，用于偏移后续插入位置
     */
    private int insertOffset;
    /**
     * Makes sure only the first matching broadcast triggers a load.
     */
    private boolean dynamicReceived = false;
    private HomeHeaderVM headerViewModel;
    /**
     * Keys are decimal strings of 1-based list positions, and values are arrays of JSON objects
     * that carry a contentType. It stays null until an other-news response arrives, and
     * insertNewsBetween does nothing while it is empty.
     */
    private Map<String, JsonArray> newsGroups;
    /**
     * The three Gson adapters are built on first use and then reused for every later parse.
     */
    private TypeAdapter<NewsEntity> newsEntityAdapter;
    private TypeAdapter<JobRmdEntity> jobRmdAdapter;
    private TypeAdapter<CategoryNewsEntity> categoryNewsAdapter;
    /**
     * Items spliced in from newsGroups, kept so a first-page load can take them out of the adapter
     * before splicing again.
     */
    private List<NewsEntity> insertedNews;
    /**
     * The tops of the last first page, removed before the next first page adds its own.
     */
    private List<NewsEntity> topNews;

    @Override
    public void initData() {
        // The reload button calls loadNews(NORMAL) directly, so a retry uses whatever newsGroups
        // was fetched earlier.
        toolbarController.showLoading();
        toolbarController.getEmptyView().setReloadListener(this::reloadNews);
    }

    /**
     * Places grouped items whose shifted position (key plus insertOffset) lies in (fromPosition,
     * toPosition]. The TreeMap gives ascending keys, so earlier insertions shift later ones the
     * right way. For example, after a pull-up appends 10 feeds to 20 items, the range is (20, 30],
     * and key 25 with offset 2 maps to 27, so it is inserted.
     */
    private void insertNewsBetween(int fromPosition, int toPosition) {
        if (!isNotEmpty(newsGroups)) return;
        if (insertedNews == null) insertedNews = new ArrayList<>();
        for (Map.Entry<String, JsonArray> entry : newsGroups.entrySet()) {
            int placeIdx = Integer.parseInt(entry.getKey());
            if (placeIdx + insertOffset <= fromPosition) continue;
            if (placeIdx + insertOffset > toPosition) continue;
            // A group's items go in one after another: key 3 at offset 0 puts the first item at
            // index 2, and after the offset becomes 1 the second goes to index 3.
            for (int i = 0; i < entry.getValue().size(); i++) {
                JsonObject jsonObject = (JsonObject) entry.getValue().get(i);
                int contentType = jsonObject.get("contentType").getAsInt();
                NewsEntity newsEntity = null;
                // Only content types 2, 4, 7 and 8 produce an item; any other type is skipped and
                // does not move the offset.
                switch (contentType) {
                    case 2: {
                        CategoryNewsEntity categoryNewsEntity = parseCategoryNews(jsonObject);
                        LogUtil.logDefault("插入栏目新闻:" + categoryNewsEntity);
                        newsEntity = new NewsEntity();
                        // The category entity is wrapped in a NewsEntity so the adapter can render
                        // it by cover style.
                        newsEntity.coverStyle = CoverStyle.CATEGORY_NEWS.getType();
                        newsEntity.categoryNewsEntity = categoryNewsEntity;
                        break;
                    }
                    case 4: {
                        JobRmdEntity jobRmdEntity = parseJobRmd(jsonObject);
                        LogUtil.logDefault("插入职位新闻:" + jobRmdEntity);
                        newsEntity = new NewsEntity();
                        newsEntity.coverStyle = CoverStyle.RMD_JOB.getType();
                        newsEntity.jobRmdEntity = jobRmdEntity;
                        break;
                    }
                    case 7: {
                        newsEntity = parseNews(jsonObject);
                        LogUtil.logDefault("插入问卷新闻:" + newsEntity);
                        newsEntity.type = 9;
                        // Surveys are rendered as type 9 and show totalJoined as the participant
                        // count.
                        newsEntity.participants = jsonObject.get("totalJoined").getAsString();
                        break;
                    }
                    case 8: {
                        newsEntity = parseNews(jsonObject);
                        LogUtil.logDefault("插入直播新闻:" + newsEntity);
                        newsEntity.type = 8;
                        // Only status "1" overrides the parsed cover style; other statuses keep
                        // the one from JSON.
                        if ("1".equals(newsEntity.status))
                            newsEntity.coverStyle = 4409;
                        break;
                    }
                    default:
                        break;
                }
                if (newsEntity == null) continue;
                // Keys are 1-based, so 1 is subtracted; the clamp sends key 0 to index 0.
                int position = Math.max(placeIdx - 1 + insertOffset, 0);
                newsAdapter.getItems().add(position, newsEntity);
                insertOffset++;
                // The range end grows with the list, so keys that come later still fall inside the
                // range the caller meant.
                toPosition++;
                insertedNews.add(newsEntity);
            }
        }
        // A single full refresh runs after all insertions, even when nothing was inserted.
        newsAdapter.notifyDataSetChanged();
    }

    private CategoryNewsEntity parseCategoryNews(JsonElement jsonObject) {
        if (categoryNewsAdapter == null)
            categoryNewsAdapter = new Gson().getAdapter(TypeToken.get(CategoryNewsEntity.class));
        // fromJsonTree maps the JSON element straight to the entity, with no text round trip.
        return categoryNewsAdapter.fromJsonTree(jsonObject);
    }

    private JobRmdEntity parseJobRmd(JsonElement jsonObject) {
        if (jobRmdAdapter == null) jobRmdAdapter = new Gson().getAdapter(TypeToken.get(JobRmdEntity.class));
        return jobRmdAdapter.fromJsonTree(jsonObject);
    }

    private NewsEntity parseNews(JsonElement jsonObject) {
        if (newsEntityAdapter == null)
            newsEntityAdapter = new Gson().getAdapter(TypeToken.get(NewsEntity.class));
        return newsEntityAdapter.fromJsonTree(jsonObject);
    }

    private void onPullDownRefresh(PullToRefreshBase base) {
        // A pull-down fetches the positioned extras again before fetching the first page.
        requestOtherNews(DOWN);
    }

    private void onPullUpLoadMore() {
        // A pull-up skips the extras request and reuses the groups already held.
        loadNews(UP);
    }

    private boolean shouldDrawDivider(int position, RecyclerView parent) {
        // Returns true only for position 0, and only while that item is the header.
        if (hasNewsHeader() && position == 0) return true;
        return false;
    }

    private void showRefreshing() {
        // Posted with a delay from scrollToTop so the scroll can move first.
        refreshRecyclerView.setRefreshing(true);
    }

    private void reloadNews() {
        loadNews(NORMAL);
    }

    /**
     * Runs on both the success path and the message path, so neither the footer spinner nor the
     * pull indicator stays active.
     */
    private void finishLoading() {
        if (loadMoreController.isLoading()) {
            loadMoreController.resumeLoading();
        }
        if (refreshRecyclerView.isRefreshing()) {
            refreshRecyclerView.onRefreshComplete();
        }
    }

    public void initHeader() {
        // The header is attached here; bindBanners later fills it or detaches it for each first
        // page.
        headerViewModel = new HomeHeaderVM(getActivity(), R.mipmap.ic_news_type_design);
        refreshRecyclerView.refreshableView.setHeaderView(headerViewModel.getView());
    }

    @Override
    public void onCategoryLoad(int position, String currLastEntityId) {
        if (newsAdapter == null) return;
        if (newsAdapter.getItems() == null) return;
        // The row at the given position is expected to be a NewsEntity holding a category entity;
        // its own cursor pages that category separately from lastCursor.
        NewsEntity newsEntity = (NewsEntity) newsAdapter.getItems().get(position);
        if (newsEntity == null) return;
        toolbarController.bindRequest(RetrofitClient.getInstance().createService(NewsApiService.class).getNewsCategoryList(currLastEntityId, newsEntity.categoryNewsEntity.lastCursor),
                        LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<NewsEntity>() {
                    @Override
                    protected void onSuccess(Response<NewsEntity> response) {
                        super.onSuccess(response);
                        // The item is read again when the response arrives, because the row may
                        // have changed while the request ran.
                        NewsEntity entity = (NewsEntity) newsAdapter.getItems().get(position);
                        if (entity == null || entity.categoryNewsEntity == null) return;
                        // A missing body ends paging for this category and leaves its list as it
                        // was.
                        if (response.data == null) {
                            entity.categoryNewsEntity.hasMoreNewsList = false;
                            return;
                        }
                        // Null feeds end paging, but the method goes on with an empty list so the
                        // cursor still updates; an empty non-null list keeps paging on.
                        if (response.data.feeds == null) {
                            entity.categoryNewsEntity.hasMoreNewsList = false;
                            response.data.feeds = new ArrayList<>();
                        } else {
                            entity.categoryNewsEntity.hasMoreNewsList = true;
                        }
                        // A positive cursor means a page was already shown, so the new feeds are
                        // appended to a copy; at cursor 0 the list is replaced outright.
                        if (entity.categoryNewsEntity.lastCursor > 0) {
                            List<NewsEntity> newsEntities = new ArrayList<>(entity.categoryNewsEntity.newsList);
                            newsEntities.addAll(response.data.feeds);
                            entity.categoryNewsEntity.newsList = newsEntities;
                        } else {
                            entity.categoryNewsEntity.newsList = response.data.feeds;
                        }
                        entity.categoryNewsEntity.lastCursor = response.data.lastCursor;
                        newsAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_pull_refresh;
    }

    protected void initViews() {
        // The registration is undone in onDestroy; broadcasts under this tag reach
        // onReceiveDalvoRoBroadcast.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.DesignFragment");
        refreshRecyclerView = rootView.findViewById(R.id.prrv);
        loadMoreController = new ScrollLoadHelper(refreshRecyclerView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        // One loading view acts both as the load-more indicator and as the list footer.
        loadMoreController.setLoadMoreView(loadingView);
        refreshRecyclerView.refreshableView.setFooterView(loadingView);
        refreshRecyclerView.setOnRefreshListener(this::onPullDownRefresh);
        loadMoreController.setLoadMoreListener(this::onPullUpLoadMore);
        refreshRecyclerView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
                .color(R.color.lightGreyColor)
                .size(DensityUtils.dpToPx(getActivity(), 8))
                .visibilityProvider(this::shouldDrawDivider).build());
    }

    public boolean hasNewsHeader() {
        // An item view type of 1 at position 0 counts as the banner header.
        return newsAdapter != null && newsAdapter.getItemViewType(0) == 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object userData) {
        // The extra is compared with dynamicValue, and only the first match loads the feed
        // together with its extras.
        if (!dynamicReceived && dynamicValue != null && dynamicValue.equals(intent.getStringExtra("dynamicValue"))) {
            dynamicReceived = true;
            requestOtherNews(NORMAL);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbarController.setStatusBarColor(0);
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        // initViews must come first, since initHeader and the adapter setup use
        // refreshRecyclerView and loadMoreController.
        initViews();
        initHeader();
        (newsAdapter = new NewsAdapter(new ArrayList<>(), getActivity()) {
            @Override
            public void onBindViewHolder(BaseViewHolder<NewsEntity> holder, final int position) {
                super.onBindViewHolder(holder, position);
                // This preloads near the end: with 30 items, binding position 23 gives 31 > 30 and
                // starts loading more.
                if (position + 8 > getItemCount()) loadMoreController.loadMore();
            }
        }).setCategoryLoadListener(this);
        refreshRecyclerView.refreshableView.setAdapter(newsAdapter);
    }

    protected void requestOtherNews(RefreshMode mode) {
        toolbarController.bindRequest(RetrofitClient.getInstance().createService(NewsApiService.class).loadOtherNews(otherNewsId),
                        LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<HashMap<String, JsonArray>>() {
                    @Override
                    protected void onData(HashMap<String, JsonArray> data) {
                        super.onData(data);
                        // Orders keys by number, so "10" comes after "9" instead of before it as
                        // in string order; every key must parse as an int.
                        newsGroups = new TreeMap<>((o1, o2) -> Integer.parseInt(o1) > Integer.parseInt(o2) ? 1 : -1);
                        if (data != null) newsGroups.putAll(data);
                        // Offsets restart because the new groups are placed against a freshly
                        // loaded first page.
                        insertOffset = 0;
                        loadNews(mode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the feed still loads, using whatever groups were held before.
                        super.onError(e);
                        insertOffset = 0;
                        loadNews(mode);
                    }
                });
    }

    /**
     * 滚到顶部刷新
     */
    public void scrollToTop() {
        // Refreshing is skipped while any load, refresh or scroll is running, or when taps come
        // too fast.
        if (UtilDateTime.isClickFast()) return;
        if (newsAdapter == null) return;
        if (loadMoreController.isLoading()) return;
        if (refreshRecyclerView.isRefreshing()) return;
        if (refreshRecyclerView.refreshableView.getRecyclerView().getScrollState() != RecyclerView.SCROLL_STATE_IDLE)
            return;
        // The delay depends on the first visible position: over 5 gives 300 ms, over 2 gives 100 ms, anything else 50
        // ms. This lets the scroll run before the refresh indicator appears.
        long delay = 50;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) refreshRecyclerView.refreshableView.getRecyclerView()
                .getLayoutManager();
        if (linearLayoutManager != null) {
            if (linearLayoutManager.findFirstVisibleItemPosition() > 5) {
                // Jumping to position 5 first keeps the smooth scroll to the top short.
                refreshRecyclerView.refreshableView.getRecyclerView().scrollToPosition(5);
                delay = 300;
            } else if (linearLayoutManager.findFirstVisibleItemPosition() > 2) {
                delay = 100;
            }
        }
        refreshRecyclerView.refreshableView.getRecyclerView().smoothScrollToPosition(0);
        refreshRecyclerView.refreshableView.getRecyclerView().postDelayed(this::showRefreshing, delay);
    }

    public void bindBanners(NewsResponse data) {
        // With banners, the header is filled and set on both the refreshable view and the adapter;
        // without them, both drop it.
        if (isNotEmpty(data.banners)) {
            headerViewModel.setData(data);
            // A header that an earlier page without banners took away is put back.
            refreshRecyclerView.refreshableView.setHeaderView(headerViewModel.getView());
            if (newsAdapter != null) {
                newsAdapter.setHeaderView(headerViewModel.getView());
                newsAdapter.notifyDataSetChanged();
            }
        } else {
            refreshRecyclerView.refreshableView.setHeaderView(null);
            if (newsAdapter != null) newsAdapter.clearHeaderView();
        }
    }

    /**
     * 加载新闻
     *
     * @param mode 刷新模式
     */
    public void loadNews(RefreshMode mode) {
        if (mode == DOWN) {
            // A pull-down re-arms load-more and the no-more tip, which an earlier last page may
            // have turned off.
            loadMoreController.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
        }
        // The last argument is true for every mode except UP, which marks a first-page request.
        toolbarController.bindRequest(RetrofitClient.getInstance().createService(NewsApiService.class).news(
                String.valueOf(lastCursor), newsType, dynamicValue, mode != UP), LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<NewsResponse>() {
            @Override
            protected void showMessage(String message) {
                super.showMessage(message);
                finishLoading();
                toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
            }

            @Override
            protected void onData(NewsResponse data) {
                super.onData(data);
                finishLoading();
                // banners&tops仅在第一页更新
                if (mode == DOWN || mode == NORMAL) {
                    bindBanners(data);
                    // The previous tops are removed first so they do not appear twice.
                    if (topNews != null) newsAdapter.removeAll(topNews);
                    topNews = data.tops;
                }
                lastCursor = data.lastCursor;
                // Load-more is enabled again after every page; the check below may hide it once
                // more.
                loadMoreController.enableLoadMore();
                if (mode != UP) {
                    // Previously spliced items come out before new ones are placed over the whole
                    // list.
                    if (isNotEmpty(insertedNews)) {
                        newsAdapter.removeAll(insertedNews);
                        insertedNews.clear();
                    }
                    newsAdapter.insertAll(0, data.feeds);
                    // Both inserts go to index 0 and tops go in second, so tops end up above the
                    // feeds.
                    newsAdapter.insertAll(0, data.tops);
                    insertNewsBetween(0, newsAdapter.getItems().size());
                } else {
                    if (data.feeds != null) {
                        newsAdapter.addAll(data.feeds);
                        // Only the newly appended range is searched: from is the size before the
                        // append.
                        insertNewsBetween(newsAdapter.getItems().size() - data.feeds.size(),
                                newsAdapter.getItems().size());
                    }
                }
                // Load-more is hidden when a page has no feeds and either the list is empty or the
                // page was a pull-up.
                if (!isNotEmpty(data.feeds) && (!isNotEmpty(newsAdapter.getItems()) || mode == UP)) {
                    loadMoreController.hideLoadMore();
                }
                toolbarController.removeEmptyView();
            }
        });
    }
}

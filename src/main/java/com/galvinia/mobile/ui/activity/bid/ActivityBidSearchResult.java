/*
 * Shows a paged list of bid search results for a keyword and five filters: industry, bid type,
 * region, time range and amount sort. These are held as string fields. The starting filter values
 * and their labels come from intent extras, which the static starters write. A change from the
 * search button, the Enter key or a filter-pick broadcast goes through loadPage, which requests
 * one page of 20 and either replaces or appends the adapter items. Filter picks arrive as
 * ACTION_ONCLICK_ITEM broadcasts on the manager registered in onContentBound and released in
 * onDestroy.
 */
package com.galvinia.mobile.ui.activity.bid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.bid.BidApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.comm.widget.viewPager.HackyViewPager;
import com.galvinia.mobile.entity.bid.BidEntity;
import com.galvinia.mobile.entity.bid.BidStatementType;
import com.galvinia.mobile.entity.bid.BidType;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import adapters.BidListAdapter;
import app.widget.divider.DividerDecoration;
import app.comment.loader.ScrollLoadHelper;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.KeyboardUtils;

/**
 * Serves as its own Enter-key listener for the search box and as the receiver for filter-pick
 * broadcasts.
 */
public class ActivityBidSearchResult extends BaseActivity implements View.OnKeyListener, DalvoRoBroadcastManager.Receiver<Object> {

    @BindView(R.id.et_key)
    EditText etKey;
    private ScrollLoadHelper refreshHelper;
    private GIFLoadingView loadingView;
    private BidListAdapter adapter;
    TextView emptyText;

    /**
     * Both lists start empty in onContentBound; the bid-type branch of the broadcast handler
     * rebuilds selectedTypes from types.
     */
    List<BidType> types;
    List<BidType> selectedTypes;
    int typeMode; // 1 when the bid type is "3", otherwise 0
    @BindView(R.id.ll_category)
    LinearLayout llCategory;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;


    /**
     * Created on the first tab click with the filter values of that moment, then reused for later
     * clicks.
     */
    BidSearchPopup filterPopup;


    /**
     * Current keyword; onClickSearch and onKey compare the trimmed box text with it, so an
     * unchanged keyword sends no request.
     */
    String searchKey;

    /**
     * Filter values sent to the search API; loadPage replaces any null with an empty string before
     * each request.
     */
    String industry;
    String bidType;
    String province;
    String city;
    String timeRange;
    String amountSort;
    @BindView(R.id.pullRefreshView)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.tv_are)
    TextView tvAre;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_type)
    TextView tvType;

    /**
     * 1-based number of the last requested page: reset to 1 on non-append loads and stepped back
     * when an append fails.
     */
    int page;

    /**
     * Releases the receiver registered in onContentBound so broadcasts stop reaching a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(this);
    }

    /**
     * Set as the search box's focus listener; any focus change, gained or lost, closes an open
     * filter popup.
     */
    private void hideFilterOnFocusLoss(View view, boolean hasFocus) {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    /**
     * Load-more callback: asks for the page after the current one, to be appended.
     */
    private void loadNextPage() {
        loadPage(RefreshMode.UP, false);
    }

    /**
     * Reload callback for the empty view; restarts from page 1 without the loading state.
     */
    private void refresh() {
        loadPage(RefreshMode.NORMAL, false);
    }

    /**
     * Pull-down callback; finishLoading later ends the refresh through pullRefreshView.
     */
    private void onRefreshDown(final PullToRefreshBase refreshView) {
        loadPage(RefreshMode.DOWN, false);
    }


    /**
     * Requests one page of results with the current keyword and filters. UP appends the next page,
     * while NORMAL and DOWN restart at page 1, reset the scroll-load helper and turn the no-more
     * tip back on. loading picks LOADING or NORMAL as the request's loading state. Example: after
     * pages 1 and 2 an UP call sends page 3, while a filter change sends page 1.
     */
    private void loadPage(final RefreshMode mode, boolean loading) {
        if (mode != RefreshMode.UP) {
            page = 1;
            refreshHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
        } else {
            page++;
        }

        // Null fields become empty strings, written back into the fields, so every query argument
        // is a non-null string.
        if (null == searchKey) {
            searchKey = "";
        }
        if (null == industry) {
            industry = "";
        }
        if (null == bidType) {
            bidType = "";
        }
        if (null == province) {
            province = "";
        }
        if (null == city) {
            city = "";
        }
        if (null == timeRange) {
            timeRange = "";
        }
        if (null == amountSort) {
            amountSort = "";
        }


        // Page size is fixed at 20; the request is bound through swipeBackHelper with the chosen
        // loading state.
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(BidApiService.class)
                .loadBidSearch(searchKey, industry, bidType, province, city, timeRange, amountSort, page, 20), loading ? LoadingHelper.LoadingState.LOADING : LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<BidEntity>() {
            @Override
            protected void showMessage(String message) {
                super.showMessage(message);
                // Undoes the increment so the next load-more retries the same page: if page 3
                // fails, page drops back to 2 and the next UP call asks for 3 again.
                if (mode == RefreshMode.UP) {
                    page--;
                }
                // Stops both indicators before the error state is shown.
                finishLoading();
                swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
            }

            @Override
            protected void onSuccess(Response<BidEntity> t) {
                super.onSuccess(t);

                finishLoading();
                // The adapter is built on the first response, so the list has one before any items
                // are set or appended.
                if (adapter == null) {
                    adapter = new BidListAdapter(new ArrayList<>(), getActivity());
                    pullRefreshView.refreshableView.setAdapter(adapter);
                }
                // A null response ends here with the error state; the indicators were already
                // stopped above.
                if (t == null) {
                    swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    return;
                }
                // Each result carries the keyword it was found with, but only when the keyword is
                // non-empty.
                if (CollectionUtils.hasItems(t.list) && CollectionUtils.isNotEmpty(searchKey)) {
                    for (BidEntity it : t.list) {
                        it.searchKey = searchKey;
                    }
                }
                // Only NORMAL loads (search or filter changes) jump back to the top; pull-down and
                // load-more keep the scroll position. This runs before the new items are set.
                if (mode == RefreshMode.NORMAL && adapter.getItemCount() > 0) {
                    pullRefreshView.refreshableView.getRecyclerView().scrollToPosition(0);
                }
                // Appends are handled here and return early, so the replace and empty-view steps
                // below run only for page-1 loads. An empty page hides load more, which ends
                // paging.
                if (mode == RefreshMode.UP) {
                    if (CollectionUtils.hasItems(t.list)) {
                        refreshHelper.enableLoadMore();
                        adapter.addAll(t.list);
                    } else {
                        refreshHelper.hideLoadMore();
                    }
                    // Footer text: the zero-results message while the adapter counts at most one
                    // item, otherwise the end-of-results message.
                    emptyText.setText(adapter.getItemCount() <= 1 ? "本次搜索到0条数据" : "本次搜索信息到底了");
                    return;
                }
                // Page-1 load: hide the empty layout and replace all items with this page.
                llEmpty.setVisibility(View.GONE);
                adapter.setItems(t.list);

                if (CollectionUtils.hasItems(t.list)) {
                    if (mode == RefreshMode.NORMAL) {
                        swipeBackHelper.removeEmptyView();
                    }
                    // A first page of at least 5 items enables load more; a shorter one, for
                    // example 3 items, hides it.
                    if (t.list.size() >= 5) {
                        refreshHelper.enableLoadMore();
                    } else {
                        refreshHelper.hideLoadMore();
                    }
                } else {
                    refreshHelper.hideLoadMore();
                }
                swipeBackHelper.removeEmptyView();
                emptyText.setText(adapter.getItemCount() <= 1 ? "本次搜索到0条数据" : "本次搜索信息到底了");
            }
        });
    }


    /**
     * Divider visibility callback; returns true for every position, so each row gets the 5dp
     * divider.
     */
    private static boolean shouldDrawDivider(int position, RecyclerView parent) {
        return true;
    }

    /**
     * Ends whichever indicator is active, the load-more footer or the pull-to-refresh header; runs
     * on both success and failure.
     */
    private void finishLoading() {
        if (refreshHelper.isLoading()) {
            refreshHelper.resumeLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    /**
     * Shows the loading view, connects the empty view's reload to refresh, then starts a page-1
     * load.
     */
    @Override
    public void initData() {
        swipeBackHelper.showLoading();
        swipeBackHelper.getEmptyView().setReloadListener(this::refresh);
        loadPage(RefreshMode.NORMAL, false);
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_bid_search_result;
    }

    /**
     * Builds the list machinery, reads the starting keyword and filters from the intent, labels
     * the filter tabs and registers for filter-pick broadcasts.
     */
    @Override
    public void onContentBound() {
        super.onContentBound();

        applyStatusBarPadding();

        types = new ArrayList<>();
        selectedTypes = new ArrayList<>();
        // The GIF footer is both the load-more view and the list footer; loadPage updates its
        // tv_no_more text.
        refreshHelper = new ScrollLoadHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        emptyText = loadingView.findViewById(R.id.tv_no_more);
        emptyText.setText("本次搜索到0条数据");
        refreshHelper.setLoadMoreView(loadingView);

        // broadcastManager is first assigned here; onDestroy and the receiver registration below
        // rely on it.
        broadcastManager = DalvoRoBroadcastManager.getInstance(this);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        pullRefreshView.setOnRefreshListener(this::onRefreshDown);
        refreshHelper.setLoadMoreListener(this::loadNextPage);

        pullRefreshView.refreshableView.getRecyclerView()
                .addItemDecoration(new DividerDecoration.DividerBuilder(getActivity()).color(R.color.darkGreyColor)
                        .size(DensityUtils.dp2px(getActivity(), 5)).visibilityProvider(ActivityBidSearchResult::shouldDrawDivider).build());
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Extras written by the static starters; a missing extra leaves null, which loadPage turns
        // into an empty string.
        searchKey = getIntent().getStringExtra("key");

        bidType = getIntent().getStringExtra("type");
        industry = getIntent().getStringExtra("industry");
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        timeRange = getIntent().getStringExtra("timeRange");
        amountSort = getIntent().getStringExtra("amountSort");


        if (CollectionUtils.isNotEmpty(searchKey)) {
            etKey.setText(searchKey);
        }
        // A filter preset from the intent shows the label from its matching _text extra and
        // switches that tab's arrow to the orange icon.
        if (CollectionUtils.isNotEmpty(bidType)) {
            tvType.setText(getIntent().getStringExtra("type_text"));
            tvType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_combo_orange, 0);
        }
        if (CollectionUtils.isNotEmpty(industry)) {
            tvCategory.setText(getIntent().getStringExtra("industry_text"));
            tvCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_combo_orange, 0);
        }

        String provinceText = getIntent().getStringExtra("province_text");
        if (CollectionUtils.isNotEmpty(provinceText)) {
            tvAre.setText(provinceText);
            tvAre.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_combo_orange, 0);
        }
        // A city label replaces the province label unless it is the literal 全部 entry, so a
        // province with that city pick keeps the province name.
        String cityText = getIntent().getStringExtra("city_text");
        if (CollectionUtils.isNotEmpty(cityText) && !"全部".equals(cityText)) {
            tvAre.setText(cityText);
            tvAre.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_combo_orange, 0);
        }
        if (CollectionUtils.isNotEmpty(timeRange)) {
            tvDate.setText(getIntent().getStringExtra("timeRange_text"));
            tvDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_combo_orange, 0);
        }
        if (CollectionUtils.isNotEmpty(amountSort)) {
            tvMoney.setText(getIntent().getStringExtra("amountSort_text"));
            tvMoney.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_combo_orange, 0);
        }

        // Enter in the search box runs the search through onKey.
        etKey.setOnKeyListener(this);
        etKey.setOnFocusChangeListener(this::hideFilterOnFocusLoss);

        // Filter picks arrive on this action; onDestroy removes the receiver.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.bid.ACTION_ONCLICK_ITEM");
    }

    private void onFilterTabSelected(int tag) {
    }

    /**
     * Tapping the dim overlay closes the open popup.
     */
    @OnClick(R.id.v_half)
    public void onClickBackground(View view) {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
            onFilterTabSelected(-1);
        }
    }

    /**
     * Closes the popup first, if it is open, then finishes the activity.
     */
    public void onClickCancel(View view) {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        finish();
    }

    /**
     * Hides the keyboard and reloads page 1 with the loading state, but only when the trimmed
     * keyword differs from the current one.
     */
    @OnClick(R.id.tv_search)
    public void onClickSearch(View view) {

        KeyboardUtils.hideSoftInput(getActivity(), etKey);
        String key = etKey.getText().toString().trim();
        if (!key.equals(searchKey)) {
            searchKey = key;
            loadPage(RefreshMode.NORMAL, true);
        }
    }

    /**
     * Each tab handler creates the popup on first use, hides the keyboard, opens the popup under
     * the filter row if it is closed and switches to its tab. The tab indexes are 0 industry, 1
     * bid type, 2 region, 3 date and 4 amount, matching the type extra read by the broadcast
     * handler.
     */
    public void onClickBid(View view) {
        if (filterPopup == null) {
            filterPopup = new BidSearchPopup(this, bidType, industry, province, city, timeRange, amountSort);
        }
        KeyboardUtils.hideSoftInput(this, etKey);
        etKey.clearFocus();
        if (!filterPopup.isShowing()) {
            filterPopup.showAsDropDown(llCategory, 0, 1);
        }
        filterPopup.showTab(1);
        onFilterTabSelected(1);
    }

    public void onClickCategory(View view) {
        if (filterPopup == null) {
            filterPopup = new BidSearchPopup(this, bidType, industry, province, city, timeRange, amountSort);
        }
        KeyboardUtils.hideSoftInput(this, etKey);
        etKey.clearFocus();
        if (!filterPopup.isShowing()) {
            filterPopup.showAsDropDown(llCategory, 0, 1);
        }
        filterPopup.showTab(0);
        onFilterTabSelected(0);
    }

    public void onClickAre(View view) {
        if (filterPopup == null) {
            filterPopup = new BidSearchPopup(this, bidType, industry, province, city, timeRange, amountSort);
        }
        KeyboardUtils.hideSoftInput(this, etKey);
        etKey.clearFocus();
        if (!filterPopup.isShowing()) {
            filterPopup.showAsDropDown(llCategory, 0, 1);
        }
        filterPopup.showTab(2);
        onFilterTabSelected(2);
    }

    public void onClickDate(View view) {
        if (filterPopup == null) {
            filterPopup = new BidSearchPopup(this, bidType, industry, province, city, timeRange, amountSort);
        }
        KeyboardUtils.hideSoftInput(this, etKey);
        if (!filterPopup.isShowing()) {
            filterPopup.showAsDropDown(llCategory, 0, 1);
        }
        filterPopup.showTab(3);
        onFilterTabSelected(3);
    }

    public void onClickMoney(View view) {
        if (filterPopup == null) {
            filterPopup = new BidSearchPopup(this, bidType, industry, province, city, timeRange, amountSort);
        }
        KeyboardUtils.hideSoftInput(this, etKey);
        etKey.clearFocus();
        if (!filterPopup.isShowing()) {
            filterPopup.showAsDropDown(llCategory, 0, 1);
        }
        filterPopup.showTab(4);
        onFilterTabSelected(4);
    }

    /**
     * Acts only on the key-down of Enter and runs the same search as onClickSearch, returning true
     * to consume it. Other keys and the Enter key-up return false and are handled normally.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            KeyboardUtils.hideSoftInput(getActivity(), etKey);
            String key = etKey.getText().toString().trim();
            if (!key.equals(searchKey)) {
                searchKey = key;
                loadPage(RefreshMode.NORMAL, true);
            }
            return true;
        }
        return false;
    }

    /**
     * Handles a filter pick. It closes the popup and stores the picked value from the left extra,
     * plus right for the city. It then updates the tab label and arrow icon and reloads page 1.
     */
    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object data) {
        switch (intent.getAction()) {
            case "com.galvinia.mobile.ui.activity.bid.ACTION_ONCLICK_ITEM":
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }

                // The icon is kept as a resource id in string form and parsed back to an int for
                // setCompoundDrawablesWithIntrinsicBounds.
                String icon = R.mipmap.ic_combo_black + "";
                // type is the index of the tab the pick came from; -1 or any other value matches
                // no case, but the reload below still runs.
                int position = intent.getIntExtra("type", -1);

                switch (position) {
                    case 0:
                        industry = intent.getStringExtra("left");
                        tvCategory.setText(intent.getStringExtra("text"));
                        icon = CollectionUtils.isNotEmpty(industry) ? R.mipmap.ic_combo_orange + "" : R.mipmap.ic_combo_black + "";
                        tvCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0, Integer.parseInt(icon), 0);
                        break;
                    case 1:
                        bidType = intent.getStringExtra("left");
                        tvType.setText(intent.getStringExtra("text"));
                        // Bid type "3" maps to mode 1 and anything else to 0. When the mode is
                        // unchanged, break leaves the inner switch at once, the icon stays as it
                        // was, and the reload still follows.
                        int mode = "3".equals(bidType) ? 1 : 0;
                        if (mode == typeMode) {
                            break;
                        }
                        typeMode = mode;
                        selectedTypes.clear();
                        // Takes the first type with a null id as the selected entry; the icon
                        // turns orange only when such an entry was found.
                        if (typeMode < types.size()) {
                            for (BidType it : types) {
                                if (it.id == null) {
                                    selectedTypes.add(it);
                                    break;
                                }
                            }
                        }
                        icon = CollectionUtils.hasItems(selectedTypes) ? R.mipmap.ic_combo_orange + "" : R.mipmap.ic_combo_black + "";
                        tvType.setCompoundDrawablesWithIntrinsicBounds(0, 0, Integer.parseInt(icon), 0);
                        break;
                    case 2:
                        province = intent.getStringExtra("left");
                        city = intent.getStringExtra("right");
                        tvAre.setText(intent.getStringExtra("text"));
                        // Same rule as in onContentBound: a city label other than 全部 replaces the
                        // province label.
                        String cityText = intent.getStringExtra("text_right");
                        if (CollectionUtils.isNotEmpty(cityText)&&!"全部".equals(cityText)) {
                            tvAre.setText(cityText);
                        }
                        // Orange when either province or city is set.
                        icon = CollectionUtils.isNotEmpty(province) || CollectionUtils.isNotEmpty(city) ? R.mipmap.ic_combo_orange + "" : R.mipmap.ic_combo_black + "";
                        tvAre.setCompoundDrawablesWithIntrinsicBounds(0, 0, Integer.parseInt(icon), 0);
                        break;
                    case 3:
                        timeRange = intent.getStringExtra("left");
                        tvDate.setText(intent.getStringExtra("text"));
                        icon = CollectionUtils.isNotEmpty(timeRange) ? R.mipmap.ic_combo_orange + "" : R.mipmap.ic_combo_black + "";
                        tvDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, Integer.parseInt(icon), 0);
                        break;
                    case 4:
                        amountSort = intent.getStringExtra("left");
                        tvMoney.setText(intent.getStringExtra("text"));
                        icon = CollectionUtils.isNotEmpty(amountSort) ? R.mipmap.ic_combo_orange + "" : R.mipmap.ic_combo_black + "";
                        tvMoney.setCompoundDrawablesWithIntrinsicBounds(0, 0, Integer.parseInt(icon), 0);
                        break;
                }


                // Every pick reloads from page 1 with the loading state, even when the value is
                // unchanged.
                loadPage(RefreshMode.NORMAL, true);
                onFilterTabSelected(-1);
                break;
        }
    }


    /**
     * The extra keys written by these starters must match the keys read in onContentBound, along
     * with their "_text" labels.
     */
    public static void startByIndustry(Activity activity, BidStatementType item) {

        // The category's sn is the filter value and its name becomes the tab label.
        Bundle bundle = new Bundle();
        bundle.putString("industry", item.sn);
        bundle.putString("industry_text", item.name);

        IntentLauncher.startWithBundle(activity, ActivityBidSearchResult.class,
                bundle);
    }

    /**
     * The keyword goes under key and the category name under tag.
     */
    public static void startByKey(Activity activity, String key, String categoryName) {
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putString("tag", categoryName);

        IntentLauncher.startWithBundle(activity, ActivityBidSearchResult.class,
                bundle);
    }

    /**
     * The label comes first in the arguments and the filter value second, the reverse of the
     * extras' order here.
     */
    public static void startByType(Activity activity, String bidText, String bidType) {
        Bundle bundle = new Bundle();
        bundle.putString("type", bidType);
        bundle.putString("type_text", bidText);

        IntentLauncher.startWithBundle(activity, ActivityBidSearchResult.class,
                bundle);
    }

    /**
     * Shared broadcast channel, assigned in onContentBound and again by the popup constructor.
     */
    DalvoRoBroadcastManager broadcastManager;
    @BindView(R.id.v_half)
    View vHalf;

    /**
     * Drop-down holding a pager of five filter pages; while it shows, vHalf dims the list and
     * swipe-back is off until it is dismissed.
     */
    class BidSearchPopup extends PopupWindow {

        BidSearchPagerAdapter pagerAdapter;
        HackyViewPager pager;

        /**
         * The pages get the filter values once, at construction; since the activity reuses this
         * instance, later picks are not bound into them here.
         */
        BidSearchPopup(Context context, String type, String industry, String province, String city, String timeRange, String amountSort) {
            super(context, null, 0, R.style.PopWindow);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // This writes the activity's broadcastManager field, because BidSearchPopup is an
            // inner class.
            broadcastManager = DalvoRoBroadcastManager.getInstance(context);

            View view = LayoutInflater.from(context).inflate(R.layout.popwindow_bid_search, null, false);
            setContentView(view);
            pager = view.findViewById(R.id.hvp);
            pager.setLocked(true);
            // An offscreen limit of 5 covers all five pages, so the pager keeps every page
            // attached and never asks the adapter to destroy one.
            pager.setOffscreenPageLimit(5);
            pager.setAdapter(pagerAdapter = new BidSearchPagerAdapter(context));
            pagerAdapter.bindData(type, industry, province, city, timeRange, amountSort);
        }

        private void sendLoadDataBroadcast(int position) {
            broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.bid.ACTION_LOAD_DATA", position);
        }

        class BidSearchPagerAdapter extends PagerAdapter {
            /**
             * One fixed view per tab, indexed by the same tab numbers that showTab uses.
             */
            ViewBidSearchPage[] pages;

            public BidSearchPagerAdapter(Context context) {
                pages = new ViewBidSearchPage[5];
                pages[0] = new ViewBidSearchPage(context, 0, "result");
                pages[1] = new ViewBidSearchPage(context, 1, "result");
                pages[2] = new ViewBidSearchPage(context, 2, "result");
                pages[3] = new ViewBidSearchPage(context, 3, "result");
                pages[4] = new ViewBidSearchPage(context, 4, "result");
            }

            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Adds the prebuilt page and returns the view itself as the key, which
                // isViewFromObject checks by identity.
                container.addView(pages[position]);
                return pages[position];
            }

            void bindData(String type, String industry, String province, String city, String timeRange, String amountSort) {
                pages[0].setInitArgs(type,  industry, province, city, timeRange, amountSort);
                pages[1].setInitArgs(type,  industry, province, city, timeRange, amountSort);
                pages[2].setInitArgs(type,  industry, province, city, timeRange, amountSort);
                pages[3].setInitArgs(type,  industry, province, city, timeRange, amountSort);
                pages[4].setInitArgs(type,  industry, province, city, timeRange, amountSort);
            }
        }

        /**
         * Switches to the tab without animation, then posts the load-data broadcast with the tab
         * index so that it is sent on a later main-thread pass, after the page switch.
         */
        void showTab(int newTab) {
            pager.setCurrentItem(newTab, false);
            pager.post(() -> sendLoadDataBroadcast(newTab));
        }

        @Override
        public void dismiss() {
            super.dismiss();
            // Dismissing hides the overlay and turns swipe-back back on.
            vHalf.setVisibility(View.GONE);
            swipeBackHelper.setSwipeEnabled(true);
        }

        @Override
        public void showAsDropDown(View anchor, int xoff, int yoff) {
            // Shows the dim overlay and turns swipe-back off while the popup is open; dismiss
            // reverses both.
            super.showAsDropDown(anchor, xoff, yoff);
            vHalf.setVisibility(View.VISIBLE);
            swipeBackHelper.setSwipeEnabled(false);
        }
    }
}

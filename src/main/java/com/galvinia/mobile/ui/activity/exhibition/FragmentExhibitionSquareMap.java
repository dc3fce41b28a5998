/*
 * Shows an exhibition's halls as a horizontal strip of rooms above a pull-refresh list of the
 * brands in the selected hall, with a header bound to the halls and the selection. onContentBound
 * registers for hall-selection, tab-change and strip-scroll broadcasts and builds the footer,
 * dividers, header, scroll listener and strip layout; initData installs the empty view and starts
 * the first load. loadData stores the halls in mapList and refills both adapters through
 * getBrandsForSelectedHall, which resolves selectedHallId to selectedMap. The brand list's
 * accumulated scroll offset drives a fading menu and is broadcast out, and this fragment's tab is
 * index 1.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.comment.loader.ScrollLoadHelper;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.LogUtil;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.ui.base.BaseFragment;

import app.widget.divider.DividerDecoration;
import app.divider.DividerDecoration2;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.widget.DefaultEmptyView;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.exhibition.ContentBean;
import com.galvinia.mobile.entity.exhibition.ExhibitionMapsResponse;
import com.galvinia.mobile.ui.adapter.comment.VMEmpty;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentExhibitionSquareMap extends BaseFragment implements DalvoRoBroadcastManager.Receiver<Object> {

    /**
     * Placeholder set as the brand list's footer when the selected hall has no brands; configured
     * in onContentBound.
     */
    VMEmpty emptyView;
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;
    HeaderExhibitionSquareMap header;
    @BindView(R.id.rv_map_content)
    RecyclerView recyclerView;
    MapRoomAdapter roomAdapter;
    MerchantAdapter merchantAdapter;
    ScrollLoadHelper statusHelper;
    GIFLoadingView loadingView;
    /**
     * Hall list from the last successful response; null until then.
     */
    List<ExhibitionMapsResponse> mapList;
    /**
     * Id of the chosen hall, seeded from the optional hallId argument; while it is null,
     * getBrandsForSelectedHall picks the first hall and writes its id back.
     */
    String selectedHallId;
    /**
     * Running sum of dy from the brand list's scroll listener.
     */
    private float scrollOffset = 0f;
    /**
     * Kept so loadData can remove and re-add this same listener instance.
     */
    private RecyclerView.OnScrollListener scrollListener;

    @BindView(R.id.ll_menu)
    LinearLayout llMenu;

    /**
     * Pull-down handler: a DOWN load resets the load-more state before fetching again.
     */
    private void onPullDown(PullToRefreshBase refreshView) {
        loadData(RefreshMode.DOWN);
    }


    /**
     * Load-more handler; the UP load fetches the whole map list again, and loadData replaces both
     * adapters' items in every mode.
     */
    private void onPullUp() {
        loadData(RefreshMode.UP);
    }

    private static boolean isFirstItem(int pos, RecyclerView parent) {
        return pos == 0;
    }

    /**
     * Returns false for every position, so the strip draws a divider after every item.
     */
    private static boolean shouldSkipDivider(int pos, RecyclerView parent) {
        return false;
    }

    /**
     * Smoothly scrolls the hall strip to the broadcast position, which is 0 when the extra is
     * missing.
     */
    private void scrollToIntentPosition(Intent intent) {
        int position = intent.getIntExtra("position", 0);
        recyclerView.smoothScrollToPosition(position);
    }

    class MapRoomAdapter extends BaseListAdapter<ExhibitionMapsResponse> {
        public MapRoomAdapter(List<ExhibitionMapsResponse> items, Context context) {
            super(items, context);
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            return new ItemFragmentExhibitionSquareMapRoom(
                    LayoutInflater.from(context).inflate(R.layout.item_exhibiton_square_room_small, null, false),
                    context);
        }

        /**
         * After the normal bind, announces the bound position with type 0 while the menu is
         * visible; nothing is sent while it is gone. This fragment's own receiver returns early on
         * type 0, so only broadcasts with another type move the strip.
         */
        @Override
        public void onBindViewHolder(BaseViewHolder<ExhibitionMapsResponse> holder, int position) {
            super.onBindViewHolder(holder, position);

            if(llMenu.getVisibility() == View.GONE)
                return;

            Bundle params = new Bundle();
            params.putInt("position", position);
            params.putInt("type", 0);
            broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_ON_SCROLL_CHANGE_MAP", params);
        }
    }

    private void reload() {
        loadData(RefreshMode.NORMAL);
    }

    /**
     * Needs an arguments Bundle with exhibitionId, plus statusHelper, loadingView, header and
     * scrollListener from onContentBound.
     */
    private void loadData(RefreshMode pullMode) {
        if (pullMode == RefreshMode.DOWN) {
            statusHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
        }


        toolbarController.bindRequest(
                RetrofitClient.getInstance()
                        .createService(ExhibitionApiService.class)
                        .getExhibitionMaps(getArguments().getString("exhibitionId")),
                LoadingHelper.LoadingState.NORMAL)
                .subscribe(
                        new ApiObserver<ExhibitionMapsResponse>() {
                            @Override
                            protected void showMessage(String msg) {
                                super.showMessage(msg);
                                // Failure stops both indicators and puts the empty view in its
                                // error state; its reload hook calls reload.
                                hideLoading();
                                toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                            }

                            @Override
                            protected void onSuccess(Response<ExhibitionMapsResponse> data) {
                                super.onSuccess(data);

                                hideLoading();
                                // Takes the halls from the response wrapper's list field and keeps
                                // them for later hall selections.
                                mapList = data.list;


                                // Both adapters are created and attached on the first success
                                // only; merchantAdapter must exist before getBrandsForSelectedHall
                                // runs, since that method sets its footer.
                                if (merchantAdapter == null) {
                                    merchantAdapter = new MerchantAdapter(new ArrayList<>(), getActivity());
                                    pullRefreshView.refreshableView.setAdapter(merchantAdapter);
                                }


                                if (roomAdapter == null) {
                                    roomAdapter = new MapRoomAdapter(new ArrayList<>(), getActivity());
                                    recyclerView.setAdapter(roomAdapter);
                                }

                                // Non-empty: the selected hall's brands go to the main list and
                                // all halls to the strip. Empty: only load-more is hidden, so both
                                // adapters keep their previous items.
                                if (CollectionUtils.isNotEmpty(mapList)) {
                                    statusHelper.enableLoadMore();
                                    merchantAdapter.setItems(getBrandsForSelectedHall());
                                    roomAdapter.setItems(mapList);
                                } else {
                                    statusHelper.hideLoadMore();
                                }

                                // Receives the id as resolved by getBrandsForSelectedHall, so with
                                // a non-empty list a null starting id arrives here as the first
                                // hall's id.
                                header.bindData(mapList, selectedHallId);

                                toolbarController.removeEmptyView();

                                // This runs after every successful load, so scrollListener must
                                // already be set by onContentBound.
                                pullRefreshView.refreshableView.getRecyclerView().removeOnScrollListener(scrollListener);
                                // Removing first keeps a single registration, so repeated loads
                                // never add dy to scrollOffset more than once per scroll event.
                                pullRefreshView.refreshableView.getRecyclerView().addOnScrollListener(scrollListener);
                            }
                        });
    }

    private void hideLoading() {

        // Stops load-more and pull-refresh only where each is running.
        if (statusHelper.isLoading()) {
            statusHelper.resumeLoading();
        }

        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    /**
     * Returns the selected hall's brands and never returns null while mapList has entries. With no
     * halls it returns a new empty list and leaves the footer alone. With no selection it selects
     * the first hall and uses that hall's brands. Otherwise the last hall with a matching id wins
     * and no match gives an empty list. In both cases the empty-brands footer is shown or removed
     * to match.
     */
    List<ContentBean> getBrandsForSelectedHall() {
        if (!CollectionUtils.isNotEmpty(mapList)) {
            return new ArrayList<>();
        }

        List<ContentBean> temp = null;

        if (selectedHallId == null) {
            // The first hall becomes the selection and its id is written back, so later calls and
            // the header use it.
            selectedMap = mapList.get(0);
            selectedHallId = selectedMap.id;
            temp = selectedMap.brands;
        } else {
            for (ExhibitionMapsResponse map : mapList) {
                // Every hall's id must be non-null, since equals is called on it. When nothing
                // matches, selectedMap keeps its previous value while the brands come back empty.
                if (map.id.equals(selectedHallId)) {
                    selectedMap = map;
                    temp = map.brands;
                }
            }
        }

        if (temp == null) {
            temp = new ArrayList<>();
        }

        if (!CollectionUtils.isNotEmpty(temp)) {
            // A hall without brands shows the emptyView placeholder under the list, and a log line
            // is written.
            merchantAdapter.setFooterView(emptyView.getView());
            LogUtil.logDefault("无数据");
        } else {
            merchantAdapter.setFooterView(null);
        }

        return temp;
    }

    /**
     * Hall last resolved by getBrandsForSelectedHall; stays null until some selection resolves.
     */
    ExhibitionMapsResponse selectedMap;

    class MerchantAdapter extends BaseListAdapter<ContentBean> {
        public MerchantAdapter(List<ContentBean> items, Context context) {
            super(items, context);
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            return new ItemFragmentExhibitionSquareMerchant(
                    LayoutInflater.from(context).inflate(R.layout.item_exhibiton_square_merchant, null, false),
                    context,
                    1);
        }
    }

    /**
     * The empty view and its reload hook are installed before the first NORMAL load, so a failure
     * has an error view to switch.
     */
    @Override
    public void initData() {
        toolbarController.setEmptyView(new DefaultEmptyView(getActivity()));
        toolbarController.getEmptyView().setReloadListener(this::reload);


        loadData(RefreshMode.NORMAL);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_exhibition_square_map;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters this receiver, which onContentBound registered for five actions.
        broadcastManager.unregisterReceiver(this);
    }


    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object param) {
        switch (intent.getAction()) {
            case "com.galvinia.mobile.ui.activity.exhibition.DialogHeaderExhibitionSquareMap.SELECT_HALL":
            case "com.galvinia.mobile.ui.activity.exhibition.ItemExhibitonDetailAboutPageRoom.SELECTED_HALL":
            case "com.galvinia.mobile.ui.activity.exhibition.ItemFragmentExhibitionSquareMapRoom.SELECTED_HALL":
                // Hall selections are dropped while the brand list is dragging or settling; such a
                // selection is lost, not queued.
                if (pullRefreshView
                        .getRefreshableView()
                        .getRecyclerView()
                        .getScrollState()
                        != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }

                // Before the first load merchantAdapter is null, so only the id is stored and the
                // next successful load applies it.
                selectedHallId = intent.getStringExtra("hallId");
                if (merchantAdapter != null) {
                    merchantAdapter.setItems(getBrandsForSelectedHall());
                    header.bindData(mapList, selectedHallId);
                }


                break;

            case "com.galvinia.mobile.ui.activity.exhibition.ACTION_TAB_CHANGE":
                int tabIndex = intent.getIntExtra("position", -1);
                // Tab 1 is this fragment; on selection the offset is broadcast again so scroll
                // receivers get this list's position. A missing position (-1) and other tabs are
                // ignored.
                if(tabIndex == 1){
                    Bundle bundles = new Bundle();
                    bundles.putFloat("dy", scrollOffset);
                    broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_ON_SCROLL_CHANGE", bundles);
                }
                break;

            case "com.galvinia.mobile.ui.activity.exhibition.ACTION_ON_SCROLL_CHANGE_MAP":
                int type = intent.getIntExtra("type", 0);

                // Type 0 is what this fragment's MapRoomAdapter sends while binding, so those are
                // skipped; any other type scrolls the strip.
                if(type == 0){
                    return;
                }
                // Posted to the strip's message queue so the scroll runs after the work already
                // queued on the main thread, such as a pending layout.
                recyclerView.post(() -> scrollToIntentPosition(intent));
                break;

        }
    }


    @Override
    public void onContentBound() {
        super.onContentBound();


        // Assigned before any registration, scroll event or adapter bind uses it.
        broadcastManager = DalvoRoBroadcastManager.getInstance(this.getActivity());

        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.DialogHeaderExhibitionSquareMap.SELECT_HALL");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ItemExhibitonDetailAboutPageRoom.SELECTED_HALL");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ItemFragmentExhibitionSquareMapRoom.SELECTED_HALL");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ACTION_TAB_CHANGE");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ACTION_ON_SCROLL_CHANGE_MAP");

        statusHelper = new ScrollLoadHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        statusHelper.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(
                loadingView);
        // Pull-down loads in DOWN mode, and the load-more footer triggers UP.
        pullRefreshView.setOnRefreshListener(base -> FragmentExhibitionSquareMap.this.onPullDown(base));
        statusHelper.setLoadMoreListener(FragmentExhibitionSquareMap.this::onPullUp);

        // White 8dp divider between brand rows, skipped for position 0.
        pullRefreshView
                .refreshableView
                .getRecyclerView()
                .addItemDecoration(
                        new DividerDecoration.DividerBuilder(getActivity())
                                .color(R.color.whiteColor)
                                .size(DensityUtils.dp2px(getActivity(), 8))
                                .skipIf((pos, parent) -> isFirstItem(pos, parent))
                                .build());

        // Assigned inline so loadData can later remove and re-add this exact instance.
        pullRefreshView.refreshableView.getRecyclerView().addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {

            // 180dp converted to pixels once, when the listener is created.
            private int threshold = DensityUtils.dp2px(getActivity(), 180);
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrollOffset += dy;

                // Fade the hall menu in past the threshold and hide it again above it
                if(scrollOffset > threshold){
                    // Acts only when the state changes, so ACTION_MENU_GONE is sent once per
                    // crossing: with a 360px threshold, reaching 400 shows the menu with a 300 ms
                    // linear fade and sends gone=false, then scrolling back to 350 hides it at
                    // once, with no animation, and sends gone=true.
                    if(llMenu.getVisibility() == View.GONE){
                        AlphaAnimation alpha = new AlphaAnimation(0,1);
                        alpha.setInterpolator(new LinearInterpolator());
                        alpha.setDuration(300);
                        llMenu.startAnimation(alpha);

                        llMenu.setVisibility(View.VISIBLE);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("gone", false);
                        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_MENU_GONE", bundle);
                    }
                }else{
                    if(llMenu.getVisibility() != View.GONE){
                        llMenu.setVisibility(View.GONE);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("gone", true);
                        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_MENU_GONE", bundle);
                    }
                }

                // The offset is broadcast on every scroll event, whatever the menu state.
                Bundle params = new Bundle();
                params.putFloat("dy", scrollOffset);

                broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_ON_SCROLL_CHANGE", params);
            }
        });

        // A one-span GridLayoutManager is a LinearLayoutManager, so the cast holds; horizontal
        // orientation turns the strip into a single row.
        RecyclerView.LayoutManager layoutManager =
                new GridLayoutManager(getActivity(), 1);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // Light grey 5dp gaps between halls in the strip.
        recyclerView.addItemDecoration(
                new DividerDecoration2.DividerBuilder(getActivity())
                        .colorRes(R.color.lightGreyColor)
                        .size(DensityUtils.dp2px(getActivity(), 5))
                        .skipIf((pos, parent) -> shouldSkipDivider(pos, parent))
                        .build());
        recyclerView.setFocusable(false);


        // Placeholder for halls without brands, with its own image and text.
        emptyView = new VMEmpty(getActivity());
        emptyView.setImageResId(R.mipmap.bg_empty_merchant);
        emptyView.setEmptyText("资料暂缺，稍后奉上");

        header = new HeaderExhibitionSquareMap(getActivity());
        pullRefreshView.refreshableView.setHeaderView(header.getView());
        // The starting hall comes from the hallId argument and is null when absent; a later
        // selection broadcast overwrites it.
        selectedHallId = getArguments().getString("hallId", null);
    }
}

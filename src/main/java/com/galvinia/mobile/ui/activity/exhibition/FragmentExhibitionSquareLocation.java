/*
 * Shows the zone halls of one exhibition in a pull-refresh list with a header, fetched by the
 * exhibition id in the fragment arguments. onContentBound builds the loading footer, divider,
 * header and scroll listener and registers for tab-change broadcasts; initData installs the empty
 * view and starts the first load. loadZones feeds each response to a lazily created adapter and to
 * the header, and hideLoading stops whichever indicator is running. The accumulated vertical
 * scroll offset is broadcast on every scroll and sent again when this fragment's tab, index 0, is
 * selected.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import app.comment.loader.ScrollLoadHelper;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.ui.base.BaseFragment;

import app.widget.divider.DividerDecoration;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.widget.DefaultEmptyView;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.exhibition.ExhibitionZone;
import com.galvinia.mobile.entity.exhibition.ExhibitionZonesResponse;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentExhibitionSquareLocation extends BaseFragment implements DalvoRoBroadcastManager.Receiver<Object> {

    @BindView(R.id.prrv)
    protected PullRefreshRecyclerView pullRefreshView;
    /**
     * Drives the load-more footer; it is created in onContentBound, so loadZones and hideLoading
     * need that to have run first.
     */
    private ScrollLoadHelper statusHelper;
    private GIFLoadingView loadingView;
    ZoneAdapter zoneAdapter;
    HeaderExhibitionSquareLocation header;
    /**
     * Running sum of every dy seen by the scroll listener, in pixels; nothing here resets it.
     */
    private float scrollOffset = 0f;

    /**
     * Fetches the zones; DOWN first resets the load-more state and turns the no-more tip back on.
     * Needs an arguments Bundle holding exhibitionId, because calling getString on a null
     * getArguments() throws NullPointerException.
     */
    private void loadZones(RefreshMode pullMode) {
        if (pullMode == RefreshMode.DOWN) {
            statusHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
        }


        toolbarController.bindRequest(
                RetrofitClient.getInstance().createService(ExhibitionApiService.class)
                        .getExhibitionZones(getArguments().getString("exhibitionId")),
                LoadingHelper.LoadingState.NORMAL)
                .subscribe(
                        new ApiObserver<ExhibitionZonesResponse>() {
                            @Override
                            protected void showMessage(String msg) {
                                super.showMessage(msg);

                                // On failure both indicators are stopped and the empty view
                                // switches to its error state, whose reload listener calls reload.
                                hideLoading();
                                toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                            }

                            @Override
                            protected void onData(ExhibitionZonesResponse data) {
                                super.onData(data);

                                hideLoading();

                                // The adapter is created and attached only on the first successful
                                // response and reused after that.
                                if (zoneAdapter == null) {
                                    zoneAdapter =
                                            new ZoneAdapter(
                                                    new ArrayList<>(), getActivity());
                                    pullRefreshView.refreshableView.setAdapter(zoneAdapter);
                                }

                                // A non-empty list replaces the items for NORMAL or DOWN and is
                                // appended for UP; otherwise only load-more is hidden, so items
                                // from an earlier response stay on screen.
                                if (CollectionUtils.isNotEmpty(data.zoneHalls)) {
                                    statusHelper.enableLoadMore();
                                    if (pullMode != RefreshMode.UP) {
                                        zoneAdapter.setItems(data.zoneHalls);
                                    } else {
                                        zoneAdapter.addAll(data.zoneHalls);
                                    }
                                } else {
                                    statusHelper.hideLoadMore();
                                }

                                // The header is rebound and redrawn on every success, whether or
                                // not zones came back.
                                header.bindData(data);
                                header.refreshViews();

                                toolbarController.removeEmptyView();
                            }
                        });
    }

    /**
     * Each indicator is stopped only if it is active, so this is harmless after a load that
     * started neither.
     */
    private void hideLoading() {
        if (statusHelper.isLoading()) {
            statusHelper.resumeLoading();
        }

        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    class ZoneAdapter extends BaseListAdapter<ExhibitionZone> {
        public ZoneAdapter(List<ExhibitionZone> items, Context context) {
            super(items, context);
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            return new ItemExhibitonDetailAboutPageRoom(
                    LayoutInflater.from(context).inflate(R.layout.item_exhibiton_detail_about_page_room_item, null, false),
                    context);
        }
    }

    /**
     * Checks position 0 only; parent is not used. Keeps the divider off the first adapter
     * position.
     */
    private static boolean isFirstItem(int pos, RecyclerView parent) {
        return pos == 0;
    }

    private void reload() {
        loadZones(RefreshMode.NORMAL);
    }

    /**
     * The empty view and its reload hook are installed before the first NORMAL load, so a failure
     * has an error view to switch.
     */
    @Override
    public void initData() {
        toolbarController.setEmptyView(new DefaultEmptyView(getActivity()));
        toolbarController.getEmptyView().setReloadListener(this::reload);


        loadZones(RefreshMode.NORMAL);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_exhibition_square_location;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the receiver added in onContentBound, so broadcasts stop reaching this fragment
        // once it is destroyed.
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object param) {
        // Only the tab-change action is handled; any other action passes through the switch with
        // no effect.
        switch (intent.getAction()) {
            case "com.galvinia.mobile.ui.activity.exhibition.ACTION_TAB_CHANGE":
                int tabIndex = intent.getIntExtra("position", -1);
                // When tab 0 is selected the current offset is broadcast again, so
                // ACTION_ON_SCROLL_CHANGE receivers get this list's position rather than the
                // previous tab's; other indexes, and -1 for a missing extra, are ignored.
                if(tabIndex == 0){
                    Bundle bundles = new Bundle();
                    bundles.putFloat("dy", scrollOffset);
                    broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_ON_SCROLL_CHANGE", bundles);
                }
                break;
        }
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        // broadcastManager must be assigned here before registering and before any scroll event,
        // because the receiver, onDestroy and the scroll listener all use it.
        broadcastManager = DalvoRoBroadcastManager.getInstance(this.getActivity());

        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ACTION_TAB_CHANGE");

        // The GIF view serves both as statusHelper's load-more view and as the list footer, with
        // the no-more tip on from the start.
        statusHelper = new ScrollLoadHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        statusHelper.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(
                loadingView);

        // Light grey 10dp divider between items, skipped for position 0.
        pullRefreshView
                .refreshableView
                .getRecyclerView()
                .addItemDecoration(
                        new DividerDecoration.DividerBuilder(getActivity())
                                .color(R.color.lightGreyColor)
                                .size(DensityUtils.dp2px(getActivity(), 10))
                                .skipIf((pos, parent) -> isFirstItem(pos, parent))
                                .build());

        header = new HeaderExhibitionSquareLocation(getActivity());
        pullRefreshView.refreshableView.setHeaderView(header.getView());

        // Each scroll event adds dy and broadcasts the running total, so scrolling down 120 then
        // up 20 sends 120 and then 100.
        pullRefreshView.refreshableView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrollOffset += dy;

                Bundle params = new Bundle();
                params.putFloat("dy", scrollOffset);

                broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_ON_SCROLL_CHANGE", params);
            }
        });
    }
}

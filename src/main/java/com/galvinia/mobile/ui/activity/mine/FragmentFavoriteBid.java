/*
 * Shows a paged, pull-to-refresh list of bid favourites and deletes either the checked items or
 * every loaded item after the user confirms in a dialog. initData builds the adapter and a
 * PagedListController that calls the service method named "favoriteList" and fills the adapter.
 * Each finished page sends a data-change broadcast. onContentBound builds the dialog, and the two
 * delete buttons set deleteAll before they show it. On confirm, the ids are joined and sent to
 * cancelFavorite, and refreshAfterDelete trims the adapter only after the server answers. The
 * adapter's check listener keeps tvDelete enabled while at least one item is checked.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.bid.BidApiService;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.entity.bid.BidEntity;
import com.galvinia.mobile.entity.news.NewsFavoriteEntity;
import com.galvinia.mobile.ui.adapter.mine.FavoriteAdapterBid;

import java.util.ArrayList;
import java.util.List;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.common.DensityUtils;
import app.common.StringUtils;

import app.widget.divider.DividerDecoration;

import app.dialog.ConfirmDialog;

import app.comment.loader.PagedListController;

/**
 * 我的收藏-竞价
 */
public class FragmentFavoriteBid extends BaseFragment {

    @BindView(R.id.pullRefreshView)
    PullRefreshRecyclerView pullRefreshView;

    @BindView(R.id.rl_handler)
    RelativeLayout rlHandler;

    @BindView(R.id.tv_delete)
    TextView tvDelete;
    /**
     * Set by the last button pressed: true for tv_empty_clear and false for tv_delete. It is read
     * only when the dialog is confirmed.
     */
    private boolean deleteAll;

    FavoriteAdapterBid adapter;
    private ConfirmDialog dialog;

    @Override
    public void onContentBound() {
        super.onContentBound();
        dialog = new ConfirmDialog(getActivity());
        dialog.setConfirmText("删除");
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The ids are collected when the user confirms, not when the dialog opens, so they
                // reflect the items and checks in the adapter at that moment.
                toolbarController.bindRequest(RetrofitClient.getInstance().createService(BidApiService.class).cancelFavorite(collectCheckedIds(deleteAll)),
                    LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<NewsFavoriteEntity>() {
                    @Override
                    protected void onData(NewsFavoriteEntity data) {
                        super.onData(data);
                        refreshAfterDelete();
                    }
                });
            }

            @Override
            public void cancel() {
            }
        });
        dialog.setMessage("确定删除记录吗？");
    }

    private void refreshAfterDelete(){
        // Checked items are copied out first and removed after the loop ends, so the adapter's
        // list is not changed while it is being iterated.
        List<BidEntity> checkedList = new ArrayList<>();
        for (BidEntity bidEntity : adapter.getItems()) {
            if (bidEntity.isChecked) {
                checkedList.add(bidEntity);
            }
        }

        // When deleteAll is set, the check marks are ignored and the list is emptied, which
        // matches the request that sent the id of every loaded item.
        if (deleteAll) {
            adapter.clear();
        } else {
            adapter.removeAll(checkedList);
        }

        // After either branch no checked item is left, so the button is disabled directly rather
        // than through hasCheckedItem.
        tvDelete.setEnabled(false);
        // Once the list is empty, the edit bar is hidden and check mode is turned off, which
        // leaves edit mode without a call to setEditMode.
        if (adapter.getItems().isEmpty()) {
            rlHandler.setVisibility(View.GONE);
            adapter.setCheckMode(false);
        }
    }

    /**
     * The parameter shadows the field of the same name. For example, with items 3, 7 and 9 where
     * only 7 is checked, the list holds just 7; with deleteAll true it holds 3, 7 and 9, and the
     * ids are joined with commas.
     */
    private String collectCheckedIds(boolean deleteAll){
        List<String> ids = new ArrayList<>();
        for (BidEntity bidEntity : adapter.getItems()) {
            if (deleteAll || bidEntity.isChecked) {
                ids.add(bidEntity.id);
            }
        }
        return StringUtils.joinList(ids, ",");
    }

    /**
     * Stops at the first checked item, so an empty adapter gives false.
     */
    private boolean hasCheckedItem(){
        for (BidEntity bidEntity : adapter.getItems()) {
            if (bidEntity.isChecked) {
                return true;
            }
        }
        return false;
    }

    private void updateDeleteButton(){
        tvDelete.setEnabled(hasCheckedItem());
    }

    /**
     * Always returns true. It switches the adapter's check mode and shows the delete bar only
     * while editing.
     */
    public boolean setEditMode(boolean isEdit){
        adapter.setCheckMode(isEdit);
        rlHandler.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        return true;
    }

    public boolean isEditMode(){
        return adapter.isCheckMode();
    }

    /**
     * adapter is created in initData, so these accessors must not run before it.
     */
    public int getDataCount(){
        return adapter.getItemCount();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_favorite_news;
    }

    @Override
    public void initData() {
        adapter = new FavoriteAdapterBid(new ArrayList<>(), getActivity());
        // The adapter calls back on check changes, and the callback recomputes whether tvDelete is
        // enabled.
        adapter.setCheckListener(this::updateDeleteButton);
        // The controller gets the service and the method name "favoriteList" instead of a call,
        // pages through PageResult responses and writes them into the adapter.
        PagedListController controller = new PagedListController.Builder<>()
                .setTarget(RetrofitClient.getInstance().createService(BidApiService.class))
                .setDataSource(adapter)
                .setUsePageResult(true)
                .setRefreshView(pullRefreshView)
                .setShowEmpty(true)
                .setMethodName("favoriteList")
                .build();
        controller.setNeedNoMoreTip(true);
        controller.reload();
        // Adds a 3 dp white gap between rows; dp2px turns the dp size into pixels for the screen
        // density.
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration
                .DividerBuilder(getActivity())
                .color(R.color.whiteColor)
                .size(DensityUtils.dp2px(getActivity(), 3)).build());
        controller.setResponseListener(new PagedListController.ResponseListener<PageResult<BidEntity>>() {
            @Override
            public void onResponseStart(int page, Response<PageResult<BidEntity>> data) {

            }

            @Override
            public void onResponseEnd(int page, Response data) {
                // Sent after every page response, whatever the page number, using this action
                // string.
                broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.mine.FavoriteActivity.ACTION_DATA_CHANGE");
            }
        });
    }

    /**
     * Both buttons share this handler. The clicked id decides whether a confirmed delete removes
     * the checked items or every loaded item.
     */
    @OnClick({R.id.tv_delete, R.id.tv_empty_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                deleteAll = false;
                dialog.show();
                break;
            case R.id.tv_empty_clear:
                deleteAll = true;
                dialog.show();
                break;
        }
    }
}

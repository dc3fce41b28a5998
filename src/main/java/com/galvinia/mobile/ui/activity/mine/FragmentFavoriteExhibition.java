/*
 * Shows a paged, pull-to-refresh list of exhibition favourites and deletes the checked items, or
 * every loaded item, after the user confirms in a dialog. initData builds the adapter and a
 * PagedListController that fills it through ExhibitionApiService's "favoriteList" method, and each
 * page response sends a data-change broadcast. The dialog is built in onContentBound. tv_delete
 * and tv_empty_clear set deleteAll and then show the dialog. On confirm, the joined ids go to
 * cancelFavorite, and the adapter is trimmed only after the server replies. The adapter's listener
 * keeps tvDelete enabled while at least one item is checked.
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
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.entity.exhibition.ExhibitionEntity;
import com.galvinia.mobile.entity.news.NewsFavoriteEntity;
import com.galvinia.mobile.ui.adapter.mine.FavoriteAdapterExhibition;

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
 * 我的收藏-展览展会
 */
public class FragmentFavoriteExhibition extends BaseFragment {

    @BindView(R.id.pullRefreshView)
    PullRefreshRecyclerView pullRefreshView;

    @BindView(R.id.rl_handler)
    RelativeLayout rlHandler;

    @BindView(R.id.tv_delete)
    TextView tvDelete;
    /**
     * Records which button opened the dialog: true for tv_empty_clear, false for tv_delete. The
     * confirm handler reads it.
     */
    private boolean deleteAll;

    FavoriteAdapterExhibition adapter;
    private ConfirmDialog dialog;

    @Override
    public void onContentBound() {
        super.onContentBound();
        dialog = new ConfirmDialog(getActivity());
        dialog.setConfirmText("删除");
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The ids are gathered only when the user confirms, so they match the adapter's
                // items and checks at that moment.
                toolbarController.bindRequest(RetrofitClient.getInstance().createService(ExhibitionApiService.class).cancelFavorite(collectCheckedIds(deleteAll)),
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
        // The checked items are collected in their own list first and removed after the loop, so
        // the adapter's list is not changed mid-iteration.
        List<ExhibitionEntity> checkedList = new ArrayList<>();
        for (ExhibitionEntity exhibitionEntity : adapter.getItems()) {
            if (exhibitionEntity.isChecked) {
                checkedList.add(exhibitionEntity);
            }
        }

        // A delete-all request sent the id of every loaded item, so the whole adapter is cleared,
        // whatever the check marks say.
        if (deleteAll) {
            adapter.clear();
        } else {
            adapter.removeAll(checkedList);
        }

        // No checked item survives either branch, so the button is turned off without calling
        // hasCheckedItem.
        tvDelete.setEnabled(false);
        // An empty list also ends select mode and hides the edit bar, without going through
        // setEditMode.
        if (adapter.getItems().isEmpty()) {
            rlHandler.setVisibility(View.GONE);
            adapter.setSelectMode(false);
        }
    }

    /**
     * The parameter shadows the field. For example, items 2, 5 and 8 with 5 and 8 checked give the
     * ids 5 and 8; with deleteAll true they give 2, 5 and 8, joined with commas.
     */
    private String collectCheckedIds(boolean deleteAll){
        List<String> ids = new ArrayList<>();
        for (ExhibitionEntity exhibitionEntity : adapter.getItems()) {
            if (deleteAll || exhibitionEntity.isChecked) {
                ids.add(exhibitionEntity.id);
            }
        }
        return StringUtils.joinList(ids, ",");
    }

    /**
     * Returns as soon as one checked item is found; an empty adapter yields false.
     */
    private boolean hasCheckedItem(){
        for (ExhibitionEntity exhibitionEntity : adapter.getItems()) {
            if (exhibitionEntity.isChecked) {
                return true;
            }
        }
        return false;
    }

    private void updateDeleteButton(){
        tvDelete.setEnabled(hasCheckedItem());
    }

    /**
     * Always returns true. It toggles the adapter's select mode and shows rlHandler only while
     * editing.
     */
    public boolean setEditMode(boolean isEdit){
        adapter.setSelectMode(isEdit);
        rlHandler.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        return true;
    }

    public boolean isEditMode(){
        return adapter.getSelectMode();
    }

    /**
     * Needs adapter, which only exists once initData has run.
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
        // A fresh adapter is created on every initData call, and the controller feeds it pages.
        adapter = new FavoriteAdapterExhibition(new ArrayList<>(), getActivity());
        // The adapter's callback reruns updateDeleteButton whenever an item's check state changes.
        adapter.setListener(this::updateDeleteButton);
        // The controller calls the service method by the name "favoriteList", expects PageResult
        // pages and writes each page into the adapter.
        PagedListController controller = new PagedListController.Builder<>()
                .setTarget(RetrofitClient.getInstance().createService(ExhibitionApiService.class))
                .setDataSource(adapter)
                .setUsePageResult(true)
                .setRefreshView(pullRefreshView)
                .setMethodName("favoriteList")
                .build();
        controller.setNeedNoMoreTip(true);
        controller.reload();
        // Adds a 5 dp white gap between rows, converted from dp to pixels for the screen density.
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration
                .DividerBuilder(getActivity())
                .color(R.color.whiteColor)
                .size(DensityUtils.dp2px(getActivity(), 5)).build());
        controller.setResponseListener(new PagedListController.ResponseListener<PageResult<ExhibitionEntity>>() {
            @Override
            public void onResponseStart(int page, Response<PageResult<ExhibitionEntity>> data) {

            }

            @Override
            public void onResponseEnd(int page, Response data) {
                // Sent after each page response, on the first load and on later pages alike.
                broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.mine.FavoriteActivity.ACTION_DATA_CHANGE");
            }
        });
    }

    /**
     * One handler for both buttons. The id decides whether a confirmed delete removes the checked
     * items or every loaded item.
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

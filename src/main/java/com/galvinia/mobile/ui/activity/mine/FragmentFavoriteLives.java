/*
 * Shows a paged, pull-to-refresh list of live favourites and deletes the checked items, or every
 * loaded item, after a confirm dialog. The list is fetched through MineApiService's
 * "favoriteLiveList" method, while deletions go through LiveApiService's cancelFavorite. Before
 * each page is handled, onResponseStart sets every item's type to 8, and a data-change broadcast
 * follows every response. onContentBound builds the dialog, the two delete buttons set deleteAll
 * before showing it, and refreshAfterDelete trims the adapter once the server answers. The
 * adapter's listener keeps tvDelete enabled while any item is checked.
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
import com.galvinia.mobile.comm.http.service.user.MineApiService;
import com.galvinia.mobile.comm.http.service.news.LiveApiService;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.galvinia.mobile.entity.news.NewsFavoriteEntity;
import com.galvinia.mobile.ui.adapter.mine.FavoriteAdapterNews;

import java.util.ArrayList;
import java.util.List;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.StringUtils;

import app.widget.divider.DividerDecoration;

import app.dialog.ConfirmDialog;

import app.comment.loader.PagedListController;

/**
 * 我的收藏-直播
 */
public class FragmentFavoriteLives extends BaseFragment {

    @BindView(R.id.pullRefreshView)
    PullRefreshRecyclerView pullRefreshView;

    @BindView(R.id.rl_handler)
    RelativeLayout rlHandler;

    @BindView(R.id.tv_delete)
    TextView tvDelete;
    /**
     * True after tv_empty_clear and false after tv_delete; it decides both which ids are sent and
     * how the adapter is trimmed on confirm.
     */
    private boolean deleteAll;

    FavoriteAdapterNews adapter;
    private ConfirmDialog dialog;

    @Override
    public void onContentBound() {
        super.onContentBound();
        dialog = new ConfirmDialog(getActivity());
        dialog.setConfirmText("删除");
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Deletion goes through LiveApiService, which cancels live favourites. Ids are
                // gathered at confirm time.
                toolbarController.bindRequest(RetrofitClient.getInstance().createService(LiveApiService.class).cancelFavorite(collectCheckedIds(deleteAll)),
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
        // The checked items are gathered first and removed after the loop, so the adapter's list
        // is not modified while it is being iterated.
        List<NewsEntity> checkedList = new ArrayList<>();
        for (NewsEntity newsEntity : adapter.getItems()) {
            if (newsEntity.isChecked) {
                checkedList.add(newsEntity);
            }
        }

        // Clearing everything matches a delete-all request, which sent the id of every loaded item
        // whatever was checked.
        if (deleteAll) {
            adapter.clear();
        } else {
            adapter.removeAll(checkedList);
        }

        // Neither branch leaves a checked item, so the button is disabled directly.
        tvDelete.setEnabled(false);
        // When nothing is left, select mode ends and the edit bar is hidden, leaving edit mode
        // without a call to setEditMode.
        if (adapter.getItems().isEmpty()) {
            rlHandler.setVisibility(View.GONE);
            adapter.setSelectMode(false);
        }
    }

    /**
     * The parameter shadows the field. For example, items 4, 6 and 9 with only 4 checked give the
     * id 4; with deleteAll true they give 4, 6 and 9, joined with commas.
     */
    private String collectCheckedIds(boolean deleteAll){
        List<String> ids = new ArrayList<>();
        for (NewsEntity newsEntity : adapter.getItems()) {
            if (deleteAll || newsEntity.isChecked) {
                ids.add(newsEntity.id);
            }
        }
        return StringUtils.joinList(ids, ",");
    }

    /**
     * Returns at the first checked item; an empty adapter gives false.
     */
    private boolean hasCheckedItem(){
        for (NewsEntity newsEntity : adapter.getItems()) {
            if (newsEntity.isChecked) {
                return true;
            }
        }
        return false;
    }

    private void updateDeleteButton(){
        tvDelete.setEnabled(hasCheckedItem());
    }

    /**
     * Always returns true. It switches the adapter's select mode and shows the delete bar only in
     * edit mode.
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
     * Relies on adapter, which is assigned in initData.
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
        adapter = new FavoriteAdapterNews(new ArrayList<>(), getActivity());
        // The adapter calls this on each check change, which re-evaluates whether tvDelete is
        // enabled.
        adapter.setListener(this::updateDeleteButton);
        // Unlike the delete call, loading goes through MineApiService, called by the method name
        // "favoriteLiveList", with PageResult pages written into the adapter.
        PagedListController controller = new PagedListController.Builder<>()
                .setTarget(RetrofitClient.getInstance().createService(MineApiService.class))
                .setDataSource(adapter)
                .setUsePageResult(true)
                .setRefreshView(pullRefreshView)
                .setMethodName("favoriteLiveList")
                .build();
        controller.setNeedNoMoreTip(true);
        controller.reload();
        // Adds a 5 dp light grey gap between rows, converted from dp to pixels for the screen
        // density.
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration
                .DividerBuilder(getActivity())
                .color(R.color.lightGreyColor)
                .size(DensityUtils.dp2px(getActivity(), 5)).build());
        controller.setResponseListener(new PagedListController.ResponseListener<PageResult<NewsEntity>>() {
            @Override
            public void onResponseStart(int page, Response<PageResult<NewsEntity>> data) {
                // The three guards return early unless the response, its data and its content list
                // pass the CollectionUtils checks, so the loop runs only on a page that has items.
                if(!CollectionUtils.isNotNull(data)){
                    return ;
                }
                if(!CollectionUtils.isNotNull(data.data)){
                    return ;
                }
                if(!CollectionUtils.isNotEmpty(data.data.content)){
                    return ;
                }
                // every favourite in this list is shown with item type 8
                for (int i = 0; i < data.data.content.size(); i++) {
                    data.data.content.get(i).type = 8;
                }
            }

            @Override
            public void onResponseEnd(int page, Response data) {
                // Sent after every page response, whether or not the type rewrite above ran.
                broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.mine.FavoriteActivity.ACTION_DATA_CHANGE");
            }
        });
    }

    /**
     * Both buttons share this handler. The id picks whether a confirmed delete removes the checked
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

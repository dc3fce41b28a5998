/*
 * Shows the user's favorite news as a paged pull-to-refresh list and lets them remove either the
 * checked favorites or all of them. A click on the delete or clear-all view records which kind of
 * removal is wanted in deleteAll and opens a confirm dialog. Confirming sends the comma-joined ids
 * to the MineApiService cancel call, and on success drops the same items from the adapter. The
 * adapter's check listener keeps the delete button enabled only while something is checked.
 * deleteDialog is built in onContentBound, so the clicks depend on that having run.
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
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.galvinia.mobile.entity.news.NewsFavoriteEntity;
import com.galvinia.mobile.ui.adapter.mine.FavoriteAdapterNews;

import java.util.ArrayList;
import java.util.List;

import app.widget.divider.DividerDecoration;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.common.DensityUtils;
import app.common.StringUtils;

import app.comment.loader.PagedListController;

import app.dialog.ConfirmDialog;

public class FragmentFavoriteNews extends BaseFragment {
    FavoriteAdapterNews favoriteAdapter;
    private ConfirmDialog deleteDialog;
    // true when every favorite is to be removed, false for only the checked ones
    private boolean deleteAll;
    @BindView(R.id.pullRefreshView)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.rl_handler)
    RelativeLayout rlHandler;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Runs only after the server has accepted the removal. With deleteAll the whole list is
     * cleared; otherwise only the items checked at this moment are removed. No checked items
     * remain either way, so the button is disabled. An emptied list also hides the handler bar and
     * ends select mode.
     */
    private void removeCheckedNews() {
        List<NewsEntity> items = new ArrayList<>();
        for (NewsEntity news : this.favoriteAdapter.getItems()) {
            if (news.isChecked) {
                items.add(news);
            }
        }
        if (this.deleteAll) {
            this.favoriteAdapter.clear();
        } else {
            this.favoriteAdapter.removeAll(items);
        }
        this.tvDelete.setEnabled(false);
        if (this.favoriteAdapter.getItems().isEmpty()) {
            this.rlHandler.setVisibility(View.GONE);
            this.favoriteAdapter.setSelectMode(false);
        }
    }

    /**
     * The adapter is read when confirm is pressed, so any checks changed while the dialog was open
     * are included. For example, items a, b and c with b and c checked give "b,c", or "a,b,c" when
     * all is true.
     */
    private String getIdsToDelete(boolean all) {
        List<String> idList = new ArrayList<>();
        for (NewsEntity news : this.favoriteAdapter.getItems()) {
            if (all || news.isChecked) {
                idList.add(news.id);
            }
        }
        return StringUtils.joinList(idList, ",");
    }

    private boolean hasCheckedNews() {
        for (NewsEntity news : this.favoriteAdapter.getItems()) {
            if (news.isChecked) {
                return true;
            }
        }
        return false;
    }

    private void updateDeleteButton() {
        this.tvDelete.setEnabled(hasCheckedNews());
    }

    /**
     * Always returns true. The handler bar with the delete controls is visible exactly while
     * select mode is on.
     */
    public boolean setEditMode(boolean selectMode) {
        this.favoriteAdapter.setSelectMode(selectMode);
        this.rlHandler.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    public void initData() {
        // The adapter starts empty and is filled by the list controller, which receives it as its
        // data source. Each check change re-evaluates the delete button.
        this.favoriteAdapter = new FavoriteAdapterNews(new ArrayList<>(), getActivity());
        this.favoriteAdapter.setListener(() -> updateDeleteButton());
        // The controller calls the "favoriteList" method of MineApiService by name and expects
        // paged results; reload requests the first page.
        PagedListController pageListLoader = new PagedListController.Builder<>().setTarget(RetrofitClient.getInstance().createService(MineApiService.class)).setDataSource(this.favoriteAdapter).setUsePageResult(true).setRefreshView(this.pullRefreshView).setMethodName("favoriteList").build();
        pageListLoader.setNeedNoMoreTip(true);
        pageListLoader.reload();
        this.pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(getActivity()).color(R.color.lightGreyColor).size(DensityUtils.dp2px(getActivity(), 5)).build());
        pageListLoader.setResponseListener(new PagedListController.ResponseListener<PageResult<NewsEntity>>() {
            @Override
            public void onResponseStart(int requestCode, Response<PageResult<NewsEntity>> response) {
            }

            @Override
            public void onResponseEnd(int requestCode, Response<PageResult<NewsEntity>> response) {
                // Sent after every page response so that listeners for this action can refresh,
                // for example a count read through getNewsCount.
                FragmentFavoriteNews.this.broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.mine.FavoriteActivity.ACTION_DATA_CHANGE");
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_favorite_news;
    }

    @OnClick({R.id.tv_empty_clear, R.id.tv_delete})
    public void onViewClicked(View view) {
        // tv_delete sets deleteAll to false (checked items only) and tv_empty_clear leaves it true
        // (everything). Any other id returns before the dialog opens. The flag is read later, on
        // confirm.
        boolean z = true;
        switch (view.getId()) {
            case R.id.tv_delete:
                z = false;
                break;
            case R.id.tv_empty_clear:
                break;
            default:
                return;
        }
        this.deleteAll = z;
        this.deleteDialog.show();
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        this.deleteDialog = new ConfirmDialog(getActivity());
        this.deleteDialog.setConfirmText("删除");
        this.deleteDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The local list changes only in onData, so a failed request leaves it as it was.
                FragmentFavoriteNews.this.toolbarController.bindRequest(RetrofitClient.getInstance().createService(MineApiService.class).cancelFavorite(FragmentFavoriteNews.this.getIdsToDelete(FragmentFavoriteNews.this.deleteAll)), LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<NewsFavoriteEntity>() {
                    @Override
                    protected void onData(NewsFavoriteEntity data) {
                        super.onData(data);
                        FragmentFavoriteNews.this.removeCheckedNews();
                    }
                });
            }

            @Override
            public void cancel() {
            }
        });
        this.deleteDialog.setMessage("确定删除记录吗？");
    }

    /**
     * Returns the adapter's select-mode flag, not whether every item is checked.
     */
    public boolean isAllSelected() {
        return this.favoriteAdapter.getSelectMode();
    }

    public int getNewsCount() {
        return this.favoriteAdapter.getItemCount();
    }
}

/*
 * Shows a searchable, paged list of merchants for the exhibition whose id comes from the fragment
 * arguments, requesting 20 items per page from the exhibition API. The first load, the empty
 * view's reload, pull-down and search all go through loadData, which restarts at page one unless
 * the mode is UP. Scrolling to the end triggers UP loads that append the next page. Each response
 * switches between the list and the empty layout and turns the load-more footer on or off.
 * Broadcasts from the host screen either open the keyboard on the search field or, on tab changes,
 * report the stored scroll offset when this tab (position 2) is selected and hide the keyboard
 * otherwise.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.divider.DividerDecoration;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.KeyboardUtils;
import app.common.LogUtil;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.comment.loader.ScrollLoadHelper;
import app.ui.base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.widget.DefaultEmptyView;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.exhibition.AddNoteExhibitionSearch;
import com.galvinia.mobile.entity.exhibition.ContentBean;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentExhibitionSquareMerchant extends BaseFragment implements View.OnKeyListener,
        DalvoRoBroadcastManager.Receiver<Object> {
    @BindView(R.id.prrv)
    protected PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.et_key)
    protected EditText etKey;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Sent as the "dy" extra of the scroll-change broadcast when this tab becomes selected.
     */
    private float mTotalScrolled = 0;
    /**
     * One-based index of the last requested page. It is raised before an UP request and lowered
     * again if that request fails.
     */
    private int pageNumber = 1;
    /**
     * Created on the first successful response and reused afterwards, so later loads only replace
     * or append items.
     */
    MerchantAdapter adapter;
    private ScrollLoadHelper pageHelper;
    private GIFLoadingView loadingView;
    /**
     * Search text sent with every request. Only a search click changes it, so pull-down and
     * load-more reuse the last search; null is sent as an empty string.
     */
    String keyword;
    /**
     * Reloads from page one and, on success, scrolls the list back to the top.
     */
    private void onPullDownRefresh(PullToRefreshBase refreshView) {
        loadData(RefreshMode.DOWN);
    }

    private void onPullUpRefresh() {
        loadData(RefreshMode.UP);
    }

    // No divider is drawn for the first item.
    private static boolean isFirstItem(int itemPosition, RecyclerView recyclerView) {
        return itemPosition == 0;
    }
    private void showKeyboard() {
        KeyboardUtils.showKeyboard(getActivity(),etKey);
    }
    private void reloadData() {
        loadData(RefreshMode.NORMAL);
    }
    /**
     * Needs pageHelper and loadingView, which onContentBound creates. Any mode other than UP
     * resets paging: after two load-more calls pageNumber is 3, and a DOWN or NORMAL load sets it
     * back to 1.
     */
    private void loadData(RefreshMode refreshMode) {
        if (refreshMode != RefreshMode.UP) {
            pageNumber = 1;
            pageHelper.reset();
            // Fresh loads allow the footer's no-more tip to show again.
            loadingView.setNeedDisplayNoMoreTip(true);
        }else {
            pageNumber++;
        }
        if(keyword==null){
            keyword="";
        }
        // The fragment must carry an arguments bundle holding "exhibitionId"; without a bundle,
        // getArguments() returns null and this call throws a NullPointerException.
        toolbarController.bindRequest(
                RetrofitClient.getInstance().createService(ExhibitionApiService.class)
                        .getExhibitionBrands(getArguments().getString("exhibitionId"),keyword, pageNumber,20)
                ,LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<AddNoteExhibitionSearch>() {

                    @Override
                    protected void showMessage(String errMsg) {
                        super.showMessage(errMsg);
                        // Undoing the increment makes the next load-more ask for the same page
                        // again. For example, if page 3 fails, pageNumber goes back to 2, and the
                        // next UP request asks for 3.
                        if (refreshMode == RefreshMode.UP) {
                            pageNumber--;
                        }
                        finishRefresh();
                        // This error state's reload button leads to reloadData, which was set in
                        // initData.
                        toolbarController.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    }

                    @Override
                    protected void onData(AddNoteExhibitionSearch data) {
                        super.onData(data);
                        finishRefresh();
                        if (adapter == null) {
                            adapter = new MerchantAdapter(new ArrayList<>(), getActivity());
                            pullRefreshView.refreshableView.setAdapter(adapter);
                        }
                        // A null body hides the list and shows the empty layout in every mode.
                        if (data == null) {
                            llEmpty.setVisibility(View.VISIBLE);
                            pullRefreshView.setVisibility(View.GONE);
                        } else {
                            if(refreshMode == RefreshMode.UP){
                                if (CollectionUtils.isNotEmpty(data.content)) {
                                    adapter.addAll(data.content);
                                }else {
                                    pageHelper.hideLoadMore();
                                    return;
                                }
                            }else {
                                pullRefreshView.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                                // Fresh loads turn load-more back on, because an earlier UP load
                                // may have hidden it.
                                pageHelper.enableLoadMore();
                                if (refreshMode == RefreshMode.DOWN) {
                                    pullRefreshView.getRefreshableView().getRecyclerView().scrollToPosition(0);
                                    // For a pull-down that returns no items, the footer is hidden.
                                    // The list itself stays visible instead of switching to the
                                    // empty layout.
                                    if (!CollectionUtils.isNotEmpty(data.content)) {
                                        pageHelper.hideLoadMore();
                                    }
                                    pageHelper.reset();
                                }
                                // Only the initial or reload path swaps in the empty layout when
                                // the first page has no items.
                                if (refreshMode == RefreshMode.NORMAL) {
                                    toolbarController.removeEmptyView();
                                    if (!CollectionUtils.isNotEmpty(data.content)) {
                                        llEmpty.setVisibility(View.VISIBLE);
                                        pullRefreshView.setVisibility(View.GONE);
                                    }else {
                                        llEmpty.setVisibility(View.GONE);
                                        pullRefreshView.setVisibility(View.VISIBLE);
                                    }
                                }
                                // For DOWN and NORMAL, the first page replaces all items; UP
                                // responses returned or appended above.
                                adapter.setItems(data.content);
                            }
                        }
                        toolbarController.removeEmptyView();
                    }
                });
    }
    /**
     * Runs on both success and failure, so neither the load-more footer nor the pull-down header
     * stays in its loading state.
     */
    private void finishRefresh() {
        if (pageHelper.isLoading()) {
            pageHelper.resumeLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }
    private void hideKeyboard() {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etKey.getWindowToken(), 0);
    }
    /**
     * Sets up the empty view with its reload action before the first load, so an error on that
     * load can offer a retry.
     */
    @Override
    public void initData() {
        toolbarController.setEmptyView(new DefaultEmptyView(getActivity()));
        toolbarController.getEmptyView().setReloadListener(this::reloadData);
        loadData(RefreshMode.NORMAL);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_exhibition_square_merchant;
    }

    /**
     * Uses DOWN rather than NORMAL, so the list scrolls to the top and an empty result keeps the
     * list visible. Blank input searches with an empty keyword.
     */
    @OnClick(R.id.ib_search)
    public void onClickSearch(View view) {
        keyword = etKey.getText().toString().trim();
        loadData(RefreshMode.DOWN);
        hideKeyboard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the two registrations made in onContentBound.
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Only the press of Enter triggers a search, and it is consumed. Other keys and the
        // release return false, so the field handles them normally. onClickSearch ignores its view
        // argument, so passing null is harmless.
        if (i == KeyEvent.KEYCODE_ENTER && keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            onClickSearch(null);
            return true;
        }
        return false;
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object obj) {
        LogUtil.logDefault("onReceiveDalvoRoBroadcast:mTotalScrolled");
        switch (intent.getAction()) {
            case "com.galvinia.mobile.ui.activity.exhibition.ACTION_SEARCH_MERCHANT_KEYBORD":
                // post queues showKeyboard on the field's message queue instead of running it
                // during broadcast delivery.
                etKey.post(this::showKeyboard);
                break;
            case "com.galvinia.mobile.ui.activity.exhibition.ACTION_TAB_CHANGE":
                // A missing extra reads as -1, so it is handled like a switch to another tab and
                // hides the keyboard.
                if (intent.getIntExtra("position", -1) == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putFloat("dy", mTotalScrolled);
                    broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_ON_SCROLL_CHANGE", bundle);
                }else {
                    hideKeyboard();
                }
                break;
        }
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        // Receivers are registered here and removed in onDestroy.
        broadcastManager = DalvoRoBroadcastManager.getInstance(getActivity());
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ACTION_TAB_CHANGE");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ACTION_SEARCH_MERCHANT_KEYBORD");
        // The same GIFLoadingView serves as the load-more view of pageHelper and the footer of the
        // list, so its no-more tip shows at the list's end.
        pageHelper = new ScrollLoadHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        pageHelper.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        pullRefreshView.setOnRefreshListener(this::onPullDownRefresh);
        pageHelper.setLoadMoreListener(this::onPullUpRefresh);
        // Adds an 8dp white gap between items, skipped above the first item.
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
                .color(R.color.whiteColor)
                .size(DensityUtils.dp2px(getActivity(),8))
                .skipIf(FragmentExhibitionSquareMerchant::isFirstItem)
                .build());
        pullRefreshView.refreshableView.getRecyclerView().addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                }
        );
        // Lets the keyboard's Enter key run the same search as the search button.
        etKey.setOnKeyListener(this);
    }


    /**
     * Supplies an item view holder for each merchant row; the list and context go to
     * BaseListAdapter.
     */
    class MerchantAdapter extends BaseListAdapter<ContentBean> {

        public MerchantAdapter(List<ContentBean> list, Context context) {
            super(list, context);
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            // Inflates each row with no parent, so the holder's view is not attached to the list
            // at inflation.
            return new ItemFragmentExhibitionSquareMerchant(LayoutInflater.from(context).inflate(R.layout.item_exhibiton_square_merchant, null, false), context, 2);
        }
    }

}

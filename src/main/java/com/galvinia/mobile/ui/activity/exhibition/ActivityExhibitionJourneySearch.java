/*
 * Shows a paged, searchable list of brands for one exhibition, whose id comes from the
 * "exhibitionId" intent extra, and lets the user submit the adapter's selected ids as journey
 * entries. onContentBound builds the pull-to-refresh list, the load-more footer and the keyboard
 * search listener, and initData then loads the first page. Every load goes through loadData, which
 * tracks pageIndex. Its callbacks call finishLoading and then replace or append the adapter's rows
 * depending on the refresh mode. onClickPositive posts the selection, then broadcasts an action,
 * sets RESULT_OK and closes the activity.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.divider.DividerDecoration;
import app.comment.loader.ScrollLoadHelper;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.KeyboardUtils;
import app.common.StatusBarUtils;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.exhibition.AddNoteExhibitionSearch;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.adapter.exhibition.AdapterExhibitionJourneySearch;
import com.dalvoro.util.UtilDateTime;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.ArrayList;

/**
 * 展会品牌参展列表
 */
public class ActivityExhibitionJourneySearch extends BaseActivity {
    /**
     * Its current text is read on every request, scroll loads included.
     */
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.prrv_exhibition_global)
    protected PullRefreshRecyclerView pullRefreshView;
    /**
     * loadData calls reset on this helper and finishLoading queries it, so it must be created in
     * onContentBound before either of them runs.
     */
    private ScrollLoadHelper refreshHelper;
    private GIFLoadingView loadingView;
    /**
     * Created on the first successful page and reused afterwards. While it is null,
     * onClickPositive treats the selection as empty.
     */
    private AdapterExhibitionJourneySearch adapter;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;

    @Override
    public void initData() {
        loadData(RefreshMode.NORMAL);

    }

    @Override
    public int getTitleRes() {
        return -1;
    }
    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_exhibition_journey_search;
    }

    @OnClick(R.id.tv_cancel)
    public void onClickCancel(View view) {
        // isClickFast filters out rapid repeated taps, so a second tap in quick succession does
        // nothing.
        if (UtilDateTime.isClickFast()) return;
        finish();
    }

    @OnClick(R.id.tv_positive)
    public void onClickPositive(View view) {
        if (UtilDateTime.isClickFast()) return;
        // With no adapter yet (no page loaded) or an empty selection, the method shows a toast and
        // sends no request.
        if (adapter == null || !CollectionUtils.isNotEmpty(adapter.selectedIds)) {
            toast("请选择要加入的行程");
            return;
        }
        KeyboardUtils.hideSoftInput(ActivityExhibitionJourneySearch.this, etKey);
        // The selected ids are sent as they stand, bound with the LOADING state, whereas page
        // loads use NORMAL.
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(ExhibitionApiService
                .class).addMyJourney(adapter.selectedIds), LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<String>() {
            @Override
            protected void showMessage(String string) {
                super.showMessage(string);
                // On failure the footer and pull states are ended and the empty view is switched
                // to its error state.
                finishLoading();
                swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
            }

            @Override
            protected void onSuccess(Response<String> response) {
                super.onSuccess(response);
                toast("加入行程成功");
                // On success the action string is broadcast, RESULT_OK is returned to the caller
                // and the screen closes, in that order.
                DalvoRoBroadcastManager.getInstance(getActivity())
                        .sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ActivityExhibitionJourneySearch.ACTION");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void loadMore() {
        loadData(RefreshMode.UP);
    }

    private void refreshData() {
        loadData(RefreshMode.NORMAL);
    }

    /**
     * Every row gets a divider, whatever its position or parent.
     */
    private static boolean shouldDrawDivider(int position, RecyclerView parent) {
        return true;
    }

    /**
     * 默认为1
     */
    int pageIndex = 1;

    /**
     * Any mode other than UP (NORMAL or DOWN) restarts at page 1 and resets the footer, while UP
     * advances one page. For example, a search followed by two scroll loads requests pages 1, 2
     * and 3. A failed UP load undoes its increment, so the next scroll asks for the same page
     * again. The page size is fixed at "10".
     */
    private void loadData(final RefreshMode refreshMode) {
        // showLoading runs in every mode, scroll and pull loads included. The reload listener is
        // set again each time, so a retry from the empty view always starts a NORMAL load.
        swipeBackHelper.showLoading();
        swipeBackHelper.getEmptyView().setReloadListener(this::refreshData);
        if (refreshMode != RefreshMode.UP) {
            pageIndex = 1;
            refreshHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
        } else {
            pageIndex++;
        }
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(ExhibitionApiService.class)
                .getExhibitionBrand(getIntent().getStringExtra("exhibitionId"), etKey.getText().toString(), String.valueOf
                        (pageIndex), "10"), LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<AddNoteExhibitionSearch>() {
            @Override
            protected void showMessage(String string) {
                super.showMessage(string);
                if (refreshMode == RefreshMode.UP) pageIndex--;
                finishLoading();
                swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
            }

            @Override
            protected void onSuccess(Response<AddNoteExhibitionSearch> response) {
                super.onSuccess(response);
                // Called before the rows change, so whichever indicator started this load is
                // stopped.
                finishLoading();
                // The adapter is created on the first success and kept, so later pages land in the
                // same list.
                if (adapter == null) {
                    adapter = new AdapterExhibitionJourneySearch(new ArrayList<>(), getActivity());
                    pullRefreshView.refreshableView.setAdapter(adapter);
                }
                // A missing or empty page hides the load-more footer. A new search clears the rows
                // already shown, while a scroll load leaves them untouched.
                if (response.data != null && CollectionUtils.isNotEmpty(response.data.content)) {
                    refreshHelper.enableLoadMore();
                    if (refreshMode != RefreshMode.UP) {
                        adapter.setItems(response.data.content);
                    } else {
                        adapter.addAll(response.data.content);
                    }
                } else {
                    refreshHelper.hideLoadMore();
                    if (refreshMode != RefreshMode.UP) {
                        adapter.setItems(new ArrayList<>());
                    }
                }
                // The empty view is removed even when no rows came back, so an empty result shows
                // an empty list rather than the empty view.
                swipeBackHelper.removeEmptyView();
            }
        });
    }

    /**
     * Only the keyboard's search action starts a search, and returning true consumes it. Any other
     * action returns false and is left to the default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onClickSearch(etKey);
            return true;
        }
        return false;
    }

    /**
     * Ends whichever progress state is active, the load-more footer or the pull-to-refresh
     * spinner. It checks both because loadData does not record which one started the request.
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
     * 下啦刷新
     */
    private void onPullDown(PullToRefreshBase pullToRefreshView) {
        // DOWN takes the same path in loadData as NORMAL: page 1 with the footer reset.
        loadData(RefreshMode.DOWN);
    }

    /**
     * From LOLLIPOP on, the status bar becomes transparent and rlHeader is sized to the status bar
     * height so the content below it clears the bar. The cast means rlHeader's parent must be a
     * LinearLayout. Older versions get a white status bar instead.
     */
    void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            swipeBackHelper.setStatusBarColor(Color.TRANSPARENT);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlHeader
                    .getLayoutParams();
            layoutParams.height = StatusBarUtils.getStatusBarHeight(getActivity());
            rlHeader.setLayoutParams(layoutParams);
        } else {
            swipeBackHelper.setStatusBarColor(ContextCompat.getColor(this, R.color.whiteColor));
        }
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        setupStatusBar();
        // The helper is created before the footer is attached and before the listeners that call
        // loadData are registered.
        refreshHelper = new ScrollLoadHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        refreshHelper.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        // Pull-to-refresh loads with DOWN, and reaching the footer loads with UP.
        pullRefreshView.setOnRefreshListener(pullToRefreshView -> onPullDown(pullToRefreshView));
        refreshHelper.setLoadMoreListener(() -> loadMore());
        // Draws 5dp light-grey dividers; shouldDrawDivider allows one under every row.
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
                .color(R.color.lightGreyColor).size(DensityUtils.dp2px(getActivity(), 5)).visibilityProvider((position,
                                                                                   parent) -> shouldDrawDivider(position, parent)).build());

        etKey.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    /**
     * Reached from the keyboard's search action. It hides the keyboard and reloads from page 1
     * using the current text.
     */
    public void onClickSearch(View view) {
        if (UtilDateTime.isClickFast()) return;
        KeyboardUtils.hideSoftInput(ActivityExhibitionJourneySearch.this, etKey);
        loadData(RefreshMode.NORMAL);
    }
}

/*
 * Shows a paged list of recently browsed nearby bids from BidApiService.loadNearBrowsed, with
 * pull-down refresh and scroll-to-load-more. onContentBound builds the load-more helper, footer
 * view, divider and listeners; initData then shows the loading state and starts the first load.
 * Pull down, pull up and reload all go through loadVisitors, whose mode decides the page number
 * and whether results replace or extend the list. Requests ask for 50 items per page; failures
 * undo the page advance and show the error empty view. The bids list is kept alongside the
 * adapter's items so the empty state can be judged across appended pages.
 */
package com.galvinia.mobile.ui.activity.bid;

import app.widget.divider.DividerDecoration;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.comment.loader.ScrollLoadHelper;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.service.bid.BidApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.bid.BidEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import adapters.BidListAdapter;

public class ActivityBidVisitor extends BaseActivity {

	@BindView(R.id.pullRefreshView)
	protected PullRefreshRecyclerView pullRefreshView;
	private ScrollLoadHelper refreshHelper;
	private BidListAdapter adapter;
	private List<BidEntity> bids;
	private GIFLoadingView loadingView;
	/**
	 * Reset on pull-down, but not read anywhere else in this class.
	 */
	private String lastId;
	/**
	 * Starts at 0; NORMAL and UP loads advance it before the request, so the first NORMAL load
	 * asks for page 1.
	 */
	private int page;

	@Override
	public void initData() {
		swipeBackHelper.showLoading();
		swipeBackHelper.getEmptyView().setReloadListener(this::onReload);
		loadVisitors(RefreshMode.NORMAL);
	}

	private void loadVisitors(RefreshMode mode) {
		// A pull-down restarts from page 1 and re-arms the load-more helper; every other mode
		// moves on to the next page.
		if (mode == RefreshMode.DOWN) {
			lastId = null;
			page = 1;
			refreshHelper.reset();
			loadingView.setNeedDisplayNoMoreTip(true);
		} else {
			page++;
		}
		BidApiService apiService = RetrofitClient.getInstance().createService(BidApiService.class);
		swipeBackHelper.bindRequest(apiService.loadNearBrowsed(page, 50), LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<PageResult<BidEntity>>() {
			@Override
			protected void showMessage(String errorMessage) {
				super.showMessage(errorMessage);
				finishLoading();
				// Only advanced pages are rolled back, so a failed page 3 leaves the counter at 2
				// and the next attempt asks for page 3 again; DOWN already set page 1 and needs no
				// rollback.
				if (mode != RefreshMode.DOWN) {
					page--;
				}
				swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
			}

			@Override
			protected void onData(PageResult<BidEntity> pageResult) {
				super.onData(pageResult);
				finishLoading();
				// The adapter is created lazily on the first response, so it exists before either
				// the replace or append branch below uses it.
				if (adapter == null) {
					adapter = new BidListAdapter(new ArrayList<>(), getActivity());
					pullRefreshView.refreshableView.setAdapter(adapter);
				}
				if (pageResult == null) {
					swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
					return;
				} else if (!CollectionUtils.isNotEmpty(pageResult.content)) {
					refreshHelper.hideLoadMore();
					if (mode != RefreshMode.UP) {
						bids = new ArrayList<>();
						adapter.setItems(new ArrayList<>());
					}
					if (!CollectionUtils.isNotEmpty(bids)) {
						swipeBackHelper.showLoading();
						swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.EMPTY);
					}
					return;
				}
				if (CollectionUtils.isNotEmpty(pageResult.content)) {
					// Fewer than 5 items is taken as the last page: a 3-item page hides load-more,
					// while a full 50-item page enables it.
					if (pageResult.content.size() < 5) {
						refreshHelper.hideLoadMore();
					} else {
						refreshHelper.enableLoadMore();
					}
					// NORMAL and DOWN replace the list with this page; UP appends it to what is
					// already shown.
					if (mode != RefreshMode.UP) {
						bids = new ArrayList<>(pageResult.content);
						adapter.setItems(pageResult.content);
					} else {
						bids.addAll(pageResult.content);
						adapter.addAll(pageResult.content);
					}
				} else {
					refreshHelper.hideLoadMore();
				}
				swipeBackHelper.removeEmptyView();
			}
		});
	}

	/**
	 * Runs on both success and failure so neither the load-more footer nor the pull-down header
	 * stays in its loading state.
	 */
	private void finishLoading() {
		if (refreshHelper.isLoading()) {
			refreshHelper.resumeLoading();
		}
		if (pullRefreshView.isRefreshing()) {
			pullRefreshView.onRefreshComplete();
		}
	}

	@Override
	public boolean hasToolbar() {
		return true;
	}

	@Override
	public int getTitleRes() {
		return R.string.near_visitor;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.activity_bid_visitor;
	}

	@Override
	public void onContentBound() {
		super.onContentBound();
		// loadVisitors relies on refreshHelper and loadingView, which are first set here.
		refreshHelper = new ScrollLoadHelper<>(pullRefreshView);
		loadingView = new GIFLoadingView(getActivity());
		loadingView.setNeedDisplayNoMoreTip(true);
		refreshHelper.setLoadMoreView(loadingView);
		pullRefreshView.refreshableView.setFooterView(loadingView);
		pullRefreshView.setOnRefreshListener(this::onPullDown);
		refreshHelper.setLoadMoreListener(this::onPullUp);
		// Adds a 10dp light grey divider; shouldDrawDivider returns true for every position, so
		// each item gets one.
		pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
			.color(R.color.lightGreyColor)
			.size(DensityUtils.dp2px(getActivity(), 10))
			.visibilityProvider(ActivityBidVisitor::shouldDrawDivider).build());
	}

	private static boolean shouldDrawDivider(int pos, RecyclerView parent) {
		return true;
	}

	private void onPullDown(PullToRefreshBase refreshBase) {
		loadVisitors(RefreshMode.DOWN);
	}

	private void onPullUp() {
		loadVisitors(RefreshMode.UP);
	}

	private void onReload() {
		loadVisitors(RefreshMode.NORMAL);
	}
}

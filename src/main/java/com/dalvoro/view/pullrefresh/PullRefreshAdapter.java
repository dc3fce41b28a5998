/*
 * Holds the list data and paging state behind a pull-to-refresh list and drives page loading. The
 * request methods set refreshType and isLoadingData, then call loadingPageData, which a subclass
 * overrides to fetch a page and report back through onLoadingComplete. On success the page
 * replaces the list (types 0 and 1) or is appended (type 2), hasMoreData records whether a full
 * page came back, and the owning view switches to its data or empty state. isLoadingData blocks
 * overlapping requests and is cleared only by onLoadingSuccess or onLoadingFail, so a load that
 * never reports back blocks every later request. Each list mutation runs under one static lock and
 * ends by notifying the subclass.
 */
package com.dalvoro.view.pullrefresh;

import android.accounts.NetworkErrorException;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.dalvoro.util.UtilNotNull;

import java.util.List;

/**
 * 刷新适配器
 * 
 */
public abstract class PullRefreshAdapter<T, Adapter> {
	public Adapter baseAdapter;
	public AbsPullRefreshListView pullRefreshView;
	public List<T> listData;
	public boolean isLoadingData;

	public boolean hasMoreData;
	public int refreshType;
	public int currentPage = 1;
	public int pageSize = 10;
	public View headerView;
	public View footerView;
	/**
	 * Copied from the list's mode at construction. Mode 1 enables auto-loading of the next page
	 * and, for non-grid lists, the two footer views.
	 */
	private int pullRefreshMode;

	/**
	 * 自动加载下一页数据
	 */
	public boolean autoLoadNextPage;
	/**
	 * 显示没有更多数据
	 */
	public boolean showNoMoreView;
	public View notMoreView;

	public boolean showLoadingMoreView;
	public View loadingMoreView;
	/**
	 * Static, so it is shared by every adapter instance, not just this one.
	 */
	private static final Object LOCK = new Object();

	public PullRefreshAdapter(AbsPullRefreshListView pullRefreshView, List<T> list) {
		this.pullRefreshView = pullRefreshView;
		listData = list;

		pullRefreshMode = pullRefreshView.pullListView.getMode();

		// Registers this adapter with the view before the footer fields below are set.
		pullRefreshView.setPullAdapter(this);

		if (pullRefreshMode == 1) {
			autoLoadNextPage = true;

			// A GridView gets neither footer view, so notMoreView and loadingMoreView stay null
			// for grids.
			if (!GridView.class.isInstance((pullRefreshView.pullListView))) {
				showNoMoreView = true;
				notMoreView = new NotMoreDataView(pullRefreshView.getContext());

				showLoadingMoreView = true;
				loadingMoreView = new LoadingMoreDataView(
						pullRefreshView.getContext());
			}
		}
	}

	public void appendItem(int index, T t) {
		if (null == t) {
			return;
		}

		// The index is clamped into [0, size]; for example, index 12 on a 10-item list inserts at
		// 10, which appends.
		if (index < 0) {
			index = 0;
		}

		synchronized (LOCK) {
			if (index > listData.size()) {
				index = listData.size();
			}

			listData.add(index, t);
			notifyDataSetChanged();
		}
	}

	public void appendItem(T t) {
		if (null == t) {
			return;
		}

		synchronized (LOCK) {
			listData.add(t);
			notifyDataSetChanged();
		}
	}

	public void appendItem(List<T> listT) {
		if (!UtilNotNull.check(listT)) {
			return;
		}

		synchronized (LOCK) {
			listData.addAll(listT);
			notifyDataSetChanged();
		}
	}

	public abstract void notifyDataSetChanged();

	public int getDataCount() {
		return listData.size();
	}

	/**
	 * An out-of-range position returns null instead of throwing.
	 */
	public T getItemData(int position) {
		if (position < 0) {
			return null;
		}

		if (position < listData.size()) {
			return listData.get(position);
		}

		return null;
	}

	public void initializingData() {
		if (isLoadingData) {
			return;
		}

		// Type 0 marks the first load; it also resets to page 1 and shows the view's loading
		// content.
		refreshType = 0;
		currentPage = 1;
		isLoadingData = true;

		pullRefreshView.showLoadingContent();
		pullRefreshView.initializingData();
		loadingPageData(currentPage, pageSize);
	}

	public void loadingFirstPageData() {
		if (isLoadingData) {
			return;
		}

		refreshType = 1;
		isLoadingData = true;
		currentPage = 1;

		loadingPageData(currentPage, pageSize);
	}

	public void loadingNextPageData() {
		if (isLoadingData) {
			return;
		}

		// With no more pages, a pending refresh is completed and a toast is shown, so the pull
		// gesture does not spin forever.
		if (!hasMoreData) {
			if (pullRefreshView.pullListView.isRefreshing()) {
				pullRefreshView.pullListView.onRefreshComplete();
				Toast.makeText(pullRefreshView.getContext(), "数据已加载完毕",
						Toast.LENGTH_SHORT).show();
			}

			return;
		}

		refreshType = 2;
		isLoadingData = true;
		// Requests currentPage + 1; currentPage itself advances only in onLoadingSuccess, and only
		// when a full page returns.
		loadingPageData(currentPage + 1, pageSize);
	}

	/**
	 * Empty by default. A subclass must fetch the page and call onLoadingComplete, or
	 * isLoadingData stays true.
	 */
	public void loadingPageData(int page, int pageSize) {
	}

	public void onLoadingComplete(List<T> listT, Exception exception) {
		if (null == exception) {
			onLoadingSuccess(listT);
		}
		else {
			onLoadingFail(exception);
		}
	}

	public void onLoadingFail(Exception exception) {
		isLoadingData = false;

		if (pullRefreshView.pullListView.isRefreshing()) {
			pullRefreshView.pullListView.onRefreshComplete();
		}

		// The error goes to a toast when the list already has data, and to the full error view
		// when it does not.
		if (UtilNotNull.check(listData)) {
			if (exception instanceof NetworkErrorException) {
				pullRefreshView.toastNoNetwork();
			}
			else {
				Toast.makeText(pullRefreshView.getContext(),
						exception.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
		else {
			pullRefreshView.showErrorView(exception.getMessage());
		}
	}

	public void onLoadingSuccess(List<T> listT) {
		isLoadingData = false;

		if (pullRefreshView.pullListView.isRefreshing()) {
			pullRefreshView.pullListView.onRefreshComplete();
		}

		// A full page means more may follow. With pageSize 10, a page of 10 sets true and a page
		// of 7 sets false. When the total is an exact multiple, one further request returns an
		// empty page.
		if (UtilNotNull.check(listT) && listT.size() >= pageSize) {
			hasMoreData = true;
		}
		else {
			hasMoreData = false;
		}

		switch (refreshType) {
		case 0:
		case 1:
			replace(listT);
			break;

		case 2:
			// A short page is appended without advancing currentPage, and hasMoreData is false, so
			// loadingNextPageData stops further requests.
			if (hasMoreData) {
				currentPage++;
			}
			appendItem(listT);
			break;

		default:
			break;
		}

		if (UtilNotNull.check(listData)) {
			pullRefreshView.showDataView();
		}
		else {
			pullRefreshView.showEmptyView();
		}
	}

	/**
	 * Reuses the current page number with type 0, so the result replaces the whole list.
	 */
	public void reLoadingPageData() {
		if (isLoadingData) {
			return;
		}

		refreshType = 0;
		isLoadingData = true;

		loadingPageData(currentPage, pageSize);
	}

	public void remove(int position) {
		if (position < 0) {
			return;
		}

		if (position >= listData.size()) {
			return;
		}

		synchronized (LOCK) {
			listData.remove(position);
			notifyDataSetChanged();
		}
	}

	public void remove(T t) {
		if (null == t) {
			return;
		}

		synchronized (LOCK) {
			listData.remove(t);
			notifyDataSetChanged();
		}
	}

	public void remove(List<T> listT) {
		if (!UtilNotNull.check(listT)) {
			return;
		}

		synchronized (LOCK) {
			listData.removeAll(listT);
			notifyDataSetChanged();
		}
	}

	public void replace(List<T> listT) {
		// A null or empty listT leaves the list empty, but the subclass is still notified.
		if (!listData.isEmpty()) {
			listData.clear();
		}

		synchronized (LOCK) {
			if (UtilNotNull.check(listT)) {
				listData.addAll(listT);
			}

			notifyDataSetChanged();
		}
	}

	public void setFooterView(View view) {
		footerView = view;
	}

	public void setHeaderView(View view) {
		headerView = view;
	}

	/**
	 * Affects later requests and the full-page test in onLoadingSuccess.
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}

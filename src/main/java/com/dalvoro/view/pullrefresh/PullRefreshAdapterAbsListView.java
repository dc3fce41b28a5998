/*
 * Adapts PullRefreshAdapter to AbsListView through an inner BaseAdapter whose methods all forward
 * to this class. Rows run as an optional header, the data items, an optional footer, then one
 * trailing row. That row is the loading-more view while more pages are expected in mode 1, or
 * otherwise the no-more view when it is enabled. getView also asks for the next page when
 * auto-loading is on and a row near the end is drawn. Subclasses supply getItemView for data rows.
 */
package com.dalvoro.view.pullrefresh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 刷新适配器
 * 
 */
public abstract class PullRefreshAdapterAbsListView<T> extends
		PullRefreshAdapter<T, BaseAdapter> {
	private int pullRefreshMode;

	public static final int TYPE_HEADER = 0;
	public static final int TYPE_DATA = 1;
	public static final int TYPE_FOOTER = 2;
	public static final int TYPE_NOTMORE = 3;
	public static final int TYPE_LOADING_MORE = 4;

	public PullRefreshAdapterAbsListView(
			AbsPullRefreshListView<AbsPullListView> pullRefreshView,
			List<T> list) {
		super(pullRefreshView, list);

		pullRefreshMode = pullRefreshView.pullListView.getMode();
		baseAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return PullRefreshAdapterAbsListView.this.getCount();
			}

			@Override
			public Object getItem(int position) {
				return PullRefreshAdapterAbsListView.this.getItem(position);
			}

			@Override
			public long getItemId(int position) {
				return PullRefreshAdapterAbsListView.this.getItemId(position);
			}

			@Override
			public int getItemViewType(int position) {
				return PullRefreshAdapterAbsListView.this
						.getItemViewType(position);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return PullRefreshAdapterAbsListView.this.getView(position,
						convertView, parent);
			}

			@Override
			public int getViewTypeCount() {
				return PullRefreshAdapterAbsListView.this.getViewTypeCount();
			}
		};
	}

	public int getCount() {
		int count = 0;
		if (null != headerView) {
			count++;
		}

		if (null != footerView) {
			count++;
		}

		// Adds one row for the trailing status view. With a header, no footer, 10 items and more
		// pages in mode 1, the count is 12.
		if ((hasMoreData && pullRefreshMode == 1)
				|| showNoMoreView) {
			count++;
		}

		count += listData.size();
		return count;
	}

	public T getItem(int position) {
		if (null != headerView) {
			if (position == 0) {
				return null;
			}
			else {
				// Shifts past the header so that position indexes listData.
				position--;
			}
		}

		if (position < listData.size()) {
			return listData.get(position);
		}

		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public abstract View getItemView(int position, View convertView,
			ViewGroup parent);

	public int getItemViewType(int position) {
		if (null != headerView) {
			if (position == 0) {
				return TYPE_HEADER;
			}
		}

		// Data rows are positions [h, h + size), where h is 1 with a header and 0 without.
		if (position < listData.size() + (null != headerView ? 1 : 0)) {
			return TYPE_DATA;
		}

		int footerPosition = listData.size();
		if (null != headerView) {
			footerPosition++;
		}

		if (null != footerView) {
			if (position == footerPosition) {
				return TYPE_FOOTER;
			}
		}

		// The labelled block breaks out to TYPE_LOADING_MORE when more pages are expected in mode
		// 1. Otherwise it returns TYPE_NOTMORE if that view is enabled, else -1.
		typeFooter: {
			if ((hasMoreData && pullRefreshMode == 1)) {
				break typeFooter;
			}

			if (showNoMoreView) {
				return TYPE_NOTMORE;
			}

			return -1;
		}

		return TYPE_LOADING_MORE;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The position is compared with the raw data count, not adjusted for the header; with 10
		// items this fires for position 8 and above. Repeated calls are stopped by the guards in
		// loadingNextPageData.
		if (autoLoadNextPage && position > (getDataCount() - 3)) {
			loadingNextPageData();
		}

		switch (getItemViewType(position)) {
		case TYPE_HEADER:
			return headerView;
		case TYPE_DATA:
			// The position is passed unadjusted, so with a header the subclass receives the data
			// index plus one.
			return getItemView(position, convertView, parent);
		case TYPE_FOOTER:
			return footerView;
		case TYPE_NOTMORE:
			return notMoreView;
		case TYPE_LOADING_MORE:
			return loadingMoreView;
		default:
			break;
		}

		return null;
	}

	public int getViewTypeCount() {
		// Matches the five TYPE constants, 0 through 4.
		return 5;
	}

	@Override
	public void notifyDataSetChanged() {
		// Refreshes the wrapped BaseAdapter, which makes the list re-query the count and rows
		// above.
		baseAdapter.notifyDataSetChanged();
	}
}

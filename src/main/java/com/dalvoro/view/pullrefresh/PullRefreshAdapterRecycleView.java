/*
 * Adapts a PullRefreshAdapter's list to a RecyclerView. The constructor builds an inner
 * RecyclerView.Adapter, held in baseAdapter, whose four callbacks forward to this object's
 * methods. Rows run as an optional header, the data items and an optional footer, then at most one
 * status row, either loading-more or no-more. Subclasses create data holders in getItemViewHolder
 * and fill them by overriding onBindViewHolder(VH, T). Header, footer and status rows wrap the
 * stored views.
 */
package com.dalvoro.view.pullrefresh;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/***
 * PullRefreshRecycleView对应的Adapter
 */
public abstract class PullRefreshAdapterRecycleView<T, VH extends RecyclerView.ViewHolder> extends PullRefreshAdapter<T, RecyclerView.Adapter<RecyclerView.ViewHolder>> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_DATA = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_NOTMORE = 3;
    public static final int TYPE_LOADING_MORE = 4;
    /**
     * Read once in the constructor, so a later mode change does not alter which status row is
     * counted or typed.
     */
    private int pullRefreshMode;

    public PullRefreshAdapterRecycleView(AbsPullRefreshListView<AbsPullRecycleView> parentView, List<T> listData) {
        super(parentView, listData);
        pullRefreshMode = parentView.pullListView.getMode();
        baseAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return PullRefreshAdapterRecycleView.this.getItemCount();
            }

            @Override
            public int getItemViewType(int position) {
                return PullRefreshAdapterRecycleView.this.getItemViewType(position);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                PullRefreshAdapterRecycleView.this.onBindViewHolder(holder, position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return PullRefreshAdapterRecycleView.this.onCreateViewHolder(parent, viewType);
            }
        };
    }

    /**
     * Must agree with getItemViewType row by row. For example, a header, no footer, 5 items and
     * more data in mode 1 give 1 + 1 + 5 = 7 rows.
     */
    public int getItemCount() {
        int n = 0;
        if (headerView != null) n += 1;
        if (footerView != null) n += 1;
        // mode 1: loading more is shown at the bottom
        if (hasMoreData && pullRefreshMode == 1) {
            n += 1;
        } else if (showNoMoreView) {
            n += 1;
        }
        n += listData.size();
        return n;
    }

    /**
     * With a header and 5 items, n is 6, so positions 1 to 5 are data and position 6 is the footer
     * if one is set. Otherwise the status row comes there. A position matching none of these
     * yields -1, for which onCreateViewHolder returns null.
     */
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        int n = (headerView == null) ? listData.size() : listData.size() + 1;
        if (position < n) {
            return TYPE_DATA;
        }
        if (footerView != null && position == n) {
            return TYPE_FOOTER;
        } else if (hasMoreData && pullRefreshMode == 1) {
            return TYPE_LOADING_MORE;
        } else if (showNoMoreView) {
            return TYPE_NOTMORE;
        }
        return -1;
    }

    @Override
    public void notifyDataSetChanged() {
        ((RecyclerView.Adapter) baseAdapter).notifyDataSetChanged();
    }


    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Runs on every bind past getDataCount() - 3, including header, footer and status rows.
        // With a count of 10, each bind at position 8 or later calls loadingNextPageData.
        if (autoLoadNextPage && position > getDataCount() - 3) {
            loadingNextPageData();
        }
        if (getItemViewType(position) == TYPE_DATA) {
            // Skips the header, so with a header, position 3 maps to item index 2.
            int n = position;
            if (headerView != null) {
                n = position - 1;
            }
            onBindViewHolder((VH) holder, getItemData(n));
        }
    }

    /**
     * Does nothing by default; subclasses override it to fill a data holder.
     */
    public void onBindViewHolder(VH holder, T itemData) {


    }

    /**
     * Called from onCreateViewHolder only for data rows, so viewType is TYPE_DATA there.
     */
    public abstract VH getItemViewHolder(ViewGroup parent, int viewType);

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header, footer and status types get an anonymous holder around the single stored view.
        switch (viewType) {
            case TYPE_HEADER:
                return new RecyclerView.ViewHolder(headerView) {
                };
            case TYPE_DATA:
                return getItemViewHolder(parent, viewType);
            case TYPE_FOOTER:
                return new RecyclerView.ViewHolder(footerView) {
                };
            case TYPE_NOTMORE:
                return new RecyclerView.ViewHolder(notMoreView) {
                };
            case TYPE_LOADING_MORE:
                return new RecyclerView.ViewHolder(loadingMoreView) {
                };
        }
        return null;
    }

}

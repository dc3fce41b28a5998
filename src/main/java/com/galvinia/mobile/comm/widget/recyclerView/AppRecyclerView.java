/*
 * Wraps a RecyclerView in a FrameLayout, chooses its layout manager from XML attributes, and shows
 * an optional empty view whenever the adapter has no items. init reads the layout type,
 * orientation and span count before it builds the manager, so these attributes take effect only at
 * construction. Header and footer views are held here and passed to the adapter inside setAdapter,
 * so they must be set first. The adapter's data observer then keeps the empty view's visibility in
 * step with the item count.
 */
package com.galvinia.mobile.comm.widget.recyclerView;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.gallery.BaseListAdapter;
import app.ui.styles.StyleableIds;

import com.galvinia.mobile.comm.widget.EmptyView;

public class AppRecyclerView extends FrameLayout {

    private RecyclerView recyclerView;

    private EmptyView emptyView;

    /**
     * These defaults apply when no attributes are given or an attribute is absent: one linear
     * column, vertical, with three spans.
     */
    private LayoutType layoutType = LayoutType.COLUMN;

    private Orientation orientation = Orientation.VERTICAL;

    /**
     * Only ROW and FLOW use this value; COLUMN ignores it.
     */
    private int spanCount = 3;


    public AppRecyclerView(Context context) {
        super(context);
        init(null);
    }

    public AppRecyclerView(Context context, AttributeSet set) {
        super(context, set);
        init(set);
    }


    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // Indexes 0, 2 and 3 of the styleable array hold the layout type, orientation and span
            // count. Each value goes through fromCode, so an unknown code falls back to a default
            // instead of failing.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.appRecyclerView);
            layoutType = LayoutType.fromCode(typedArray.getInt(0, LayoutType.COLUMN.code));
            orientation = Orientation.fromCode(typedArray.getInt(2, Orientation.VERTICAL.code));
            spanCount = typedArray.getInt(3, 3);
            typedArray.recycle();
        }
        // getLayoutManager reads the fields set above, so the attributes must be parsed before the
        // manager is built.
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!(getContext() instanceof Activity) || ((Activity) getContext()).isFinishing()) {
                    return;
                }
            }
        });
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            // The empty view shows only when the adapter reports zero items. For example, 0 items
            // gives VISIBLE and 5 items gives GONE.
            emptyView.setVisibility(recyclerView.getAdapter().getItemCount() > 0 ? GONE : VISIBLE);
        }
    }

    /**
     * COLUMN gives a LinearLayoutManager, ROW gives a GridLayoutManager with spanCount columns or
     * rows, and FLOW gives a StaggeredGridLayoutManager with spanCount spans.
     */
    private RecyclerView.LayoutManager getLayoutManager() {
        switch (layoutType) {
            case COLUMN:
                LinearLayoutManager linearManager = new LinearLayoutManager(getContext());
                // The enum codes (VERTICAL is 0) differ from the manager's constants, so they are
                // translated here: LinearLayoutManager uses 1 for vertical and 0 for horizontal.
                linearManager.setOrientation(orientation == Orientation.VERTICAL ? 1 : 0);
                return linearManager;
            case ROW:
                GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
                manager.setOrientation(orientation == Orientation.VERTICAL ? 1 : 0);
                return manager;
            case FLOW:
                return new StaggeredGridLayoutManager(spanCount, orientation == Orientation.VERTICAL ? StaggeredGridLayoutManager.VERTICAL : StaggeredGridLayoutManager.HORIZONTAL);
        }
        return null;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    private View footerView;

    private View headerView;

    public EmptyView getEmptyView() {
        return emptyView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @SuppressWarnings("unused")
    public void setAdapter(BaseListAdapter adapter) {
        // The header and footer are copied into the adapter at this point, so setting them on this
        // view after setAdapter does not reach the current adapter.
        adapter.setHeaderView(headerView);
        adapter.setFooterView(footerView);
        // If items already exist, the empty view is hidden at once. With zero items, its
        // visibility stays as it is until the first data change.
        if (adapter.getItemCount() > 0 && emptyView != null) {
            emptyView.setVisibility(GONE);
        }
        // Only full changes, inserts and removals refresh the empty view. Range updates and moves
        // leave the item count unchanged.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyView();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateEmptyView();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateEmptyView();
            }
        });
        recyclerView.setAdapter(adapter);
    }


    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
        // The empty view is added after the RecyclerView, so in this FrameLayout it draws on top
        // of the list.
        addView(emptyView);
    }

    /**
     * layoutType
     * recyclerView 的布局模式
     */
    public enum LayoutType {

        COLUMN(0),

        ROW(1),

        FLOW(2);

        int code;

        LayoutType(int code) {
            this.code = code;
        }

        /**
         * Maps 1 to ROW and 2 to FLOW; 0 and any other value give COLUMN.
         */
        static LayoutType fromCode(int code) {
            if (code == 1) {
                return ROW;
            } else if (code == 2) {
                return FLOW;
            } else {
                return COLUMN;
            }
        }
    }

    public enum Orientation {

        VERTICAL(0),

        HORIZONTAL(1);

        private int code;

        Orientation(int code) {
            this.code = code;
        }

        /**
         * Only 0 gives VERTICAL; every other value, such as 1 or 5, gives HORIZONTAL.
         */
        static Orientation fromCode(int code) {
            if (code == 0) {
                return VERTICAL;
            } else {
                return HORIZONTAL;
            }
        }
    }
}

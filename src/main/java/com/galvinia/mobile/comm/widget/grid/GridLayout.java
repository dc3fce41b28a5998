package com.galvinia.mobile.comm.widget.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * android.widget.GridLayout filled from a GridAdapter: one cell for each item, in order, each cell
 * reporting taps to the OnItemClickListener with its position. Columns come from
 * android:columnCount.
 */
public class GridLayout extends android.widget.GridLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Supplies the cell views. getView is called once per item when the adapter is set.
     */
    public abstract static class GridAdapter<T> {
        protected List<T> data;
        protected Context context;

        public GridAdapter(List<T> data, Context context) {
            this.data = data;
            this.context = context;
        }

        public int getCount() {
            return data == null ? 0 : data.size();
        }

        public abstract View getView(int position);
    }

    private OnItemClickListener itemClickListener;
    /**
     * Width of each cell in pixels; 0 keeps the width the cell asks for.
     */
    private int itemWidth;
    private boolean placeholderAdded;

    public GridLayout(Context context) {
        super(context);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces every cell with the adapter's views.
     */
    public void setAdapter(GridAdapter<?> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View itemView = adapter.getView(i);
            // The position is read at the tap, so cells after a removed one report where they are.
            itemView.setOnClickListener(v -> onItemClick(indexOfChild(v)));
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (itemWidth > 0) {
                params.width = itemWidth;
            }
            addView(itemView, params);
        }
    }

    private void onItemClick(int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * Removes the cell at position.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < getChildCount()) {
            removeViewAt(position);
        }
    }

    /**
     * Called once, after the first layout, when the grid's width is known. Subclasses add a last
     * cell here (such as an "add" button); the grid itself adds none.
     */
    protected void addPlaceholder() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placeholderAdded && w > 0) {
            placeholderAdded = true;
            // Posted so the cell is added after this layout pass, not during it.
            post(this::addPlaceholder);
        }
    }
}

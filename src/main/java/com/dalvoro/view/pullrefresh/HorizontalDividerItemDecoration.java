/*
 * Reserves space for a horizontal line below rows of a vertical RecyclerView and paints it there.
 * getItemOffsets and onDraw both ask hasDivider about each row, so the gap a row gets and the line
 * drawn in it agree. The optional VisibilityProvider decides per adapter position. Settings are
 * collected in the Builder and copied into the decoration once, at build().
 */
package com.dalvoro.view.pullrefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Line of one colour under each row of a vertical RecyclerView, size pixels high, except below
 * the rows the VisibilityProvider hides.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;
    private final VisibilityProvider visibilityProvider;

    /**
     * Copies the builder's values, so changing the Builder after build() does not affect this
     * decoration.
     */
    private HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        size = builder.size;
        visibilityProvider = builder.visibilityProvider;
    }

    /**
     * A row gets a line unless it has no adapter position, for example while it is being removed,
     * or the provider asks to hide it. With no provider, every row that has a position gets one.
     */
    private boolean hasDivider(int position, RecyclerView parent) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        return visibilityProvider == null || !visibilityProvider.shouldHideDivider(position, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set. A row with a line is pushed down by exactly the height
        // onDraw fills: size 3 gives a 3 pixel gap below each such row and none below hidden ones.
        outRect.set(0, 0, 0, hasDivider(parent.getChildAdapterPosition(view), parent) ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child), parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts right under the child's bottom margin, inside the gap getItemOffsets
            // left. Adding translationY keeps it moving with a row that is animating.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    public interface VisibilityProvider {
        /**
         * True leaves the row at this adapter position without a line below it.
         */
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    public static class Builder {
        private int color;
        private int size = 1;
        private VisibilityProvider visibilityProvider;

        public Builder(Context context) {
        }

        /**
         * @param color a colour value, not a resource id
         */
        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /**
         * @param size line height in pixels
         */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder visibilityProvider(VisibilityProvider visibilityProvider) {
            this.visibilityProvider = visibilityProvider;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}

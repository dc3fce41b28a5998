package app.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical divider to the right of the items of a horizontal list: a band of one colour, size
 * pixels wide. Built through DividerBuilder.
 */
public class DividerDecoration2 extends RecyclerView.ItemDecoration {

    /**
     * Answers for one adapter position; what the answer means depends on the builder method that
     * took it (visibilityProvider: draw when true, skipIf: skip when true).
     */
    public interface VisibilityProvider {
        boolean check(int position, RecyclerView parent);
    }

    private final Paint paint = new Paint();
    private final int size;
    private final VisibilityProvider showProvider;
    private final VisibilityProvider skipProvider;

    private DividerDecoration2(DividerBuilder builder) {
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        size = builder.size;
        showProvider = builder.showProvider;
        skipProvider = builder.skipProvider;
    }

    private boolean hasDivider(int position, RecyclerView parent) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        if (showProvider != null && !showProvider.check(position, parent)) {
            return false;
        }
        return skipProvider == null || !skipProvider.check(position, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, hasDivider(position, parent) ? size : 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child), parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            c.drawRect(left, top, left + size, bottom, paint);
        }
    }

    public static class DividerBuilder {
        private final Context context;
        private int color;
        private int size = 1;
        private VisibilityProvider showProvider;
        private VisibilityProvider skipProvider;

        public DividerBuilder(Context context) {
            this.context = context;
        }

        /**
         * @param colorRes a colour resource, e.g. R.color.whiteColor
         */
        public DividerBuilder colorRes(int colorRes) {
            this.color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        /**
         * @param size divider width in pixels
         */
        public DividerBuilder size(int size) {
            this.size = size;
            return this;
        }

        /**
         * A divider is drawn after a position only where the provider answers true.
         */
        public DividerBuilder visibilityProvider(VisibilityProvider provider) {
            this.showProvider = provider;
            return this;
        }

        /**
         * No divider is drawn after a position where the provider answers true.
         */
        public DividerBuilder skipIf(VisibilityProvider provider) {
            this.skipProvider = provider;
            return this;
        }

        public DividerDecoration2 build() {
            return new DividerDecoration2(this);
        }
    }
}

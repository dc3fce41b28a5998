package app.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal divider below the rows of a vertical list: a band of one colour, size pixels high,
 * inset by the left and right margins. Built through DividerBuilder.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Answers for one adapter position; what the answer means depends on the builder method that
     * took it (visibilityProvider: draw when true, skipIf: skip when true).
     */
    public interface VisibilityProvider {
        boolean check(int position, RecyclerView parent);
    }

    private final Paint paint = new Paint();
    private final int size;
    private final int marginLeft;
    private final int marginRight;
    private final VisibilityProvider showProvider;
    private final VisibilityProvider skipProvider;

    private DividerDecoration(DividerBuilder builder) {
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        size = builder.size;
        marginLeft = builder.marginLeft;
        marginRight = builder.marginRight;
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
        outRect.set(0, 0, 0, hasDivider(position, parent) ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child), parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    public static class DividerBuilder {
        private final Context context;
        private int color;
        private int size = 1;
        private int marginLeft;
        private int marginRight;
        private VisibilityProvider showProvider;
        private VisibilityProvider skipProvider;

        public DividerBuilder(Context context) {
            this.context = context;
        }

        /**
         * @param colorRes a colour resource, e.g. R.color.lightGreyColor, or a colour itself (as
         *                 FragmentEmploymentRecord passes UtilColor.parse("#F9F9F9F9"))
         */
        public DividerBuilder color(int colorRes) {
            try {
                context.getResources().getResourceTypeName(colorRes);
                this.color = ContextCompat.getColor(context, colorRes);
            } catch (android.content.res.Resources.NotFoundException notAResource) {
                this.color = colorRes;
            }
            return this;
        }

        /**
         * @param size divider height in pixels
         */
        public DividerBuilder size(int size) {
            this.size = size;
            return this;
        }

        public DividerBuilder marginRes(int leftRes, int rightRes) {
            this.marginLeft = context.getResources().getDimensionPixelSize(leftRes);
            this.marginRight = context.getResources().getDimensionPixelSize(rightRes);
            return this;
        }

        /**
         * A divider is drawn below a position only where the provider answers true.
         */
        public DividerBuilder visibilityProvider(VisibilityProvider provider) {
            this.showProvider = provider;
            return this;
        }

        /**
         * No divider is drawn below a position where the provider answers true.
         */
        public DividerBuilder skipIf(VisibilityProvider provider) {
            this.skipProvider = provider;
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(this);
        }
    }
}

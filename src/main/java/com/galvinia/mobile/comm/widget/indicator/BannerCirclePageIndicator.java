package com.galvinia.mobile.comm.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import pager.PageListener;

/**
 * A row of dots, one for each banner page, with the current one filled. The current page comes
 * from setCurrentPage, or from the pager's adapter through onPageChanged (banner adapters keep
 * only three pages and recycle them, so the pager's own position is not the banner's). With auto
 * scroll on, it moves the bound pager one page forward every few seconds, and holds off while the
 * user drags the pager.
 */
public class BannerCirclePageIndicator extends View implements PageListener {
    private static final long AUTO_SCROLL_INTERVAL = 4000;

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;

    private int count;
    private int currentPage;

    private ViewPager viewPager;
    private boolean autoScroll;
    private boolean dragging;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollToNextPage();
            postDelayed(this, AUTO_SCROLL_INTERVAL);
        }
    };

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // The countdown starts again once the user lets go, so a page is never turned right
            // after a swipe.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                dragging = true;
                removeCallbacks(scrollTask);
            } else if (state == ViewPager.SCROLL_STATE_IDLE && dragging) {
                dragging = false;
                startAutoScroll();
            }
        }
    };

    public BannerCirclePageIndicator(Context context) {
        this(context, null);
    }

    public BannerCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
        selectedPaint.setColor(0xFFFFFFFF);
        normalPaint.setColor(0x80FFFFFF);
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public void setCount(int count) {
        this.count = count;
        if (currentPage >= count) {
            currentPage = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setCurrentPage(int page) {
        if (page < 0 || page >= count) {
            return;
        }
        currentPage = page;
        invalidate();
    }

    @Override
    public void onPageChanged(int position) {
        setCurrentPage(position);
    }

    /**
     * Turns auto scroll on (and starts it) or off (and stops it).
     */
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        if (autoScroll) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    /**
     * Restarts the countdown to the next page. Does nothing while auto scroll is off.
     */
    public void startAutoScroll() {
        removeCallbacks(scrollTask);
        if (autoScroll) {
            postDelayed(scrollTask, AUTO_SCROLL_INTERVAL);
        }
    }

    public void stopAutoScroll() {
        removeCallbacks(scrollTask);
    }

    /**
     * Back to the first dot, with the countdown started again.
     */
    public void refreshIndicator() {
        currentPage = 0;
        startAutoScroll();
        invalidate();
    }

    /**
     * Drops the pager and the dots, before a new banner list is bound.
     */
    public void clearIndicator() {
        stopAutoScroll();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager = null;
        }
        count = 0;
        currentPage = 0;
        dragging = false;
        requestLayout();
        invalidate();
    }

    private void scrollToNextPage() {
        if (viewPager == null || dragging) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null || adapter.getCount() < 2) {
            return;
        }
        int next = viewPager.getCurrentItem() + 1;
        if (next >= adapter.getCount()) {
            viewPager.setCurrentItem(0, false);
        } else {
            viewPager.setCurrentItem(next, true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * gap);
        int height = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(2 * radius);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        // The row is centred in the view.
        float rowWidth = count * 2 * radius + (count - 1) * gap;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float x = getPaddingLeft() + (contentWidth - rowWidth) / 2 + radius;
        float y = getPaddingTop() + contentHeight / 2;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == currentPage ? selectedPaint : normalPaint);
            x += 2 * radius + gap;
        }
    }
}

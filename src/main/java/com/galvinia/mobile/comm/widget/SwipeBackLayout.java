/*
 * A FrameLayout that passes touches to a ViewDragHelper tracking only the left edge. An edge drag
 * captures the first child, which then moves only horizontally, between 0 and the layout's width.
 * On release the child settles either off to the right or back to 0. computeScroll drives that
 * settle animation; once it stops after a closing release, it finishes the hosting Activity
 * without a transition.
 */
package com.galvinia.mobile.comm.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Lets the user close the page by dragging its content from the left edge to the right. Let go
 * past a third of the width (or with a fling to the right) and the content slides out and the
 * Activity finishes; otherwise it slides back. The first child is the content.
 */
public class SwipeBackLayout extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private boolean dragEnable = true;
    /**
     * Taken from the first child in onFinishInflate only. While it is null, the layout handles
     * touches like a plain FrameLayout.
     */
    private View contentView;
    /**
     * Set on release and read when the settle animation ends.
     */
    private boolean finishing;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragEnable || contentView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnable || contentView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (finishing) {
            // Cleared first so the finish runs once. The content is already off screen, so the
            // Activity closes with no animation.
            finishing = false;
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    private static Activity findActivity(Context context) {
        // Walks the chain of base contexts, because a view's context may be a wrapper around the
        // Activity rather than the Activity itself.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Plain touches never capture. The content moves only through onEdgeDragStarted, so
            // drags that start away from the left edge still reach the children.
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (dragEnable && contentView != null) {
                dragHelper.captureChildView(contentView, pointerId);
            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A fling to the left always brings the page back.
            boolean close = xvel > dragHelper.getMinVelocity()
                    || (xvel >= 0 && releasedChild.getLeft() > getWidth() / 3);
            // With a width of 900, a slow release at left 350 passes 300 and closes. A release at
            // 250 goes back unless its rightward speed exceeds the helper's minimum velocity.
            finishing = close;
            dragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
            // invalidate starts the computeScroll loop that carries the view to its target.
            invalidate();
        }
    }
}

package com.dalvoro.view.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalvoro.util.UtilLayoutAttribute;

/**
 * Pull-to-refresh frame around one refreshable view. The header sits just above the top edge and
 * the footer just below the bottom edge; pulling scrolls the frame so that one of them shows.
 * Letting go past its height starts a refresh, which is reported through onRefreshing.
 */
public abstract class AbsPullView<T extends View> extends FrameLayout {
    /**
     * Pulling down refreshes the first page and pulling up loads the next page.
     */
    public static final int MODE_BOTH = 0;
    /**
     * Pulling down refreshes the first page; the next page loads by itself when the end of the
     * list is reached, so there is no footer to pull.
     */
    public static final int MODE_AUTO_LOAD = 1;

    public static final int STATE_RESET = 0;
    public static final int STATE_PULL_TO_REFRESH = 1;
    public static final int STATE_RELEASE_TO_REFRESH = 2;
    public static final int STATE_REFRESHING = 3;

    /**
     * The frame moves by half the finger's travel.
     */
    private static final float FRICTION = 2.0f;
    private static final int SCROLL_DURATION = 200;

    public T refreshableView;
    protected AbsViewPullLoading headerLayout;
    /**
     * Only made in MODE_BOTH.
     */
    protected AbsViewPullLoading footerLayout;

    private int mode;
    private int state = STATE_RESET;
    /**
     * Which end the current pull or refresh belongs to: true for the header, false for the footer.
     */
    private boolean pullingDown = true;

    private int touchSlop;
    private float initialMotionX;
    private float initialMotionY;
    private float lastMotionY;
    private boolean isBeingDragged;

    private ValueAnimator scrollAnimator;
    private OnPullRefreshListener onPullRefreshListener;

    public AbsPullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        UtilLayoutAttribute attribute = new UtilLayoutAttribute(context, attrs);
        mode = attribute.getIntegerAttribute(attribute.getNSDalvoRo(), "mode", MODE_AUTO_LOAD);

        headerLayout = new LoadingLayoutHeader(context, attrs);
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (mode == MODE_BOTH) {
            footerLayout = new LoadingLayoutFooter(context, attrs);
            addView(footerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the refreshable view shows its first row, so a downward pull belongs to the header.
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * True when the refreshable view shows its last row, so an upward pull belongs to the footer.
     */
    protected abstract boolean isReadyForPullUp();

    public T getAbsPullView() {
        return refreshableView;
    }

    public int getMode() {
        return mode;
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener onPullRefreshListener) {
        this.onPullRefreshListener = onPullRefreshListener;
    }

    /**
     * Ends a running refresh: the header or footer resets and slides back out of sight.
     */
    public void onRefreshComplete() {
        if (isRefreshing()) {
            setState(STATE_RESET);
            smoothScrollTo(0);
        }
    }

    /**
     * Starts a refresh as if the user had pulled and let go, and reports it.
     */
    protected void startRefreshing(boolean pullDown, boolean doScroll) {
        pullingDown = pullDown;
        setState(STATE_REFRESHING);
        if (doScroll) {
            smoothScrollTo(getRefreshingScrollY());
        } else {
            scrollTo(0, getRefreshingScrollY());
        }
        onRefreshing(pullDown);
    }

    /**
     * Called once when a refresh starts. pullDown tells whether the header (true) or the footer
     * (false) started it.
     */
    protected void onRefreshing(boolean pullDown) {
        if (onPullRefreshListener == null) {
            return;
        }
        if (pullDown) {
            onPullRefreshListener.onPullDownToRefresh(this);
        } else {
            onPullRefreshListener.onPullUpToRefresh(this);
        }
    }

    /**
     * Called after every change of state, with the end that the pull belongs to.
     */
    protected void onPullStateChanged(int state, boolean pullDown) {
    }

    private int getRefreshingScrollY() {
        if (pullingDown) {
            return -headerLayout.getHeight();
        }
        return footerLayout != null ? footerLayout.getHeight() : 0;
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        AbsViewPullLoading loadingLayout = pullingDown ? headerLayout : footerLayout;
        switch (newState) {
            case STATE_RESET:
                headerLayout.reset();
                if (footerLayout != null) {
                    footerLayout.reset();
                }
                break;
            case STATE_PULL_TO_REFRESH:
                if (loadingLayout != null) {
                    loadingLayout.pullToRefresh();
                }
                break;
            case STATE_RELEASE_TO_REFRESH:
                if (loadingLayout != null) {
                    loadingLayout.releaseToRefresh();
                }
                break;
            case STATE_REFRESHING:
                if (loadingLayout != null) {
                    loadingLayout.refreshing();
                }
                break;
        }
        onPullStateChanged(newState, pullingDown);
    }

    private void smoothScrollTo(int y) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        if (getScrollY() == y) {
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        scrollAnimator.setDuration(SCROLL_DURATION);
        scrollAnimator.addUpdateListener(animation -> scrollTo(0, (Integer) animation.getAnimatedValue()));
        scrollAnimator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        // The header hangs above the top edge and the footer below the bottom edge, where only a
        // scroll of the frame brings them into view.
        headerLayout.layout(0, -headerLayout.getMeasuredHeight(), width, 0);
        if (footerLayout != null) {
            footerLayout.layout(0, height, width, height + footerLayout.getMeasuredHeight());
        }
        // A refresh started before the first layout knew no header height; show it now.
        if (isRefreshing() && !isBeingDragged && (scrollAnimator == null || !scrollAnimator.isRunning())) {
            scrollTo(0, getRefreshingScrollY());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                initialMotionX = event.getX();
                initialMotionY = lastMotionY = event.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // While refreshing the list scrolls as usual and no new pull starts.
                if (isRefreshing()) {
                    break;
                }
                float dy = event.getY() - initialMotionY;
                float dx = event.getX() - initialMotionX;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (dy > 0 && isReadyForPullDown()) {
                        pullingDown = true;
                        isBeingDragged = true;
                    } else if (dy < 0 && footerLayout != null && isReadyForPullUp()) {
                        pullingDown = false;
                        isBeingDragged = true;
                    }
                    lastMotionY = event.getY();
                }
                break;
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch; keep it if a pull could start from here.
                if (!isRefreshing() && (isReadyForPullDown() || (footerLayout != null && isReadyForPullUp()))) {
                    initialMotionX = event.getX();
                    initialMotionY = lastMotionY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged && !isRefreshing()) {
                    float dy = event.getY() - initialMotionY;
                    if (Math.abs(dy) > touchSlop) {
                        if (dy > 0 && isReadyForPullDown()) {
                            pullingDown = true;
                            isBeingDragged = true;
                        } else if (dy < 0 && footerLayout != null && isReadyForPullUp()) {
                            pullingDown = false;
                            isBeingDragged = true;
                        }
                    }
                }
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    if (state == STATE_RELEASE_TO_REFRESH) {
                        startRefreshing(pullingDown, true);
                    } else {
                        setState(STATE_RESET);
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Moves the frame with the finger and switches between pull and release as the pull passes
     * the height of the header or footer.
     */
    private void pullEvent() {
        float diff = initialMotionY - lastMotionY;
        int newScrollY;
        int itemDimension;
        if (pullingDown) {
            newScrollY = Math.round(Math.min(diff, 0) / FRICTION);
            itemDimension = headerLayout.getHeight();
        } else {
            newScrollY = Math.round(Math.max(diff, 0) / FRICTION);
            itemDimension = footerLayout.getHeight();
        }
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        scrollTo(0, newScrollY);
        if (newScrollY != 0) {
            if (Math.abs(newScrollY) < itemDimension) {
                setState(STATE_PULL_TO_REFRESH);
            } else {
                setState(STATE_RELEASE_TO_REFRESH);
            }
        }
    }

    public interface OnPullRefreshListener {

        void onPullDownToRefresh(AbsPullView<?> pullView);

        void onPullUpToRefresh(AbsPullView<?> pullView);
    }
}

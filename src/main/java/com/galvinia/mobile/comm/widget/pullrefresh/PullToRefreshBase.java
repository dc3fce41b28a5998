package com.galvinia.mobile.comm.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalvoro.view.pullrefresh.AbsPullView;

/**
 * Pull-down-to-refresh frame around refreshableView. A pull released past the header, or
 * setRefreshing, reports to the OnRefreshListener; the caller ends it with onRefreshComplete.
 * Loading more at the end of the list is left to the caller (see ScrollLoadHelper).
 */
public abstract class PullToRefreshBase<T extends View> extends AbsPullView<T> {

    /**
     * In the order of AbsPullView's STATE_ constants.
     */
    public enum State {
        RESET,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING
    }

    private OnRefreshListener<T> onRefreshListener;
    private OnPullEventListener<T> onPullEventListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> onPullEventListener) {
        this.onPullEventListener = onPullEventListener;
    }

    /**
     * Shows the header as refreshing and reports a refresh, as a pull released past the header
     * would. Does nothing while a refresh runs.
     *
     * @param doScroll slide the header in rather than showing it at once
     */
    public void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            startRefreshing(true, doScroll);
        }
    }

    @Override
    protected void onRefreshing(boolean pullDown) {
        super.onRefreshing(pullDown);
        if (pullDown && onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    @Override
    protected void onPullStateChanged(int state, boolean pullDown) {
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, State.values()[state], pullDown ? RefreshMode.DOWN : RefreshMode.UP);
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, RefreshMode direction);
    }
}

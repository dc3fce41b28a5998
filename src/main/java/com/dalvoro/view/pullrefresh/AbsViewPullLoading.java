package com.dalvoro.view.pullrefresh;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Header or footer of a pull view. AbsPullView calls one of these each time the pull changes state.
 */
public abstract class AbsViewPullLoading extends FrameLayout {

    public AbsViewPullLoading(Context context) {
        super(context);
    }

    /**
     * Pulled, but not far enough to refresh on release.
     */
    public abstract void pullToRefresh();

    /**
     * The refresh is running.
     */
    public abstract void refreshing();

    /**
     * Pulled far enough: letting go now refreshes.
     */
    public abstract void releaseToRefresh();

    /**
     * Back at rest.
     */
    public abstract void reset();
}

/*
 * Detects when a ListView, ScrollView or AppRecyclerView inside a pull-to-refresh wrapper reaches
 * its end, then asks a LoadMoreListener for the next page while driving the footer LoadMoreView. A
 * request fires only when the view is not refreshing and the flags say: armed, not loading, not
 * errored. The owner arms the helper with enableLoadMore after a full page, calls resumeLoading
 * when a response arrives, and disarms it with hideLoadMore or reset. setLoadMoreView must be
 * called before the first bottom is reached, because tryLoadMore and the state methods use the
 * footer without a null check.
 */
package app.comment.loader;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.recyclerView.AppRecyclerView;

public class ScrollLoadHelper<T extends View> {
    private PullToRefreshBase<T> pullToRefresh;
    private T refreshableView;

    private LoadMoreListener loadMoreListener;
    private boolean hasMore = true;
    private boolean loading = false;
    /**
     * False from construction until enableLoadMore, so no load fires before a first full page has
     * arrived.
     */
    private boolean armed = false;
    private boolean enabled = true;
    /**
     * Set by showLoadError; it blocks load-more until resumeLoading clears it.
     */
    private boolean errored = false;
    private LoadMoreView loadMoreView;

    public ScrollLoadHelper(PullToRefreshBase<T> refreshView) {
        pullToRefresh = refreshView;
        refreshableView = refreshView.getRefreshableView();
        // The scroll trigger is installed immediately. For any other view type nothing is bound,
        // and only loadMore can start a load.
        bindRefreshableView();
    }

    private void bindListView() {
        final ListView listView = (ListView) refreshableView;
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Checked only when scrolling comes to rest, not on every scroll step.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (listView.getAdapter() == null) {
                        return;
                    }

                    // getCount includes footer views. Example: 20 rows plus the footer give 21, so
                    // the last index is 20, and a last visible position of 19 or 20 triggers.
                    int totalItemCount = listView.getCount() - 1;
                    if (Math.abs(listView.getLastVisiblePosition() - totalItemCount) <= 1) { //最后一个可见的item与最后一项的位置相差不超过1
                        tryLoadMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
    }

    private void bindRecyclerView() {
        AppRecyclerView berRecyclerView = (AppRecyclerView) refreshableView;
        RecyclerView recyclerView = berRecyclerView.getRecyclerView();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // onScrolled can also arrive after layout changes with no movement, so the bottom
                // check repeats; the loading flag keeps that from firing twice.
                if (recyclerView.getAdapter() == null) {
                    return;
                }

                int lastWholeVisible = -1;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                    // Counts partly visible items, so load-more fires as soon as the last adapter
                    // position shows at all.
                    lastWholeVisible =  llm.findLastVisibleItemPosition();
                    if (lastWholeVisible < recyclerView.getAdapter().getItemCount() - 1) {
                        return;
                    }
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) layoutManager;

                    // The array has getSpanCount() entries, but only a span count of 1, 2 or 3 is
                    // handled. For any other count, lastWholeVisible stays -1, which returns unless
                    // the adapter is empty.
                    int[] lastPositions = staggered.findLastVisibleItemPositions(new int[staggered.getSpanCount()]);

                    lastWholeVisible = -1;

                    if (((StaggeredGridLayoutManager) layoutManager).getSpanCount() == 1) {
                        lastWholeVisible = lastPositions[0];
                    } else if (((StaggeredGridLayoutManager) layoutManager).getSpanCount() == 2) {
                        lastWholeVisible = Math.max(lastPositions[0], lastPositions[1]);
                    } else if (((StaggeredGridLayoutManager) layoutManager).getSpanCount() == 3) {
                        lastWholeVisible = Math.max(Math.max(lastPositions[0], lastPositions[1]), lastPositions[2]);
                    }

                    if (lastWholeVisible < recyclerView.getAdapter().getItemCount() - 1) {
                        return;
                    }
                } else {
                    // Layout managers other than linear and staggered never trigger load-more.
                    return;
                }

                tryLoadMore();
            }
        });
    }

    private void bindScrollView() {
        final ScrollView scrollView = (ScrollView) refreshableView;
        scrollView.getViewTreeObserver().addOnScrollChangedListener(
                () -> checkScrollBottom(scrollView)
        );
    }

    private void bindRefreshableView() {
        if (refreshableView instanceof ListView) {
            bindListView();
        } else if (refreshableView instanceof ScrollView) {
            bindScrollView();
        } else if (refreshableView instanceof AppRecyclerView) {
            bindRecyclerView();
        }
    }

    private boolean canLoadMore() {
        return !pullToRefresh.isRefreshing() && hasMore
                && !loading
                && armed
                && enabled
                && !errored;
    }

    private void checkScrollBottom(ScrollView scrollView) {
        if (scrollView.getChildCount() == 0) {
            return;
        }
        // Content that fits without scrolling keeps scrollY at 0, so it never triggers here.
        if (scrollView.getScrollY() <= 0) {
            return;
        }
        // Example: a child 2000 tall inside a view 800 tall triggers once scrollY reaches 1200.
        if (scrollView.getScrollY() >= scrollView.getChildAt(0).getHeight() - scrollView.getHeight()) {
            tryLoadMore();
        }
    }

    /**
     * loading is set before the listener runs, so repeated bottom events during the request are
     * ignored.
     */
    private void tryLoadMore() {
        if (canLoadMore() && loadMoreListener != null) {
            loadMoreView.showLoading();
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    /**
     * Arms the next trigger and puts the footer into its end-of-list state; the loading flag is
     * left as it is.
     */
    public void enableLoadMore() {
        armed = true;
        loadMoreView.showEndOfList();
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The footer keeps the reload listener, so its retry calls back into the owner directly rather
     * than through tryLoadMore.
     */
    public void showLoadError(LoadMoreView.ReloadListener reLoadListener) {
        errored = true;
        loadMoreView.showLoadError();
        loadMoreView.setReLoadListener(reLoadListener);
    }

    /**
     * Used for a short last page; the helper stays disarmed until enableLoadMore is called again.
     */
    public void hideLoadMore() {
        loading = false;
        armed = false;
        loadMoreView.hideFooter();
    }

    /**
     * Called by the owner when a response lands during a load-more, so the next bottom event can
     * fire again.
     */
    public void resumeLoading() {
        errored = false;
        loading = false;
        loadMoreView.resetError();
    }

    /**
     * Disarms and clears loading, then resets the footer to end-of-list, hides it and turns its
     * no-more tip off.
     */
    public void reset() {
        armed = false;
        loading = false;
        loadMoreView.showEndOfList();
        loadMoreView.hideFooter();
        loadMoreView.setNeedDisplayNoMoreTip(false);
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * A manual trigger subject to the same checks as a scroll-driven one.
     */
    public void loadMore() {
        tryLoadMore();
    }

    public interface LoadMoreListener {
        public void onLoadMore();
    }
}

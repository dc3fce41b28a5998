/*
 * Stacks a pull frame made by the subclass under a full-size ViewFrameLayoutLoading overlay and
 * connects both to a PullRefreshAdapter. The frame reports pulls through OnPullRefreshListener and
 * the overlay reports reload taps through its delegate; each is forwarded to the adapter. The show
 * methods attach the adapter's list adapter to the inner view when it exists and switch the
 * overlay between loading, empty, error and hidden.
 */
package com.dalvoro.view.pullrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A pull view with a loading, empty and error overlay above it, driven by a PullRefreshAdapter:
 * pulling down loads the first page again, pulling up (or reaching the end in MODE_AUTO_LOAD)
 * loads the next one, and tapping the empty or error overlay loads again.
 */
public abstract class AbsPullRefreshListView<T extends AbsPullView> extends FrameLayout implements AbsPullView.OnPullRefreshListener, ViewFrameLayoutLoading.ViewFrameLayoutLoadingDelegate {
    protected Context context;
    public T pullListView;
    public PullRefreshAdapter pullAdapter;
    public ViewFrameLayoutLoading loadingLayout;

    public AbsPullRefreshListView(Context context) {
        this(context, null);
    }

    public AbsPullRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsPullRefreshListView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        this.context = context;
        // createRefreshableView runs from here, inside the constructor, before a subclass's own
        // field initializers, so it must not rely on them.
        initializingView(context, attrs);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected void initializingView(Context context, AttributeSet attrs) {
        pullListView = createRefreshableView(context, attrs);
        pullListView.setOnPullRefreshListener(this);
        addView(pullListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        loadingLayout = new ViewFrameLayoutLoading(context);
        loadingLayout.setDelegate(this);
        // Added after the list, so the overlay draws above it.
        addView(loadingLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Starts hidden until one of the show methods sets a type.
        loadingLayout.hide();
    }

    /**
     * The adapter calls this from its own constructor, before its list adapter exists, so the list
     * gets the list adapter later, when data is first loaded or shown.
     */
    public void setPullAdapter(PullRefreshAdapter pullAdapter) {
        this.pullAdapter = pullAdapter;
    }

    private void attachAdapter() {
        // Nothing to attach until the adapter and its list adapter both exist; later show calls
        // retry.
        if (pullAdapter == null || pullAdapter.baseAdapter == null) {
            return;
        }
        View list = pullListView.getAbsPullView();
        if (list instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) list;
            // Setting only when different avoids rebinding the same adapter on every show call.
            if (recyclerView.getAdapter() != pullAdapter.baseAdapter) {
                recyclerView.setAdapter((RecyclerView.Adapter) pullAdapter.baseAdapter);
            }
        } else if (list instanceof AbsListView) {
            AbsListView listView = (AbsListView) list;
            if (listView.getAdapter() != pullAdapter.baseAdapter) {
                listView.setAdapter((ListAdapter) pullAdapter.baseAdapter);
            }
        }
    }

    public void initializingData() {
        attachAdapter();
    }

    /**
     * Unlike the other show methods, this does not attach the list adapter.
     */
    public void showLoadingContent() {
        loadingLayout.setType(ViewFrameLayoutLoading.TYPE_LOADING);
    }

    public void showDataView() {
        attachAdapter();
        loadingLayout.hide();
    }

    public void showEmptyView() {
        attachAdapter();
        loadingLayout.setType(ViewFrameLayoutLoading.TYPE_EMPTY);
    }

    /**
     * An empty message keeps the overlay's own hint.
     */
    public void showErrorView(String message) {
        if (!TextUtils.isEmpty(message)) {
            // The new hint stays on the overlay for later error shows until replaced.
            loadingLayout.errorHint.setText(message);
        }
        loadingLayout.setType(ViewFrameLayoutLoading.TYPE_ERROR);
    }

    public void toastNoNetwork() {
        Toast.makeText(getContext(), "网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPullDownToRefresh(AbsPullView<?> pullView) {
        // Without an adapter the refresh is ended at once, so the header or footer resets and
        // slides back instead of staying in the refreshing state.
        if (pullAdapter == null) {
            pullView.onRefreshComplete();
            return;
        }
        pullAdapter.loadingFirstPageData();
    }

    @Override
    public void onPullUpToRefresh(AbsPullView<?> pullView) {
        if (pullAdapter == null) {
            pullView.onRefreshComplete();
            return;
        }
        pullAdapter.loadingNextPageData();
    }

    @Override
    public void onClickLoadingLayoutReload() {
        // A tap with no adapter is ignored.
        if (pullAdapter != null) {
            pullAdapter.reLoadingPageData();
        }
    }
}

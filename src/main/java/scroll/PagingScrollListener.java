package scroll;

import paging.PagingLoader;
import paging.PagingSource;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Feeds RecyclerView scrolls into a PagingLoader through ListViewScrollAdapter.
 */
public final class PagingScrollListener<T> extends RecyclerView.OnScrollListener {

    private final ListViewScrollAdapter adapter;

    public PagingScrollListener(PagingSource<T> pagingSource, PagingLoader.Callback<T> callback, PagingLoader.ErrorListener<T> errorListener, int startPageIndex) {
        PagingLoader<T> listener = new PagingLoader<>(pagingSource, callback, errorListener, startPageIndex);

        adapter = new ListViewScrollAdapter(listener);
    }

    /**
     * Only offsets are forwarded. Scroll state changes never reach the loader.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        adapter.onScrolled(recyclerView, dx, dy);
    }

}

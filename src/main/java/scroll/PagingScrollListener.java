/*
 * Attaches Glide's ListPreloader to a RecyclerView. Each onScrolled is passed through a
 * ListViewScrollAdapter, which turns it into the onScroll calls ListPreloader reacts to.
 * Scroll-state changes are not relayed.
 */
package scroll;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestManager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Feeds RecyclerView scrolls into Glide's ListPreloader through ListViewScrollAdapter.
 */
public final class PagingScrollListener<T> extends RecyclerView.OnScrollListener {

    private final ListViewScrollAdapter adapter;

    public PagingScrollListener(RequestManager pagingSource, ListPreloader.PreloadModelProvider<T> callback, ListPreloader.PreloadSizeProvider<T> errorListener, int startPageIndex) {
        // The final int goes to ListPreloader's maximum preload count.
        ListPreloader<T> listener = new ListPreloader<>(pagingSource, callback, errorListener, startPageIndex);

        adapter = new ListViewScrollAdapter(listener);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        adapter.onScrolled(recyclerView, dx, dy);
    }

}

/*
 * Lets a RecyclerView drive an AbsListView.OnScrollListener. Scroll-state changes are translated
 * into the list-view constants. Scroll offsets become onScroll calls carrying the first visible
 * position, a visible span and the item count, sent only when one of these differs from the
 * previous call. The AbsListView argument is always passed as null.
 */
package scroll;

import android.widget.AbsListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 如果是ListView使用适配器模式适配了自己写库 复用了 AbsListView.OnScrollListener 接口
 */
public final class ListViewScrollAdapter extends RecyclerView.OnScrollListener {

    private final AbsListView.OnScrollListener listener;

    private int lastFirstVisible = -1;
    private int lastVisibleCount = -1;
    private int lastItemCount = -1;

    public ListViewScrollAdapter(AbsListView.OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // RecyclerView's idle, dragging and settling states become 0, 1 and 2, the list-view
        // values for idle, touch scroll and fling. Any other state becomes Integer.MIN_VALUE.
        int newNewState = newState;
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                newNewState = 0;
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                newNewState = 1;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                newNewState = 2;
                break;
            default:
                newNewState = Integer.MIN_VALUE;
                break;
        }

        listener.onScrollStateChanged(null, newNewState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Requires a LinearLayoutManager and an attached adapter. Anything else fails on the cast
        // or on getItemCount.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePos = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePos = linearLayoutManager.findLastVisibleItemPosition();
        // The distance between the first and last visible positions, for example 3 and 7 give 4.
        // An empty list gives -1 and -1, which yields 0.
        int visiblePos = Math.abs(firstVisiblePos - lastVisiblePos);
        int itemCount = recyclerView.getAdapter().getItemCount();

        // The remembered fields start at -1, so the first onScrolled always reaches the listener.
        if (firstVisiblePos != lastFirstVisible || visiblePos != lastVisibleCount || itemCount != lastItemCount) {
            listener.onScroll(null, firstVisiblePos, visiblePos, itemCount);

            lastFirstVisible = firstVisiblePos;
            lastVisibleCount = visiblePos;
            lastItemCount = itemCount;
        }
    }

}

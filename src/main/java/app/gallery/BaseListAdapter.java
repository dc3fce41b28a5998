/*
 * Backs a RecyclerView with a list of items framed by an optional header row and footer row.
 * getItemViewType tags each position 0 for the header, 1 for an item and 2 for the footer.
 * onCreateViewHolder wraps the header and footer views in plain BaseViewHolder instances and asks
 * the subclass's createItemViewHolder for item rows. onBindViewHolder shifts the position past the
 * header, stores the item in the holder's data field and calls its bind hook. The list passed in
 * is kept by reference, and the mutators edit it in place before refreshing.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> implements ItemList<T> {

    public Context context;
    protected LayoutInflater inflater;
    protected View headerView;
    protected View footerView;
    private List<T> items;

    public BaseListAdapter(List<T> data, Context mContext) {
        this.items = data;
        this.context = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void setItems(List<T> list) {
        // A null list empties the current one in place rather than replacing it.
        if (list == null) {
            this.items.clear();
        } else {
            items = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<T> list) {
        if (list == null) return;
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        if (this.items != null) {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public List<T> getItems() {
        return items;
    }

    public void insertAll(int position, List<T> list) {
        if (list == null) return;
        this.items.addAll(position, list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The footer counts only when the header or an item is present: with a header, no items
        // and a footer, count is 1 + 0 = 1, then 2.
        int count = (headerView != null ? 1 : 0) + (items != null ? items.size() : 0);

        if (footerView != null && count > 0) count++;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return 0;
        } else if (footerView != null && position == getItemCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    public void addItem(T t) {
        this.items.add(t);
        // Adding an item moves the footer down a row, so a full refresh is used; without a footer
        // the new item is at the last position.
        if (footerView != null) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void insert(T t, int i) {
        this.items.add(i, t);
        notifyDataSetChanged();
    }

    protected abstract BaseViewHolder createItemViewHolder();

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        int type = getItemViewType(position);
        if (type == 1) {
            // With a header, position 3 maps to item index 2.
            int pos = headerView != null ? position - 1 : position;
            holder.data = items.get(pos);
            holder.bind();
        }
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup viewGroup, int position) {
        BaseViewHolder<T> holder = null;
        // The switch value is the view type from getItemViewType, whatever the parameter's name
        // says; any other value returns null.
        switch (position) {
            case 0:
                holder = new BaseViewHolder<>(headerView, context);
                break;
            case 1:
                holder = createItemViewHolder();
                break;
            case 2:
                holder = new BaseViewHolder<>(footerView, context);
                break;
        }
        return holder;
    }

    public void removeAt(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public void remove(T t) {
        items.remove(t);
        notifyDataSetChanged();
    }

    public void removeAll(List<T> list) {
        items.removeAll(list);
        notifyDataSetChanged();
    }

    /**
     * Stores the view only; it shows up in the count and view types from the next refresh.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    /** The header, inflated with no parent, spans the list's width. */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        if (headerView != null && headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

}

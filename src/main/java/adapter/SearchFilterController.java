package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.CityEntity;
import com.galvinia.mobile.entity.exhibition.DateEntity;

import java.util.List;

/**
 * Right column of the exhibition search filter. It shows the children of the entry picked on the
 * left: a city's locations, or the months of a start date to pick the end from. A tap marks the
 * row and reports its position to the item listener.
 */
public class SearchFilterController extends RecyclerView.Adapter<SearchFilterController.ItemVH> {

    /**
     * Row picked last, -1 for none.
     */
    public int selectedPosition = -1;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list itself. showMenu refills it in place, so the caller sees the same rows.
     */
    private List<Object> items;
    /**
     * 1 shows dates, 2 shows locations.
     */
    private int type;
    private AdapterView.OnItemClickListener listener;

    public SearchFilterController(Context context, RecyclerView recyclerView, List<Object> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * A DateEntity shows its months and a CityEntity its locations. null empties the column and
     * keeps the current type.
     */
    public void setSelectedItem(Object item) {
        showMenu(item, item instanceof DateEntity ? 1 : item instanceof CityEntity ? 2 : type);
    }

    /**
     * Refills the column with the children of parent: type 1 reads a DateEntity's months, type 2
     * a CityEntity's items. A null parent or no children leave it empty. The mark is cleared.
     */
    public void showMenu(Object parent, int type) {
        this.type = type;
        selectedPosition = -1;
        items.clear();
        if (parent != null) {
            if (type == 1 && ((DateEntity) parent).months != null) {
                items.addAll(((DateEntity) parent).months);
            } else if (type == 2 && ((CityEntity) parent).items != null) {
                items.addAll(((CityEntity) parent).items);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemVH(inflater.inflate(R.layout.item_bind_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemVH holder, int position) {
        holder.tv.setText(MenuAdapter.labelOf(items.get(position)));
        // Both states are set on every bind because holders are recycled.
        boolean selected = position == selectedPosition;
        holder.tv.setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
        holder.tv.setTextColor(ContextCompat.getColor(context, selected ? R.color.orangeColor : R.color.blackColor));
    }

    /**
     * The listener gets no parent view; position and id are both the row's adapter position.
     */
    private void onClickItem(ItemVH holder, View v) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        selectedPosition = position;
        notifyDataSetChanged();
        listener.onItemClick(null, v, position, position);
    }

    class ItemVH extends RecyclerView.ViewHolder {
        TextView tv;

        ItemVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            itemView.setOnClickListener(v -> onClickItem(this, v));
        }
    }
}

package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.CityEntity;
import com.galvinia.mobile.entity.exhibition.DateEntity;

import java.util.List;

/**
 * Left column of the exhibition search filter: cities (CityEntity) or dates (DateEntity), one row
 * each. The row at checkedPosition is highlighted. Taps go to the ListView's own item listener.
 */
public class MenuAdapter extends BaseAdapter {

    /**
     * Highlighted row, -1 for none.
     */
    public int checkedPosition = -1;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list itself, so rows follow its changes after a notify call.
     */
    private List<Object> items;

    public MenuAdapter(Context context, List<Object> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Redraws the rows so the old and the new highlight both change.
     */
    public void setCheckedPosition(int position) {
        this.checkedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bind_search, parent, false);
        }
        TextView t = convertView.findViewById(R.id.tv);
        t.setText(labelOf(items.get(position)));
        // Both states are set on every call because row views are recycled.
        boolean checked = position == checkedPosition;
        t.setBackgroundColor(checked ? Color.WHITE : Color.TRANSPARENT);
        t.setTextColor(ContextCompat.getColor(context, checked ? R.color.orangeColor : R.color.blackColor));
        return convertView;
    }

    /**
     * A city shows its Chinese name, a date its name.
     */
    static String labelOf(Object item) {
        if (item instanceof CityEntity) {
            return ((CityEntity) item).nameCn;
        }
        if (item instanceof DateEntity) {
            return ((DateEntity) item).name;
        }
        return "";
    }
}

/*
 * Shows a news-category screen as a RecyclerView list in which an optional header view, an
 * optional footer view and NewsEntity rows share one position space. getItemViewType maps each
 * position to a view type, and onCreateViewHolder turns that type into a holder. onBindViewHolder
 * fills only data rows, shifting the position by one when a header is set.
 */
package news.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.NewsCategoryItem;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.galvinia.mobile.ui.adapter.news.VHNewsCategoryHeader;
import com.galvinia.mobile.ui.adapter.news.VHNewsCategoryItem;
import com.galvinia.mobile.ui.adapter.news.VHNewsCategoryTitle;

import java.util.List;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

public class NewsCategoryAdapter extends BaseListAdapter<NewsEntity> {
    public NewsCategoryAdapter(List<NewsEntity> items, Context mContext) {
        super(items, mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // The header takes position 0 and the footer the last position, and neither is given data.
        if (headerView != null && position == 0) {
            return 0;
        }

        if (footerView != null && position == getItemCount() - 1) {
            return 2;
        }
        // With a header set, adapter position 3 maps to list index 2.
        NewsEntity item = getItems().get(headerView == null ? position : position - 1);
        if (item instanceof NewsCategoryItem) {
            NewsCategoryItem castItem = (NewsCategoryItem) item;
            // A NewsCategoryItem picks its own type, which needs a matching case in
            // onCreateViewHolder. Any other entity gets 5, the ordinary category row.
            return castItem.type;
        }
        return 5;
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
        // Returns null because onCreateViewHolder is overridden and builds every holder by type.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<NewsEntity> holder, int position) {
        if (getItemViewType(position) != 0 && getItemViewType(position) != 2) {
            holder.data = getItems().get(headerView == null ? position : position - 1);
            holder.bind();
        }
    }

    @Override
    public BaseViewHolder<NewsEntity> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                return new BaseViewHolder(headerView, context);
            case 2:
                return new BaseViewHolder(footerView, context);
            case 5:
                viewHolder = new VHNewsCategoryItem(inflater.inflate(R.layout.item_news_category, null), context);
                break;
            case 4:
                viewHolder = new VHNewsCategoryTitle(inflater.inflate(R.layout.item_news_category_title, null), context);
                break;
            case 3:
                viewHolder = new VHNewsCategoryHeader(inflater.inflate(R.layout.item_news_category_header, null), context);
                break;
            default:
                // Types without a case fall through and return a null holder.
                break;
        }
        return viewHolder;
    }
}

/*
 * Adapter that shows NewsEntity items in a list. It builds each row by inflating
 * item_category_news_list and wrapping it in CategoryNewsListVH, and leaves list storage and
 * binding to BaseListAdapter.
 */
package news.adapter;

import android.content.Context;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.galvinia.mobile.ui.adapter.news.CategoryNewsListVH;

import java.util.List;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

public class CategoryNewsListAdapter extends BaseListAdapter<NewsEntity> {

    public CategoryNewsListAdapter(List<NewsEntity> items, Context mContext) {
        super(items, mContext);
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
        return new CategoryNewsListVH(inflater.inflate(R.layout.item_category_news_list, null), context);
    }
}

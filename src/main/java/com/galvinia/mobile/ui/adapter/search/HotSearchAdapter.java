/*
 * Lists search words as rows. createItemViewHolder inflates rowLayout() and wraps it in VH, whose
 * bind puts the row's word into its title. HistorySearchAdapter reuses all of this and changes
 * only rowLayout.
 */
package com.galvinia.mobile.ui.adapter.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galvinia.mobile.R;

import java.util.List;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

/**
 * Hot search words, one row each.
 */
public class HotSearchAdapter extends BaseListAdapter<String> {

    public HotSearchAdapter(List<String> words, Context context) {
        super(words, context);
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
        // Inflated without a parent, so layout params on the XML root are not applied.
        return new VH(inflater.inflate(rowLayout(), null), context);
    }

    /**
     * Overridden by HistorySearchAdapter to use its own row; either layout needs a tv_title
     * TextView.
     */
    protected int rowLayout() {
        return R.layout.item_hot_search;
    }

    class VH extends BaseViewHolder<String> {
        TextView tvTitle;

        VH(View itemView, Context context) {
            super(itemView, context);
            // Looked up once per holder; bind relies on it being non-null.
            tvTitle = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void bind() {
            // data is the word itself, shown as it is.
            tvTitle.setText(data);
        }
    }
}

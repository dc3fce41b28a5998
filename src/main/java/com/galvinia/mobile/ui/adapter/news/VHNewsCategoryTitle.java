/*
 * Shows a category list's title row, putting the item's title into its single text view each time
 * it is bound.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.gallery.BaseViewHolder;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.NewsCategoryItem;

public class VHNewsCategoryTitle extends BaseViewHolder<NewsCategoryItem> {


    @BindView(R.id.tv_title)
    TextView tvTitle;

    public VHNewsCategoryTitle(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void bind() {
        // A null title leaves the row empty.
        tvTitle.setText(data.title);
    }
}

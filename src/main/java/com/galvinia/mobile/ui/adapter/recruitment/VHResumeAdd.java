package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;

import app.gallery.BaseViewHolder;

/**
 * The "add" row closing a resume section. The item's title is the button text, and a tap goes to
 * the item's listener, which opens the section's editor with no entry.
 */
public class VHResumeAdd extends BaseViewHolder<ResumeItem> {

    @BindView(R.id.v_top)
    View vTop;
    @BindView(R.id.v_bottom)
    View vBottom;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    public VHResumeAdd(View itemView, Context context) {
        super(itemView, context);
        itemView.setOnClickListener(this::onClickItem);
    }

    @Override
    public void bind() {
        vTop.setVisibility(data.showTop ? View.VISIBLE : View.GONE);
        vBottom.setVisibility(data.showBottom ? View.VISIBLE : View.GONE);
        tvAdd.setText(data.title);
    }

    private void onClickItem(View v) {
        if (data != null && data.listener != null) {
            data.listener.onItemClick(data, v);
        }
    }
}

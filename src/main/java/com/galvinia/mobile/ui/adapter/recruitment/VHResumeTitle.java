package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;

import app.common.CollectionUtils;
import app.gallery.BaseViewHolder;

/**
 * Section title of the resume editor. The required mark and the content text show only when the
 * item has them; a tap goes to the item's listener, if any.
 */
public class VHResumeTitle extends BaseViewHolder<ResumeItem> {

    @BindView(R.id.v_top)
    View vTop;
    @BindView(R.id.v_bottom)
    View vBottom;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_required)
    TextView tvRequired;
    @BindView(R.id.tv_content)
    TextView tvContent;

    public VHResumeTitle(View itemView, Context context) {
        super(itemView, context);
        itemView.setOnClickListener(this::onClickItem);
    }

    @Override
    public void bind() {
        vTop.setVisibility(data.showTop ? View.VISIBLE : View.GONE);
        vBottom.setVisibility(data.showBottom ? View.VISIBLE : View.GONE);
        tvTitle.setText(data.title);
        tvRequired.setVisibility(data.required ? View.VISIBLE : View.GONE);
        if (CollectionUtils.isNotEmpty(data.content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(data.content);
        } else {
            tvContent.setVisibility(View.GONE);
        }
    }

    private void onClickItem(View v) {
        if (data != null && data.listener != null) {
            data.listener.onItemClick(data, v);
        }
    }
}

package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.galvinia.mobile.R;

/**
 * One work entry of the resume editor: the preview's row with its joining lines and edit mark. A
 * tap goes to the item's listener, which opens the entry for editing.
 */
public class VHResumeCompany extends VHResumePreviewCompany {

    @BindView(R.id.v_top)
    View vTop;
    @BindView(R.id.v_bottom)
    View vBottom;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;

    public VHResumeCompany(View itemView, Context context) {
        super(itemView, context);
        itemView.setOnClickListener(this::onClickItem);
    }

    @Override
    public void bind() {
        vTop.setVisibility(data.showTop ? View.VISIBLE : View.GONE);
        vBottom.setVisibility(data.showBottom ? View.VISIBLE : View.GONE);
        ivEdit.setVisibility(data.editable ? View.VISIBLE : View.GONE);
        super.bind();
    }

    private void onClickItem(View v) {
        if (data != null && data.listener != null) {
            data.listener.onItemClick(data, v);
        }
    }
}

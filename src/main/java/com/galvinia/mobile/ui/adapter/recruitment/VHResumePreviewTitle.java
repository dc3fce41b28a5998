package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;

import app.gallery.BaseViewHolder;

/**
 * Section title of the resume preview: the section's icon and name.
 */
public class VHResumePreviewTitle extends BaseViewHolder<ResumeItem> {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    public VHResumePreviewTitle(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void bind() {
        // An icon id of 0 hides the icon.
        if (data.iconResId != 0) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(data.iconResId);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        tvTitle.setText(data.title);
    }
}

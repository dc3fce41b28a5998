/*
 * bind() first sets the top and bottom lines and the edit mark from the ResumeItem flags. It then
 * fills the cover, name, finish time and description from data.composition. The click listener is
 * set once in the constructor and reads data at tap time, so it follows the item bound last.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.recruitment.RecruitmentComposition;

import app.gallery.BaseViewHolder;
import app.image.ImageLoader;

/**
 * One composition (work sample): cover image, name, finish time and description. Used by both the
 * editor and the preview; the preview's items carry no listener and no edit mark.
 */
public class VHResumeAchievement extends BaseViewHolder<ResumeItem> {

    @BindView(R.id.v_top)
    View vTop;
    @BindView(R.id.v_bottom)
    View vBottom;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    public VHResumeAchievement(View itemView, Context context) {
        super(itemView, context);
        itemView.setOnClickListener(this::onClickItem);
    }

    @Override
    protected int placeholderResId() {
        return R.mipmap.ic_placeholder_horizontal;
    }

    /**
     * Load failures show the same image as the placeholder.
     */
    @Override
    protected int errorResId() {
        return R.mipmap.ic_placeholder_horizontal;
    }

    @Override
    public void bind() {
        // These three are set on every bind, since a recycled row keeps the visibility of its last
        // item.
        vTop.setVisibility(data.showTop ? View.VISIBLE : View.GONE);
        vBottom.setVisibility(data.showBottom ? View.VISIBLE : View.GONE);
        ivEdit.setVisibility(data.editable ? View.VISIBLE : View.GONE);
        RecruitmentComposition composition = data.composition;
        // Without a composition, the image and the three texts are not touched.
        if (composition == null) return;
        ImageLoader.loadUrlDefault(glideRequest, ivCover, composition.coverImg);
        tvName.setText(composition.compositionName);
        tvDate.setText(composition.finishTime);
        tvDesc.setText(composition.compositionDescribe);
    }

    private void onClickItem(View v) {
        // data is null before the first bind, and items without a listener ignore taps.
        if (data != null && data.listener != null) {
            data.listener.onItemClick(data, v);
        }
    }
}

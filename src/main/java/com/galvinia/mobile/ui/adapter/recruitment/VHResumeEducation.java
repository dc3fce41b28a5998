/*
 * Shows one education entry in the resume editor's list and passes taps on the row to the item's
 * listener. bind first shows or removes the top view, bottom view and edit icon from the item's
 * flags. It then fills the four texts from the item's education entry, into views that the binding
 * class filled.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.recruitment.RecruitmentEducation;

import app.common.CollectionUtils;
import app.common.StringUtils;
import app.gallery.BaseViewHolder;

/**
 * One education entry of the resume editor. A tap goes to the item's listener, which opens the
 * entry for editing.
 */
public class VHResumeEducation extends BaseViewHolder<ResumeItem> {

    @BindView(R.id.v_top)
    View vTop;
    @BindView(R.id.v_bottom)
    View vBottom;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    public VHResumeEducation(View itemView, Context context) {
        super(itemView, context);
        // Set once per holder. The handler reads data when the tap happens, so it always acts on
        // the item bound last.
        itemView.setOnClickListener(this::onClickItem);
    }

    @Override
    public void bind() {
        vTop.setVisibility(data.showTop ? View.VISIBLE : View.GONE);
        vBottom.setVisibility(data.showBottom ? View.VISIBLE : View.GONE);
        ivEdit.setVisibility(data.editable ? View.VISIBLE : View.GONE);
        RecruitmentEducation education = data.education;
        // The three flags above are applied even when there is no entry; the texts then keep
        // whatever they held before.
        if (education == null) return;
        tvName.setText(education.schoolName);
        // Only the present parts are joined, e.g. "本科 | 计算机".
        tvInfo.setText(StringUtils.joinNonEmpty(" | ", education.degreeName, education.specialty));
        // A non-empty dateStr is shown as it is. Otherwise the present dates are joined, e.g.
        // start "2016-09" and end "2020-06" give "2016-09 - 2020-06".
        tvDate.setText(CollectionUtils.isNotEmpty(education.dateStr) ? education.dateStr
                : StringUtils.joinNonEmpty(" - ", education.startDate, education.endDate));
        tvDesc.setText(education.educationDescribe);
    }

    private void onClickItem(View v) {
        // A tap before any bind, or on an item without a listener, does nothing.
        if (data != null && data.listener != null) {
            data.listener.onItemClick(data, v);
        }
    }
}

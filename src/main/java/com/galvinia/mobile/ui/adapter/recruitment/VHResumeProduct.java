package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.recruitment.RecruitmentProject;

import app.common.CollectionUtils;
import app.common.StringUtils;
import app.gallery.BaseViewHolder;

/**
 * One project entry of the resume editor. A tap goes to the item's listener, which opens the entry
 * for editing.
 */
public class VHResumeProduct extends BaseViewHolder<ResumeItem> {

    @BindView(R.id.v_top)
    View vTop;
    @BindView(R.id.v_bottom)
    View vBottom;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    public VHResumeProduct(View itemView, Context context) {
        super(itemView, context);
        itemView.setOnClickListener(this::onClickItem);
    }

    @Override
    public void bind() {
        vTop.setVisibility(data.showTop ? View.VISIBLE : View.GONE);
        vBottom.setVisibility(data.showBottom ? View.VISIBLE : View.GONE);
        ivEdit.setVisibility(data.editable ? View.VISIBLE : View.GONE);
        RecruitmentProject project = data.project;
        if (project == null) return;
        tvName.setText(project.projectName);
        tvJob.setText(project.projectDuty);
        tvDate.setText(CollectionUtils.isNotEmpty(project.dateStr) ? project.dateStr
                : StringUtils.joinNonEmpty(" - ", project.startDate, project.endDate));
        tvDesc.setText(project.projectDescribe);
    }

    private void onClickItem(View v) {
        if (data != null && data.listener != null) {
            data.listener.onItemClick(data, v);
        }
    }
}

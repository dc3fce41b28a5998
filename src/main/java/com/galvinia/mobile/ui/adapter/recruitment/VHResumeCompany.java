package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.recruitment.RecruitmentWork;

import app.common.CollectionUtils;
import app.common.StringUtils;
import app.gallery.BaseViewHolder;

/**
 * One work entry of the resume editor. A tap goes to the item's listener, which opens the entry
 * for editing.
 */
public class VHResumeCompany extends BaseViewHolder<ResumeItem> {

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

    public VHResumeCompany(View itemView, Context context) {
        super(itemView, context);
        itemView.setOnClickListener(this::onClickItem);
    }

    @Override
    public void bind() {
        vTop.setVisibility(data.showTop ? View.VISIBLE : View.GONE);
        vBottom.setVisibility(data.showBottom ? View.VISIBLE : View.GONE);
        ivEdit.setVisibility(data.editable ? View.VISIBLE : View.GONE);
        RecruitmentWork work = data.work;
        if (work == null) return;
        show(work.companyName, work.jobTitle, work.dateStr, work.startDate, work.endDate, work.jobDescribe);
    }

    /**
     * The server's dateStr is shown as given; without it the two dates are joined, e.g.
     * "2016-03 - 2018-05".
     */
    protected void show(String name, String job, String dateStr, String startDate, String endDate, String desc) {
        tvName.setText(name);
        tvJob.setText(job);
        tvDate.setText(CollectionUtils.isNotEmpty(dateStr) ? dateStr : StringUtils.joinNonEmpty(" - ", startDate, endDate));
        tvDesc.setText(desc);
    }

    private void onClickItem(View v) {
        if (data != null && data.listener != null) {
            data.listener.onItemClick(data, v);
        }
    }
}

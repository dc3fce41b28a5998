/*
 * Shows one job posting from data.job: its name, salary, a joined location, experience and degree
 * line, and its publish text. Tapping the whole item opens ActivityJobDetail for that job.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.activity.recruitment.ActivityJobDetail;
import com.dalvoro.util.UtilDateTime;

import app.gallery.BaseViewHolder;
import app.common.StringUtils;

public class VHCompanyDetailJob extends BaseViewHolder<CompanyDetailAdapter.CompanyDetailItem> implements View.OnClickListener{

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_salary)
    TextView tvSalary;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_date)
    TextView tvDate;

    public VHCompanyDetailJob(View itemView, Context context) {
        super(itemView, context);
        // The listener is set once here, and onClick reads data at tap time, so it uses whatever
        // job was bound last.
        itemView.setOnClickListener(this);
    }

    @Override
    public void bind() {
        tvName.setText(data.job.jobName);
        tvSalary.setText(data.job.salaryRange);
        // Joins the city, work-year and degree text with " | " between them.
        tvInfo.setText(StringUtils.joinNonEmpty(" | ",
                new String[]{data.job.cityName, data.job.workYearStr, data.job.degreeStr}));
        tvDate.setText(data.job.publishTimes);
    }

    @Override
    public void onClick(View v) {
        if (UtilDateTime.isClickFast()) return;
        // Passes the job's id and source; a fast repeat tap returns before this line.
        ActivityJobDetail.launch((Activity) context, data.job.id, data.job.source);
    }
}

/*
 * Shows one company course entry. bind splits its date on hyphens, puts the first part in the year
 * view and the second part, with 月 appended, in the month view, then fills in the title and
 * description.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.recruitment.CompanyCoursesEntity;

import app.gallery.BaseViewHolder;

public class VHCompanyCourses extends BaseViewHolder<CompanyCoursesEntity> {

    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.v_line)
    View vLine;
    public VHCompanyCourses(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void bind() {
        // courseDate must contain at least one hyphen. For a value shaped A-B-C, strings is [A, B,
        // C], giving year A and month B月. A value without a hyphen leaves only strings[0], so
        // strings[1] throws.
        String[] strings = data.courseDate.split("-");//year first, then month
        tvMonth.setText(String.format("%1$s月", strings[1]));
        tvYear.setText(strings[0]);
        tvName.setText(data.courseTitle);
        tvDesc.setText(data.courseDesc);
    }
}

/*
 * Shows up to three company course entries from data.detail.companyCourses as fixed timeline rows,
 * plus a more link. The constructor wraps three sets of row views in CourseRow objects through
 * plain id lookups. bind decides which rows are visible, gives each one its entry and marks the
 * last row shown. Tapping a row or tv_more opens ActivityCompanyDevelopment for the id in
 * data.detail.company.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.recruitment.CompanyCoursesEntity;
import com.galvinia.mobile.ui.activity.recruitment.ActivityCompanyDevelopment;
import com.dalvoro.util.UtilDateTime;

import java.util.List;

import app.gallery.BaseViewHolder;
import app.common.CollectionUtils;

class VHCompanyDetailDevelopment extends BaseViewHolder<CompanyDetailAdapter.CompanyDetailItem> {

    /**
     * Always holds three entries, and each index matches the digit in that row's layout ids.
     */
    CourseRow[] rows;

    public VHCompanyDetailDevelopment(View itemView, Context context) {
        super(itemView, context);
        rows = new CourseRow[3];
        rows[0] = new CourseRow(itemView, R.id.rl_row0, R.id.tv_month0, R.id.tv_year0,
                R.id.tv_name0, R.id.tv_desc0, R.id.v_line0);
        rows[1] = new CourseRow(itemView, R.id.rl_row1, R.id.tv_month1, R.id.tv_year1,
                R.id.tv_name1, R.id.tv_desc1, R.id.v_line1);
        rows[2] = new CourseRow(itemView, R.id.rl_row2, R.id.tv_month2, R.id.tv_year2,
                R.id.tv_name2, R.id.tv_desc2, R.id.v_line2);



    }

    @Override
    public void bind() {
        // Entries past the third are not shown. For example, two entries make rows 0 and 1 visible
        // and row 2 gone, and row 1 is bound as last so its divider is hidden.
        List<CompanyCoursesEntity> list = data.detail.companyCourses;
        if(list.size() > 2) {
            rows[0].rowLayout.setVisibility(View.VISIBLE);
            rows[1].rowLayout.setVisibility(View.VISIBLE);
            rows[2].rowLayout.setVisibility(View.VISIBLE);

            rows[0].bind(list.get(0), false);
            rows[1].bind(list.get(1), false);
            rows[2].bind(list.get(2), true);
        }else if(list.size() > 1) {
            rows[0].rowLayout.setVisibility(View.VISIBLE);
            rows[1].rowLayout.setVisibility(View.VISIBLE);
            rows[2].rowLayout.setVisibility(View.GONE);

            rows[0].bind(list.get(0), false);
            rows[1].bind(list.get(1), true);
        }else if(list.size() > 0) {
            rows[0].rowLayout.setVisibility(View.VISIBLE);
            rows[1].rowLayout.setVisibility(View.GONE);
            rows[2].rowLayout.setVisibility(View.GONE);

            rows[0].bind(list.get(0), true);
        }else {
            // With an empty list, all three rows are hidden and none is bound.
            rows[0].rowLayout.setVisibility(View.GONE);
            rows[1].rowLayout.setVisibility(View.GONE);
            rows[2].rowLayout.setVisibility(View.GONE);
            return;
        }
    }

    @OnClick(R.id.tv_more)
    public void onClickMore(View view) {
        // Returns early when UtilDateTime.isClickFast() reports a repeat tap. It then checks
        // detail and company before it reads company.id.
        if (UtilDateTime.isClickFast()) return;
        if(!CollectionUtils.isNotEmpty(data.detail)) return;
        if(!CollectionUtils.isNotEmpty(data.detail.company)) return;

        ActivityCompanyDevelopment.start((Activity)context, data.detail.company.id);
    }

    /**
     * Holds one row's views and opens the development page when that row is tapped. It reads the
     * enclosing holder's current data, so it follows whatever was bound last.
     */
    class CourseRow implements View.OnClickListener{

        RelativeLayout rowLayout;
        TextView monthView;
        TextView yearView;
        TextView nameView;
        TextView descView;
        View lineView;

        CourseRow(View itemView, int layoutID, int monthID, int yearID, int nameID, int descID, int lineID) {
            rowLayout = itemView.findViewById(layoutID);
            monthView = itemView.findViewById(monthID);
            yearView = itemView.findViewById(yearID);
            nameView = itemView.findViewById(nameID);
            descView = itemView.findViewById(descID);
            lineView = itemView.findViewById(lineID);
            // Each row is its own click target, registered once here rather than on every bind.
            rowLayout.setOnClickListener(this);
        }

        void bind(CompanyCoursesEntity entity, boolean lastRow) {
            // courseDate is split on '-'. For the text "A-B-C", yearView gets "A" and monthView
            // gets "B" followed by 月. With fewer than two parts, both views fall back to fixed
            // placeholder text.
            String[] strings = entity.courseDate.split("-");
            if(CollectionUtils.isNotEmptyArray(strings) && strings.length > 1) {
                monthView.setText(String.format("%1$s月", strings[1]));
                yearView.setText(strings[0]);
            }else {
                monthView.setText("01");
                yearView.setText("2019");
            }
            nameView.setText(entity.courseTitle);
            descView.setText(entity.courseDesc);
            // The divider line is hidden under the last shown row
            if(lineView != null) lineView.setVisibility(lastRow ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            if (UtilDateTime.isClickFast()) return;
            if(!CollectionUtils.isNotEmpty(data.detail)) return;
            if(!CollectionUtils.isNotEmpty(data.detail.company)) return;

            ActivityCompanyDevelopment.start((Activity)context, data.detail.company.id);
        }
    }
}

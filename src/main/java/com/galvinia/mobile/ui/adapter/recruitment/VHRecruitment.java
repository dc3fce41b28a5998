/*
 * Binds one job posting to a list row and opens ActivityJobDetail with the posting's id and source
 * when the row is tapped. bind() shows a type label for source codes "2" and "3" only, shortens
 * long job names, and joins degree, work years and city into one info line.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.JobInfoEntity;
import com.galvinia.mobile.ui.activity.recruitment.ActivityJobDetail;

import app.gallery.BaseViewHolder;

import app.common.CollectionUtils;
import app.common.StringUtils;

import app.image.ImageLoader;

public class VHRecruitment extends BaseViewHolder<JobInfoEntity> {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_salary)
    TextView tvSalary;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    public VHRecruitment(View view, Context context) {
        super(view, context);

        // The listener reads data at tap time, so it always uses the posting most recently bound
        // to this row.
        view.setOnClickListener(v -> openJobDetail(context, v));
    }

    private void openJobDetail(Context context, View v) {
        ActivityJobDetail.launch((Activity) context, data.id, data.source);
    }

    @Override
    protected int placeholderResId() {
        return R.mipmap.ic_placeholder_horizontal;
    }

    @Override
    protected int errorResId() {
        return R.mipmap.ic_placeholder_horizontal;
    }

    @Override
    public void bind() {
        // When source is empty, tvType is hidden but keeps its space.
        if (CollectionUtils.isNotEmpty(data.source)) {
            // Only codes "2" and "3" get a fixed label; any other code, like an empty source,
            // leaves the label invisible.
            switch (data.source) {
                case "2":
                    tvType.setVisibility(View.VISIBLE);
                    tvType.setText("爆破");
                    break;
                case "3":
                    tvType.setVisibility(View.VISIBLE);
                    tvType.setText("猎头");
                    break;
                default:
                    tvType.setVisibility(View.INVISIBLE);
            }
        } else {
            tvType.setVisibility(View.INVISIBLE);
        }
        tvSalary.setText(data.salaryRange);
        if (CollectionUtils.isNotEmpty(data.jobName)) {
            // Names over 12 characters are cut to 11 plus "...". A 13-character name shows 11
            // characters plus the ellipsis; a 12-character name shows whole.
            if (data.jobName.length() > 12) {
                tvName.setText(data.jobName.substring(0, 11));
                tvName.append("...");
            } else {
                tvName.setText(data.jobName);
            }
        } else {
            tvName.setText("");
        }
        tvDate.setText(data.publishTimes);
        tvAddress.setText(data.companyName);
        ImageLoader.loadUrlDefault(glideRequest, iv,StringUtils.toStaticUrl(data.logo));
        // Degree, work years and city are joined with " | " through StringUtils.joinNonEmpty.
        tvInfo.setText(StringUtils.joinNonEmpty(" | ", data.degreeStr, data.workYearStr, data.cityName));
    }

}

/*
 * Renders the header row of a company's job list: a two-button switch between the normal and baopo
 * job types, and, for the normal type only, a flow layout of department tags sized three per row.
 * The tag click and both button handlers write the choice back into the shared data.detail object.
 * Each then sends a broadcast whose action is this class's name plus a suffix, so other listeners
 * can react. bind() is the only place the buttons are restyled, so a type change shows in their
 * colours on the next bind(). A tag click redraws the tags at once through the adapter.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.recruitment.CompanyDepartment;
import com.galvinia.mobile.entity.recruitment.RecruitmentCompanyDetailResponseEntity;
import com.dalvoro.util.DalvoRoBroadcastManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.gallery.BaseViewHolder;

import app.common.DensityUtils;

public class VHCompanyDetailJobHeader extends BaseViewHolder<CompanyDetailAdapter.CompanyDetailItem> {

    /**
     * Created by setupTagAdapter() and replaced on every bind() of the normal type;
     * onDepartmentTagClick calls it, so setupTagAdapter() must have run before any tag can be
     * clicked.
     */
    TagAdapter tagAdapter;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.tv_normal)
    TextView tvNormal;
    @BindView(R.id.tv_crawler)
    TextView tvCrawler;
    @BindView(R.id.tfl_tag)
    TagFlowLayout tagFlowLayout;

    /**
     * Screen width in pixels, read once in the constructor and used by the tag adapter to size
     * each tag.
     */
    int screenWidth;

    LayoutInflater inflater;

    public VHCompanyDetailJobHeader(View itemView, Context context) {
        super(itemView, context);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        inflater = LayoutInflater.from(context);
        // TagFlowLayout expects a boolean result from its click listener, which
        // onDepartmentTagClick supplies.
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> onDepartmentTagClick(context, view, position, parent));
    }

    /**
     * position indexes data.detail.departments, the same list given to the adapter, so the two
     * stay in step. The chosen id is stored as selectedDepartmentId, which getView reads to pick
     * the highlighted tag. The id is broadcast under the key "id". notifyDataChanged() then
     * rebuilds the tag views so the highlight moves. Clicking the already selected tag repeats the
     * broadcast, since there is no early return. Returns true to report the click as handled.
     */
    private boolean onDepartmentTagClick(Context context, View view, int position, FlowLayout parent) {
        CompanyDepartment department = data.detail.departments.get(position);
        data.detail.selectedDepartmentId = department.id;

        Bundle bundle = new Bundle();
        bundle.putString("id", department.id);
        DalvoRoBroadcastManager.getInstance(context).sendBroadcast(VHCompanyDetailJobHeader.class.getName() + ".ACTION_DEPARTMENT_CHANGE", bundle);

        tagAdapter.notifyDataChanged();
        return true;
    }

    @Override
    public void bind() {
        super.bind();
        // The count is compared as a string. Exactly "0" hides the switch; null or any other text
        // shows it.
        if ("0".equals(data.detail.baopoJobCount)) {
            llType.setVisibility(View.GONE);
        } else {
            llType.setVisibility(View.VISIBLE);
            // The active type gets white text on black and the other gets grey text on the stroke
            // drawable. Any jobType other than JOB_NORMAL is styled as the crawler button.
            if (data.detail.jobType == RecruitmentCompanyDetailResponseEntity.JOB_NORMAL) {
                tvNormal.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
                tvNormal.setBackgroundColor(ContextCompat.getColor(context, R.color.blackColor));

                tvCrawler.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
                tvCrawler.setBackgroundResource(R.drawable.bg_stroke_job);
            } else {
                tvNormal.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
                tvNormal.setBackgroundResource(R.drawable.bg_stroke_job);

                tvCrawler.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
                tvCrawler.setBackgroundColor(ContextCompat.getColor(context, R.color.blackColor));
            }
        }

        // Tags exist only for the normal type, and each such bind builds a fresh adapter from the
        // current departments list.
        if (data.detail.jobType == RecruitmentCompanyDetailResponseEntity.JOB_NORMAL)  {
            tagFlowLayout.setVisibility(View.VISIBLE);
            setupTagAdapter();
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }
    }

    void setupTagAdapter() {
        tagAdapter = new TagAdapter<CompanyDepartment>(data.detail.departments) {
            // three tags per row
            int itemWidth = (int)((screenWidth - DensityUtils.dp2px(context, 62)) / 3.0);
            int itemHeight = DensityUtils.dp2px(context, 30);
            @Override
            public View getView(FlowLayout parent, int position, CompanyDepartment entity) {
                // Inflating against the parent with attachToRoot false gives the view layout
                // params, which are then overwritten with the fixed tag size.
                TextView tv = (TextView) inflater.inflate(R.layout.item_job_label_type, parent, false);
                ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = itemHeight;
                tv.setLayoutParams(layoutParams);
                tv.setText(entity.name);
                // No tag is highlighted while selectedDepartmentId is null; entity.id must be
                // non-null for the equals call.
                if (data.detail.selectedDepartmentId != null && entity.id.equals(data.detail.selectedDepartmentId)) {
                    tv.setBackgroundResource(R.drawable.bg_label_bid_orange);
                    tv.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
                } else {
                    tv.setBackgroundResource(R.drawable.bg_label_bid_gray);
                    tv.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
                }
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
    }


    /**
     * Returns early when the type is already normal, so no broadcast is sent for a repeat tap.
     * jobType is updated before the broadcast so that listeners and the next bind() see the new
     * value.
     */
    @OnClick(R.id.tv_normal)
    public void onClickNormal(View view) {
        if (data.detail.jobType == RecruitmentCompanyDetailResponseEntity.JOB_NORMAL) {
            return;
        }
        data.detail.jobType = RecruitmentCompanyDetailResponseEntity.JOB_NORMAL;
        Bundle bundle = new Bundle();
        bundle.putInt("jobType", RecruitmentCompanyDetailResponseEntity.JOB_NORMAL);
        DalvoRoBroadcastManager.getInstance(context).sendBroadcast(VHCompanyDetailJobHeader.class.getName() + ".ACTION_JOB_CHANGE", bundle);
    }

    /**
     * Mirrors onClickNormal for JOB_BAOPO, sending the same action with that value under
     * "jobType".
     */
    @OnClick(R.id.tv_crawler)
    public void onClickCarwler(View view) {
        if (data.detail.jobType == RecruitmentCompanyDetailResponseEntity.JOB_BAOPO) {
            return;
        }
        data.detail.jobType = RecruitmentCompanyDetailResponseEntity.JOB_BAOPO;
        Bundle bundle = new Bundle();
        bundle.putInt("jobType", RecruitmentCompanyDetailResponseEntity.JOB_BAOPO);
        DalvoRoBroadcastManager.getInstance(context).sendBroadcast(VHCompanyDetailJobHeader.class.getName() + ".ACTION_JOB_CHANGE", bundle);
    }
}

/*
 * Shows one job-recommendation item: a company logo, the company name, a city and industry line,
 * and a grid of job cells that the nested JobAdapter builds from data.jobRmdEntity.jobs. Clicks
 * are forwarded to the hosting Context only when it implements ResponseCallback. A tap on the
 * whole item, or on the see-more padding cell, reports the company id; a tap on any other cell
 * reports that job's id. The constructor sizes the grid cells once from the screen width, and bind
 * refills all views for the current data.
 */
package com.galvinia.mobile.ui.adapter.news;

import callback.ResponseCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.grid.GridLayout;
import com.galvinia.mobile.entity.news.JobInfoEntity;
import com.galvinia.mobile.entity.news.NewsEntity;

import java.util.List;

import app.gallery.BaseViewHolder;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.image.ImageLoader;

/**
 * 招聘
 */
public class RecruitmentVH extends BaseViewHolder<NewsEntity> {

    @BindView(R.id.iv_company)
    ImageView ivCompany;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.gl_recruitment_info)
    GridLayout glRecruitmentInfo;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    /**
     * Stays null when the context does not implement ResponseCallback; both click handlers then do
     * nothing.
     */
    private ResponseCallback listener;

    public RecruitmentVH(View view, Context context) {
        super(view, context);
        if (context instanceof ResponseCallback) {
            listener = (ResponseCallback) context;
        }

        // The screen width minus 20dp of side padding is split evenly across the grid's columns.
        // For example, 1080px at density 3 gives 1080 - 60 = 1020, so two columns get 510px each.
        int width = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(context, 10 * 2);
        glRecruitmentInfo.setItemWidth(width / glRecruitmentInfo.getColumnCount());
        glRecruitmentInfo.setItemClickListener(position -> onJobItemClick(position));
        view.setOnClickListener(clickedView -> onCompanyClick(clickedView));
    }

    private void onJobItemClick(int position) {
        if (listener != null) {
            // position indexes the same list the adapter renders, including the padding entry
            // added in bind, so the see-more cell resolves to the company rather than to a job.
            JobInfoEntity jobInfoEntity = data.jobRmdEntity.jobs.get(position);
            if (jobInfoEntity.seeMore) {
                listener.onCompanyClick(data.jobRmdEntity.companyId);
            } else {
                listener.onJobClick(jobInfoEntity.jobId);
            }
        }
    }

    private void onCompanyClick(View clickedView) {
        if (listener != null) {
            listener.onCompanyClick(data.jobRmdEntity.companyId);
        }
    }

    @Override
    protected int placeholderResId() {
        return R.drawable.bg_placeholder_small;
    }

    @Override
    public void bind() {
        super.bind();
        if (CollectionUtils.isNotEmpty(data.jobRmdEntity.logo)) {
            ImageLoader.loadUrl(glideRequest, ivCompany, data.jobRmdEntity.logo.fileUrl);
        } else {
            ivCompany.setImageResource(R.drawable.bg_placeholder_small);
        }
        tvCompanyName.setText(data.jobRmdEntity.companyName);

        // With a city the line reads, for example, "Berlin | Finance"; without one, only the
        // industry is shown.
        if (CollectionUtils.isNotEmpty(data.jobRmdEntity.city)) {
            tvInfo.setText(String.format("%s | %s", data.jobRmdEntity.city, data.jobRmdEntity.industry));
        } else {
            tvInfo.setText(data.jobRmdEntity.industry);
        }

        // pad an odd job list with a "see more" cell so the two-column grid is filled
        List<JobInfoEntity> jobInfoEntities = data.jobRmdEntity.jobs;
        // The padding entry is added to the entity's own list, so a later bind of the same data
        // finds an even size and adds nothing. For example, 3 jobs become 4, with the last entry
        // being see-more.
        if (jobInfoEntities.size() % 2 > 0) {
            JobInfoEntity entity = new JobInfoEntity();
            entity.seeMore = true;
            jobInfoEntities.add(entity);
        }
        JobAdapter adapter = new JobAdapter(data.jobRmdEntity.jobs, context);
        glRecruitmentInfo.setAdapter(adapter);
    }

    /**
     * Inflates a new item_recruitment view for each position it is asked for. A see-more entry
     * hides ll_info as INVISIBLE, so the cell keeps its size, and shows tv_see_more instead.
     */
    private static class JobAdapter extends GridLayout.GridAdapter<JobInfoEntity> {
        private LayoutInflater inflater;

        public JobAdapter(List<JobInfoEntity> data, Context context) {
            super(data, context);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position) {
            View view = inflater.inflate(R.layout.item_recruitment, null);
            TextView tvSalary = (TextView) view.findViewById(R.id.tv_salary);
            TextView tvJob = (TextView) view.findViewById(R.id.tv_job);
            TextView tvSeeMore = (TextView) view.findViewById(R.id.tv_see_more);

            JobInfoEntity entity = data.get(position);
            // Salary bounds are printed exactly as stored; for example, 10 and 15 become
            // "10K-15K".
            tvSalary.setText(String.format("%sK-%sK", entity.salaryMin, entity.salaryMax));
            tvJob.setText(entity.jobName);

            tvSeeMore.setVisibility(entity.seeMore ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.ll_info).setVisibility(entity.seeMore ? View.INVISIBLE : View.VISIBLE);
            return view;
        }
    }
}

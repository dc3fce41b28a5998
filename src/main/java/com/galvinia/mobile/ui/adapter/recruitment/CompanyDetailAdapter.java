package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.JobInfoEntity;
import com.galvinia.mobile.entity.recruitment.RecruitmentCompanyDetailResponseEntity;

import java.util.List;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

/**
 * Rows of the company detail page. Each item's type picks its holder: 3 job, 4 job filter bar, 5
 * intro, 6 photos, 7 courses, 8 managers, 9 contact, 10 addresses, 11 "no jobs" placeholder, 12
 * recruiting activity. The header and footer that the list wrapper hands over (AppRecyclerView
 * setAdapter) take view types 0 and 2, before and after the items, as in BaseListAdapter.
 */
public class CompanyDetailAdapter extends BaseListAdapter<CompanyDetailAdapter.CompanyDetailItem> {

    public CompanyDetailAdapter(List<CompanyDetailItem> items, Context context) {
        super(items, context);
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        return type == 1 ? getItems().get(headerView != null ? position - 1 : position).type : type;
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
        // onCreateViewHolder below builds every holder, so this path returns null.
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<CompanyDetailItem> holder, int position) {
        int type = super.getItemViewType(position);
        if (type == 1) {
            holder.data = getItems().get(headerView != null ? position - 1 : position);
            holder.bind();
        }
    }

    @Override
    public BaseViewHolder<CompanyDetailItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
            case 2:
                return super.onCreateViewHolder(parent, viewType);
            case 3:
                return new VHCompanyDetailJob(inflater.inflate(R.layout.item_company_detail_job, parent, false), context);
            case 4:
                return new VHCompanyDetailJobHeader(inflater.inflate(R.layout.item_company_detail_job_header, parent, false), context);
            case 5:
                return new VHCompanyDetailInfo(inflater.inflate(R.layout.item_company_detail_info, parent, false), context);
            case 6:
                return new VHCompanyDetailPhoto(inflater.inflate(R.layout.item_company_detail_photo, parent, false), context);
            case 7:
                return new VHCompanyDetailDevelopment(inflater.inflate(R.layout.item_company_detail_development, parent, false), context);
            case 8:
                return new VHCompanyDetailManager(inflater.inflate(R.layout.item_company_detail_manager, parent, false), context);
            case 9:
                return new VHCompanyDetailConnection(inflater.inflate(R.layout.item_company_detail_connection, parent, false), context);
            case 10:
                return new VHCompanyDetailAddress(inflater.inflate(R.layout.item_company_detail_address, parent, false), context);
            case 12:
                return new VHCompanyDetailDynamic(inflater.inflate(R.layout.item_company_detail_dynamic, parent, false), context);
            default:
                // Type 11: the company has no jobs for the current filter. Its item carries no
                // data, so the plain holder's bind does nothing.
                View empty = inflater.inflate(R.layout.item_empty, parent, false);
                ((TextView) empty.findViewById(R.id.tv)).setText("暂无在招岗位");
                return new BaseViewHolder<>(empty, context);
        }
    }

    /**
     * detail is the company response shared by all rows; job is set only on job rows (type 3).
     */
    public static class CompanyDetailItem {
        public int type;
        public RecruitmentCompanyDetailResponseEntity detail;
        public JobInfoEntity job;

        public CompanyDetailItem(int type, RecruitmentCompanyDetailResponseEntity detail, JobInfoEntity job) {
            this.type = type;
            this.detail = detail;
            this.job = job;
        }
    }
}

/*
 * Shows a company's culture text, website, expandable intro and tag chips from data.detail. Each
 * section is visible only when CollectionUtils reports its value as non-empty, and hidden
 * otherwise. The website more link opens the site in H5Activity. Views come from the @BindView
 * fields, so they exist only after binding.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.mine.CompanyInfoEntity;
import com.galvinia.mobile.entity.recruitment.CompanyTagEntity;
import com.galvinia.mobile.ui.activity.H5Activity;
import com.galvinia.mobile.ui.view.ExpandableTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.gallery.BaseViewHolder;
import app.common.CollectionUtils;

class VHCompanyDetailInfo extends BaseViewHolder<CompanyDetailAdapter.CompanyDetailItem> {

    /**
     * Created once per holder from the context and reused for every tag view.
     */
    LayoutInflater inflater;

    public VHCompanyDetailInfo(View itemView, Context context) {
        super(itemView, context);
        inflater = LayoutInflater.from(context);
    }

    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_web)
    LinearLayout llWeb;
    @BindView(R.id.tv_web)
    TextView tvWeb;
    @BindView(R.id.tfl_job_tag)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.tv_expandable)
    ExpandableTextView etv;

    @Override
    public void bind() {
        CompanyInfoEntity info = data.detail.company;
        // Without a company nothing is updated, not even the tags, so the views keep the state of
        // the last bind.
        if(info == null) return;

        if(CollectionUtils.isNotEmpty(info.cultures)) {
            llDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(info.cultures);
        }else llDesc.setVisibility(View.GONE);

        if(CollectionUtils.isNotEmpty(info.website)) {
            llWeb.setVisibility(View.VISIBLE);
            tvWeb.setText(info.website);
        }else llWeb.setVisibility(View.GONE);

        if(CollectionUtils.isNotEmpty(info.intro)) {
            etv.setVisibility(View.VISIBLE);
            etv.setText(info.intro);
        }else etv.setVisibility(View.GONE);

        if(CollectionUtils.isNotEmptyList(data.detail.companyTags)) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            // Only the tag text of each entry is passed on, and a new adapter is set on every
            // bind.
            List<String> tags = new ArrayList<>();
            for(CompanyTagEntity entity : data.detail.companyTags) {
                tags.add(entity.tag);
            }
            tagFlowLayout.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    // Inflated without a parent, so the layout's root must be a TextView for the
                    // cast to succeed.
                    TextView item = (TextView) inflater.inflate(R.layout.item_job_label_temptation, null, false);
                    item.setText(o);
                    return item;
                }
            });
        }else tagFlowLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_website_more)
    public void onClickWebSite(View view) {
        // Does nothing unless a company with a non-empty website is present when the tap happens.
        if(data.detail.company != null && CollectionUtils.isNotEmpty(data.detail.company.website)) {
            H5Activity.start((Activity)context, data.detail.company.website);
        }
    }
}

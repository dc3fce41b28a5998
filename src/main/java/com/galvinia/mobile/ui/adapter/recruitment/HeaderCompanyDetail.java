/*
 * Renders the header of a company detail page: background, logo, name, licence name and a short
 * info line, plus two tabs for company details and job listings. bindData reads the company from
 * the response and returns early, touching no view, if the company is absent. Tab taps are
 * forwarded to the hosting context when it implements OnCompanyDetailClickListener. updateTabs
 * highlights the tab that matches a data type; it is public, so it can be called again after
 * binding.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.mine.CompanyInfoEntity;
import com.galvinia.mobile.entity.recruitment.RecruitmentCompanyDetailResponseEntity;

import app.image.ImageLoader;

import app.common.CollectionUtils;
import app.common.StringUtils;

import app.viewmodel.BaseViewModel;

public class HeaderCompanyDetail extends BaseViewModel<RecruitmentCompanyDetailResponseEntity> {
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv)
    ImageView ivLogo;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_sub_name)
    TextView tvNameSub;

    @BindView(R.id.tv_info)
    TextView tvInfo;



    @BindView(R.id.tv_company)
    TextView tvCompany;

    @BindView(R.id.v_company)
    View vCompany;

    @BindView(R.id.tv_jobs)
    TextView tvJobs;

    @BindView(R.id.v_jobs)
    View vJobs;



    public HeaderCompanyDetail(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.header_company_detail;
    }

    @Override
    public void bindData() {
        CompanyInfoEntity companyInfoEntity = data.company;
        if (companyInfoEntity == null) {
            return;
        }
        // bgRandom is used directly as a drawable resource id.
        ivBg.setImageResource(data.bgRandom);
        ImageLoader.loadUrlDefault(glideRequest, ivLogo, StringUtils.toStaticUrlJjrw(companyInfoEntity.logo));

        tvName.setText(companyInfoEntity.name);
        // Without a licence name, the subtitle is set to an empty string so that no stale text
        // stays from an earlier bind.
        tvNameSub.setText(CollectionUtils.isNotEmpty(companyInfoEntity.companyLicenseName) ? String.format("营业执照名称: %1$s",companyInfoEntity.companyLicenseName):"");
        tvInfo.setText(StringUtils.joinNonEmpty(" | ",
                companyInfoEntity.natureStr,
                companyInfoEntity.scaleStr,
                companyInfoEntity.industryNames
                ));

        updateTabs(data.dataType);
    }

    @OnClick(R.id.rl_company)
    public void onClickCompany(View view){
        // The host is reached through the context. A context that does not implement the listener
        // makes the tap do nothing.
        Context activity = context;
        if (activity instanceof OnCompanyDetailClickListener){
            ((OnCompanyDetailClickListener) activity).onClickCompany(view);
        }
    }

    @OnClick(R.id.rl_jobs)
    public void onClickJobs(View view){
        Context activity = context;
        if (activity instanceof OnCompanyDetailClickListener){
            ((OnCompanyDetailClickListener) activity).onClickJobs(view);
        }
    }



    public interface OnCompanyDetailClickListener {
        void onClickCompany(View view);
        void onClickJobs(View view);
    }

    /**
     * Any type other than DATA_DETAIL counts as the jobs tab. The active tab gets black text and a
     * visible indicator view; the other tab gets grey text and an INVISIBLE indicator, which keeps
     * its space so the tabs do not shift.
     */
    public void updateTabs(int type){
        boolean isCompany = type == RecruitmentCompanyDetailResponseEntity.DATA_DETAIL;

        tvCompany.setTextColor(ContextCompat.getColor(context, isCompany?R.color.blackColor:R.color.darkGreyColor));
        tvJobs.setTextColor(ContextCompat.getColor(context, isCompany?R.color.darkGreyColor:R.color.blackColor));

        vCompany.setVisibility(isCompany?View.VISIBLE:View.INVISIBLE);
        vJobs.setVisibility(isCompany?View.INVISIBLE:View.VISIBLE);
    }
}

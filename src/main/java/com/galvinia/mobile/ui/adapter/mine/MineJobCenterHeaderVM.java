/*
 * Backs the job center header: bindData shows three counts from the bound JobCountEntity, and
 * bindCompanyInfo separately fills or hides a company remark row. The two are independent, so the
 * company row keeps its state across count updates until bindCompanyInfo is called again.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.mine.CompanyInfoEntity;
import com.galvinia.mobile.entity.mine.JobCountEntity;

import app.view.MineTabHost;

import app.common.DateUtils;

import app.viewmodel.BaseViewModel;

public class MineJobCenterHeaderVM extends BaseViewModel<JobCountEntity> {
    @BindView(R.id.tv_wait_view)
    TextView tvWaitView;
    @BindView(R.id.tv_wait_communication)
    TextView tvWaitCommunication;
    @BindView(R.id.tv_interview)
    TextView tvInterview;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_login_time)
    TextView tvCompanyLoginTime;
    @BindView(R.id.rl_company_remark)
    RelativeLayout rlCompanyRemark;
    private MineTabHost callback;

    public MineJobCenterHeaderVM(Context context, MineTabHost callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_job_center_header_view;
    }

    @Override
    public void bindData() {

        // Counts are wrapped in String.valueOf because TextView.setText(int) would treat a raw int
        // as a string resource id.
        tvInterview.setText(String.valueOf(data.interviewNum));
        tvWaitView.setText(String.valueOf(data.viewedNum));
        tvWaitCommunication.setText(String.valueOf(data.unContactNum));
    }

    public void bindCompanyInfo(CompanyInfoEntity companyInfoEntity) {
        // A null entity hides the whole remark row rather than showing empty fields.
        if (null == companyInfoEntity) {
            rlCompanyRemark.setVisibility(View.GONE);
        } else {
            rlCompanyRemark.setVisibility(View.VISIBLE);
            tvCompanyName.setText(companyInfoEntity.name);
            // Shows a welcome-back line with the last login time formatted by DateUtils.
            tvCompanyLoginTime.setText(String.format("欢迎回来，上次登录时间：%s", DateUtils.formatDateTime(companyInfoEntity.loginTime)));
        }

    }
}

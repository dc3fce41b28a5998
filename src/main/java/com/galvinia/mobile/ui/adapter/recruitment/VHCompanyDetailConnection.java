/*
 * Shows a company's contact person when the detail is marked as logged in, and otherwise a panel
 * asking the user to log in. bind switches between the two panels on data.detail.login. In the
 * logged-in case, each contact field is shown only when it is non-empty. The login tap asks the
 * hosting activity to ensure a login when the context is an ActivityCompanyDetail.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.recruitment.JobManagerEntity;
import com.galvinia.mobile.ui.activity.recruitment.ActivityCompanyDetail;

import app.gallery.BaseViewHolder;

import app.common.CollectionUtils;

class VHCompanyDetailConnection extends BaseViewHolder<CompanyDetailAdapter.CompanyDetailItem> {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.rl_no_login)
    RelativeLayout rlNoLogin;
    @BindView(R.id.llc_info)
    LinearLayoutCompat llcInfo;

    public VHCompanyDetailConnection(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void bind() {
        if (data.detail.login) {
            // companyLinkman must be non-null whenever login is true, since its fields are read
            // without a check.
            JobManagerEntity connection = data.detail.companyLinkman;
            llcInfo.setVisibility(View.VISIBLE);
            rlNoLogin.setVisibility(View.GONE);

            // Each field sets visibility in both branches, so a view hidden for one contact is
            // shown again when bind runs with another. For a contact with a name but an empty
            // email, tvName shows the name and tvEmail is GONE.
            if (CollectionUtils.isNotEmpty(connection.name)) {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(connection.name);
            } else {
                tvName.setVisibility(View.GONE);
            }
            if (CollectionUtils.isNotEmpty(connection.position)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(connection.position);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            if (CollectionUtils.isNotEmpty(connection.tel)) {
                tvTel.setVisibility(View.VISIBLE);
                tvTel.setText(connection.tel);
            } else {
                tvTel.setVisibility(View.GONE);
            }
            if (CollectionUtils.isNotEmpty(connection.mobile)) {
                tvPhone.setVisibility(View.VISIBLE);
                tvPhone.setText(connection.mobile);
            } else {
                tvPhone.setVisibility(View.GONE);
            }
            if (CollectionUtils.isNotEmpty(connection.email)) {
                tvEmail.setVisibility(View.VISIBLE);
                tvEmail.setText(connection.email);
            } else {
                tvEmail.setVisibility(View.GONE);
            }
        } else {
            // Only the two panels switch here; the contact text views are left untouched.
            llcInfo.setVisibility(View.GONE);
            rlNoLogin.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_login)
    public void onClickLogin(View v) {
        // Any other context makes the tap do nothing.
        if (context instanceof ActivityCompanyDetail) {
            ((ActivityCompanyDetail) context).ensureLoggedIn();
        }
    }
}

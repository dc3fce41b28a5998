/*
 * Fills three text views with the processing rate, processing time and login-time text from
 * data.detail. The views are injected into the @BindView fields.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;

import app.gallery.BaseViewHolder;

public class VHCompanyDetailDynamic extends BaseViewHolder<CompanyDetailAdapter.CompanyDetailItem> {

    public VHCompanyDetailDynamic(View itemView, Context context) {
        super(itemView, context);
    }

    @BindView(R.id.tv_percentage)
    TextView tvPercentage;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    @Override
    public void bind() {
        // A null detail leaves the views unchanged.
        if(data.detail == null) return;
        // "%%" prints a literal percent sign, so a processRate of 85 shows as 85%.
        tvPercentage.setText(String.format("%1$s%%", data.detail.processRate));
        tvDay.setText(String.format("%1$s天", data.detail.processTime));
        tvLogin.setText(data.detail.loginTimeStr);
    }
}

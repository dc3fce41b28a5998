/*
 * Looks up RecruitmentVH's four view fields by id under the item view and nulls them in unbind,
 * following ButterKnife's Unbinder contract. The RecruitmentVH constructor calls methods on
 * glRecruitmentInfo, so this lookup must already have run when that code executes.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.grid.GridLayout;

public class RecruitmentVH_ViewBinding implements Unbinder {
    private RecruitmentVH target;

    public RecruitmentVH_ViewBinding(RecruitmentVH target, View source) {
        this.target = target;

        target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'ivCompany'", ImageView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.glRecruitmentInfo = Utils.findRequiredViewAsType(source, R.id.gl_recruitment_info, "field 'glRecruitmentInfo'", GridLayout.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        RecruitmentVH target = this.target;
        // A repeat unbind throws here, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCompany = null;
        target.tvCompanyName = null;
        target.glRecruitmentInfo = null;
        target.tvInfo = null;
    }
}

/*
 * Adds a footer whose only job is to open the private company resume screen when its add area is
 * tapped. bindData has nothing to fill. The click handler ignores rapid repeat taps through
 * UtilDateTime.isClickFast and casts the context to Activity, so the footer needs an Activity
 * context.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.JobInfoEntity;
import com.galvinia.mobile.ui.activity.recruitment.ActivityResumeMinePrivateCompany;
import com.dalvoro.util.UtilDateTime;

import app.viewmodel.BaseViewModel;

public class FooterResumeMinePreview extends BaseViewModel<JobInfoEntity> {
    public FooterResumeMinePreview(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.footer_resume_mine_private;
    }

    @Override
    public void bindData() {

    }

    @OnClick(R.id.ll_add)
    public void onClickAdd(View view) {
        if (UtilDateTime.isClickFast()){
            return;
        }
        ActivityResumeMinePrivateCompany.start((Activity) this.context);
    }

}

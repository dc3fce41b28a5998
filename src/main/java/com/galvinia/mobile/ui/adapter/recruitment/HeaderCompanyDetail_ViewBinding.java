/*
 * Looks up each header view by id and assigns it to the matching HeaderCompanyDetail field. It
 * then attaches debouncing click listeners to the company and jobs containers, which call
 * onClickCompany and onClickJobs. The two containers are kept in their own fields so that unbind
 * can detach their listeners after it nulls the target's view fields. unbind may be called only
 * once.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class HeaderCompanyDetail_ViewBinding implements Unbinder {
  private HeaderCompanyDetail target;

  private View viewCompany;

  private View viewJobs;

  public HeaderCompanyDetail_ViewBinding(final HeaderCompanyDetail target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws an exception naming the field if the id is missing or the view has
    // a different type.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNameSub = Utils.findRequiredViewAsType(source, R.id.tv_sub_name, "field 'tvNameSub'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    // vCompany and vJobs are plain Views, so they are fetched without a type check.
    target.vCompany = Utils.findRequiredView(source, R.id.v_company, "field 'vCompany'");
    target.tvJobs = Utils.findRequiredViewAsType(source, R.id.tv_jobs, "field 'tvJobs'", TextView.class);
    target.vJobs = Utils.findRequiredView(source, R.id.v_jobs, "field 'vJobs'");
    // Taps are taken on rl_company and rl_jobs, not on tv_company or tv_jobs.
    view = Utils.findRequiredView(source, R.id.rl_company, "method 'onClickCompany'");
    viewCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCompany(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jobs, "method 'onClickJobs'");
    viewJobs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJobs(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HeaderCompanyDetail target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvNameSub = null;
    target.tvInfo = null;
    target.tvCompany = null;
    target.vCompany = null;
    target.tvJobs = null;
    target.vJobs = null;

    // Detaching the listeners releases the anonymous classes that hold target.
    viewCompany.setOnClickListener(null);
    viewCompany = null;
    viewJobs.setOnClickListener(null);
    viewJobs = null;
  }
}

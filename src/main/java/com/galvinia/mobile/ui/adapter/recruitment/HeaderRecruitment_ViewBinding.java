/*
 * Binds HeaderRecruitment to its layout. The constructor looks up each view by id in source,
 * stores it in the target's fields, and attaches click listeners that call the target's handler
 * methods. Views that only carry a handler are kept in this object's own fields so that unbind()
 * can detach their listeners. unbind() clears the target's fields and every listener, and it can
 * succeed only once.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.viewPager.NestedViewPager;

public class HeaderRecruitment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which also serves as the marker that bindings are already cleared.
   */
  private HeaderRecruitment target;

  /**
   * This and the other view fields below are kept only so unbind() can remove their click
   * listeners.
   */
  private View cdSearchView;

  private View rlCenterCompanyView;

  private View rlCenterPersonView;

  private View cdDesignView;

  private View cdSaleView;

  private View cdProductionView;

  private View vHeaderView;

  private View rlCompanyView;

  private View rlJobsView;

  public HeaderRecruitment_ViewBinding(final HeaderRecruitment target, View source) {
    this.target = target;

    // Reused as the current lookup result for each view that gets a click listener.
    View view;
    // The description string names the field in the exception that ButterKnife's Utils raises when
    // the id is missing or has the wrong type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NestedViewPager.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    // cd_search is both a field and a click target, so it is looked up once, then cast and also
    // kept for unbind().
    view = Utils.findRequiredView(source, R.id.cd_search, "field 'cdSearch' and method 'onClickSearch'");
    target.cdSearch = Utils.castView(view, R.id.cd_search, "field 'cdSearch'", CardView.class);
    cdSearchView = view;
    // ButterKnife's DebouncingOnClickListener drops extra clicks that come in quick succession
    // before doClick forwards the click to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch(p0);
      }
    });
    target.llcJob = Utils.findRequiredViewAsType(source, R.id.llc_container, "field 'llcJob'", LinearLayoutCompat.class);
    target.ivAD = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAD'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    // vCompany and vJob are plain Views, so no cast is needed.
    target.vCompany = Utils.findRequiredView(source, R.id.v_company, "field 'vCompany'");
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_jobs, "field 'tvJob'", TextView.class);
    target.vJob = Utils.findRequiredView(source, R.id.v_jobs, "field 'vJob'");
    // Views bound only for a method get no target field, just a local reference for unbind().
    view = Utils.findRequiredView(source, R.id.rl_center_company, "method 'onClickCenterCompany'");
    rlCenterCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCenterCompany(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_center_person, "method 'onClickCenterPerson'");
    rlCenterPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCenterPerson(p0);
      }
    });
    // cd_design, cd_sale and cd_production each get their own listener, and all three call
    // onClickHot.
    view = Utils.findRequiredView(source, R.id.cd_design, "method 'onClickHot'");
    cdDesignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cd_sale, "method 'onClickHot'");
    cdSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cd_production, "method 'onClickHot'");
    cdProductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_header, "method 'onClickMore'");
    vHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore(p0);
      }
    });
    // rl_company and rl_jobs route to different handlers, although both send the same broadcast
    // action.
    view = Utils.findRequiredView(source, R.id.rl_company, "method 'onClickCompany'");
    rlCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCompany(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jobs, "method 'onClickJobs'");
    rlJobsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJobs(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HeaderRecruitment target = this.target;
    // A second unbind() throws here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, HeaderRecruitment's height getters use their 44dp fallbacks.
    target.viewPager = null;
    target.rlContainer = null;
    target.cdSearch = null;
    target.llcJob = null;
    target.ivAD = null;
    target.tvCompany = null;
    target.vCompany = null;
    target.tvJob = null;
    target.vJob = null;

    // Detaching the listeners stops the views from calling into a target whose fields are now
    // null.
    cdSearchView.setOnClickListener(null);
    cdSearchView = null;
    rlCenterCompanyView.setOnClickListener(null);
    rlCenterCompanyView = null;
    rlCenterPersonView.setOnClickListener(null);
    rlCenterPersonView = null;
    cdDesignView.setOnClickListener(null);
    cdDesignView = null;
    cdSaleView.setOnClickListener(null);
    cdSaleView = null;
    cdProductionView.setOnClickListener(null);
    cdProductionView = null;
    vHeaderView.setOnClickListener(null);
    vHeaderView = null;
    rlCompanyView.setOnClickListener(null);
    rlCompanyView = null;
    rlJobsView.setOnClickListener(null);
    rlJobsView = null;
  }
}

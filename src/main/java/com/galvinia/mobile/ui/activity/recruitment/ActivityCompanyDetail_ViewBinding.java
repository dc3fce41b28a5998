/*
 * Finds the company detail screen's views inside a root view, assigns them to the activity's
 * fields, and attaches click handlers that call its finish, share, company and jobs methods. All
 * lookups are required and happen in the constructor, so a layout lacking any id fails
 * immediately. Each view given a listener is also held privately so unbind can detach it. unbind
 * clears the target first, so calling it twice throws.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityCompanyDetail_ViewBinding implements Unbinder {
  /**
   * Activity being bound; becoming null marks the bindings as cleared.
   */
  private ActivityCompanyDetail target;

  private View viewBtnNav;

  private View viewIbRightC;

  private View viewRlCompany;

  private View viewRlJobs;

  private View viewBtnBack;

  private View viewIbRight;

  public ActivityCompanyDetail_ViewBinding(final ActivityCompanyDetail target, View source) {
    this.target = target;

    View view;
    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    // btn_nav and btn_back both call onClickFinish, so either one closes the screen through the
    // same handler.
    view = Utils.findRequiredView(source, R.id.btn_nav, "field 'btnNav' and method 'onClickFinish'");
    target.btnNav = Utils.castView(view, R.id.btn_nav, "field 'btnNav'", ImageButton.class);
    viewBtnNav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFinish(v);
      }
    });
    // The ib_right_c view is the one stored in the activity's ibRight field; the separate ib_right
    // view further down only gets a listener, and both call onClickShare.
    view = Utils.findRequiredView(source, R.id.ib_right_c, "field 'ibRight' and method 'onClickShare'");
    target.ibRight = Utils.castView(view, R.id.ib_right_c, "field 'ibRight'", ImageButton.class);
    viewIbRightC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare(v);
      }
    });
    target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header_view, "field 'rlHeaderView'", RelativeLayout.class);
    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
    // The company and jobs rows are stored as fields and also clickable; their labels and the
    // vCompany and vJobs views are bound right after them without listeners.
    view = Utils.findRequiredView(source, R.id.rl_company, "field 'rlCompany' and method 'onClickCompany'");
    target.rlCompany = Utils.castView(view, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    viewRlCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCompany(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jobs, "field 'rlJobs' and method 'onClickJobs'");
    target.rlJobs = Utils.castView(view, R.id.rl_jobs, "field 'rlJobs'", RelativeLayout.class);
    viewRlJobs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickJobs(v);
      }
    });
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    // vCompany and vJobs are plain View fields, so they need no cast.
    target.vCompany = Utils.findRequiredView(source, R.id.v_company, "field 'vCompany'");
    target.tvJobs = Utils.findRequiredViewAsType(source, R.id.tv_jobs, "field 'tvJobs'", TextView.class);
    target.vJobs = Utils.findRequiredView(source, R.id.v_jobs, "field 'vJobs'");
    // btn_back has no field in the activity and is held here only so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickFinish'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFinish(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right, "method 'onClickShare'");
    viewIbRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityCompanyDetail target = this.target;
    // Reading and clearing target before touching anything else makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.btnNav = null;
    target.ibRight = null;
    target.rlHeaderView = null;
    target.llTitleBar = null;
    target.rlCompany = null;
    target.rlJobs = null;
    target.tvCompany = null;
    target.vCompany = null;
    target.tvJobs = null;
    target.vJobs = null;

    // Removing every listener drops the anonymous handlers that capture the activity.
    viewBtnNav.setOnClickListener(null);
    viewBtnNav = null;
    viewIbRightC.setOnClickListener(null);
    viewIbRightC = null;
    viewRlCompany.setOnClickListener(null);
    viewRlCompany = null;
    viewRlJobs.setOnClickListener(null);
    viewRlJobs = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewIbRight.setOnClickListener(null);
    viewIbRight = null;
  }
}

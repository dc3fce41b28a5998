/*
 * Binds the search result activity's fields to views in its layout and clears them again on
 * unbind. The constructor looks up each of the eight views by id and assigns it straight to the
 * activity's field. unbind sets every one of them back to null.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityRecruitmentSearchResult_ViewBinding implements Unbinder {
  private ActivityRecruitmentSearchResult target;

  /**
   * Each lookup is required: a missing id, or a view of the wrong type, throws instead of leaving
   * the field null.
   */
  public ActivityRecruitmentSearchResult_ViewBinding(ActivityRecruitmentSearchResult target,
      View source) {
    this.target = target;

    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.llLocationDate = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llLocationDate'", LinearLayout.class);
    // Declared as a plain View, so no type cast is needed.
    target.vHalf = Utils.findRequiredView(source, R.id.v_half, "field 'vHalf'");
    target.tvLocaltion = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocaltion'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityRecruitmentSearchResult target = this.target;
    // target is cleared before the fields, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.etKey = null;
    target.llLocationDate = null;
    target.vHalf = null;
    target.tvLocaltion = null;
    target.tvIndustry = null;
    target.tvSalary = null;
    target.tvMore = null;
  }
}

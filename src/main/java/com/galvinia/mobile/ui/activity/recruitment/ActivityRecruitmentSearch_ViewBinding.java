/*
 * Binds the search activity's list view and search field by id in the constructor and nulls both
 * in unbind. A second unbind throws because target is already cleared.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityRecruitmentSearch_ViewBinding implements Unbinder {
  private ActivityRecruitmentSearch target;

  /**
   * Both lookups are required, so a missing or mismatched view throws instead of binding null.
   */
  public ActivityRecruitmentSearch_ViewBinding(ActivityRecruitmentSearch target, View source) {
    this.target = target;

    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
  }

  @Override
  public void unbind() {
    ActivityRecruitmentSearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.etKey = null;
  }
}

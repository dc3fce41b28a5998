/*
 * Looks up the required pull-to-refresh list in a root view and assigns it to the activity's
 * pullRefreshView field; unbind nulls that field again. A missing id fails in the constructor.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityCompanyDevelopment_ViewBinding implements Unbinder {
  private ActivityCompanyDevelopment target;

  public ActivityCompanyDevelopment_ViewBinding(ActivityCompanyDevelopment target, View source) {
    this.target = target;

    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityCompanyDevelopment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.pullRefreshView = null;
  }
}

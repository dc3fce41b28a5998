/*
 * Binds ActivityBidVisitor's pullRefreshView from the given source view and clears it on unbind;
 * unbinding a second time throws IllegalStateException.
 */
package com.galvinia.mobile.ui.activity.bid;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityBidVisitor_ViewBinding implements Unbinder {
  private ActivityBidVisitor target;

  public ActivityBidVisitor_ViewBinding(ActivityBidVisitor target, View source) {
    this.target = target;

    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pullRefreshView, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityBidVisitor target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only one field is bound and there are no click listeners, so clearing it is all unbind has
    // to do.
    target.pullRefreshView = null;
  }
}

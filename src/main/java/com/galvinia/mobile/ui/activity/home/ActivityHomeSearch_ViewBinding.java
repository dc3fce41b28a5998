/*
 * Assigns ActivityHomeSearch's pullRefreshView and etKey fields from the views with ids prrv and
 * et_key in the given root, through required lookups that fail when either view is absent or of
 * another type. unbind clears both fields and the target.
 */
package com.galvinia.mobile.ui.activity.home;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityHomeSearch_ViewBinding implements Unbinder {
  private ActivityHomeSearch target;

  public ActivityHomeSearch_ViewBinding(ActivityHomeSearch target, View source) {
    this.target = target;

    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
  }

  @Override
  public void unbind() {
    ActivityHomeSearch target = this.target;
    // Calling unbind twice throws, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.etKey = null;
  }
}

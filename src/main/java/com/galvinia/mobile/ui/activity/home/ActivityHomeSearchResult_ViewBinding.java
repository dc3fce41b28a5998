/*
 * Connects ActivityHomeSearchResult's pullRefreshView and etKey fields to the views with ids prrv
 * and et_key inside the given root view, using required lookups that fail when a view is missing
 * or of another type. unbind nulls both fields and the stored target.
 */
package com.galvinia.mobile.ui.activity.home;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityHomeSearchResult_ViewBinding implements Unbinder {
  private ActivityHomeSearchResult target;

  public ActivityHomeSearchResult_ViewBinding(ActivityHomeSearchResult target, View source) {
    this.target = target;

    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
  }

  @Override
  public void unbind() {
    ActivityHomeSearchResult target = this.target;
    // A second unbind call throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.etKey = null;
  }
}

/*
 * Binds ActivityResumeMineTag's pullRefreshView to the view with id prrv. findRequiredViewAsType
 * fails if that view is missing or of another type. unbind clears the field and the stored target.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityResumeMineTag_ViewBinding implements Unbinder {
  private ActivityResumeMineTag target;

  public ActivityResumeMineTag_ViewBinding(ActivityResumeMineTag target, View source) {
    this.target = target;

    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityResumeMineTag target = this.target;
    // The target is nulled on the first unbind, so a second call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
  }
}

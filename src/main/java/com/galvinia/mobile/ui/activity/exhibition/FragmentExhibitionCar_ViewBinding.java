/*
 * Binds FragmentExhibitionCar's pull-to-refresh view by id, checking its type, and nulls it on
 * unbind. A second unbind throws.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentExhibitionCar_ViewBinding implements Unbinder {
  private FragmentExhibitionCar target;

  public FragmentExhibitionCar_ViewBinding(FragmentExhibitionCar target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a PullRefreshRecyclerView.
    target.pullRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycleView, "field 'pullRefreshRecyclerView'", PullRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentExhibitionCar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshRecyclerView = null;
  }
}

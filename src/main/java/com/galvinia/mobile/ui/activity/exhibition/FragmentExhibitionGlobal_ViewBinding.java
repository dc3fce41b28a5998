/*
 * Binds FragmentExhibitionGlobal's pull-to-refresh list by id, checking its type, and nulls it on
 * unbind. A second unbind throws.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentExhibitionGlobal_ViewBinding implements Unbinder {
  private FragmentExhibitionGlobal target;

  public FragmentExhibitionGlobal_ViewBinding(FragmentExhibitionGlobal target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a PullRefreshRecyclerView.
    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv_exhibition_global, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentExhibitionGlobal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
  }
}

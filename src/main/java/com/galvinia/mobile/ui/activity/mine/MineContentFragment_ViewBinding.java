/*
 * Connects MineContentFragment to its inflated view: sets its recycler view field from the source
 * and clears it on unbind.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.recyclerView.AppRecyclerView;

public class MineContentFragment_ViewBinding implements Unbinder {
  private MineContentFragment target;

  public MineContentFragment_ViewBinding(MineContentFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not an AppRecyclerView.
    target.appRecyclerView = Utils.findRequiredViewAsType(source, R.id.app_recycler_view, "field 'appRecyclerView'", AppRecyclerView.class);
  }

  @Override
  public void unbind() {
    MineContentFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appRecyclerView = null;
  }
}

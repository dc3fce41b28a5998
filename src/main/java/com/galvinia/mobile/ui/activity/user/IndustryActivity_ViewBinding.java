/*
 * Binds IndustryActivity's recyclerView field to the R.id.recyclerView view and clears it on
 * unbind; calling unbind a second time throws IllegalStateException.
 */
package com.galvinia.mobile.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.recyclerView.AppRecyclerView;

public class IndustryActivity_ViewBinding implements Unbinder {
  private IndustryActivity target;

  public IndustryActivity_ViewBinding(IndustryActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not an AppRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", AppRecyclerView.class);
  }

  @Override
  public void unbind() {
    IndustryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

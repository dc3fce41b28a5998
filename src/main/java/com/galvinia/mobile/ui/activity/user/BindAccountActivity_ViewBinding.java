/*
 * Binds BindAccountActivity's appRecyclerView to app_recycler_view in the source layout and clears
 * it in unbind, which throws if called a second time.
 */
package com.galvinia.mobile.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.recyclerView.AppRecyclerView;

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  public BindAccountActivity_ViewBinding(BindAccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has the wrong type.
    target.appRecyclerView = Utils.findRequiredViewAsType(source, R.id.app_recycler_view, "field 'appRecyclerView'", AppRecyclerView.class);
  }

  @Override
  public void unbind() {
    BindAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appRecyclerView = null;
  }
}

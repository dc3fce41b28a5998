/*
 * Binds VHCompanyDetailManager's recyclerView to the view with id rv, failing while the binding is
 * built if it is missing or not a RecyclerView. unbind() nulls the field and throws if called a
 * second time.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHCompanyDetailManager_ViewBinding implements Unbinder {
  private VHCompanyDetailManager target;

  public VHCompanyDetailManager_ViewBinding(VHCompanyDetailManager target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VHCompanyDetailManager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

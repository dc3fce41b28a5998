/*
 * Connects a MineAdapter.VH to its item view: the constructor looks up the required title TextView
 * and stores it in the holder, and unbind releases that reference again.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class MineAdapter$VH_ViewBinding implements Unbinder {
  private MineAdapter.VH target;

  public MineAdapter$VH_ViewBinding(MineAdapter.VH target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MineAdapter.VH target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}

/*
 * Connects a MineCenterHeaderVM to its layout by finding three required views and giving each a
 * debouncing click listener. Each listener forwards the clicked view to onViewClicked, so the
 * handler can tell them apart by id. No view is stored on the header itself; the binding keeps the
 * three views only to detach their listeners in unbind.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class MineCenterHeaderVM_ViewBinding implements Unbinder {
  private MineCenterHeaderVM target;

  private View rmdView;

  private View modeChangeView;

  private View toSettingView;

  public MineCenterHeaderVM_ViewBinding(final MineCenterHeaderVM target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so all three ids must exist in the
    // header layout.
    view = Utils.findRequiredView(source, R.id.tv_to_setting, "method 'onViewClicked'");
    toSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_change, "method 'onViewClicked'");
    modeChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rmd, "method 'onViewClicked'");
    rmdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first means a repeated unbind fails here before touching the already-null
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    toSettingView.setOnClickListener(null);
    toSettingView = null;
    modeChangeView.setOnClickListener(null);
    modeChangeView = null;
    rmdView.setOnClickListener(null);
    rmdView = null;
  }
}

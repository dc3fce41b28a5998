/*
 * Connects the footer's add area to FooterResumeMinePreview.onClickAdd with a debouncing listener
 * and removes that connection on unbind. The add view is kept in its own field so that unbind can
 * detach the listener.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class FooterResumeMinePreview_ViewBinding implements Unbinder {
  private FooterResumeMinePreview target;

  private View viewAdd;

  public FooterResumeMinePreview_ViewBinding(final FooterResumeMinePreview target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_add, "method 'onClickAdd'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FooterResumeMinePreview target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the view's hold on target through the anonymous class.
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}

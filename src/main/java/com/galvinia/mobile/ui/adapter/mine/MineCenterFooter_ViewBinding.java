/*
 * Connects a MineCenterFooter to its layout: finds the required tv view, stores it in the footer
 * and routes its clicks to onViewClicked through a debouncing listener; unbind reverses all of
 * this.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class MineCenterFooter_ViewBinding implements Unbinder {
  private MineCenterFooter target;

  private View tvView;

  public MineCenterFooter_ViewBinding(MineCenterFooter target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv, "field 'tv' and method 'onViewClicked'");
    target.tv = Utils.castView(view, R.id.tv, "field 'tv'", TextView.class);
    // Kept so unbind can still remove the click listener after the footer's own field has been
    // cleared.
    tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MineCenterFooter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;

    tvView.setOnClickListener(null);
    tvView = null;
  }
}

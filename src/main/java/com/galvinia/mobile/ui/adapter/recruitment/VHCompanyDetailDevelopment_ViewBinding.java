/*
 * Routes clicks on the tv_more view of a VHCompanyDetailDevelopment holder to onClickMore through
 * a listener that ignores rapid repeat clicks. unbind removes that listener again.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHCompanyDetailDevelopment_ViewBinding implements Unbinder {
  private VHCompanyDetailDevelopment target;

  private View moreView;

  public VHCompanyDetailDevelopment_ViewBinding(final VHCompanyDetailDevelopment target, View source) {
    this.target = target;

    View view;
    // Throws if tv_more is absent from source. The course row views are not looked up here.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClickMore'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VHCompanyDetailDevelopment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    moreView.setOnClickListener(null);
    moreView = null;
  }
}

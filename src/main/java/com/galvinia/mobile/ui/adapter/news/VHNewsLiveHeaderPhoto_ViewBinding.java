/*
 * Binds VHNewsLiveHeaderPhoto to its view. rl_layout is looked up once, cast for rlLayout, and
 * given a debouncing listener that calls onClickLayout. tv_layout fills tvLayout. unbind clears
 * both fields and the listener, and throws if called twice.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHNewsLiveHeaderPhoto_ViewBinding implements Unbinder {
  private VHNewsLiveHeaderPhoto target;

  private View layoutView;

  public VHNewsLiveHeaderPhoto_ViewBinding(final VHNewsLiveHeaderPhoto target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and castView throws if the view is
    // not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_layout, "field 'rlLayout' and method 'onClickLayout'");
    target.rlLayout = Utils.castView(view, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLayout(p0);
      }
    });
    target.tvLayout = Utils.findRequiredViewAsType(source, R.id.tv_layout, "field 'tvLayout'", TextView.class);
  }

  @Override
  public void unbind() {
    VHNewsLiveHeaderPhoto target = this.target;
    // target doubles as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLayout = null;
    target.tvLayout = null;

    // Detaching the listener releases the handler's reference to target.
    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}

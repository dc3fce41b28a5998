/*
 * Binds VHNewsLiveDescription's three text views by id and routes debounced clicks on the detail
 * view to onClickDetail. The clicked view is kept so unbind can remove its listener. unbind clears
 * the fields and throws IllegalStateException if it is called a second time.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHNewsLiveDescription_ViewBinding implements Unbinder {
  private VHNewsLiveDescription target;

  private View viewDetail;

  public VHNewsLiveDescription_ViewBinding(final VHNewsLiveDescription target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes these lookups throw IllegalStateException while the
    // holder is being constructed.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onClickDetail'");
    target.tvDetail = Utils.castView(view, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    viewDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDetail();
      }
    });
  }

  @Override
  public void unbind() {
    VHNewsLiveDescription target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.tvDetail = null;

    viewDetail.setOnClickListener(null);
    viewDetail = null;
  }
}

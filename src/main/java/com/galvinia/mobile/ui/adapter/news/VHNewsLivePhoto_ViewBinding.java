/*
 * Connects VHNewsLivePhoto's six image fields to its layout and routes taps on the three
 * thumbnails to onClickImage. Every view is looked up as required, so a layout lacking any id
 * throws. The three clickable views are kept so unbind can detach their listeners. unbind clears
 * the target reference first, then the holder's fields, then the listeners.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHNewsLivePhoto_ViewBinding implements Unbinder {
  private VHNewsLivePhoto target;

  private View viewLeft;

  private View viewCenter;

  private View viewRight;

  public VHNewsLivePhoto_ViewBinding(final VHNewsLivePhoto target, View source) {
    this.target = target;

    View view;
    // The same view serves as both the field and the click source, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClickImage'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewLeft = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a fast double tap does not toggle a selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage(p0);
      }
    });
    target.ivLeftSelected = Utils.findRequiredViewAsType(source, R.id.iv_left_selected, "field 'ivLeftSelected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_center, "field 'ivCenter' and method 'onClickImage'");
    target.ivCenter = Utils.castView(view, R.id.iv_center, "field 'ivCenter'", ImageView.class);
    viewCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage(p0);
      }
    });
    target.ivCenterSelected = Utils.findRequiredViewAsType(source, R.id.iv_center_selected, "field 'ivCenterSelected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClickImage'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage(p0);
      }
    });
    target.ivRightSelected = Utils.findRequiredViewAsType(source, R.id.iv_right_selected, "field 'ivRightSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    VHNewsLivePhoto target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.ivLeftSelected = null;
    target.ivCenter = null;
    target.ivCenterSelected = null;
    target.ivRight = null;
    target.ivRightSelected = null;

    // Detaching the listeners drops the views' references to the holder.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewCenter.setOnClickListener(null);
    viewCenter = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
  }
}

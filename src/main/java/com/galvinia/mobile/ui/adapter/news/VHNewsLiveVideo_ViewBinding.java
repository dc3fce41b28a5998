/*
 * Wires a VHNewsLiveVideo holder to its two-card layout. The constructor finds each view by id in
 * the source view, casts it to the field's type, and stores it on the target. Both card views also
 * get a debouncing click listener that forwards to target.onClickItem. The card views are kept in
 * their own fields so that unbind can remove the listeners after the target's fields are cleared.
 * unbind works once; a second call throws.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

import pl.droidsonroids.gif.GifImageView;

public class VHNewsLiveVideo_ViewBinding implements Unbinder {
  private VHNewsLiveVideo target;

  private View viewCardLeft;

  private View viewCardRight;

  public VHNewsLiveVideo_ViewBinding(final VHNewsLiveVideo target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string is only
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.card_view_left, "field 'cvLeft' and method 'onClickItem'");
    target.cvLeft = Utils.castView(view, R.id.card_view_left, "field 'cvLeft'", CardView.class);
    viewCardLeft = view;
    // The debouncing listener ignores repeated clicks that arrive too close together before
    // calling the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem(v);
      }
    });
    // These views are looked up and cast in one step and have no listeners.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.rlLiveLeft = Utils.findRequiredViewAsType(source, R.id.rl_giv_left, "field 'rlLiveLeft'", RelativeLayout.class);
    target.givLeft = Utils.findRequiredViewAsType(source, R.id.giv_left, "field 'givLeft'", GifImageView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    target.tvDateLeft = Utils.findRequiredViewAsType(source, R.id.tv_date_left, "field 'tvDateLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_view_right, "field 'cvRight' and method 'onClickItem'");
    target.cvRight = Utils.castView(view, R.id.card_view_right, "field 'cvRight'", CardView.class);
    viewCardRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem(v);
      }
    });
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.rlLiveRight = Utils.findRequiredViewAsType(source, R.id.rl_giv_right, "field 'rlLiveRight'", RelativeLayout.class);
    target.givRight = Utils.findRequiredViewAsType(source, R.id.giv_right, "field 'givRight'", GifImageView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.tvDateRight = Utils.findRequiredViewAsType(source, R.id.tv_date_right, "field 'tvDateRight'", TextView.class);
    // viewBottom is stored as a plain View, so no cast is needed.
    target.viewBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'viewBottom'");
  }

  @Override
  public void unbind() {
    VHNewsLiveVideo target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvLeft = null;
    target.ivLeft = null;
    target.rlLiveLeft = null;
    target.givLeft = null;
    target.tvTitleLeft = null;
    target.tvDateLeft = null;
    target.cvRight = null;
    target.ivRight = null;
    target.rlLiveRight = null;
    target.givRight = null;
    target.tvTitleRight = null;
    target.tvDateRight = null;
    target.viewBottom = null;

    // Removing the listeners drops the views' references to the holder through the click
    // callbacks.
    viewCardLeft.setOnClickListener(null);
    viewCardLeft = null;
    viewCardRight.setOnClickListener(null);
    viewCardRight = null;
  }
}

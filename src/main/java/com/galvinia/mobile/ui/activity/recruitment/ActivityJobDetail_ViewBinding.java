/*
 * Connects ActivityJobDetail's list and two action icons to views in the inflated layout. It also
 * routes taps on the favourite and submit icons to their handlers through debouncing listeners.
 * The two clickable views are kept in fields so unbind can remove their listeners after clearing
 * the target's fields.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityJobDetail_ViewBinding implements Unbinder {
  private ActivityJobDetail target;

  /**
   * Kept only so unbind can remove the listener installed on this view.
   */
  private View favoriteView;

  private View submitView;

  public ActivityJobDetail_ViewBinding(ActivityJobDetail target, View source) {
    this.target = target;

    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    View view;
    // A single lookup serves both the field and the click handler; the description string names
    // both for the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'ivFavorite' and method 'onClickFavorite'");
    target.ivFavorite = Utils.castView(view, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    favoriteView = view;
    // The debouncing listener drops rapid repeat taps, which limits duplicate favourite or apply
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFavorite(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_submit, "field 'ivSend' and method 'onClickSubmit'");
    target.ivSend = Utils.castView(view, R.id.iv_submit, "field 'ivSend'", ImageView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit(p0);
      }
    });
  }

  /**
   * Clears the target's fields first, then removes both click listeners so neither view keeps a
   * reference to the screen; calling it a second time throws.
   */
  @Override
  public void unbind() {
    ActivityJobDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.ivFavorite = null;
    target.ivSend = null;

    favoriteView.setOnClickListener(null);
    favoriteView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

/*
 * Connects ActivityResumeMineSelector to its layout: it assigns the two ListView fields and routes
 * taps on the cancel and confirm views to onClickCancel and onClickPositive. unbind clears those
 * fields and listeners, and it can run only once.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ActivityResumeMineSelector_ViewBinding implements Unbinder {
  private ActivityResumeMineSelector target;

  private View cancelView;

  private View positiveView;

  public ActivityResumeMineSelector_ViewBinding(final ActivityResumeMineSelector target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // ListView, so layout mismatches fail at bind time.
    target.lvLeft = Utils.findRequiredViewAsType(source, R.id.lv_left, "field 'lvLeft'", ListView.class);
    target.lvRight = Utils.findRequiredViewAsType(source, R.id.lv_right, "field 'lvRight'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
    cancelView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of clicks triggers the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCancel(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_positive, "method 'onClickPositive'");
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPositive(clicked);
      }
    });
  }

  /**
   * After unbind, the activity's list fields are null and the buttons no longer reference it; a
   * second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    ActivityResumeMineSelector target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvLeft = null;
    target.lvRight = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
  }
}

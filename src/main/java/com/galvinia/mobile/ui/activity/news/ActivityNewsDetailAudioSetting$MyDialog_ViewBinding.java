/*
 * Attaches MyDialog to its layout. The constructor looks up the hour and minute pickers and stores
 * them on the dialog. It then wires debounced click listeners: the cancel text and the outer view
 * both call onClickCancel, and the positive text calls onClickPositive. unbind reverses this by
 * clearing the picker fields and every listener, and it may run only once per binding.
 */
package com.galvinia.mobile.ui.activity.news;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.view.NumberPickerView;

public class ActivityNewsDetailAudioSetting$MyDialog_ViewBinding implements Unbinder {
  private ActivityNewsDetailAudioSetting.MyDialog target;

  private View cancelView;

  private View outerView;

  private View positiveView;

  public ActivityNewsDetailAudioSetting$MyDialog_ViewBinding(final ActivityNewsDetailAudioSetting.MyDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or has another type, so the dialog layout must contain both pickers.
    target.npHours = Utils.findRequiredViewAsType(source, R.id.np_hours, "field 'npHours'", NumberPickerView.class);
    target.npMinutes = Utils.findRequiredViewAsType(source, R.id.np_minutes, "field 'npMinutes'", NumberPickerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
    // Uses the same handler as tv_cancel, so a touch on the outer view dismisses the dialog just
    // like the cancel text.
    view = Utils.findRequiredView(source, R.id.v_outer, "method 'onClickCancel'");
    outerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_positive, "method 'onClickPositive'");
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPositive(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityNewsDetailAudioSetting.MyDialog target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.npHours = null;
    target.npMinutes = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    outerView.setOnClickListener(null);
    outerView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
  }
}

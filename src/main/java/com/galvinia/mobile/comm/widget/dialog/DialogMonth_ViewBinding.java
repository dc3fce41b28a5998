/*
 * Connects DialogMonth's title view, its year and month pickers and its click handlers to the
 * views of its layout, and undoes that on unbind. ButterKnife.bind(this, this) in the dialog
 * constructs this class. The constructor looks up each view by ID and attaches debouncing click
 * listeners to the cancel, outer and confirm views. It keeps those views so unbind can detach the
 * listeners. unbind clears the three view fields and may run only once.
 */
package com.galvinia.mobile.comm.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.view.NumberPickerView;

public class DialogMonth_ViewBinding implements Unbinder {
  private DialogMonth target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View cancelView;

  private View outerView;

  private View positiveView;

  public DialogMonth_ViewBinding(final DialogMonth target, View source) {
    this.target = target;

    View view;
    // The text argument names the field in the error raised when the ID is absent from the layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.npYear = Utils.findRequiredViewAsType(source, R.id.np_year, "field 'npYear'", NumberPickerView.class);
    target.npMonth = Utils.findRequiredViewAsType(source, R.id.np_month, "field 'npMonth'", NumberPickerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
    // v_outer and tv_cancel both lead to onClickCancel, so either one dismisses the dialog.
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
    DialogMonth target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.npYear = null;
    target.npMonth = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    outerView.setOnClickListener(null);
    outerView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
  }
}

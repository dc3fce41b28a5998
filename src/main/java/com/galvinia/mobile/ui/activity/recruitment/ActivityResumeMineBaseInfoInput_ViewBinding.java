/*
 * Binds the input screen's views for ButterKnife. The constructor looks up the text field, title
 * and counter by id and stores them in the target's fields. It also wires the done button to
 * onClickPositive through a debouncing listener. unbind clears those fields and the listener, and
 * throws if the bindings were already cleared.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ActivityResumeMineBaseInfoInput_ViewBinding implements Unbinder {
  private ActivityResumeMineBaseInfoInput target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View doneButton;

  public ActivityResumeMineBaseInfoInput_ViewBinding(final ActivityResumeMineBaseInfoInput target,
      View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClickPositive'");
    doneButton = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPositive(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityResumeMineBaseInfoInput target = this.target;
    // A second unbind fails here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvTitle = null;
    target.tvHint = null;

    doneButton.setOnClickListener(null);
    doneButton = null;
  }
}

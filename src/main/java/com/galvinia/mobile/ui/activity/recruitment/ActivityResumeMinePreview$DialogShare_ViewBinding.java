/*
 * Connects the share dialog's six buttons to its single click handler, and later disconnects them.
 * The constructor looks up each required view in the given root, keeps it in a field, and gives it
 * a listener that passes the clicked view to the dialog's onViewClicked. unbind drops the dialog
 * and every listener, and can run only once.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ActivityResumeMinePreview$DialogShare_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ActivityResumeMinePreview.DialogShare target;

  /**
   * Each view field is kept only so that unbind can remove its listener and release the view.
   */
  private View wxButton;

  private View wxMomentsButton;

  private View wbButton;

  private View qqButton;

  private View qzoneButton;

  private View saveButton;

  public ActivityResumeMinePreview$DialogShare_ViewBinding(ActivityResumeMinePreview.DialogShare target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id. The quoted text names the method that
    // needed the view, for that error message.
    view = Utils.findRequiredView(source, R.id.tv_share_to_wx, "method 'onViewClicked'");
    wxButton = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps produces at most one
    // share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the view, not an index, because the handler switches on the view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_to_wx_moments, "method 'onViewClicked'");
    wxMomentsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_to_wb, "method 'onViewClicked'");
    wbButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_to_qq, "method 'onViewClicked'");
    qqButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_to_qzone, "method 'onViewClicked'");
    qzoneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_save, "method 'onViewClicked'");
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails loudly instead of silently dereferencing views that are already
    // cleared.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    wxButton.setOnClickListener(null);
    wxButton = null;
    wxMomentsButton.setOnClickListener(null);
    wxMomentsButton = null;
    wbButton.setOnClickListener(null);
    wbButton = null;
    qqButton.setOnClickListener(null);
    qqButton = null;
    qzoneButton.setOnClickListener(null);
    qzoneButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}

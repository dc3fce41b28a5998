/*
 * Connects ActivityResumeMineEducation's fields and click handlers to its layout views. The
 * constructor looks up each required view in source and stores it on target. For each clickable
 * view it keeps the view in a field and installs a ButterKnife debouncing listener that forwards
 * to the matching handler. unbind undoes all of this and can run only once after construction.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ActivityResumeMineEducation_ViewBinding implements Unbinder {
  private ActivityResumeMineEducation target;

  private View viewDateEnd;
  private View viewDateStart;
  private View viewDelete;
  private View viewEducation;
  private View viewSave;

  /**
   * The findRequired helpers fail with a message naming the field or method when an id is absent
   * or of the wrong type, so every bound id must exist in the layout.
   */
  public ActivityResumeMineEducation_ViewBinding(final ActivityResumeMineEducation target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etMainjob = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etMainjob'", EditText.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_date_start, "field 'tvEducation'", TextView.class);
    target.tvDateStart = Utils.findRequiredViewAsType(source, R.id.tv_date_end, "field 'tvDateStart'", TextView.class);
    target.tvDateEnd = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvDateEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClickSave'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClickDelete'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelete(v);
      }
    });
    // Row ids and handlers cross over: ll_date_start opens the degree picker, ll_date_end the
    // enrollment month, and ll_size the graduation month.
    view = Utils.findRequiredView(source, R.id.ll_date_start, "method 'onClickEducation'");
    viewEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEducation(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date_end, "method 'onClickDateStart'");
    viewDateStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDateStart(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_size, "method 'onClickDateEnd'");
    viewDateEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDateEnd(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityResumeMineEducation target = this.target;
    // A second unbind throws rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etMainjob = null;
    target.tvEducation = null;
    target.tvDateStart = null;
    target.tvDateEnd = null;
    target.tvSave = null;
    target.tvDelete = null;

    // Removing the listeners stops clicks from reaching the activity after unbinding; the kept
    // view references are then dropped.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewEducation.setOnClickListener(null);
    viewEducation = null;
    viewDateStart.setOnClickListener(null);
    viewDateStart = null;
    viewDateEnd.setOnClickListener(null);
    viewDateEnd = null;
  }
}

/*
 * Connects ActivityResumeMineAchievement to its layout. The constructor looks up each required
 * view by id, stores it in the activity's fields and attaches debounced click listeners that call
 * the matching handlers. It keeps its own references to the clickable views so unbind can detach
 * their listeners and clear every field; a second unbind then throws.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ActivityResumeMineAchievement_ViewBinding implements Unbinder {
  private ActivityResumeMineAchievement target;

  private View viewSave;

  private View viewDateEnd;

  private View viewDelete;

  private View viewDesc;

  /**
   * Each lookup throws if the id is missing from source or has the wrong type, and uses the quoted
   * description in the message.
   */
  public ActivityResumeMineAchievement_ViewBinding(final ActivityResumeMineAchievement target,
      View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvDateEnd = Utils.findRequiredViewAsType(source, R.id.tv_date_end, "field 'tvDateEnd'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    // The save and delete views are both stored in the activity and wired to clicks, so one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClickSave'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewSave = view;
    // DebouncingOnClickListener filters out repeated clicks in quick succession, on top of the
    // isClickFast check in each handler.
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
    // The two row containers are not stored in the activity; only their listener is needed, so
    // this class alone keeps the view for unbind.
    view = Utils.findRequiredView(source, R.id.ll_date_end, "method 'onClickDateEnd'");
    viewDateEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDateEnd(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_desc, "method 'onClickDesc'");
    viewDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDesc(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared first, so a repeated unbind fails fast with IllegalStateException
    // instead of touching null fields.
    ActivityResumeMineAchievement target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvDateEnd = null;
    target.tvDesc = null;
    target.recyclerView = null;
    target.tvSave = null;
    target.tvDelete = null;

    // Listeners are removed so the views no longer hold callbacks into the activity.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewDateEnd.setOnClickListener(null);
    viewDateEnd = null;
    viewDesc.setOnClickListener(null);
    viewDesc = null;
  }
}

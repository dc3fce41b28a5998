/*
 * Binds the views of a FragmentBookingResume to its fields and routes four clickable views to its
 * handler methods, then undoes all of it in unbind. The constructor looks up each view by id
 * inside the source view and fails at once if one is missing or has the wrong type. The four
 * clicked views are also kept here, so unbind can detach their listeners. unbind can run only
 * once: a second call throws, because target has already been set to null.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentBookingResume_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind, so a null value marks the binding
   * as released.
   */
  private FragmentBookingResume target;

  /**
   * Kept only so unbind can remove its click listener, as are viewSave, viewClean and viewReset
   * below.
   */
  private View viewEdit;

  private View viewSave;

  private View viewClean;

  private View viewReset;

  public FragmentBookingResume_ViewBinding(final FragmentBookingResume target, View source) {
    this.target = target;

    View view;
    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pullRefreshView, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvBooking = Utils.findRequiredViewAsType(source, R.id.tv_booking, "field 'tvBooking'", TextView.class);
    target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'llBottomBar'", LinearLayout.class);
    // One lookup serves both the ivEdit field and the onClickEdit handler, so the view is found
    // once and then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClickEdit'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    viewEdit = view;
    // Butter Knife's DebouncingOnClickListener drops a click that comes straight after another
    // before it calls doClick, so rapid taps reach onClickEdit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEdit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onClickClean'");
    target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    viewClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClean(v);
      }
    });
    // tv_reset and tv_save have no field in the target, so only their listeners are bound and the
    // view is held in this class alone.
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClickReset'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReset(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClickSave'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentBookingResume target = this.target;
    // A second unbind would find target already null and stops here instead of clearing fields
    // that are already empty.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.llEmpty = null;
    target.tvBooking = null;
    target.llBottomBar = null;
    target.ivEdit = null;
    target.ivClean = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that point back to the old target.
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewClean.setOnClickListener(null);
    viewClean = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}

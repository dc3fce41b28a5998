/*
 * Connects ActivityAddNoteSelect to its layout. The constructor fills the search field,
 * refreshable list and header fields with required views of the expected types. It attaches
 * debounced click listeners that send the commit button to btnCommit and the cancel text to
 * onClickCancel. unbind reverses this by clearing the target reference, the three view fields and
 * both listeners. Because the target is nulled first, a second unbind throws
 * IllegalStateException.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityAddNoteSelect_ViewBinding implements Unbinder {
  private ActivityAddNoteSelect target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View commitButton;
  private View cancelButton;

  public ActivityAddNoteSelect_ViewBinding(final ActivityAddNoteSelect target, View source) {
    this.target = target;

    View view;
    target.etKey = Utils.findRequiredViewAsType(source, R.id.etkey, "field 'etKey'", EditText.class);
    target.pullRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_note_search_refresh, "field 'pullRefreshRecyclerView'", PullRefreshRecyclerView.class);
    target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeaderView'", RelativeLayout.class);
    // The commit listener passes the clicked view on to btnCommit. onClickCancel takes no
    // argument, so the cancel listener drops it.
    view = Utils.findRequiredView(source, R.id.commit_btn, "method 'btnCommit'");
    commitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCommit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityAddNoteSelect target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKey = null;
    target.pullRefreshRecyclerView = null;
    target.rlHeaderView = null;

    commitButton.setOnClickListener(null);
    commitButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}

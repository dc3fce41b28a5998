/*
 * Binds FragmentFavoriteBid's list, edit bar and delete button by id, and routes clicks on
 * tv_delete and tv_empty_clear to the same onViewClicked handler, which tells them apart by id.
 * unbind clears the three fields and detaches both listeners. It throws if called a second time,
 * because target is already null.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentFavoriteBid_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks this first.
   */
  private FragmentFavoriteBid target;

  private View viewDelete;

  private View viewEmptyClear;

  public FragmentFavoriteBid_ViewBinding(final FragmentFavoriteBid target, View source) {
    this.target = target;

    View view;
    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pullRefreshView, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.rlHandler = Utils.findRequiredViewAsType(source, R.id.rl_handler, "field 'rlHandler'", RelativeLayout.class);
    // tv_delete is both a field and a click source, so it is found once and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_empty_clear has no field in the target; only its listener is bound, so the view is kept
    // here to detach it later.
    view = Utils.findRequiredView(source, R.id.tv_empty_clear, "method 'onViewClicked'");
    viewEmptyClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentFavoriteBid target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.rlHandler = null;
    target.tvDelete = null;

    // Removing the listeners lets the views drop the anonymous classes that point back to the old
    // target.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewEmptyClear.setOnClickListener(null);
    viewEmptyClear = null;
  }
}

/*
 * Binds FragmentFavoriteExhibition's list, edit bar and delete button by id, and sends clicks on
 * tv_delete and tv_empty_clear to its shared onViewClicked handler. unbind nulls those fields and
 * removes both listeners. A second unbind throws, because target has already been cleared.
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

public class FragmentFavoriteExhibition_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null value means the binding is already released.
   */
  private FragmentFavoriteExhibition target;

  private View viewDelete;

  private View viewEmptyClear;

  public FragmentFavoriteExhibition_ViewBinding(final FragmentFavoriteExhibition target,
      View source) {
    this.target = target;

    View view;
    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pullRefreshView, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.rlHandler = Utils.findRequiredViewAsType(source, R.id.rl_handler, "field 'rlHandler'", RelativeLayout.class);
    // tv_delete is looked up once for both its field and its click handler, then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_empty_clear is not stored in the target; only its listener is set, so the view is held
    // here to detach it in unbind.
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
    FragmentFavoriteExhibition target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.rlHandler = null;
    target.tvDelete = null;

    // Dropping the listeners means the views keep no anonymous classes that point back to the old
    // target.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewEmptyClear.setOnClickListener(null);
    viewEmptyClear = null;
  }
}

/*
 * Butter Knife view binding for the row holder of the blocked-company list. The constructor puts
 * the row's title text view into the holder's tvName and wires the delete area to the holder's
 * onClickDelete through a debouncing listener. unbind clears both and can run only once.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ActivityResumeMinePrivate$MyAdapter$VH_ViewBinding implements Unbinder {
  private ActivityResumeMinePrivate.MyAdapter.VH target;

  private View deleteView;

  public ActivityResumeMinePrivate$MyAdapter$VH_ViewBinding(final ActivityResumeMinePrivate.MyAdapter.VH target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvName'", TextView.class);
    // The delete area is kept in deleteView only so that unbind can remove the listener installed
    // here.
    view = Utils.findRequiredView(source, R.id.rl_delete, "method 'onClickDelete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityResumeMinePrivate.MyAdapter.VH target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}

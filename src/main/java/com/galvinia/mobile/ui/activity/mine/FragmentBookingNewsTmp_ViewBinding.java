/*
 * Looks up the pull-refresh list, the empty panel and the booking label by id in the inflated
 * source view, checks that each has its expected type, and assigns it to the matching
 * FragmentBookingNewsTmp field. unbind nulls those fields and its own target; a second unbind
 * finds the target null and throws IllegalStateException.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentBookingNewsTmp_ViewBinding implements Unbinder {
  private FragmentBookingNewsTmp target;

  public FragmentBookingNewsTmp_ViewBinding(FragmentBookingNewsTmp target, View source) {
    this.target = target;

    // A missing id or wrong view type makes the lookup throw, and the description string names the
    // field involved.
    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pullRefreshView, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvBooking = Utils.findRequiredViewAsType(source, R.id.tv_booking, "field 'tvBooking'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentBookingNewsTmp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.llEmpty = null;
    target.tvBooking = null;
  }
}

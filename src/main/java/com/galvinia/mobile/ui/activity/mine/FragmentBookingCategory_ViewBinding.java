/*
 * Looks up FragmentBookingCategory's three view fields by id when binding and sets them to null in
 * unbind. No click handlers are bound. target is cleared on the first unbind, so a second call
 * throws IllegalStateException.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentBookingCategory_ViewBinding implements Unbinder {
  private FragmentBookingCategory target;

  public FragmentBookingCategory_ViewBinding(FragmentBookingCategory target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or the view has a
    // different type.
    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pullRefreshView, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvBooking = Utils.findRequiredViewAsType(source, R.id.tv_booking, "field 'tvBooking'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentBookingCategory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.llEmpty = null;
    target.tvBooking = null;
  }
}

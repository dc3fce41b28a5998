/*
 * Binds five views of FragmentBookingNews by id and type and attaches click handlers to two of
 * them. A click on the complete label goes to onClickAddComplete, and a click on the booking image
 * goes to onClickAddCategory. Both clicked views are kept in fields of their own so that unbind
 * can detach the listeners. unbind nulls the target's fields, removes both listeners and drops the
 * view references. A second unbind throws IllegalStateException because the target is already
 * null.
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

public class FragmentBookingNews_ViewBinding implements Unbinder {
  private FragmentBookingNews target;

  /**
   * Kept only so unbind can detach this view's listener.
   */
  private View viewCategoryComplete;

  private View viewBooking;

  public FragmentBookingNews_ViewBinding(final FragmentBookingNews target, View source) {
    this.target = target;

    View view;
    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pullRefreshView, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvBooking = Utils.findRequiredViewAsType(source, R.id.tv_booking, "field 'tvBooking'", TextView.class);
    // One lookup provides the view both for the typed field and for the listener, so the id is
    // resolved once.
    view = Utils.findRequiredView(source, R.id.tv_category_complete, "field 'tvBookingComplete' and method 'onClickAddComplete'");
    target.tvBookingComplete = Utils.castView(view, R.id.tv_category_complete, "field 'tvBookingComplete'", TextView.class);
    viewCategoryComplete = view;
    // A DebouncingOnClickListener drops repeated clicks that arrive before it re-enables, so quick
    // double taps call the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAddComplete(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_booking, "field 'ivBooking' and method 'onClickAddCategory'");
    target.ivBooking = Utils.castView(view, R.id.iv_booking, "field 'ivBooking'", ImageView.class);
    viewBooking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAddCategory(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentBookingNews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.llEmpty = null;
    target.tvBooking = null;
    target.tvBookingComplete = null;
    target.ivBooking = null;

    // The listeners are removed before the references are dropped, so the views stop calling into
    // the unbound target.
    viewCategoryComplete.setOnClickListener(null);
    viewCategoryComplete = null;
    viewBooking.setOnClickListener(null);
    viewBooking = null;
  }
}

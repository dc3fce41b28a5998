/*
 * Binds BidFragment's pager and tab layout from the given source view and routes clicks on the
 * mine and search buttons to its handlers. Clicks pass through DebouncingOnClickListener, which
 * debounces rapid repeats. unbind clears the fields, detaches both listeners and may run only
 * once; a second call throws IllegalStateException.
 */
package com.galvinia.mobile.ui.activity.bid;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.viewPager.HackyViewPager;

public class BidFragment_ViewBinding implements Unbinder {
  private BidFragment target;

  /**
   * The button views are kept here only so unbind can detach their listeners; the target has no
   * fields for them.
   */
  private View viewIbMine;

  private View viewIbSearch;

  public BidFragment_ViewBinding(final BidFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_exhibition, "field 'viewPager'", HackyViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_mine, "method 'onClickMine'");
    viewIbMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMine(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_search, "method 'onClickSearch'");
    viewIbSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading the target into a local before nulling it makes a second unbind fail on the null
    // check.
    BidFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    // Detaching the listeners drops the anonymous classes that capture the target.
    viewIbMine.setOnClickListener(null);
    viewIbMine = null;
    viewIbSearch.setOnClickListener(null);
    viewIbSearch = null;
  }
}

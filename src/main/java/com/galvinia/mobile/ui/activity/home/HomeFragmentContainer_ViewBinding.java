/*
 * Binds HomeFragmentContainer's viewPager and tabLayout fields and routes taps on ib_mine and
 * ib_search to onClickMine and onClickSearch. Both click views are kept in fields so that unbind
 * can remove their listeners after it clears the target's view fields.
 */
package com.galvinia.mobile.ui.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.viewPager.HackyViewPager;

public class HomeFragmentContainer_ViewBinding implements Unbinder {
  private HomeFragmentContainer target;

  /**
   * Kept only so that unbind can detach its click listener.
   */
  private View ibMine;

  private View ibSearch;

  public HomeFragmentContainer_ViewBinding(final HomeFragmentContainer target, View source) {
    this.target = target;

    // Reused for both click views; each one is stored in its own field right after the lookup.
    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_exhibition, "field 'viewPager'", HackyViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_mine, "method 'onClickMine'");
    ibMine = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not open the
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMine(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_search, "method 'onClickSearch'");
    ibSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragmentContainer target = this.target;
    // A second call throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // into the fragment.
    ibMine.setOnClickListener(null);
    ibMine = null;
    ibSearch.setOnClickListener(null);
    ibSearch = null;
  }
}

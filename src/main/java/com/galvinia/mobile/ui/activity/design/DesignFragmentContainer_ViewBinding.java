/*
 * Connects DesignFragmentContainer to its inflated layout. The constructor stores the required
 * pager and tab views in the fragment's fields. It also attaches debounced click listeners to the
 * mine and search buttons, forwarding to onClickMine and onClickSearch. The button views are kept
 * so unbind can detach their listeners. unbind nulls the target first, so a second call throws
 * IllegalStateException.
 */
package com.galvinia.mobile.ui.activity.design;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.viewPager.HackyViewPager;

public class DesignFragmentContainer_ViewBinding implements Unbinder {
  private DesignFragmentContainer target;

  private View mineButton;
  private View searchButton;

  public DesignFragmentContainer_ViewBinding(final DesignFragmentContainer target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view is of another type, so the
    // layout must contain a HackyViewPager and a TabLayout under these ids.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_exhibition, "field 'viewPager'", HackyViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_mine, "method 'onClickMine'");
    mineButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMine(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_search, "method 'onClickSearch'");
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DesignFragmentContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    mineButton.setOnClickListener(null);
    mineButton = null;
    searchButton.setOnClickListener(null);
    searchButton = null;
  }
}

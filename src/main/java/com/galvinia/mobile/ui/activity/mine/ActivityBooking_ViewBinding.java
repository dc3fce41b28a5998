/*
 * Binds ActivityBooking.viewPager to the view vp_exhibition and tabLayout to the view tabLayout
 * under the source view. Construction throws if either is missing or of another type. unbind nulls
 * both fields and throws if called a second time.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.viewPager.HackyViewPager;

public class ActivityBooking_ViewBinding implements Unbinder {
  private ActivityBooking target;

  public ActivityBooking_ViewBinding(ActivityBooking target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_exhibition, "field 'viewPager'", HackyViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ActivityBooking target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}

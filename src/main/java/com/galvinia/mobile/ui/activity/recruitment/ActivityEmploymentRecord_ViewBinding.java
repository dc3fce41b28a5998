/*
 * Connects ActivityEmploymentRecord's two view fields to views in the inflated layout and clears
 * them again. The constructor looks up the pager and tab layout by id and type. unbind nulls them
 * and drops the target reference, so a second unbind throws.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.viewPager.HackyViewPager;

public class ActivityEmploymentRecord_ViewBinding implements Unbinder {
  private ActivityEmploymentRecord target;

  public ActivityEmploymentRecord_ViewBinding(ActivityEmploymentRecord target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_exhibition, "field 'viewPager'", HackyViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ActivityEmploymentRecord target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}

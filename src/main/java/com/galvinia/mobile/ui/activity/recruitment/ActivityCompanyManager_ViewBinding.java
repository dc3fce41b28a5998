/*
 * Looks up the required manager pager and banner indicator in a root view and assigns them to the
 * activity's fields; unbind nulls both again. A missing id or wrong view type fails in the
 * constructor.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.indicator.BannerCirclePageIndicator;
import com.galvinia.mobile.comm.widget.viewPager.NestedViewPager;

public class ActivityCompanyManager_ViewBinding implements Unbinder {
  private ActivityCompanyManager target;

  public ActivityCompanyManager_ViewBinding(ActivityCompanyManager target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NestedViewPager.class);
    target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'bannerIndicator'", BannerCirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    ActivityCompanyManager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.viewPager = null;
    target.bannerIndicator = null;
  }
}

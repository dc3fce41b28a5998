/*
 * Binds the five header views of a BidHeaderVM from a source view by ID, using ButterKnife's
 * findRequiredViewAsType, which fails at bind time if an ID is missing or the view has another
 * type. The constructor fills the fields, and unbind clears them along with the stored target.
 */
package com.galvinia.mobile.ui.activity.bid;

import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.indicator.BannerCirclePageIndicator;
import com.galvinia.mobile.comm.widget.viewPager.NestedViewPager;
import com.galvinia.mobile.comm.widget.viewgroup.ScaleLayout;

public class BidHeaderVM_ViewBinding implements Unbinder {
    private BidHeaderVM target;

    public BidHeaderVM_ViewBinding(BidHeaderVM target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NestedViewPager.class);
        target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'bannerIndicator'", BannerCirclePageIndicator.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.flBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'flBanner'", ScaleLayout.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextSwitcher.class);
    }

    @Override
    public void unbind() {
        BidHeaderVM target = this.target;
        // A second call finds the target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.bannerIndicator = null;
        target.tvTitle = null;
        target.flBanner = null;
        target.tvTip = null;
    }
}

/*
 * Connects HeaderExhibitionDetail to its inflated layout in ButterKnife's binding form. The
 * constructor looks up each required view by id and assigns it straight to the target's
 * package-visible fields. It also wires the path and navigation rows to onClickCard and
 * onClickBuildingRoom. unbind reverses all of this and may run only once.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.indicator.BannerCirclePageIndicator;
import com.galvinia.mobile.comm.widget.viewPager.NestedViewPager;

public class HeaderExhibitionDetail_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call throws.
     */
    private HeaderExhibitionDetail target;

    /**
     * Kept so unbind can detach the listener it installed.
     */
    private View rlPath;
    private View rlNavigation;

    public HeaderExhibitionDetail_ViewBinding(HeaderExhibitionDetail target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type. The quoted field name appears
        // in that error message.
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv'", ImageView.class);
        target.tvTimeout = Utils.findRequiredViewAsType(source, R.id.tv_timeout, "field 'tvTimeout'", TextView.class);
        target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_header_day, "field 'tvDay'", TextView.class);
        target.tvDayLb = Utils.findRequiredViewAsType(source, R.id.tv_header_day_lb, "field 'tvDayLb'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.llContainerVisitorBusinessSquare = Utils.findRequiredViewAsType(source, R.id.ll_visitor_business_are, "field 'llContainerVisitorBusinessSquare'", LinearLayout.class);
        target.tvVisitor = Utils.findRequiredViewAsType(source, R.id.tv_header_visitor, "field 'tvVisitor'", TextView.class);
        target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_header_business, "field 'tvBusiness'", TextView.class);
        target.tvSquare = Utils.findRequiredViewAsType(source, R.id.tv_header_square, "field 'tvSquare'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_header_city, "field 'tvCity'", TextView.class);
        // The menu pager uses R.id.view_pager, while the advert pager below uses the separate id
        // R.id.viewPager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'indicator'", BannerCirclePageIndicator.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_header_area, "field 'tvAddress'", TextView.class);
        target.tvAddressEng = Utils.findRequiredViewAsType(source, R.id.tv_header_address, "field 'tvAddressEng'", TextView.class);
        target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
        target.viewPagerAD = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPagerAD'", NestedViewPager.class);
        target.adIndicator = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'adIndicator'", BannerCirclePageIndicator.class);

        rlPath = Utils.findRequiredView(source, R.id.rl_path, "method 'onClickCard'");
        // The debouncing listener drops rapid repeat clicks before they reach the target's
        // handler.
        rlPath.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCard(view);
            }
        });

        this.rlNavigation = Utils.findRequiredView(source, R.id.rl_navigation, "method 'onClickBuildingRoom'");
        this.rlNavigation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBuildingRoom(view);
            }
        });
    }

    @Override
    public void unbind() {
        HeaderExhibitionDetail target = this.target;
        // Refuses a second call, since the fields and listeners are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.iv = null;
        target.tvTimeout = null;
        target.llCount = null;
        target.tvDay = null;
        target.tvDayLb = null;
        target.tvTitle = null;
        target.tvDate = null;
        target.llContainerVisitorBusinessSquare = null;
        target.tvVisitor = null;
        target.tvBusiness = null;
        target.tvSquare = null;
        target.tvCity = null;
        target.viewPager = null;
        target.indicator = null;
        target.tvAddress = null;
        target.tvAddressEng = null;
        target.flAd = null;
        target.viewPagerAD = null;
        target.adIndicator = null;

        // Removing the listeners drops the references the anonymous classes hold to the target.
        rlPath.setOnClickListener(null);
        rlPath = null;

        rlNavigation.setOnClickListener(null);
        rlNavigation = null;
    }
}

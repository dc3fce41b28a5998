/*
 * Connects an ExhibitionCarHeaderVM to its header views. It assigns the banner pager, the
 * indicator, the title, the banner container and the category list from the given source view, and
 * wires no click handlers. unbind nulls those five fields once and throws if called again.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.indicator.BannerCirclePageIndicator;
import com.galvinia.mobile.comm.widget.viewPager.NestedViewPager;
import com.galvinia.mobile.comm.widget.viewgroup.ScaleLayout;

public class ExhibitionCarHeaderVM_ViewBinding implements Unbinder {
    private ExhibitionCarHeaderVM target;

    public ExhibitionCarHeaderVM_ViewBinding(ExhibitionCarHeaderVM target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type, so a layout
        // lacking any of these five views fails at bind time rather than at first use.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NestedViewPager.class);
        target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'bannerIndicator'", BannerCirclePageIndicator.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.flBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'flBanner'", ScaleLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ExhibitionCarHeaderVM target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.bannerIndicator = null;
        target.tvTitle = null;
        target.flBanner = null;
        target.rv = null;
    }
}

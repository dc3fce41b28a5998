/*
 * Wires a HomeHeaderVM to its layout. The constructor looks up ten views under the given source
 * view by resource id, checks each against the expected class and stores it in the matching target
 * field; unbind later clears those same fields. The binding holds the target until unbind runs, so
 * unbind may be called only once: a second call finds target already null and throws.
 */
package com.galvinia.mobile.ui.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.indicator.BannerCirclePageIndicator;
import com.galvinia.mobile.comm.widget.viewPager.NestedViewPager;
import com.galvinia.mobile.comm.widget.viewgroup.ScaleLayout;

public class HomeHeaderVM_ViewBinding implements Unbinder {
  private HomeHeaderVM target;

  /**
   * Every lookup here is required. If the layout lacks any of these ids, or holds a view of
   * another type under one, construction fails with an exception instead of leaving a field null.
   */
  public HomeHeaderVM_ViewBinding(HomeHeaderVM target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NestedViewPager.class);
    target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'bannerIndicator'", BannerCirclePageIndicator.class);
    target.llTopNewsContent = Utils.findRequiredViewAsType(source, R.id.ll_top_news_content, "field 'llTopNewsContent'", LinearLayoutCompat.class);
    target.flTopNews = Utils.findRequiredViewAsType(source, R.id.fl_top_news, "field 'flTopNews'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'flBanner'", ScaleLayout.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvWeekday = Utils.findRequiredViewAsType(source, R.id.tv_weekday, "field 'tvWeekday'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target first makes any later unbind call throw, and
    // drops this binding's reference to the target.
    HomeHeaderVM target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.bannerIndicator = null;
    target.llTopNewsContent = null;
    target.flTopNews = null;
    target.tvTitle = null;
    target.flBanner = null;
    target.tvMonth = null;
    target.tvDay = null;
    target.tvWeekday = null;
    target.ivType = null;
  }
}

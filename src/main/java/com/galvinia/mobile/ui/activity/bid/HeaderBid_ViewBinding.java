/*
 * Binds the HeaderBid views by resource id and forwards clicks on the three period tabs and the
 * search card to the target's handler methods, following Butter Knife's Unbinder contract. The
 * constructor fills the target's fields and attaches the listeners. The unbind method reverses
 * that once, clearing the target's fields first. The four private view fields exist so unbind can
 * still reach the clicked views and detach their listeners after the target's own fields are
 * nulled.
 */
package com.galvinia.mobile.ui.activity.bid;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.viewPager.NestedViewPager;

public class HeaderBid_ViewBinding implements Unbinder {
  private HeaderBid target;

  /**
   * Holds the today tab view only so unbind can remove its click listener; the siblings below
   * serve the same purpose for their views.
   */
  private View viewTvToday;

  private View viewTv30Day;

  private View viewTv2020;

  private View viewCdSearch;

  /**
   * Each lookup throws if the id is absent from source, and its description string names the field
   * or method in that error.
   */
  public HeaderBid_ViewBinding(final HeaderBid target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NestedViewPager.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    // Fetched as a plain View first because the same view becomes a TextView field and also gets
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'tvToday' and method 'onClickToday'");
    target.tvToday = Utils.castView(view, R.id.tv_today, "field 'tvToday'", TextView.class);
    viewTvToday = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before calling the target's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToday(p0);
      }
    });
    target.vToday = Utils.findRequiredView(source, R.id.v_today, "field 'vToday'");
    view = Utils.findRequiredView(source, R.id.tv_30_day, "field 'tv30day' and method 'onClick30day'");
    target.tv30day = Utils.castView(view, R.id.tv_30_day, "field 'tv30day'", TextView.class);
    viewTv30Day = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick30day(p0);
      }
    });
    target.v30Today = Utils.findRequiredView(source, R.id.v_30_day, "field 'v30Today'");
    view = Utils.findRequiredView(source, R.id.tv_2020, "field 'tv2020' and method 'onClick2020'");
    target.tv2020 = Utils.castView(view, R.id.tv_2020, "field 'tv2020'", TextView.class);
    viewTv2020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2020(p0);
      }
    });
    target.v2020 = Utils.findRequiredView(source, R.id.v_2020, "field 'v2020'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    // The search card is bound only for its click; no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.cd_search, "method 'onClickSearch'");
    viewCdSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HeaderBid target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rlSearch = null;
    target.tvToday = null;
    target.vToday = null;
    target.tv30day = null;
    target.v30Today = null;
    target.tv2020 = null;
    target.v2020 = null;
    target.recyclerView = null;

    // Listeners are removed because each anonymous listener holds the target, which would
    // otherwise stay reachable from the views.
    viewTvToday.setOnClickListener(null);
    viewTvToday = null;
    viewTv30Day.setOnClickListener(null);
    viewTv30Day = null;
    viewTv2020.setOnClickListener(null);
    viewTv2020 = null;
    viewCdSearch.setOnClickListener(null);
    viewCdSearch = null;
  }
}

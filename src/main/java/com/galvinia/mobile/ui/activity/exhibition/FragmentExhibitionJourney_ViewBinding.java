/*
 * Connects the journey fragment's fields and click handlers to views in the inflated layout, then
 * disconnects them in unbind. The constructor finds each required view by id, assigns the
 * fragment's fields, and installs debouncing click listeners that call the fragment's tab and add
 * handlers. The listener views are kept so unbind can remove their listeners later.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentExhibitionJourney_ViewBinding implements Unbinder {
  private FragmentExhibitionJourney target;

  private View tvRecommendView;

  private View tvMineView;

  private View addView;

  private View discoverView;

  public FragmentExhibitionJourney_ViewBinding(final FragmentExhibitionJourney target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails at binding time when an id is missing from the layout, so a missing
    // view is caught before any click.
    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv_exhibition_global, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_recommend, "field 'tvRecommend' and method 'onClickRecommend'");
    target.tvRecommend = Utils.castView(view, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    tvRecommendView = view;
    // Debouncing drops a second click that quickly follows the first, so a tab handler does not
    // run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecommend(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine, "field 'tvMine' and method 'onClickMine'");
    target.tvMine = Utils.castView(view, R.id.tv_mine, "field 'tvMine'", TextView.class);
    tvMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMine(p0);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // Both the add icon and the discover text call onClickAdd and share its login check.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClickAdd'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_discover, "method 'onClickAdd'");
    discoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentExhibitionJourney target = this.target;
    // unbind can run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.tvRecommend = null;
    target.tvMine = null;
    target.llEmpty = null;

    // Listeners are removed before their views are released, so no click can reach the fragment
    // after unbinding.
    tvRecommendView.setOnClickListener(null);
    tvRecommendView = null;
    tvMineView.setOnClickListener(null);
    tvMineView = null;
    addView.setOnClickListener(null);
    addView = null;
    discoverView.setOnClickListener(null);
    discoverView = null;
  }
}

/*
 * Connects a FragmentBid to the views under a root view, and later disconnects it. The constructor
 * finds each required view by id and writes the header, search area, title image and pull-refresh
 * list into the fragment's fields. It also sets debounced click listeners that forward taps on the
 * search area and the two image buttons to the fragment's handlers. unbind clears the fragment's
 * fields, then detaches the three listeners kept here.
 */
package com.galvinia.mobile.ui.activity.bid;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentBid_ViewBinding implements Unbinder {
  private FragmentBid target;

  private View viewRlSearch;

  private View viewIbMine;

  private View viewIbSearch;

  public FragmentBid_ViewBinding(final FragmentBid target, View source) {
    this.target = target;

    View view;
    target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeaderView'", RelativeLayout.class);
    // One lookup serves both the rlSearch field and its click handler, so the description string
    // names both uses in any error for a missing rl_search.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onClickSearch'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    viewRlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch(v);
      }
    });
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    // The two image buttons only get listeners and are not written into the fragment; their views
    // are held solely in this binding so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.ib_mine, "method 'onClickMine'");
    viewIbMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMine(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_search, "method 'onClickIBSearch'");
    viewIbSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIBSearch(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentBid target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHeaderView = null;
    target.rlSearch = null;
    target.ivTitle = null;
    target.pullRefreshView = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer reach it after unbind.
    viewRlSearch.setOnClickListener(null);
    viewRlSearch = null;
    viewIbMine.setOnClickListener(null);
    viewIbMine = null;
    viewIbSearch.setOnClickListener(null);
    viewIbSearch = null;
  }
}

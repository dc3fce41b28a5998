/*
 * Binds the category detail page's views to its fields and routes clicks to it, each through a
 * debouncing listener. Both back buttons go to onClickBack and both share buttons go to
 * onClickShare. unbind nulls the fields and detaches every listener, and a second unbind throws.
 */
package com.galvinia.mobile.ui.activity.news;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityCategoryDetail_ViewBinding implements Unbinder {
  private ActivityCategoryDetail target;

  private View viewIbLeftC;

  private View viewIbRightC;

  private View viewIbLeft;

  private View viewIbRight;

  public ActivityCategoryDetail_ViewBinding(final ActivityCategoryDetail target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type; the text names the field or method in that message.
    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header_view, "field 'rlHeaderView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_left_c, "field 'ibLeft' and method 'onClickBack'");
    target.ibLeft = Utils.castView(view, R.id.ib_left_c, "field 'ibLeft'", ImageButton.class);
    viewIbLeftC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right_c, "field 'ibRight' and method 'onClickShare'");
    target.ibRight = Utils.castView(view, R.id.ib_right_c, "field 'ibRight'", ImageButton.class);
    viewIbRightC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare(p0);
      }
    });
    // ib_left and ib_right are wired only for clicks and are not stored in target fields, so their
    // views are kept here just to clear their listeners in unbind.
    view = Utils.findRequiredView(source, R.id.ib_left, "method 'onClickBack'");
    viewIbLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right, "method 'onClickShare'");
    viewIbRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityCategoryDetail target = this.target;
    // A null target marks the bindings as already cleared, so a second call fails instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.rlHeaderView = null;
    target.ibLeft = null;
    target.ibRight = null;

    viewIbLeftC.setOnClickListener(null);
    viewIbLeftC = null;
    viewIbRightC.setOnClickListener(null);
    viewIbRightC = null;
    viewIbLeft.setOnClickListener(null);
    viewIbLeft = null;
    viewIbRight.setOnClickListener(null);
    viewIbRight = null;
  }
}

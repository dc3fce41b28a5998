/*
 * Connects ActivityExhibitionSquare to its inflated views. The constructor looks up, inside
 * source, each view named by the activity's @BindView fields and assigns it to the matching field.
 * It also gives the six title views and the back button debounced click listeners that call
 * onClickTitle or onClickBack. unbind undoes this by nulling the fields and removing the
 * listeners. unbind may be called only once; a second call throws IllegalStateException.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.viewPager.HackyViewPager;

public class ActivityExhibitionSquare_ViewBinding implements Unbinder {
  private ActivityExhibitionSquare target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity
   * fields are already null. btnBackView has no activity field and exists only here.
   */
  private View tvTitle0View;

  private View tvTitle0BarView;

  private View tvTitle1View;

  private View tvTitle1BarView;

  private View tvTitle2View;

  private View tvTitle2BarView;

  private View btnBackView;

  public ActivityExhibitionSquare_ViewBinding(ActivityExhibitionSquare target, View source) {
    this.target = target;

    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    View view;
    // findRequiredView throws an exception naming the field when the id is missing from source,
    // and castView throws when the view is not a TextView, so a layout mismatch surfaces at bind
    // time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.tv_title0, "field 'tvTitle0' and method 'onClickTitle'");
    target.tvTitle0 = Utils.castView(view, R.id.tv_title0, "field 'tvTitle0'", TextView.class);
    tvTitle0View = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's dispatch
    // has finished on the main thread, so a fast double tap calls onClickTitle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title0_bar, "field 'tvTitle0Bar' and method 'onClickTitle'");
    target.tvTitle0Bar = Utils.castView(view, R.id.tv_title0_bar, "field 'tvTitle0Bar'", TextView.class);
    tvTitle0BarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title1, "field 'tvTitle1' and method 'onClickTitle'");
    target.tvTitle1 = Utils.castView(view, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    tvTitle1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title1_bar, "field 'tvTitle1Bar' and method 'onClickTitle'");
    target.tvTitle1Bar = Utils.castView(view, R.id.tv_title1_bar, "field 'tvTitle1Bar'", TextView.class);
    tvTitle1BarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2' and method 'onClickTitle'");
    target.tvTitle2 = Utils.castView(view, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    tvTitle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title2_bar, "field 'tvTitle2Bar' and method 'onClickTitle'");
    target.tvTitle2Bar = Utils.castView(view, R.id.tv_title2_bar, "field 'tvTitle2Bar'", TextView.class);
    tvTitle2BarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle(p0);
      }
    });
    // The indicator fields are plain View, so they need no cast.
    target.vTitle0Bar = Utils.findRequiredView(source, R.id.v_title0_bar, "field 'vTitle0Bar'");
    target.vTitle1Bar = Utils.findRequiredView(source, R.id.v_title1_bar, "field 'vTitle1Bar'");
    target.vTitle2Bar = Utils.findRequiredView(source, R.id.v_title2_bar, "field 'vTitle2Bar'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
    target.hsvBar = Utils.findRequiredViewAsType(source, R.id.hsv_bar, "field 'hsvBar'", HorizontalScrollView.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    target.hsvContent = Utils.findRequiredViewAsType(source, R.id.hsv_content, "field 'hsvContent'", HorizontalScrollView.class);
    // The back button is looked up only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityExhibitionSquare target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at once instead of touching the views
    // a second time.
    this.target = null;

    target.rlHeader = null;
    target.tvTitle0 = null;
    target.tvTitle0Bar = null;
    target.tvTitle1 = null;
    target.tvTitle1Bar = null;
    target.tvTitle2 = null;
    target.tvTitle2Bar = null;
    target.vTitle0Bar = null;
    target.vTitle1Bar = null;
    target.vTitle2Bar = null;
    target.viewPager = null;
    target.hsvBar = null;
    target.llBar = null;
    target.hsvContent = null;

    // Each listener captures the activity, so removing it lets views that outlive the activity
    // drop that reference.
    tvTitle0View.setOnClickListener(null);
    tvTitle0View = null;
    tvTitle0BarView.setOnClickListener(null);
    tvTitle0BarView = null;
    tvTitle1View.setOnClickListener(null);
    tvTitle1View = null;
    tvTitle1BarView.setOnClickListener(null);
    tvTitle1BarView = null;
    tvTitle2View.setOnClickListener(null);
    tvTitle2View = null;
    tvTitle2BarView.setOnClickListener(null);
    tvTitle2BarView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}

/*
 * Binds ActivityBidDetail's views and click handlers from a source view, and undoes that on
 * unbind. The constructor looks up each view by id and stores seven of them in the activity's
 * fields. It attaches debounced click listeners to six views and keeps those six in this object's
 * own fields so unbind can remove the listeners later. Favorite, share and the two comment views
 * route to onViewClicked, while the nav and back-bar buttons route to popBack.
 */
package com.galvinia.mobile.ui.activity.bid;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.AppWebView;

public class ActivityBidDetail_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses that null to detect a second call.
   */
  private ActivityBidDetail target;

  private View viewBtnFavorite;

  private View viewBtnShare;

  private View viewBtnNav;

  private View viewTvComment;

  private View viewRlComment;

  private View viewBtnBackBar;

  /**
   * Every lookup uses the required variants, so a layout missing any of these ids makes
   * construction fail with an exception naming the field or method, instead of leaving a null
   * field.
   */
  public ActivityBidDetail_ViewBinding(final ActivityBidDetail target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", AppWebView.class);
    target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'llBottomBar'", LinearLayoutCompat.class);
    // The view is found once and used both for the field and for the listener; the description
    // names both uses so a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'btnFavorite' and method 'onViewClicked'");
    target.btnFavorite = Utils.castView(view, R.id.btn_favorite, "field 'btnFavorite'", ImageButton.class);
    viewBtnFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", ImageButton.class);
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header_view, "field 'rlHeaderView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_nav, "field 'btnNav' and method 'popBack'");
    target.btnNav = Utils.castView(view, R.id.btn_nav, "field 'btnNav'", ImageButton.class);
    viewBtnNav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.popBack();
      }
    });
    // This view and the two after it have no field in the activity; they are kept here only so
    // their listeners can be cleared in unbind.
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment, "method 'onViewClicked'");
    viewRlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other comment view, this listener calls the no-argument onViewClicked
        // overload.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_bar, "method 'popBack'");
    viewBtnBackBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.popBack();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityBidDetail target = this.target;
    // Because target is cleared right below, a second unbind reaches this check with null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.llBottomBar = null;
    target.btnFavorite = null;
    target.btnShare = null;
    target.tvCommentNum = null;
    target.rlHeaderView = null;
    target.btnNav = null;

    // Each anonymous listener captured the activity, so detaching them keeps views that outlive
    // the binding from still pointing at it.
    viewBtnFavorite.setOnClickListener(null);
    viewBtnFavorite = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnNav.setOnClickListener(null);
    viewBtnNav = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewRlComment.setOnClickListener(null);
    viewRlComment = null;
    viewBtnBackBar.setOnClickListener(null);
    viewBtnBackBar = null;
  }
}

/*
 * Finds the news details screen's views inside a given root view, stores them in the activity's
 * fields, and wires click handlers that forward taps to the activity's methods. The constructor
 * does all lookups and listener registration at once, and each lookup is required, so a layout
 * missing any of these ids fails right there. Views that carry a listener are also kept in private
 * fields so unbind can detach them later. unbind may run only once: it drops the target first,
 * then nulls the activity's view fields and removes each listener.
 */
package com.galvinia.mobile.ui.activity.news;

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

public class NewsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private NewsDetailsActivity target;

  private View viewBtnFavorite;

  private View viewBtnShare;

  private View viewBtnNav;

  private View viewBtnAudio;

  private View viewTvComment;

  private View viewRlComment;

  public NewsDetailsActivity_ViewBinding(final NewsDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", AppWebView.class);
    target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'llBottomBar'", LinearLayoutCompat.class);
    // One lookup serves both the btnFavorite field and the listener, so the view is found once and
    // then cast; the description string is what appears in the error if the id is absent or the
    // type does not match.
    view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'btnFavorite' and method 'onViewClicked'");
    target.btnFavorite = Utils.castView(view, R.id.btn_favorite, "field 'btnFavorite'", ImageButton.class);
    viewBtnFavorite = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a fast double
    // tap reaches the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Favorite, share and the comment text all go to onViewClicked(View), so the activity has
        // to tell them apart by the view it receives.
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
    view = Utils.findRequiredView(source, R.id.btn_audio, "field 'btnAudio' and method 'onClickPlayAudio'");
    target.btnAudio = Utils.castView(view, R.id.btn_audio, "field 'btnAudio'", ImageButton.class);
    viewBtnAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlayAudio(v);
      }
    });
    // tv_comment has no field in the activity; only its listener is bound, and the view is kept
    // here just so unbind can remove that listener.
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
        // The comment row calls the no-argument onViewClicked overload, unlike the other views
        // routed to that name.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailsActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.llBottomBar = null;
    target.btnFavorite = null;
    target.btnShare = null;
    target.tvCommentNum = null;
    target.rlHeaderView = null;
    target.btnNav = null;
    target.btnAudio = null;

    // The anonymous listeners capture the activity, so removing them stops views that outlive it
    // from holding a reference to it.
    viewBtnFavorite.setOnClickListener(null);
    viewBtnFavorite = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnNav.setOnClickListener(null);
    viewBtnNav = null;
    viewBtnAudio.setOnClickListener(null);
    viewBtnAudio = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewRlComment.setOnClickListener(null);
    viewRlComment = null;
  }
}

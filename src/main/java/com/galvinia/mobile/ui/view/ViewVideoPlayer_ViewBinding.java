/*
 * Connects a video player's layout to its fields and click handlers, in the style of Butter Knife
 * bindings. The constructor looks up each required child in source and writes typed references
 * into the target's fields. It also attaches debounced click listeners that forward clicks to
 * target methods. The binding keeps the target and each clicked view until unbind, which nulls the
 * target's fields and detaches every listener; unbind may run only once.
 */
package com.galvinia.mobile.ui.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ViewVideoPlayer_ViewBinding implements Unbinder {
  private ViewVideoPlayer target;

  /**
   * Views with a click listener attached, kept only so that unbind can remove those listeners.
   */
  private View viewPlay;

  private View viewFullScreen;

  private View viewTipPlay;

  private View viewFinishReplay;

  private View viewFinishShare;

  private View viewContent;

  /**
   * Each lookup throws IllegalStateException naming the field or method when an id is missing or
   * the view has the wrong type. A layout lacking any of these ids therefore fails here rather
   * than later.
   */
  public ViewVideoPlayer_ViewBinding(final ViewVideoPlayer target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoView'", FrameLayout.class);
    // iv_play is both a field and a click target. It is looked up once as a plain View, then cast
    // for the field, and the same object gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClickPlay'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    viewPlay = view;
    // Butter Knife's debouncing listener ignores further clicks on any debounced listener until
    // the current click has been handled and the main thread has run again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlay(p0);
      }
    });
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.seekBarCache = Utils.findRequiredViewAsType(source, R.id.sb_cache, "field 'seekBarCache'", SeekBar.class);
    target.seekBarProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'seekBarProgress'", SeekBar.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.rlTip4g = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rlTip4g'", RelativeLayout.class);
    target.tvTip4g = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip4g'", TextView.class);
    target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
    target.seekBarBottom = Utils.findRequiredViewAsType(source, R.id.sb_bottom, "field 'seekBarBottom'", SeekBar.class);
    // viewBg is stored as a plain View, so no type check is done for it.
    target.viewBg = Utils.findRequiredView(source, R.id.v_bg, "field 'viewBg'");
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_fullscreen, "method 'onClickFullScreen'");
    viewFullScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFullScreen(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip_play, "method 'onClickPlay4g'");
    viewTipPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlay4g(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish_replay, "method 'onClickFinishPlay'");
    viewFinishReplay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinishPlay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish_share, "method 'onClickFinishShare'");
    viewFinishShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinishShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bg, "method 'onClickContent'");
    viewContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the field writes below still
    // have a reference. A second call finds null and throws.
    ViewVideoPlayer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.ivPlay = null;
    target.ivBg = null;
    target.rlBottom = null;
    target.tvStart = null;
    target.seekBarCache = null;
    target.seekBarProgress = null;
    target.tvEnd = null;
    target.rlTip4g = null;
    target.tvTip4g = null;
    target.rlFinish = null;
    target.seekBarBottom = null;
    target.viewBg = null;
    target.ivLoading = null;

    // Removing the listeners also drops the anonymous classes' captured reference to the target,
    // not just this binding's reference.
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewFullScreen.setOnClickListener(null);
    viewFullScreen = null;
    viewTipPlay.setOnClickListener(null);
    viewTipPlay = null;
    viewFinishReplay.setOnClickListener(null);
    viewFinishReplay = null;
    viewFinishShare.setOnClickListener(null);
    viewFinishShare = null;
    viewContent.setOnClickListener(null);
    viewContent = null;
  }
}

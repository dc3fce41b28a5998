/*
 * Adds full-screen click wiring on top of the base video-player binding. The superclass
 * constructor runs first, and then three more views are found and routed to the target's handlers.
 * Each view is stored so that unbind can detach its listener before the superclass clears its own
 * fields.
 */
package com.galvinia.mobile.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ViewVideoPlayerFullScreen_ViewBinding extends ViewVideoPlayer_ViewBinding {
  private ViewVideoPlayerFullScreen target;

  private View viewFullScreen;

  private View viewBack;

  private View viewFinishShare;

  public ViewVideoPlayerFullScreen_ViewBinding(final ViewVideoPlayerFullScreen target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_fullscreen, "method 'onClickFullScreen'");
    viewFullScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFullScreen(p0);
      }
    });
    // The back button calls the same onClickFullScreen handler as the full-screen icon, passing
    // itself as the argument.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickFullScreen'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFullScreen(p0);
      }
    });
    // The superclass has already attached a listener to the view found for tv_finish_share. A View
    // holds a single click listener, so this one replaces it.
    view = Utils.findRequiredView(source, R.id.tv_finish_share, "method 'onClickFinishShare'");
    viewFinishShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinishShare(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewFullScreen.setOnClickListener(null);
    viewFullScreen = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFinishShare.setOnClickListener(null);
    viewFinishShare = null;

    super.unbind();
  }
}

/*
 * Binds VHNewsLiveHeader to its view. Eight required children are looked up by id and assigned,
 * then rl_video and rl_photo get debouncing click listeners that call onClickVideo and
 * onClickPhoto. Those two rows are kept only for unbind, which nulls every field and detaches both
 * listeners; a second unbind throws.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.view.ViewVideoPlayer;

import pl.droidsonroids.gif.GifImageView;

public class VHNewsLiveHeader_ViewBinding implements Unbinder {
  private VHNewsLiveHeader target;

  private View videoView;

  private View photoView;

  public VHNewsLiveHeader_ViewBinding(final VHNewsLiveHeader target, View source) {
    this.target = target;

    View view;
    // Fields are assigned before the listeners are attached, so every field is set by the time a
    // click can reach a handler.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", ViewVideoPlayer.class);
    target.rlGiv = Utils.findRequiredViewAsType(source, R.id.rl_giv, "field 'rlGiv'", RelativeLayout.class);
    target.giv = Utils.findRequiredViewAsType(source, R.id.giv, "field 'giv'", GifImageView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_title_video, "field 'tvVideo'", TextView.class);
    target.vVideo = Utils.findRequiredView(source, R.id.v_title_video, "field 'vVideo'");
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_title_photo, "field 'tvPhoto'", TextView.class);
    target.vPhoto = Utils.findRequiredView(source, R.id.v_title_photo, "field 'vPhoto'");
    view = Utils.findRequiredView(source, R.id.rl_video, "method 'onClickVideo'");
    videoView = view;
    // Debouncing drops a repeat click that arrives before the listener re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_photo, "method 'onClickPhoto'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VHNewsLiveHeader target = this.target;
    // target doubles as the bound flag: null means already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.videoPlayer = null;
    target.rlGiv = null;
    target.giv = null;
    target.tvVideo = null;
    target.vVideo = null;
    target.tvPhoto = null;
    target.vPhoto = null;

    // Detaching the listeners releases the handlers' references to target.
    videoView.setOnClickListener(null);
    videoView = null;
    photoView.setOnClickListener(null);
    photoView = null;
  }
}

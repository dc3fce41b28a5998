/*
 * Connects NewsDetailAudioBaseVH to its inflated layout by looking up each required view by id and
 * storing it in the holder's fields. It then attaches debounced click listeners that call the
 * holder's onClick methods. The clickable views are also kept here so that unbind() can remove
 * their listeners. unbind() also nulls the holder's view fields and throws if it is called a
 * second time.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.imageView.ScaleImageView;

/**
 * Built with the holder and the root view to search; holds the holder until unbind().
 */
public class NewsDetailAudioBaseVH_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(); a null value marks the bindings as already cleared.
   */
  private NewsDetailAudioBaseVH target;

  /**
   * This and the other View fields below are kept only so unbind() can detach their click
   * listeners.
   */
  private View favoriteView;

  private View preView;

  private View playView;

  private View nextView;

  private View timeView;

  private View commentView;

  private View shareView;

  public NewsDetailAudioBaseVH_ViewBinding(final NewsDetailAudioBaseVH target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has another type, using the quoted description in
    // the message.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ScaleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Views that are both a field and a click target are found once, cast for the field, then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'ivFavorite' and method 'onClickFavorite'");
    target.ivFavorite = Utils.castView(view, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    favoriteView = view;
    // The debouncing listener drops a second click that arrives before the first has finished
    // being handled, in addition to the holder's own isClickFast check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickFavorite(clicked);
      }
    });
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'seekBar'", SeekBar.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pre, "field 'ivPre' and method 'onClickPre'");
    target.ivPre = Utils.castView(view, R.id.iv_pre, "field 'ivPre'", ImageView.class);
    preView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPre(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClickPlay'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPlay(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onClickNext'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickNext(clicked);
      }
    });
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flContainer'", FrameLayout.class);
    // The time, comment and share views have no holder fields, only click handlers.
    view = Utils.findRequiredView(source, R.id.iv_time, "method 'onClickTime'");
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTime(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment, "method 'onClickComment'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickComment(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickShare(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailAudioBaseVH target = this.target;
    // A second unbind() fails here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the holder's view references so the holder no longer reaches its views.
    target.iv = null;
    target.tvName = null;
    target.ivFavorite = null;
    target.tvTimeStart = null;
    target.seekBar = null;
    target.tvTimeEnd = null;
    target.ivPre = null;
    target.ivPlay = null;
    target.ivNext = null;
    target.ivLoading = null;
    target.flContainer = null;

    // Detaches each listener before dropping the view, so the views no longer reach the holder.
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    preView.setOnClickListener(null);
    preView = null;
    playView.setOnClickListener(null);
    playView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}

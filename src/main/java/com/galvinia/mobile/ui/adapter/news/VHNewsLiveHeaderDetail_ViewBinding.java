/*
 * Connects a VHNewsLiveHeaderDetail to its item view. The constructor looks up each required child
 * by id, casts it to the field's type and assigns it. It then attaches debouncing click listeners
 * to the photo and detail rows, which call onClickPhoto and onClickDetail. Both rows are kept so
 * unbind can detach their listeners and null every field it assigned, and unbind may run only
 * once.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.view.ViewVideoPlayer;

public class VHNewsLiveHeaderDetail_ViewBinding implements Unbinder {
  private VHNewsLiveHeaderDetail target;

  private View photoView;

  private View detailView;

  public VHNewsLiveHeaderDetail_ViewBinding(final VHNewsLiveHeaderDetail target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted string names
    // the field in that error.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", ViewVideoPlayer.class);
    target.llTabTitle = Utils.findRequiredViewAsType(source, R.id.ll_tab_title, "field 'llTabTitle'", LinearLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_title_photo, "field 'tvPhoto'", TextView.class);
    target.vPhoto = Utils.findRequiredView(source, R.id.v_title_photo, "field 'vPhoto'");
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_title_detail, "field 'tvDetail'", TextView.class);
    target.vDetail = Utils.findRequiredView(source, R.id.v_title_detail, "field 'vDetail'");
    view = Utils.findRequiredView(source, R.id.rl_photo, "method 'onClickPhoto'");
    photoView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before it re-enables itself, so
    // rapid taps do not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_detail, "method 'onClickDetail'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDetail(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VHNewsLiveHeaderDetail target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.llTabTitle = null;
    target.iv = null;
    target.tvPhoto = null;
    target.vPhoto = null;
    target.tvDetail = null;
    target.vDetail = null;

    // Removing the listeners drops the anonymous handlers' references to target.
    photoView.setOnClickListener(null);
    photoView = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }
}

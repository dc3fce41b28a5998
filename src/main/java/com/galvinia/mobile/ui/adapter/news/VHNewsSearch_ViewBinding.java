/*
 * Wires the six views of a VHNewsSearch holder. The constructor finds each view by id in the
 * source view, casts it to the field's type, and stores it on the target. unbind clears those
 * fields and works once; a second call throws IllegalStateException.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHNewsSearch_ViewBinding implements Unbinder {
  private VHNewsSearch target;

  public VHNewsSearch_ViewBinding(VHNewsSearch target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted string
    // only names the field in that error.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
  }

  @Override
  public void unbind() {
    VHNewsSearch target = this.target;
    // target is set to null on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.iv = null;
    target.tvType = null;
    target.tvDate = null;
    target.ivType = null;
    target.tvVideoTime = null;
  }
}

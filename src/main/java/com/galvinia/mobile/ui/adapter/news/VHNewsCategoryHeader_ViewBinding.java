/*
 * Attaches the header holder's eight views to its fields by id and later detaches them. The
 * constructor looks each view up in source and casts it to the field's type; ButterKnife's
 * findRequiredViewAsType throws if an id is missing or the view has another type, naming the field
 * in its message. unbind nulls every field and this.target, so a second call fails.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.imageView.ScaleImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class VHNewsCategoryHeader_ViewBinding implements Unbinder {
  private VHNewsCategoryHeader target;

  public VHNewsCategoryHeader_ViewBinding(VHNewsCategoryHeader target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ScaleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.tvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscript, "field 'tvSubscribe'", TextView.class);
    target.rlSubscript = Utils.findRequiredViewAsType(source, R.id.rl_subscript, "field 'rlSubscript'", RelativeLayout.class);
    // rlShare is filled from the rl_shere id, the same id the header's onClick tests for the share
    // tap.
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_shere, "field 'rlShare'", RelativeLayout.class);
    target.rlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VHNewsCategoryHeader target = this.target;
    // Because target is cleared before the fields, unbind works once; the second call finds null
    // and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvName = null;
    target.tvDesc = null;
    target.ivHeader = null;
    target.tvSubscribe = null;
    target.rlSubscript = null;
    target.rlShare = null;
    target.rlMore = null;
  }
}

/*
 * Connects the 18 fields of VHExhibitionNormal to views found by id under the source view, and
 * releases them on unbind. The constructor looks up each view and casts it to the field's declared
 * class, including the custom ScaleImageView for the cover. unbind clears the target reference and
 * then every field, so a second call throws IllegalStateException. After unbind, the holder's bind
 * and countdown methods would hit null fields, so they must not run once the bindings are cleared.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.imageView.ScaleImageView;

public class VHExhibitionNormal_ViewBinding implements Unbinder {
  private VHExhibitionNormal target;

  public VHExhibitionNormal_ViewBinding(VHExhibitionNormal target, View source) {
    this.target = target;

    // If the view with this id is not a ScaleImageView, the lookup throws an exception whose
    // message names the imageView field.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'imageView'", ScaleImageView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'ivHot'", ImageView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_status_day, "field 'llDate'", LinearLayout.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_status_count, "field 'llCount'", LinearLayout.class);
    target.tvCountDay = Utils.findRequiredViewAsType(source, R.id.tv_count_day, "field 'tvCountDay'", TextView.class);
    target.tvCountH = Utils.findRequiredViewAsType(source, R.id.tv_count_h, "field 'tvCountH'", TextView.class);
    target.tvCountM = Utils.findRequiredViewAsType(source, R.id.tv_count_m, "field 'tvCountM'", TextView.class);
    target.tvCountS = Utils.findRequiredViewAsType(source, R.id.tv_count_s, "field 'tvCountS'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvTitle'", TextView.class);
    target.tvTitleEng = Utils.findRequiredViewAsType(source, R.id.tv_news_title_eng, "field 'tvTitleEng'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_news_desc, "field 'tvDesc'", TextView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_new_exhibition, "field 'tvCity'", TextView.class);
    target.tvCityEng = Utils.findRequiredViewAsType(source, R.id.tv_new_exhibition_eng, "field 'tvCityEng'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDateOut = Utils.findRequiredViewAsType(source, R.id.tv_date_out, "field 'tvDateOut'", TextView.class);
    // The holder's constructor sets a click listener on bt right after its super call, so bt must
    // already be bound by then.
    target.bt = Utils.findRequiredViewAsType(source, R.id.bBooking, "field 'bt'", Button.class);
  }

  @Override
  public void unbind() {
    VHExhibitionNormal target = this.target;
    // Guards against a double unbind, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the item's views. Any later bind or
    // updateCountdown would throw NullPointerException on these fields.
    target.imageView = null;
    target.ivHot = null;
    target.llDate = null;
    target.tvDay = null;
    target.llCount = null;
    target.tvCountDay = null;
    target.tvCountH = null;
    target.tvCountM = null;
    target.tvCountS = null;
    target.tvTitle = null;
    target.tvTitleEng = null;
    target.tvDesc = null;
    target.ivFlag = null;
    target.tvCity = null;
    target.tvCityEng = null;
    target.tvDate = null;
    target.tvDateOut = null;
    target.bt = null;
  }
}

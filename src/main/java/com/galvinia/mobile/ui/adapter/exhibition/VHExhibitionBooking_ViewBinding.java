/*
 * Butterknife view binding for VHExhibitionBooking. The constructor looks up each view under
 * `source` by resource id and writes it into the holder's package-visible fields. It must run
 * before bind() touches any of them. unbind() nulls every field so the holder no longer references
 * the view tree, and may run only once per binding.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.imageView.ScaleImageView;

public class VHExhibitionBooking_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() can reach the holder; set to null there to mark the binding as cleared.
   */
  private VHExhibitionBooking target;

  public VHExhibitionBooking_ViewBinding(VHExhibitionBooking target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field when the id is absent
    // or the view is not of the given class, so a layout change surfaces at construction.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'imageView'", ScaleImageView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'ivHot'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvTitle'", TextView.class);
    target.tvTitleEng = Utils.findRequiredViewAsType(source, R.id.tv_news_title_eng, "field 'tvTitleEng'", TextView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_new_exhibition, "field 'tvCity'", TextView.class);
    target.tvCityEng = Utils.findRequiredViewAsType(source, R.id.tv_new_exhibition_eng, "field 'tvCityEng'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_status_day, "field 'llDate'", LinearLayout.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_status_count, "field 'llCount'", LinearLayout.class);
    target.tvCountDay = Utils.findRequiredViewAsType(source, R.id.tv_count_day, "field 'tvCountDay'", TextView.class);
    target.tvCountH = Utils.findRequiredViewAsType(source, R.id.tv_count_h, "field 'tvCountH'", TextView.class);
    target.tvCountM = Utils.findRequiredViewAsType(source, R.id.tv_count_m, "field 'tvCountM'", TextView.class);
    target.tvCountS = Utils.findRequiredViewAsType(source, R.id.tv_count_s, "field 'tvCountS'", TextView.class);
    target.tvDateOut = Utils.findRequiredViewAsType(source, R.id.tv_date_out, "field 'tvDateOut'", TextView.class);
  }

  @Override
  public void unbind() {
    VHExhibitionBooking target = this.target;
    // A second unbind() is rejected rather than silently ignored, since target was already set to
    // null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here; a new @BindView field must be added
    // to both lists.
    target.imageView = null;
    target.ivHot = null;
    target.tvTitle = null;
    target.tvTitleEng = null;
    target.ivFlag = null;
    target.tvCity = null;
    target.tvCityEng = null;
    target.tvDate = null;
    target.llDate = null;
    target.tvDay = null;
    target.llCount = null;
    target.tvCountDay = null;
    target.tvCountH = null;
    target.tvCountM = null;
    target.tvCountS = null;
    target.tvDateOut = null;
  }
}

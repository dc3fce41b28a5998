/*
 * Connects VHExhibitionNote's annotated fields to the views in the row layout and routes iv_share
 * clicks to onClickShare. The constructor looks up each id in source and fails if a view is
 * missing or has the wrong type. unbind() nulls every field, detaches the click listener, and may
 * run only once per binding.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class VHExhibitionNote_ViewBinding implements Unbinder {
  private VHExhibitionNote target;

  public VHExhibitionNote_ViewBinding(VHExhibitionNote target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted string names the field in that error.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStyle = Utils.findRequiredViewAsType(source, R.id.tv_company_type, "field 'tvStyle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivStar0 = Utils.findRequiredViewAsType(source, R.id.iv_star0, "field 'ivStar0'", ImageView.class);
    target.ivStar1 = Utils.findRequiredViewAsType(source, R.id.iv_star1, "field 'ivStar1'", ImageView.class);
    target.ivStar2 = Utils.findRequiredViewAsType(source, R.id.iv_star2, "field 'ivStar2'", ImageView.class);
    target.ivStar3 = Utils.findRequiredViewAsType(source, R.id.iv_star3, "field 'ivStar3'", ImageView.class);
    target.ivStar4 = Utils.findRequiredViewAsType(source, R.id.iv_star4, "field 'ivStar4'", ImageView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.tfl, "field 'flowLayout'", TagFlowLayout.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_siv, "field 'llImage'", LinearLayout.class);
    target.iv0 = Utils.findRequiredViewAsType(source, R.id.siv_0, "field 'iv0'", ImageView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.siv_1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.siv_2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.siv_3, "field 'iv3'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // The iv_share view is looked up once for both the field and the click, and kept in this.view
    // so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClickShare'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    this.view = view;
    // DebouncingOnClickListener filters out quick repeat taps, which keeps a double tap from
    // firing onClickShare twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare(p0);
      }
    });
  }

  private View view;

  @Override
  public void unbind() {
    VHExhibitionNote target = this.target;
    // The target is cleared right after this check, so a second unbind call throws instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvName = null;
    target.tvStyle = null;
    target.tvAddress = null;
    target.ivStar0 = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivStar4 = null;
    target.flowLayout = null;
    target.tvNote = null;
    target.llImage = null;
    target.iv0 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.tvDate = null;
    target.ivShare = null;

    // Removing the listener stops the view from keeping a reference to the holder through the
    // anonymous listener.
    view.setOnClickListener(null);
    view = null;
  }
}

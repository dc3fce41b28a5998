/*
 * Butterknife view binding for VHExhibitionJourneyCompany. The constructor fills the holder's
 * annotated fields from the item view by id. unbind() nulls them again, and calling it a second
 * time throws.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHExhibitionJourneyCompany_ViewBinding implements Unbinder {
  private VHExhibitionJourneyCompany target;

  public VHExhibitionJourneyCompany_ViewBinding(VHExhibitionJourneyCompany target, View source) {
    this.target = target;

    // Typed lookups fail at construction if a layout id is missing or holds another view class.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleSub = Utils.findRequiredViewAsType(source, R.id.tv_title_sub, "field 'tvTitleSub'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvStyle = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tvStyle'", TextView.class);
  }

  @Override
  public void unbind() {
    VHExhibitionJourneyCompany target = this.target;
    // The first unbind() sets target to null, so any later call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLine = null;
    target.ivFlag = null;
    target.tvTitle = null;
    target.tvTitleSub = null;
    target.tvAddress = null;
    target.tvStyle = null;
  }
}

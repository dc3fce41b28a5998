/*
 * Looks up each VHExhibitionOneImage field's view by id in source and fails if one is missing or
 * has the wrong type. unbind() nulls them and may run only once. No click listeners are bound
 * here, because the image click is set in bindImage.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VHExhibitionOneImage_ViewBinding implements Unbinder {
  private VHExhibitionOneImage target;

  public VHExhibitionOneImage_ViewBinding(VHExhibitionOneImage target, View source) {
    this.target = target;

    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'circleImageView'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvIsPrivate = Utils.findRequiredViewAsType(source, R.id.tv_is_private, "field 'tvIsPrivate'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    // aaLine1 is kept as a plain View, so only its presence is checked and no type cast is
    // applied.
    target.aaLine1 = Utils.findRequiredView(source, R.id.aa_line1, "field 'aaLine1'");
  }

  @Override
  public void unbind() {
    VHExhibitionOneImage target = this.target;
    // The target is cleared right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageView = null;
    target.tvName = null;
    target.tvContent = null;
    target.ivImage = null;
    target.tvDate = null;
    target.tvIsPrivate = null;
    target.tvDelete = null;
    target.aaLine1 = null;
  }
}

/*
 * Butterknife view binding for VHExhibitionJourneyAre. The constructor resolves each view id into
 * the holder's fields, failing fast when a view is missing or of the wrong type. unbind() nulls
 * them again and may be called only once.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHExhibitionJourneyAre_ViewBinding implements Unbinder {
  private VHExhibitionJourneyAre target;

  public VHExhibitionJourneyAre_ViewBinding(VHExhibitionJourneyAre target, View source) {
    this.target = target;

    // Looked up without a type check because the field is declared as View.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    VHExhibitionJourneyAre target = this.target;
    // Guards against a double unbind; the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These assignments mirror the constructor one to one; a new bound field needs a line in both.
    target.vLine = null;
    target.ivFlag = null;
    target.tvTitle = null;
    target.ivAddress = null;
    target.tvAddress = null;
    target.tvDate = null;
    target.tvEdit = null;
    target.tvDelete = null;
  }
}

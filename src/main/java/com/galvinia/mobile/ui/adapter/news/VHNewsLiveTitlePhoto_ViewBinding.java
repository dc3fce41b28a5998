/*
 * Connects VHNewsLiveTitlePhoto's date field to its layout and throws if tv_date is missing or not
 * a TextView. unbind nulls the stored target first, so a repeated call throws
 * IllegalStateException, and then clears the field.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHNewsLiveTitlePhoto_ViewBinding implements Unbinder {
  private VHNewsLiveTitlePhoto target;

  public VHNewsLiveTitlePhoto_ViewBinding(VHNewsLiveTitlePhoto target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    VHNewsLiveTitlePhoto target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
  }
}

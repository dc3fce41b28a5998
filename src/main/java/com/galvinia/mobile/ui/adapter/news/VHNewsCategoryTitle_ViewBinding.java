/*
 * Attaches tvTitle to the tv_title view of source, throwing through findRequiredViewAsType if it
 * is missing or not a TextView; unbind nulls it once, and a second call throws
 * IllegalStateException.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHNewsCategoryTitle_ViewBinding implements Unbinder {
  private VHNewsCategoryTitle target;

  public VHNewsCategoryTitle_ViewBinding(VHNewsCategoryTitle target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    VHNewsCategoryTitle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}

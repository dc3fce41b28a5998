/*
 * Pairs DesignHeaderVM with a layout by requiring a NestedViewPager under R.id.viewPager in the
 * source view, using ButterKnife's required-view lookup, which fails when that view is missing or
 * of another type.
 */
package com.galvinia.mobile.ui.activity.design;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.viewPager.NestedViewPager;

public class DesignHeaderVM_ViewBinding implements Unbinder {
  public DesignHeaderVM_ViewBinding(DesignHeaderVM target, View source) {
    NestedViewPager viewPager;
    viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NestedViewPager.class);
    throw new NullPointerException();
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}

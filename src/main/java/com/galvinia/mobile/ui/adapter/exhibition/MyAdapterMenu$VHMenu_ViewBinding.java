/*
 * Attaches the three views of a menu row to a MyAdapterMenu.VHMenu holder and detaches them again.
 * The constructor fills the holder's fields from the row view, and unbind clears them; unbind may
 * run only once per binder.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class MyAdapterMenu$VHMenu_ViewBinding implements Unbinder {
  private MyAdapterMenu.VHMenu target;

  public MyAdapterMenu$VHMenu_ViewBinding(MyAdapterMenu.VHMenu target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or has another view type, and the
    // quoted text names the field in that error.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mainLayout'", LinearLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyAdapterMenu.VHMenu target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.iv = null;
    target.tv = null;
  }
}

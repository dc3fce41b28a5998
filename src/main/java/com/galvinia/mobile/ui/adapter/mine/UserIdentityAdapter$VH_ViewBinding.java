/*
 * Connects a UserIdentityAdapter.VH to its item view by finding the required icon ImageView and
 * label TextView and storing them in the holder; unbind nulls both and throws if called a second
 * time.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class UserIdentityAdapter$VH_ViewBinding implements Unbinder {
  private UserIdentityAdapter.VH target;

  public UserIdentityAdapter$VH_ViewBinding(UserIdentityAdapter.VH target, View source) {
    this.target = target;

    // Both ids must exist in the item layout, otherwise binding throws.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    UserIdentityAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
  }
}

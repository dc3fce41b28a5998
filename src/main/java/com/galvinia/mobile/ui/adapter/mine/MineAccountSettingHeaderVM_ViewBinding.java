/*
 * Binds the header's required iv_avatar image into the view model and routes its clicks to
 * onViewClicked through a debouncing listener, which ignores a click that follows another too
 * closely. The view is kept so unbind can remove the listener as well as null the field. unbind
 * throws if the binding was already cleared.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class MineAccountSettingHeaderVM_ViewBinding implements Unbinder {
  private MineAccountSettingHeaderVM target;

  private View avatarView;

  public MineAccountSettingHeaderVM_ViewBinding(MineAccountSettingHeaderVM target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MineAccountSettingHeaderVM target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;

    // Removing the listener stops later taps from opening the gallery through an unbound view
    // model.
    avatarView.setOnClickListener(null);
    avatarView = null;
  }
}

/*
 * Connects a settings row holder to its layout. The constructor finds the required tv_left,
 * tv_right and iv_ok views by id, casts them to their widget types and stores them in the holder.
 * It throws if any view is missing or of another type. unbind nulls the three fields and throws on
 * a second call.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class MineAccountSettingAdapter$ItemVH_ViewBinding implements Unbinder {
  private MineAccountSettingAdapter.ItemVH target;

  public MineAccountSettingAdapter$ItemVH_ViewBinding(MineAccountSettingAdapter.ItemVH target,
      View source) {
    this.target = target;

    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivOk = Utils.findRequiredViewAsType(source, R.id.iv_ok, "field 'ivOk'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineAccountSettingAdapter.ItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvRight = null;
    target.ivOk = null;
  }
}

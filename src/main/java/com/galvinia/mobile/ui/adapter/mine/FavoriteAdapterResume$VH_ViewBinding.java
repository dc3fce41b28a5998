/*
 * Connects a favorite-resume row holder to its views. The constructor looks up seven required
 * child views by id, casts each to its widget type and stores it in the holder's fields. unbind
 * clears those fields again.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class FavoriteAdapterResume$VH_ViewBinding implements Unbinder {
  private FavoriteAdapterResume.VH target;

  public FavoriteAdapterResume$VH_ViewBinding(FavoriteAdapterResume.VH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the row has no such id or the view has
    // another type. So the row layout must contain all seven ids.
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", ImageButton.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    FavoriteAdapterResume.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so a second unbind call fails
    // at the guard above.
    this.target = null;

    target.btnCheck = null;
    target.tvName = null;
    target.tvSalary = null;
    target.tvDate = null;
    target.tvInfo = null;
    target.iv = null;
    target.tvStatus = null;
  }
}

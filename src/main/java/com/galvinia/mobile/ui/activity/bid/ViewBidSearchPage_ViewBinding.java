/*
 * Looks up the five ViewBidSearchPage views by id and assigns them to its fields, and unbind
 * clears them. Binding throws when an id is missing or its view is not of the expected class.
 */
package com.galvinia.mobile.ui.activity.bid;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ViewBidSearchPage_ViewBinding implements Unbinder {
  private ViewBidSearchPage target;

  public ViewBidSearchPage_ViewBinding(ViewBidSearchPage target, View source) {
    this.target = target;

    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    target.lvMenu = Utils.findRequiredViewAsType(source, R.id.lv_menu, "field 'lvMenu'", ListView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lvData'", ListView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewBidSearchPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing again.
    this.target = null;

    target.rlLeft = null;
    target.lvMenu = null;
    target.rlRight = null;
    target.lvData = null;
    target.ivLoading = null;
  }
}

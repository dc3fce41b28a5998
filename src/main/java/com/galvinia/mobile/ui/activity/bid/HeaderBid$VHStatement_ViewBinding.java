/*
 * Binds the name, icon and three statistic text views of a HeaderBid.VHStatement row holder from
 * its item view, and clears them on unbind. A second call to unbind throws.
 */
package com.galvinia.mobile.ui.activity.bid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class HeaderBid$VHStatement_ViewBinding implements Unbinder {
  private HeaderBid.VHStatement target;

  public HeaderBid$VHStatement_ViewBinding(HeaderBid.VHStatement target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", ImageView.class);
    target.tvBid = Utils.findRequiredViewAsType(source, R.id.tv_bid, "field 'tvBid'", TextView.class);
    // The field tvBided is looked up by the id tv_bid_success; the two names differ, so renaming
    // either side means updating this line.
    target.tvBided = Utils.findRequiredViewAsType(source, R.id.tv_bid_success, "field 'tvBided'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderBid.VHStatement target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivName = null;
    target.tvBid = null;
    target.tvBided = null;
    target.tvMoney = null;
  }
}

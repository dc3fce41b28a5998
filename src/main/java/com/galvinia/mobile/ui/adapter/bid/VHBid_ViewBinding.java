/*
 * Connects the fourteen view fields of VHBid to views found under the given root, and clears them
 * again on unbind. unbind runs at most once, since a second call finds target null and throws.
 */
package com.galvinia.mobile.ui.adapter.bid;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHBid_ViewBinding implements Unbinder {
  private VHBid target;

  /**
   * Each lookup throws when the id is missing or the view has another type, and the quoted field
   * description goes into its message. The layout must therefore hold every one of these ids.
   * Fields are assigned directly, so the matching fields in VHBid cannot be private.
   */
  public VHBid_ViewBinding(VHBid target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.ll, "field 'cardView'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDateOpen = Utils.findRequiredViewAsType(source, R.id.tv_date_open, "field 'tvDateOpen'", TextView.class);
    target.tvDateSingup = Utils.findRequiredViewAsType(source, R.id.tv_date_signup, "field 'tvDateSingup'", TextView.class);
    target.tvDaySingup = Utils.findRequiredViewAsType(source, R.id.tv_day_signup, "field 'tvDaySingup'", TextView.class);
    target.tvDateBid = Utils.findRequiredViewAsType(source, R.id.tv_date_bid, "field 'tvDateBid'", TextView.class);
    target.tvDayBid = Utils.findRequiredViewAsType(source, R.id.tv_day_bid, "field 'tvDayBid'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivImportant = Utils.findRequiredViewAsType(source, R.id.iv_important, "field 'ivImportant'", ImageView.class);
    target.ivImportantHelp = Utils.findRequiredViewAsType(source, R.id.iv_important_help, "field 'ivImportantHelp'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvBidCompany = Utils.findRequiredViewAsType(source, R.id.tv_bid_company, "field 'tvBidCompany'", TextView.class);
  }

  @Override
  public void unbind() {
    VHBid target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes a repeated unbind throw; the fields
    // are then reset so the holder drops its view references.
    this.target = null;

    target.cardView = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvMoney = null;
    target.tvDateOpen = null;
    target.tvDateSingup = null;
    target.tvDaySingup = null;
    target.tvDateBid = null;
    target.tvDayBid = null;
    target.tvAddress = null;
    target.ivImportant = null;
    target.ivImportantHelp = null;
    target.tvDate = null;
    target.tvBidCompany = null;
  }
}

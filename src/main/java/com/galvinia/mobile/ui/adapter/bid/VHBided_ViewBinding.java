/*
 * Connects each annotated view field of a VHBided to a view found in a source view, and later
 * releases those references. The constructor must run before the holder touches its fields. unbind
 * may be called only once, because a second call throws.
 */
package com.galvinia.mobile.ui.adapter.bid;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHBided_ViewBinding implements Unbinder {
    private VHBided target;

    public VHBided_ViewBinding(VHBided target, View source) {
        this.target = target;

        // Each lookup fails when its id is missing from the source view or has another view type.
        // The layout given to VHBided must therefore contain all nine ids with matching types.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.ll, "field 'cardView'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_name_bid, "field 'tvCompany'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_name_bid_money, "field 'tvMoney'", TextView.class);
        target.rlNameBid = Utils.findRequiredViewAsType(source, R.id.rl_name_bid, "field 'rlNameBid'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // target is cleared before the fields, so a repeated unbind hits the null check and throws
        // instead of acting on a stale holder.
        VHBided target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every field drops the holder's references to the views after unbinding.
        target.cardView = null;
        target.tvTitle = null;
        target.tvType = null;
        target.tvAddress = null;
        target.tvTip = null;
        target.tvDate = null;
        target.tvCompany = null;
        target.tvMoney = null;
        target.rlNameBid = null;
    }
}

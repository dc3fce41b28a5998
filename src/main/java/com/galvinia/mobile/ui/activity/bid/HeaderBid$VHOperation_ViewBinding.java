/*
 * Binds the twelve view fields of a HeaderBid.VHOperation row holder from its item view, and
 * clears them on unbind. The fields form three slots, each with a container, a name text, a value
 * text and an icon, found by ids ending in 0, 1 or 2. No listeners are set here. The holder's
 * constructor attaches its own listeners to the three containers right after its super call, so
 * the containers must be bound by then.
 */
package com.galvinia.mobile.ui.activity.bid;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class HeaderBid$VHOperation_ViewBinding implements Unbinder {
  private HeaderBid.VHOperation target;

  public HeaderBid$VHOperation_ViewBinding(HeaderBid.VHOperation target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated row or the view is not of the given
    // class, so the row layout must define all twelve ids.
    target.rl0 = Utils.findRequiredViewAsType(source, R.id.rl_0, "field 'rl0'", RelativeLayout.class);
    target.tvName0 = Utils.findRequiredViewAsType(source, R.id.tv_name0, "field 'tvName0'", TextView.class);
    target.tvValue0 = Utils.findRequiredViewAsType(source, R.id.tv_value0, "field 'tvValue0'", TextView.class);
    target.iv0 = Utils.findRequiredViewAsType(source, R.id.iv_0, "field 'iv0'", ImageView.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.tvValue1 = Utils.findRequiredViewAsType(source, R.id.tv_value1, "field 'tvValue1'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl2'", RelativeLayout.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvValue2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tvValue2'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
  }

  @Override
  public void unbind() {
    HeaderBid.VHOperation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails at the guard above.
    this.target = null;

    target.rl0 = null;
    target.tvName0 = null;
    target.tvValue0 = null;
    target.iv0 = null;
    target.rl1 = null;
    target.tvName1 = null;
    target.tvValue1 = null;
    target.iv1 = null;
    target.rl2 = null;
    target.tvName2 = null;
    target.tvValue2 = null;
    target.iv2 = null;
  }
}

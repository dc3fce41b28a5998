/*
 * Binds the search screen's views to fields on ActivityBidSearch and routes clicks on three of
 * them to its handler methods, then undoes all of it in unbind. The constructor looks up each id
 * in the given source view with Butterknife's required lookups, which fail if the id is absent.
 * Click listeners are DebouncingOnClickListener instances, which debounce rapid repeat clicks
 * before calling the target's method. Views that carry listeners are also kept in private fields
 * so unbind can detach them. unbind may run only once; a second call throws IllegalStateException.
 */
package com.galvinia.mobile.ui.activity.bid;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ActivityBidSearch_ViewBinding implements Unbinder {
  private ActivityBidSearch target;

  /**
   * Holds the same view as target.vHalf, so the listener can still be removed after the target's
   * field is cleared.
   */
  private View viewVHalf;

  private View viewTvCancel;

  private View viewTvSearch;

  public ActivityBidSearch_ViewBinding(final ActivityBidSearch target, View source) {
    this.target = target;

    View view;
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.rlTip = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rlTip'", RecyclerView.class);
    target.llTipKey = Utils.findRequiredViewAsType(source, R.id.ll_key_container, "field 'llTipKey'", LinearLayout.class);
    target.llCategory = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llCategory'", LinearLayout.class);
    // v_half is bound both as a field and as a click source, so one lookup feeds target.vHalf,
    // viewVHalf and the background click handler.
    view = Utils.findRequiredView(source, R.id.v_half, "field 'vHalf' and method 'onClickBackground'");
    target.vHalf = view;
    viewVHalf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackground(v);
      }
    });
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAre = Utils.findRequiredViewAsType(source, R.id.tv_are, "field 'tvAre'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The cancel and search views are bound only for their clicks; the target has no field for
    // either, so only this class keeps them.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClickSearch'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is nulled, which is what makes a repeated
    // unbind fail on the null check.
    ActivityBidSearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKey = null;
    target.rlTip = null;
    target.llTipKey = null;
    target.llCategory = null;
    target.vHalf = null;
    target.tvCategory = null;
    target.tvType = null;
    target.tvAre = null;
    target.tvDate = null;
    target.tvMoney = null;

    // Removing the listeners drops the anonymous classes that capture the target, so the views
    // stop calling into it after unbind.
    viewVHalf.setOnClickListener(null);
    viewVHalf = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}

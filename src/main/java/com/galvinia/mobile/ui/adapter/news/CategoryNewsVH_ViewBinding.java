/*
 * Wires CategoryNewsVH to its layout: assigns ivTip, tvTip and rv, and routes clicks on iv_tip,
 * tv_tip and ll_detail to onClickTitle through DebouncingOnClickListener, which suppresses rapid
 * repeated clicks. ll_detail gets only a listener and no field. The three clicked views are kept
 * so unbind can detach their listeners; unbind may be called once.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class CategoryNewsVH_ViewBinding implements Unbinder {
  private CategoryNewsVH target;

  private View ivTipView;
  private View tvTipView;
  private View llDetailView;

  public CategoryNewsVH_ViewBinding(final CategoryNewsVH target, View source) {
    this.target = target;

    View view;
    // Finding and casting in two steps lets the same view serve as both the ivTip field and the
    // click target.
    view = Utils.findRequiredView(source, R.id.iv_tip, "field 'ivTip' and method 'onClickTitle'");
    target.ivTip = Utils.castView(view, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    ivTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTitle(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'onClickTitle'");
    target.tvTip = Utils.castView(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
    tvTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTitle(clicked);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The description names only the method, since ll_detail has no matching field in the holder.
    view = Utils.findRequiredView(source, R.id.ll_detail, "method 'onClickTitle'");
    llDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTitle(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CategoryNewsVH target = this.target;
    // A second unbind throws here because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTip = null;
    target.tvTip = null;
    target.rv = null;

    // Detaching the listeners drops the anonymous classes that capture the holder, so the views no
    // longer reach it after unbind.
    ivTipView.setOnClickListener(null);
    ivTipView = null;
    tvTipView.setOnClickListener(null);
    tvTipView = null;
    llDetailView.setOnClickListener(null);
    llDetailView = null;
  }
}

/*
 * Binds VHCompanyDetailAddress. Each of the five address rows is looked up once, stored both as
 * the target's LinearLayout field and in a local view field, and given a debounced listener that
 * calls onClickAddress with the tapped row. The five address text views are then bound as
 * TextView. unbind nulls all ten target fields, then detaches and forgets the five row listeners,
 * and throws if called a second time.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHCompanyDetailAddress_ViewBinding implements Unbinder {
  private VHCompanyDetailAddress target;

  /**
   * Row references are kept here so unbind can remove the listeners even after the target's row
   * fields are nulled.
   */
  private View viewRow0;

  private View viewRow1;

  private View viewRow2;

  private View viewRow3;

  private View viewRow4;

  /**
   * target is final so the five anonymous listeners can capture it.
   */
  public VHCompanyDetailAddress_ViewBinding(final VHCompanyDetailAddress target, View source) {
    this.target = target;

    View view;
    // A single findRequiredView serves both the field and the click method, which is why the
    // description names both. castView then throws IllegalStateException if the row is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_row0, "field 'llRow0' and method 'onClickAddress'");
    target.llRow0 = Utils.castView(view, R.id.ll_row0, "field 'llRow0'", LinearLayout.class);
    viewRow0 = view;
    // Every row forwards to the same onClickAddress, which tells the rows apart by the tapped view
    // p0 passed through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_row1, "field 'llRow1' and method 'onClickAddress'");
    target.llRow1 = Utils.castView(view, R.id.ll_row1, "field 'llRow1'", LinearLayout.class);
    viewRow1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_row2, "field 'llRow2' and method 'onClickAddress'");
    target.llRow2 = Utils.castView(view, R.id.ll_row2, "field 'llRow2'", LinearLayout.class);
    viewRow2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_row3, "field 'llRow3' and method 'onClickAddress'");
    target.llRow3 = Utils.castView(view, R.id.ll_row3, "field 'llRow3'", LinearLayout.class);
    viewRow3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_row4, "field 'llRow4' and method 'onClickAddress'");
    target.llRow4 = Utils.castView(view, R.id.ll_row4, "field 'llRow4'", LinearLayout.class);
    viewRow4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddress(p0);
      }
    });
    // The text views carry no listeners, so they need no local reference.
    target.tvAddress0 = Utils.findRequiredViewAsType(source, R.id.tv_address0, "field 'tvAddress0'", TextView.class);
    target.tvAddress1 = Utils.findRequiredViewAsType(source, R.id.tv_address1, "field 'tvAddress1'", TextView.class);
    target.tvAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'tvAddress2'", TextView.class);
    target.tvAddress3 = Utils.findRequiredViewAsType(source, R.id.tv_address3, "field 'tvAddress3'", TextView.class);
    target.tvAddress4 = Utils.findRequiredViewAsType(source, R.id.tv_address4, "field 'tvAddress4'", TextView.class);
  }

  @Override
  public void unbind() {
    VHCompanyDetailAddress target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above instead of nulling
    // the row fields twice.
    this.target = null;

    target.llRow0 = null;
    target.llRow1 = null;
    target.llRow2 = null;
    target.llRow3 = null;
    target.llRow4 = null;
    target.tvAddress0 = null;
    target.tvAddress1 = null;
    target.tvAddress2 = null;
    target.tvAddress3 = null;
    target.tvAddress4 = null;

    // Detaching the listeners drops their captured target, so a late tap cannot call
    // onClickAddress on an unbound holder.
    viewRow0.setOnClickListener(null);
    viewRow0 = null;
    viewRow1.setOnClickListener(null);
    viewRow1 = null;
    viewRow2.setOnClickListener(null);
    viewRow2 = null;
    viewRow3.setOnClickListener(null);
    viewRow3 = null;
    viewRow4.setOnClickListener(null);
    viewRow4 = null;
  }
}

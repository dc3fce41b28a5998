/*
 * Connects the brand card holder to its layout: each of the seventeen fields is looked up by id in
 * the card's root view, and the four tab titles also get click listeners that forward to
 * onClickTitle. The title views are kept in fields of their own so unbind can detach those
 * listeners once the holder's fields are nulled.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHExhibitioinBrandExplore_ViewBinding implements Unbinder {
  private VHExhibitioinBrandExplore target;

  /**
   * Held only so unbind can remove the listeners set in the constructor.
   */
  private View viewTitle0;

  private View viewTitle1;

  private View viewTitle2;

  private View viewTitle3;

  public VHExhibitioinBrandExplore_ViewBinding(final VHExhibitioinBrandExplore target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted text names the field in that message.
    target.productRl = Utils.findRequiredViewAsType(source, R.id.product_rl, "field 'productRl'", RelativeLayout.class);
    target.storeRl = Utils.findRequiredViewAsType(source, R.id.store_rl, "field 'storeRl'", RelativeLayout.class);
    target.factoryRl = Utils.findRequiredViewAsType(source, R.id.factory_rl, "field 'factoryRl'", RelativeLayout.class);
    target.supportRl = Utils.findRequiredViewAsType(source, R.id.support_rl, "field 'supportRl'", RelativeLayout.class);
    // One lookup serves both the field and the listener, so the view is found as a plain View and
    // cast afterwards.
    view = Utils.findRequiredView(source, R.id.tv_title_0, "field 'tv0' and method 'onClickTitle'");
    target.tv0 = Utils.castView(view, R.id.tv_title_0, "field 'tv0'", TextView.class);
    viewTitle0 = view;
    // DebouncingOnClickListener ignores clicks that follow an accepted one until it re-enables
    // itself on the main thread, so a double tap runs onClickTitle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle(p0);
      }
    });
    // Underline views are stored as plain View, with no cast.
    target.v0 = Utils.findRequiredView(source, R.id.v_title_0, "field 'v0'");
    view = Utils.findRequiredView(source, R.id.tv_title_1, "field 'tv1' and method 'onClickTitle'");
    target.tv1 = Utils.castView(view, R.id.tv_title_1, "field 'tv1'", TextView.class);
    viewTitle1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle(p0);
      }
    });
    target.v1 = Utils.findRequiredView(source, R.id.v_title_1, "field 'v1'");
    view = Utils.findRequiredView(source, R.id.tv_title_2, "field 'tv2' and method 'onClickTitle'");
    target.tv2 = Utils.castView(view, R.id.tv_title_2, "field 'tv2'", TextView.class);
    viewTitle2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle(p0);
      }
    });
    target.v2 = Utils.findRequiredView(source, R.id.v_title_2, "field 'v2'");
    view = Utils.findRequiredView(source, R.id.tv_title_3, "field 'tv3' and method 'onClickTitle'");
    target.tv3 = Utils.castView(view, R.id.tv_title_3, "field 'tv3'", TextView.class);
    viewTitle3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle(p0);
      }
    });
    target.v3 = Utils.findRequiredView(source, R.id.v_title_3, "field 'v3'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
    target.llTextTv = Utils.findRequiredViewAsType(source, R.id.ll_text_tv, "field 'llTextTv'", TextView.class);
    target.llTextReadAll = Utils.findRequiredViewAsType(source, R.id.ll_text_read_all, "field 'llTextReadAll'", TextView.class);
    target.bgEmpty = Utils.findRequiredViewAsType(source, R.id.bg_empty_explore, "field 'bgEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    VHExhibitioinBrandExplore target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productRl = null;
    target.storeRl = null;
    target.factoryRl = null;
    target.supportRl = null;
    target.tv0 = null;
    target.v0 = null;
    target.tv1 = null;
    target.v1 = null;
    target.tv2 = null;
    target.v2 = null;
    target.tv3 = null;
    target.v3 = null;
    target.rv = null;
    target.llText = null;
    target.llTextTv = null;
    target.llTextReadAll = null;
    target.bgEmpty = null;

    // The held title views let the listeners be removed even though the holder's fields are
    // already null.
    viewTitle0.setOnClickListener(null);
    viewTitle0 = null;
    viewTitle1.setOnClickListener(null);
    viewTitle1 = null;
    viewTitle2.setOnClickListener(null);
    viewTitle2 = null;
    viewTitle3.setOnClickListener(null);
    viewTitle3 = null;
  }
}

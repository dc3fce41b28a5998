/*
 * Connects VHCompanyDetailJobHeader's four view fields to the item layout and routes taps on the
 * two type buttons to onClickNormal and onClickCarwler. Every lookup is required, so a missing id
 * or wrong view type fails while the binding is built. The quoted text names the field in that
 * error. unbind() clears the fields and listeners.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class VHCompanyDetailJobHeader_ViewBinding implements Unbinder {
  private VHCompanyDetailJobHeader target;

  /**
   * Kept so unbind() can detach the listener from the normal button.
   */
  private View viewNormal;

  private View viewCrawler;

  public VHCompanyDetailJobHeader_ViewBinding(VHCompanyDetailJobHeader target, View source) {
    this.target = target;

    View view;
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_normal, "field 'tvNormal' and method 'onClickNormal'");
    target.tvNormal = Utils.castView(view, R.id.tv_normal, "field 'tvNormal'", TextView.class);
    viewNormal = view;
    // ButterKnife's debouncing listener drops further taps until the main thread posts its next
    // frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNormal(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_crawler, "field 'tvCrawler' and method 'onClickCarwler'");
    target.tvCrawler = Utils.castView(view, R.id.tv_crawler, "field 'tvCrawler'", TextView.class);
    viewCrawler = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCarwler(v);
      }
    });
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tfl_tag, "field 'tagFlowLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    VHCompanyDetailJobHeader target = this.target;
    // A second unbind() finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llType = null;
    target.tvNormal = null;
    target.tvCrawler = null;
    target.tagFlowLayout = null;

    // Listeners are removed so the views stop calling back into the holder.
    viewNormal.setOnClickListener(null);
    viewNormal = null;
    viewCrawler.setOnClickListener(null);
    viewCrawler = null;
  }
}

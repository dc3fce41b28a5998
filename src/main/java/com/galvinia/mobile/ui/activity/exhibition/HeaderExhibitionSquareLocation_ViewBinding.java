/*
 * Wires the header to its inflated layout. The constructor looks up four views by id in source,
 * writes them into the header's fields, and attaches click listeners to the plan image and the
 * search bar. unbind undoes all of it and may run only once.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

/**
 * Binds the views of HeaderExhibitionSquareLocation and routes the plan and search-bar clicks.
 */
public class HeaderExhibitionSquareLocation_ViewBinding implements Unbinder {
  private HeaderExhibitionSquareLocation target;

  /**
   * Held only so unbind can detach the plan image's listener after the header's own field is
   * cleared.
   */
  private View ivView;

  private View llSearchView;

  public HeaderExhibitionSquareLocation_ViewBinding(final HeaderExhibitionSquareLocation target, View source) {
    this.target = target;

    View view;
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleSub = Utils.findRequiredViewAsType(source, R.id.tv_title_sub, "field 'tvTitleSub'", TextView.class);
    // One lookup serves both the ivLayout field and onClickLayout, and the description text names
    // both in the error thrown when R.id.iv is missing.
    view = Utils.findRequiredView(source, R.id.iv, "field 'ivLayout' and method 'onClickLayout'");
    target.ivLayout = Utils.castView(view, R.id.iv, "field 'ivLayout'", ImageView.class);
    ivView = view;
    // The debouncing listener drops a click that comes too soon after another, so a double tap
    // opens the large plan only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLayout(clicked);
      }
    });
    // The search bar has no field on the header, so llSearchView is the only reference kept for
    // unbinding it.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClickSearch'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSearch(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HeaderExhibitionSquareLocation target = this.target;
    // this.target is nulled right after this check, so a repeated unbind throws here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvTitle = null;
    target.tvTitleSub = null;
    target.ivLayout = null;

    ivView.setOnClickListener(null);
    ivView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}

/*
 * Connects the map header to its layout. The constructor finds the plan image, the two titles and
 * tv_all in source, stores them in the header's fields, and routes plan clicks to onClickMap and
 * tv_all clicks to onClickAll. unbind clears the fields and listeners, and a second unbind throws.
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
 * Binds the views of HeaderExhibitionSquareMap and routes the plan and tv_all clicks.
 */
public class HeaderExhibitionSquareMap_ViewBinding implements Unbinder {
  private HeaderExhibitionSquareMap target;

  private View ivView;

  private View tvAllView;

  public HeaderExhibitionSquareMap_ViewBinding(final HeaderExhibitionSquareMap target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv, "field 'ivMap' and method 'onClickMap'");
    target.ivMap = Utils.castView(view, R.id.iv, "field 'ivMap'", ImageView.class);
    ivView = view;
    // The debouncing listener drops a click that comes too soon after another, so a double tap
    // opens one preview.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickMap(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleSub = Utils.findRequiredViewAsType(source, R.id.tv_title_sub, "field 'tvTitleSub'", TextView.class);
    // tv_all is both a field, used by bindData to show or hide it, and a click source.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClickAll'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAll(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HeaderExhibitionSquareMap target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMap = null;
    target.tvTitle = null;
    target.tvTitleSub = null;
    target.tvAll = null;

    // Listeners are detached so the views stop holding the header through these anonymous classes.
    ivView.setOnClickListener(null);
    ivView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
  }
}

/*
 * Connects an ItemExhibitionDetailPhoto to its inflated layout. It stores the grid RecyclerView in
 * the target's field and sends debounced taps on the title view to onClickTitle. unbind clears the
 * field and the title listener, and may be called only once.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ItemExhibitionDetailPhoto_ViewBinding implements Unbinder {
  private ItemExhibitionDetailPhoto target;

  private View tvTitleView;

  public ItemExhibitionDetailPhoto_ViewBinding(final ItemExhibitionDetailPhoto target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onClickTitle'");
    // The title view is kept only here, because the target has no field for it and unbind still
    // has to detach its listener.
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTitle(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ItemExhibitionDetailPhoto target = this.target;
    // A repeated unbind throws rather than clearing already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
  }
}

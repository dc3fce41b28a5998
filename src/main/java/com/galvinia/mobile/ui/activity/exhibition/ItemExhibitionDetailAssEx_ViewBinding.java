/*
 * Connects the list field and the "more" button of ItemExhibitionDetailAssEx to the inflated
 * layout, and undoes that in unbind. Each lookup throws if the id is missing from the layout.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ItemExhibitionDetailAssEx_ViewBinding implements Unbinder {
  private ItemExhibitionDetailAssEx target;

  private View goodViewMoreView;

  public ItemExhibitionDetailAssEx_ViewBinding(final ItemExhibitionDetailAssEx target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.good_view_recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.good_view_more, "method 'onClick'");
    goodViewMoreView = view;
    // The debouncing wrapper drops clicks that arrive in quick succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ItemExhibitionDetailAssEx target = this.target;
    // A second unbind throws. The fields and listener are nulled so neither side keeps a reference
    // to the other.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    goodViewMoreView.setOnClickListener(null);
    goodViewMoreView = null;
  }
}

/*
 * Looks up the zone list and the ll_expand row in source. The list goes into the item's
 * recyclerView field, and ll_expand clicks go to onClickExpand. unbind clears both.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.view.ExpandedRecyclerView;

/**
 * Binds the zone list of ItemExhibitionDetailAbout and routes ll_expand clicks to onClickExpand.
 */
public class ItemExhibitionDetailAbout_ViewBinding implements Unbinder {
  private ItemExhibitionDetailAbout target;

  private View llExpandView;

  public ItemExhibitionDetailAbout_ViewBinding(final ItemExhibitionDetailAbout target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", ExpandedRecyclerView.class);
    // ll_expand is bound only for its click, so llExpandView is the sole reference unbind can use
    // to remove the listener.
    view = Utils.findRequiredView(source, R.id.ll_expand, "method 'onClickExpand'");
    llExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickExpand(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ItemExhibitionDetailAbout target = this.target;
    // Nulling this.target before the fields are cleared makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    llExpandView.setOnClickListener(null);
    llExpandView = null;
  }
}

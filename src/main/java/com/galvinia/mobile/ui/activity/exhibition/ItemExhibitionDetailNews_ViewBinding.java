/*
 * Connects an ItemExhibitionDetailNews instance to its inflated layout and later disconnects it.
 * The constructor finds each required view by id, stores it in the target's fields, and sends taps
 * on the expand row to onClickExpand. unbind clears those fields and detaches the click listener.
 * unbind works only once.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.view.ExpandedRecyclerView;

public class ItemExhibitionDetailNews_ViewBinding implements Unbinder {
  private ItemExhibitionDetailNews target;

  private View llExpandView;

  public ItemExhibitionDetailNews_ViewBinding(final ItemExhibitionDetailNews target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.erv_news, "field 'recyclerView'", ExpandedRecyclerView.class);
    target.ivExpand = Utils.findRequiredViewAsType(source, R.id.iv_tran_cover, "field 'ivExpand'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_expand, "field 'llExpand' and method 'onClickExpand'");
    target.llExpand = Utils.castView(view, R.id.ll_expand, "field 'llExpand'", LinearLayout.class);
    // The expand row is kept here so that unbind can remove its listener after the target's own
    // field has been nulled.
    llExpandView = view;
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so
    // onClickExpand runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickExpand(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ItemExhibitionDetailNews target = this.target;
    // A second unbind call fails fast instead of touching the already-cleared fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivExpand = null;
    target.llExpand = null;

    llExpandView.setOnClickListener(null);
    llExpandView = null;
  }
}

/*
 * Attaches the comment list, the empty-state panel and the empty-state icon of
 * ItemExhibitionDetailComment to the inflated layout, and detaches them in unbind. Each lookup
 * throws if the id is missing or the view has another type.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.view.ExpandedListView;

public class ItemExhibitionDetailComment_ViewBinding implements Unbinder {
  private ItemExhibitionDetailComment target;

  private View ivEmptyView;

  public ItemExhibitionDetailComment_ViewBinding(final ItemExhibitionDetailComment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.elv_comment, "field 'listView'", ExpandedListView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_empty, "method 'onClickComment'");
    ivEmptyView = view;
    // Taps on the icon pass through a debouncing listener, which skips repeats in quick
    // succession, before reaching onClickComment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickComment(v);
      }
    });
  }

  @Override
  public void unbind() {
    ItemExhibitionDetailComment target = this.target;
    // Calling unbind twice throws. Nulling the fields and the listener lets the target and the
    // views be released separately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.llEmpty = null;

    ivEmptyView.setOnClickListener(null);
    ivEmptyView = null;
  }
}

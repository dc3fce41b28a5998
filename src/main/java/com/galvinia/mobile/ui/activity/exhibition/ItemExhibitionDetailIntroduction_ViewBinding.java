/*
 * Links the description text view and the expand area of ItemExhibitionDetailIntroduction to the
 * inflated layout, with expand taps going to onClickExpand. unbind undoes this.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ItemExhibitionDetailIntroduction_ViewBinding implements Unbinder {
  private ItemExhibitionDetailIntroduction target;

  private View llExpandView;

  public ItemExhibitionDetailIntroduction_ViewBinding(final ItemExhibitionDetailIntroduction target, View source) {
    this.target = target;

    View view;
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_expand, "method 'onClickExpand'");
    llExpandView = view;
    // Taps pass through a debouncing listener that ignores repeats in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExpand(v);
      }
    });
  }

  @Override
  public void unbind() {
    ItemExhibitionDetailIntroduction target = this.target;
    // Unbinding twice throws. The nulled field and listener release the view model and the views
    // from each other.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;

    llExpandView.setOnClickListener(null);
    llExpandView = null;
  }
}

/*
 * Links the text view and button of ItemExhibitionDetailDescription to the inflated layout and
 * routes button taps to onClickWebside. unbind reverses this.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ItemExhibitionDetailDescription_ViewBinding implements Unbinder {
  private ItemExhibitionDetailDescription target;

  private View btnView;

  public ItemExhibitionDetailDescription_ViewBinding(final ItemExhibitionDetailDescription target, View source) {
    this.target = target;

    View view;
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    // One lookup serves both the btn field and the click handler. castView throws if the view is
    // not a Button.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClickWebside'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    // The debouncing listener ignores repeat taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWebside(v);
      }
    });
  }

  @Override
  public void unbind() {
    ItemExhibitionDetailDescription target = this.target;
    // A second unbind throws. Nulling the fields and the listener drops the references between the
    // view model and its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.btn = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }
}

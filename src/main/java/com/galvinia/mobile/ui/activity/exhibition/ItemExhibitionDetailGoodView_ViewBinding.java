package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ItemExhibitionDetailGoodView_ViewBinding implements Unbinder {
  public ItemExhibitionDetailGoodView_ViewBinding(ItemExhibitionDetailGoodView target, View source) {
    // good_view_more must exist and be a TextView, or the lookup throws. Its taps go to the
    // target's onClick, which the subclass supplies.
    TextView goodViewMore = Utils.castView(Utils.findRequiredView(source, R.id.good_view_more, "field 'goodViewMore' and method 'onClick'"), R.id.good_view_more, "field 'goodViewMore'", TextView.class);
    goodViewMore.setOnClickListener(target);
  }

  @Override
  public void unbind() {
    // Always throws, whatever state the binding is in.
    throw new IllegalStateException("Bindings already cleared.");
  }
}

/*
 * Binds btn_nav of ActivityExhibitionWay to its btnNav field and to a debounced click listener
 * that calls onClickBack. unbind clears the field and the listener, and throws
 * IllegalStateException on a second call.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ActivityExhibitionWay_ViewBinding implements Unbinder {
  private ActivityExhibitionWay target;

  private View btnNavView;

  public ActivityExhibitionWay_ViewBinding(ActivityExhibitionWay target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_nav, "field 'btnNav' and method 'onClickBack'");
    target.btnNav = Utils.castView(view, R.id.btn_nav, "field 'btnNav'", ImageButton.class);
    btnNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityExhibitionWay target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNav = null;

    // Removing the listener drops the reference to the activity that the listener captured.
    btnNavView.setOnClickListener(null);
    btnNavView = null;
  }
}

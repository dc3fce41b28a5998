/*
 * Looks up the title strip, pager and horizontal scroll view of the photo activity by id and
 * assigns them to its fields, throwing if any is missing or of another type. unbind nulls those
 * three fields and the stored target.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.viewPager.HackyViewPager;

public class ActivityExhibitionPhoto_ViewBinding implements Unbinder {
  private ActivityExhibitionPhoto target;

  public ActivityExhibitionPhoto_ViewBinding(ActivityExhibitionPhoto target, View source) {
    this.target = target;

    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
    target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    ActivityExhibitionPhoto target = this.target;
    // Because the stored target was already nulled, any unbind after the first throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitle = null;
    target.viewPager = null;
    target.hsv = null;
  }
}

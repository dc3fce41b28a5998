/*
 * Sets the activity's container field to the llc_container view found in the given root, and
 * clears the field on unbind. findRequiredViewAsType throws if the view is missing or has another
 * type. A second unbind throws.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ActivityResumeMinePreview_ViewBinding implements Unbinder {
  private ActivityResumeMinePreview target;

  public ActivityResumeMinePreview_ViewBinding(ActivityResumeMinePreview target, View source) {
    this.target = target;

    target.linearLayoutCompat = Utils.findRequiredViewAsType(source, R.id.llc_container, "field 'linearLayoutCompat'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    ActivityResumeMinePreview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field is cleared. The view itself stays in the activity's layout.
    target.linearLayoutCompat = null;
  }
}

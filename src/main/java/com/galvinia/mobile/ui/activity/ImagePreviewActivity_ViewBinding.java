/*
 * Binds an ImagePreviewActivity's view pager and index label fields by id from a source view, and
 * unbind nulls them again.
 */
package com.galvinia.mobile.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
    this.target = target;

    target.imagePreviewViewPager = Utils.findRequiredViewAsType(source, R.id.image_preview_viewPager, "field 'imagePreviewViewPager'", ViewPager.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
  }

  @Override
  public void unbind() {
    ImagePreviewActivity target = this.target;
    // Nulling target before clearing the fields makes a repeated unbind fail fast with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePreviewViewPager = null;
    target.tvIndex = null;
  }
}

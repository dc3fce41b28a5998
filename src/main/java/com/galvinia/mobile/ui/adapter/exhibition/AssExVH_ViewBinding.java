/*
 * Looks up the required ScaleImageView with id iv in the source view for an AssExVH and keeps it
 * only in a local variable. unbind throws IllegalStateException on every call, reporting that the
 * bindings are already cleared.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.imageView.ScaleImageView;

public class AssExVH_ViewBinding implements Unbinder {
  public AssExVH_ViewBinding(AssExVH target, View source) {
    ScaleImageView imageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'imageView'", ScaleImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}

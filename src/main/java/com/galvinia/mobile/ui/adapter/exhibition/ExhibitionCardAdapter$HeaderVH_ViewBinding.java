/*
 * Looks up the required FrameLayout with id fl_content in the source view for a HeaderVH and keeps
 * it only in a local variable. unbind throws IllegalStateException on every call, reporting that
 * the bindings are already cleared.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ExhibitionCardAdapter$HeaderVH_ViewBinding implements Unbinder {
  public ExhibitionCardAdapter$HeaderVH_ViewBinding(ExhibitionCardAdapter$HeaderVH target, View source) {
    FrameLayout flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}

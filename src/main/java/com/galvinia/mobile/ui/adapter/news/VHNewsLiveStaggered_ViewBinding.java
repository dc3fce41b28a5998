/*
 * Binder for VHNewsLiveStaggered that only looks up the rv_photo view as a RecyclerView. The
 * lookup throws if the layout lacks that id or the view has another type.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHNewsLiveStaggered_ViewBinding implements Unbinder {
  public VHNewsLiveStaggered_ViewBinding(VHNewsLiveStaggered target, View source) {
    RecyclerView recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'recyclerView'", RecyclerView.class);
    // the holder has no field to receive this view
    throw null;
  }

  /**
   * No target is stored, so each call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}

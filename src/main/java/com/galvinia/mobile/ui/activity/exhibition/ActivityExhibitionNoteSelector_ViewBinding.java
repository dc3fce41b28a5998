/*
 * Finds the activity's recyclerView in the content view and assigns it, failing if the id is
 * missing or not a RecyclerView. unbind clears the field.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ActivityExhibitionNoteSelector_ViewBinding implements Unbinder {
  private ActivityExhibitionNoteSelector target;

  public ActivityExhibitionNoteSelector_ViewBinding(ActivityExhibitionNoteSelector target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityExhibitionNoteSelector target = this.target;
    // The first unbind nulls the stored target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

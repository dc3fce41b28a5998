/*
 * Binds the four views of one note-type row holder from its item view, and clears them again on
 * unbind. The constructor looks up each id in the source view and throws if a view is missing or
 * has the wrong type.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ActivityExhibitionNoteSelector$MyAdapter$VHNoteAdd_ViewBinding implements Unbinder {
  private ActivityExhibitionNoteSelector.MyAdapter.VHNoteAdd target;

  public ActivityExhibitionNoteSelector$MyAdapter$VHNoteAdd_ViewBinding(
      ActivityExhibitionNoteSelector.MyAdapter.VHNoteAdd target, View source) {
    this.target = target;

    target.ivll = Utils.findRequiredViewAsType(source, R.id.iv_ll, "field 'ivll'", LinearLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityExhibitionNoteSelector.MyAdapter.VHNoteAdd target = this.target;
    // The first unbind nulls the stored target, so any later call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivll = null;
    target.ivImage = null;
    target.tvTitle = null;
    target.tvTip = null;
  }
}

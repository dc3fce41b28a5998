/*
 * Connects an ItemExhibitonDetailAboutPageRoom to its row view by looking up the colour strip,
 * title, sub-title and grid by id and storing them in the target's fields. There are no click
 * handlers to register, because the holder attaches listeners to the hall boxes it creates itself.
 * unbind nulls the four fields and throws if it is called a second time.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ItemExhibitonDetailAboutPageRoom_ViewBinding implements Unbinder {
  private ItemExhibitonDetailAboutPageRoom target;

  public ItemExhibitonDetailAboutPageRoom_ViewBinding(ItemExhibitonDetailAboutPageRoom target,
      View source) {
    this.target = target;

    // v is needed only as a plain View for its background colour, so no cast is done.
    target.v = Utils.findRequiredView(source, R.id.v, "field 'v'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleSub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tvTitleSub'", TextView.class);
    target.gl = Utils.findRequiredViewAsType(source, R.id.gl, "field 'gl'", GridLayout.class);
  }

  @Override
  public void unbind() {
    ItemExhibitonDetailAboutPageRoom target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v = null;
    target.tvTitle = null;
    target.tvTitleSub = null;
    target.gl = null;
  }
}

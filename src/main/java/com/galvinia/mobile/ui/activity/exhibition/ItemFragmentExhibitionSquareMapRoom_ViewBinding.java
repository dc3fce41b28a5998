/*
 * Looks up the background layout, title and sub-title by id and stores them in an
 * ItemFragmentExhibitionSquareMapRoom's fields. Nothing click-related is wired here, because the
 * holder registers its own root-view listener. unbind nulls the three fields and refuses a second
 * call by throwing IllegalStateException.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

/**
 * @Description: butterknife生成的代码
 */
public class ItemFragmentExhibitionSquareMapRoom_ViewBinding implements Unbinder {
  private ItemFragmentExhibitionSquareMapRoom target;

  public ItemFragmentExhibitionSquareMapRoom_ViewBinding(ItemFragmentExhibitionSquareMapRoom target,
      View source) {
    this.target = target;

    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleSub = Utils.findRequiredViewAsType(source, R.id.tv_title_sub, "field 'tvTitleSub'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemFragmentExhibitionSquareMapRoom target = this.target;
    // The target reference is the single source of truth for whether the bindings are still
    // active.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
    target.tvTitle = null;
    target.tvTitleSub = null;
  }
}

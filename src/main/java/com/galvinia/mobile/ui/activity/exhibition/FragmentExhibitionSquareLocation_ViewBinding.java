/*
 * Butter Knife binding for the location fragment: the constructor looks up the required
 * pull-refresh list by R.id.prrv in the source view and assigns it to the fragment's field,
 * failing if it is absent. unbind nulls that field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentExhibitionSquareLocation_ViewBinding implements Unbinder {
  private FragmentExhibitionSquareLocation target;

  public FragmentExhibitionSquareLocation_ViewBinding(FragmentExhibitionSquareLocation target,
      View source) {
    this.target = target;

    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentExhibitionSquareLocation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
  }
}

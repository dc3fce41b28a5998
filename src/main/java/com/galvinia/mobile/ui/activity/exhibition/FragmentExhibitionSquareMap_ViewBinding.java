/*
 * Butter Knife binding for the map fragment: the constructor looks up three required views by id
 * in the source view (the pull-refresh list, the hall strip RecyclerView and the menu
 * LinearLayout) and assigns them to the fragment's fields, failing if any is missing or of another
 * type. unbind nulls all three fields and the target, and calling it twice throws
 * IllegalStateException.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentExhibitionSquareMap_ViewBinding implements Unbinder {
  private FragmentExhibitionSquareMap target;

  public FragmentExhibitionSquareMap_ViewBinding(FragmentExhibitionSquareMap target, View source) {
    this.target = target;

    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_map_content, "field 'recyclerView'", RecyclerView.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentExhibitionSquareMap target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshView = null;
    target.recyclerView = null;
    target.llMenu = null;
  }
}

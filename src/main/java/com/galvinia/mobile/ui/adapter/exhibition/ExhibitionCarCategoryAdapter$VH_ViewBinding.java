/*
 * Fills a category holder's three view fields from its item view: the name text, the count text
 * and the content RelativeLayout. Each view must exist under its id. unbind sets those fields to
 * null and drops the target, so a second unbind throws IllegalStateException instead of clearing
 * again.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ExhibitionCarCategoryAdapter$VH_ViewBinding implements Unbinder {
  private ExhibitionCarCategoryAdapter.VH target;

  public ExhibitionCarCategoryAdapter$VH_ViewBinding(ExhibitionCarCategoryAdapter.VH target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ExhibitionCarCategoryAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCount = null;
    target.llContent = null;
  }
}

/*
 * Assigns NOImageVH's three text fields from the source view by resource id and nulls them on
 * unbind. A missing id or a wrong class throws at construction, and a second unbind throws
 * IllegalStateException.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class NOImageVH_ViewBinding implements Unbinder {
  private NOImageVH target;

  public NOImageVH_ViewBinding(NOImageVH target, View source) {
    this.target = target;

    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    target.tvNewsType = Utils.findRequiredViewAsType(source, R.id.tv_news_type, "field 'tvNewsType'", TextView.class);
    target.tvNewsTotal = Utils.findRequiredViewAsType(source, R.id.tv_news_total, "field 'tvNewsTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    NOImageVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the holder's views are null, so calling bind again would dereference null views.
    target.tvNewsTitle = null;
    target.tvNewsType = null;
    target.tvNewsTotal = null;
  }
}

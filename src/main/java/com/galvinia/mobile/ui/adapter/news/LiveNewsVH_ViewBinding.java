/*
 * Assigns LiveNewsVH's iv, tvTitle and tvDate from the source view by resource id and nulls them
 * on unbind. A missing id or a wrong class throws at construction.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class LiveNewsVH_ViewBinding implements Unbinder {
  private LiveNewsVH target;

  public LiveNewsVH_ViewBinding(LiveNewsVH target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulling the target first makes a second unbind throw IllegalStateException.
    LiveNewsVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvTitle = null;
    target.tvDate = null;
  }
}

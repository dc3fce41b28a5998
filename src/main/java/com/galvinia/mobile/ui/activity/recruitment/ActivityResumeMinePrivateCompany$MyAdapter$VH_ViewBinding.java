/*
 * Butter Knife binding for a suggestion row holder. The constructor assigns the row's name text
 * view to the holder's tvName, and unbind clears it, throwing if it is called a second time.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ActivityResumeMinePrivateCompany$MyAdapter$VH_ViewBinding implements Unbinder {
  private ActivityResumeMinePrivateCompany.MyAdapter.VH target;

  public ActivityResumeMinePrivateCompany$MyAdapter$VH_ViewBinding(ActivityResumeMinePrivateCompany.MyAdapter.VH target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the row layout has no tv_name view or that view
    // is not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityResumeMinePrivateCompany.MyAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}

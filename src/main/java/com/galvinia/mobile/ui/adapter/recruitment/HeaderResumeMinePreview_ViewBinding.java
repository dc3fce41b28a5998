/*
 * Binds the views of the HeaderResumeMinePreview resume header into its fields, and later clears
 * them. The constructor looks up sixteen views by resource id in the given source view and assigns
 * each one to a field of the target. unbind then nulls those same fields and refuses to run a
 * second time. The constructor must run before the target's fields are read, and unbind must come
 * after it.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class HeaderResumeMinePreview_ViewBinding implements Unbinder {
  /**
   * Holds the bound target until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private HeaderResumeMinePreview target;

  /**
   * Each lookup goes through Utils.findRequiredViewAsType, which throws IllegalStateException
   * naming the quoted field when the id is absent from source or the view is not of the stated
   * class. A layout missing any of these ids therefore fails here rather than at first use.
   */
  public HeaderResumeMinePreview_ViewBinding(HeaderResumeMinePreview target, View source) {
    this.target = target;

    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    // The ll containers are bound as LinearLayout and the tv views as TextView, and the stated
    // class must match the view type in the layout.
    target.llHeight = Utils.findRequiredViewAsType(source, R.id.ll_height, "field 'llHeight'", LinearLayout.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.llPlace = Utils.findRequiredViewAsType(source, R.id.ll_place, "field 'llPlace'", LinearLayout.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'llEmail'", LinearLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.llQQ = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'llQQ'", LinearLayout.class);
    target.tvQQ = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQQ'", TextView.class);
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderResumeMinePreview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the target's views, so any later call throws at the check above
    // instead of nulling the target a second time.
    this.target = null;

    target.ivHeader = null;
    target.tvName = null;
    target.tvJob = null;
    target.tvWork = null;
    target.llHeight = null;
    target.tvHeight = null;
    target.llPlace = null;
    target.tvPlace = null;
    target.llPhone = null;
    target.tvPhone = null;
    target.llEmail = null;
    target.tvEmail = null;
    target.llQQ = null;
    target.tvQQ = null;
    target.llDesc = null;
    target.tvDesc = null;
  }
}

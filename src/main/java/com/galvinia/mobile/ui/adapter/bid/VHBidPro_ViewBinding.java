/*
 * Connects the ten view fields of VHBidPro to views found under the given root, and clears them
 * again. The constructor looks up each view by id and type. unbind nulls the same fields so the
 * holder no longer references its views, and it may run only once.
 */
package com.galvinia.mobile.ui.adapter.bid;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHBidPro_ViewBinding implements Unbinder {
  private VHBidPro target;

  /**
   * findRequiredViewAsType throws, naming the quoted field in its message, when an id is absent or
   * the view has another type. Construction therefore succeeds only for a layout holding all ten
   * ids.
   */
  public VHBidPro_ViewBinding(VHBidPro target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.ll, "field 'cardView'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDateStart = Utils.findRequiredViewAsType(source, R.id.tv_data_start, "field 'tvDateStart'", TextView.class);
    target.tvDateFinish = Utils.findRequiredViewAsType(source, R.id.tv_date_finish, "field 'tvDateFinish'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivImportant = Utils.findRequiredViewAsType(source, R.id.iv_important, "field 'ivImportant'", ImageView.class);
    target.ivImportantHelp = Utils.findRequiredViewAsType(source, R.id.iv_important_help, "field 'ivImportantHelp'", ImageView.class);
  }

  /**
   * Clearing target first means a second call hits the null check and throws instead of running
   * again.
   */
  @Override
  public void unbind() {
    VHBidPro target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvAddress = null;
    target.tvDate = null;
    target.tvDateStart = null;
    target.tvDateFinish = null;
    target.tvStatus = null;
    target.ivImportant = null;
    target.ivImportantHelp = null;
  }
}

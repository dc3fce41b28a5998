/*
 * Connects a MineJobCenterHeaderVM to its layout. The constructor finds six required views by id,
 * casts each to its declared type and writes it into the header's fields. unbind clears those
 * fields again, so the header no longer holds the views.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class MineJobCenterHeaderVM_ViewBinding implements Unbinder {
  private MineJobCenterHeaderVM target;

  public MineJobCenterHeaderVM_ViewBinding(MineJobCenterHeaderVM target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // provide all six before the header can be used.
    target.tvWaitView = Utils.findRequiredViewAsType(source, R.id.tv_wait_view, "field 'tvWaitView'", TextView.class);
    target.tvWaitCommunication = Utils.findRequiredViewAsType(source, R.id.tv_wait_communication, "field 'tvWaitCommunication'", TextView.class);
    target.tvInterview = Utils.findRequiredViewAsType(source, R.id.tv_interview, "field 'tvInterview'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyLoginTime = Utils.findRequiredViewAsType(source, R.id.tv_company_login_time, "field 'tvCompanyLoginTime'", TextView.class);
    target.rlCompanyRemark = Utils.findRequiredViewAsType(source, R.id.rl_company_remark, "field 'rlCompanyRemark'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MineJobCenterHeaderVM target = this.target;
    // unbind may run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWaitView = null;
    target.tvWaitCommunication = null;
    target.tvInterview = null;
    target.tvCompanyName = null;
    target.tvCompanyLoginTime = null;
    target.rlCompanyRemark = null;
  }
}

/*
 * Connects a VHCompanyDetailConnection holder to its item view. The constructor looks up seven
 * views by id into the holder's fields and routes clicks on tv_login to onClickLogin. unbind
 * undoes both and may run only once after the constructor.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHCompanyDetailConnection_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null so that a second unbind can be detected.
   */
  private VHCompanyDetailConnection target;

  /**
   * Kept so that unbind can detach the click listener set here.
   */
  private View loginView;

  public VHCompanyDetailConnection_ViewBinding(final VHCompanyDetailConnection target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type; the quoted
    // text names the field in that error.
    target.llcInfo = Utils.findRequiredViewAsType(source, R.id.llc_info, "field 'llcInfo'", LinearLayoutCompat.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.rlNoLogin = Utils.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rlNoLogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClickLogin'");
    loginView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after an earlier one, so a
    // double tap does not call onClickLogin twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VHCompanyDetailConnection target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llcInfo = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvTel = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.rlNoLogin = null;

    loginView.setOnClickListener(null);
    loginView = null;
  }
}

/*
 * Connects SetCompanyInfoActivity to its inflated layout. It sets the edit text and counter fields
 * and routes clicks on the confirm button to onViewClicked. unbind reverses both, and calling it
 * twice throws.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class SetCompanyInfoActivity_ViewBinding implements Unbinder {
  private SetCompanyInfoActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View btnSureView;

  public SetCompanyInfoActivity_ViewBinding(final SetCompanyInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type.
    target.etCompanyInfo = Utils.findRequiredViewAsType(source, R.id.et_company_info, "field 'etCompanyInfo'", EditText.class);
    target.tvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'tvWordNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    btnSureView = view;
    // A debouncing listener drops rapid repeat taps, so confirm does not run twice for one quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SetCompanyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCompanyInfo = null;
    target.tvWordNum = null;

    // Removing the listener drops its reference to the activity along with the field references.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}

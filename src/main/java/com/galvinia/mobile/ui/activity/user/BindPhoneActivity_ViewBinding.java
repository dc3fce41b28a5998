/*
 * Butter Knife binding for BindPhoneActivity. The constructor looks up each required view in
 * source, casts it into the activity's fields and attaches debouncing click listeners; unbind
 * reverses all of this. The send button calls the no-argument onViewClicked. The image-code
 * picture and the confirm button share onViewClicked(View), which switches on the view id.
 */
package com.galvinia.mobile.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.CountDownButton;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * The three clickable views are kept here only so unbind can detach their listeners; the confirm
   * button has no field on the activity.
   */
  private View viewIvVerity;

  private View viewBtnSendMsgCode;

  private View viewBtnSure;

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etImgVerity = Utils.findRequiredViewAsType(source, R.id.et_img_verity, "field 'etImgVerity'", EditText.class);
    // findRequiredView fails when the id is absent from the layout, naming the field and method in
    // its message. The view is found once, then cast for the field and used for the listener.
    view = Utils.findRequiredView(source, R.id.iv_verity, "field 'ivVerity' and method 'onViewClicked'");
    target.ivVerity = Utils.castView(view, R.id.iv_verity, "field 'ivVerity'", ImageView.class);
    viewIvVerity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.et_msg_code, "field 'etMsgCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_msg_code, "field 'btnSendMsgCode' and method 'onViewClicked'");
    target.btnSendMsgCode = Utils.castView(view, R.id.btn_send_msg_code, "field 'btnSendMsgCode'", CountDownButton.class);
    viewBtnSendMsgCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Routes to the no-argument overload, which runs the image-code or SMS flow.
        target.onViewClicked();
      }
    });
    target.llImgVerity = Utils.findRequiredViewAsType(source, R.id.ll_img_verity, "field 'llImgVerity'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    viewBtnSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etImgVerity = null;
    target.ivVerity = null;
    target.etMsgCode = null;
    target.btnSendMsgCode = null;
    target.llImgVerity = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    viewIvVerity.setOnClickListener(null);
    viewIvVerity = null;
    viewBtnSendMsgCode.setOnClickListener(null);
    viewBtnSendMsgCode = null;
    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
  }
}

package com.galvinia.mobile.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.UploadImageLayout;

public class ActivityContribute_ViewBinding implements Unbinder {
  private ActivityContribute target;

  private View copyrightView;

  private View privacyView;

  private View likeView;

  private View submitView;

  public ActivityContribute_ViewBinding(ActivityContribute target, View source) {
    this.target = target;

    View view;
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", UploadImageLayout.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.etJob = Utils.findRequiredViewAsType(source, R.id.et_job, "field 'etJob'", EditText.class);
    target.tvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'tvWordNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copyright, "field 'tvCopyright' and method 'onClickCopyright'");
    target.tvCopyright = Utils.castView(view, R.id.tv_copyright, "field 'tvCopyright'", TextView.class);
    copyrightView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread, then forwards the click to onClickCopyright.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCopyright(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private, "field 'tvPrivate' and method 'onClickPrivate'");
    target.tvPrivate = Utils.castView(view, R.id.tv_private, "field 'tvPrivate'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'onClickLike'");
    target.tvLike = Utils.castView(view, R.id.tv_like, "field 'tvLike'", TextView.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLike(p0);
      }
    });
    // The submit button's field is btnCommit, but its handler is onViewClicked, which runs
    // validation and submission.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_submit, "field 'btnCommit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityContribute target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridLayout = null;
    target.et = null;
    target.etName = null;
    target.etPhone = null;
    target.etCompany = null;
    target.etJob = null;
    target.tvWordNum = null;
    target.tvCopyright = null;
    target.tvPrivate = null;
    target.tvLike = null;
    target.btnCommit = null;

    // The listeners still capture the target, so they are removed before the view references are
    // dropped; otherwise a click after unbind would call into an activity whose fields are now
    // null.
    copyrightView.setOnClickListener(null);
    copyrightView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

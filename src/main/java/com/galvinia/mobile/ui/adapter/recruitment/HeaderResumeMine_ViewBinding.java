/*
 * Binds the HeaderResumeMine header. Ten display views go into target fields, and four clickable
 * rows get debounced click listeners that forward to the target's onClickPrivate, onClickInfo,
 * onClickIntention and onClickEvaluate. The four clickable views are kept in this binding's own
 * fields, since the target has no fields for them. This lets unbind detach their listeners after
 * nulling the target's display fields.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class HeaderResumeMine_ViewBinding implements Unbinder {
  private HeaderResumeMine target;

  /**
   * The four view fields exist only so unbind can remove the listeners set in the constructor.
   */
  private View viewPrivate;

  private View viewInfo;

  private View viewIntention;

  private View viewEvaluate;

  /**
   * The target parameter is final because each anonymous listener captures it to call back into
   * it.
   */
  public HeaderResumeMine_ViewBinding(final HeaderResumeMine target, View source) {
    this.target = target;

    View view;
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // The two percentage views are bound as plain View, so for them only presence in source is
    // checked, not type.
    target.vPercentage = Utils.findRequiredView(source, R.id.v_percentage, "field 'vPercentage'");
    target.vPercentageDe = Utils.findRequiredView(source, R.id.v_percentage_de, "field 'vPercentageDe'");
    target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tv_percentage, "field 'tvPercentage'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNameInfo = Utils.findRequiredViewAsType(source, R.id.tv_name_info, "field 'tvNameInfo'", TextView.class);
    target.tvTitleIntention = Utils.findRequiredViewAsType(source, R.id.tv_title_intention, "field 'tvTitleIntention'", TextView.class);
    target.tvIntention = Utils.findRequiredViewAsType(source, R.id.tv_intention, "field 'tvIntention'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_private, "method 'onClickPrivate'");
    viewPrivate = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onClickPrivate once. The same holds for the three rows below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info, "method 'onClickInfo'");
    viewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_intention, "method 'onClickIntention'");
    viewIntention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIntention(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_evaluate, "method 'onClickEvaluate'");
    viewEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvaluate(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HeaderResumeMine target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes any later unbind throw, so the listener fields below are
    // touched only once and never dereferenced when null.
    this.target = null;

    target.tvStatus = null;
    target.vPercentage = null;
    target.vPercentageDe = null;
    target.tvPercentage = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvNameInfo = null;
    target.tvTitleIntention = null;
    target.tvIntention = null;
    target.tvDescription = null;

    // Removing the listeners drops the references they hold to the target, so a click after unbind
    // cannot reach it.
    viewPrivate.setOnClickListener(null);
    viewPrivate = null;
    viewInfo.setOnClickListener(null);
    viewInfo = null;
    viewIntention.setOnClickListener(null);
    viewIntention = null;
    viewEvaluate.setOnClickListener(null);
    viewEvaluate = null;
  }
}

/*
 * Attaches a VHCompanyDetailInfo holder to its item view. Six views are looked up by id into the
 * holder's fields, and clicks on tv_website_more reach onClickWebSite through a debouncing
 * listener. unbind clears those fields and the listener, and may be called only once.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.view.ExpandableTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class VHCompanyDetailInfo_ViewBinding implements Unbinder {
  private VHCompanyDetailInfo target;

  /**
   * Remembered so that unbind can remove the listener installed here.
   */
  private View websiteMoreView;

  public VHCompanyDetailInfo_ViewBinding(final VHCompanyDetailInfo target, View source) {
    this.target = target;

    View view;
    // Throws if any id is missing from source or holds a view of another type; the quoted text
    // names the field in that error.
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
    target.tvWeb = Utils.findRequiredViewAsType(source, R.id.tv_web, "field 'tvWeb'", TextView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tfl_job_tag, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.etv = Utils.findRequiredViewAsType(source, R.id.tv_expandable, "field 'etv'", ExpandableTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_website_more, "method 'onClickWebSite'");
    websiteMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWebSite(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VHCompanyDetailInfo target = this.target;
    // A null target means the bindings were already cleared, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDesc = null;
    target.tvDesc = null;
    target.llWeb = null;
    target.tvWeb = null;
    target.tagFlowLayout = null;
    target.etv = null;

    websiteMoreView.setOnClickListener(null);
    websiteMoreView = null;
  }
}

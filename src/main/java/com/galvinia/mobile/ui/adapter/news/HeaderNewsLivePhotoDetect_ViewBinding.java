/*
 * Binds HeaderNewsLivePhotoDetect to its layout: assigns rlLayout, ivHeader and tvCount, and sends
 * debounced clicks on rl_layout to onClickLayout. A missing id or a wrong view class throws at
 * construction. unbind clears the fields and the click listener and may be called only once.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class HeaderNewsLivePhotoDetect_ViewBinding implements Unbinder {
  private HeaderNewsLivePhotoDetect target;

  private View rlLayoutView;

  public HeaderNewsLivePhotoDetect_ViewBinding(final HeaderNewsLivePhotoDetect target, View source) {
    this.target = target;

    View view;
    // The same view becomes both the rlLayout field and the click target, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.rl_layout, "field 'rlLayout' and method 'onClickLayout'");
    target.rlLayout = Utils.castView(view, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    rlLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLayout(clicked);
      }
    });
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderNewsLivePhotoDetect target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLayout = null;
    target.ivHeader = null;
    target.tvCount = null;

    // Removing the listener drops the anonymous class that captures the view model.
    rlLayoutView.setOnClickListener(null);
    rlLayoutView = null;
  }
}

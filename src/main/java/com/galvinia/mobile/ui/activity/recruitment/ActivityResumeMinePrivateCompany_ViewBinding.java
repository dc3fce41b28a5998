/*
 * Butter Knife binding for the company search screen. The constructor fills the activity's etKey
 * and pullRefreshView fields from the layout and routes cancel-button clicks to onClickCancel
 * through a debouncing listener. unbind nulls those fields, detaches the click listener and can
 * run only once.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityResumeMinePrivateCompany_ViewBinding implements Unbinder {
  private ActivityResumeMinePrivateCompany target;

  private View cancelView;

  public ActivityResumeMinePrivateCompany_ViewBinding(final ActivityResumeMinePrivateCompany target,
      View source) {
    this.target = target;

    View view;
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    // The cancel view is kept in a field so that unbind can detach the listener installed here.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityResumeMinePrivateCompany target = this.target;
    // A second unbind finds target already null and throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKey = null;
    target.pullRefreshView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

/*
 * Binds SearchActivity's two lists, search box and cancel text view to views in the source layout.
 * Debounced clicks on the cancel view are routed to onViewClicked. unbind clears those fields and
 * detaches the listener, and it can run only once.
 */
package com.galvinia.mobile.ui.activity.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobile.comm.widget.textView.CleanableEditText;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View viewTvCancel;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.hotSearchList = Utils.findRequiredViewAsType(source, R.id.hotSearchList, "field 'hotSearchList'", AppRecyclerView.class);
    target.historySearchList = Utils.findRequiredViewAsType(source, R.id.historySearchList, "field 'historySearchList'", AppRecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", CleanableEditText.class);
    // tv_cancel is looked up once and used both as the tvCancel field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotSearchList = null;
    target.historySearchList = null;
    target.etSearch = null;
    target.tvCancel = null;

    // Detaching the listener drops the reference to the activity that the anonymous listener
    // captured.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}

/*
 * Connects ActivityNewsDetailAudio to its views. It stores the header, the two navigation buttons
 * and the pull-refresh list on the activity. It routes four debounced buttons to two handlers:
 * btn_nav and btn_back go to onClickFinish, and btn_nav_close and btn_close go to
 * onClickCloseFinish. unbind undoes the field assignments and the listeners, and it works only
 * once.
 */
package com.galvinia.mobile.ui.activity.news;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityNewsDetailAudio_ViewBinding implements Unbinder {
  private ActivityNewsDetailAudio target;

  private View navView;

  private View navCloseView;

  private View backView;

  private View closeView;

  public ActivityNewsDetailAudio_ViewBinding(final ActivityNewsDetailAudio target,
      View source) {
    this.target = target;

    View view;
    target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header_view, "field 'rlHeaderView'", RelativeLayout.class);
    // This id is both a field and a click target, so it is found once as a plain View and then
    // cast; the listener is set on that same instance.
    view = Utils.findRequiredView(source, R.id.btn_nav, "field 'btnNav' and method 'onClickFinish'");
    target.btnNav = Utils.castView(view, R.id.btn_nav, "field 'btnNav'", ImageButton.class);
    navView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinish(p0);
      }
    });
    // Bound to the field btnShare, while its click handler is onClickCloseFinish.
    view = Utils.findRequiredView(source, R.id.btn_nav_close, "field 'btnShare' and method 'onClickCloseFinish'");
    target.btnShare = Utils.castView(view, R.id.btn_nav_close, "field 'btnShare'", ImageButton.class);
    navCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseFinish(p0);
      }
    });
    target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pullRefreshView, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    // This view and the next one are click targets with no field; each View is held only so that
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickFinish'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinish(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClickCloseFinish'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseFinish(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityNewsDetailAudio target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHeaderView = null;
    target.btnNav = null;
    target.btnShare = null;
    target.pullRefreshView = null;

    navView.setOnClickListener(null);
    navView = null;
    navCloseView.setOnClickListener(null);
    navCloseView = null;
    backView.setOnClickListener(null);
    backView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}

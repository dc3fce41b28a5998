/*
 * Binds the audio setting activity to its layout. It stores the stop switch on the activity and
 * gives each of the six rows rl_0 to rl_5 a debounced click listener. Each listener calls
 * onClickItem with the clicked row, which then reads that row's tag. unbind clears the switch
 * field and every row listener, and it can be called only once.
 */
package com.galvinia.mobile.ui.activity.news;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.view.SwitchButton;

public class ActivityNewsDetailAudioSetting_ViewBinding implements Unbinder {
  private ActivityNewsDetailAudioSetting target;

  private View item0View;

  private View item1View;

  private View item2View;

  private View item3View;

  private View item4View;

  private View item5View;

  public ActivityNewsDetailAudioSetting_ViewBinding(final ActivityNewsDetailAudioSetting target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the switch is missing from the layout or is not a
    // SwitchButton.
    target.sbSwitch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'sbSwitch'", SwitchButton.class);
    // Each row view is kept in its own field so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.rl_0, "method 'onClickItem'");
    item0View = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap gives a single onClickItem call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_1, "method 'onClickItem'");
    item1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_2, "method 'onClickItem'");
    item2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_3, "method 'onClickItem'");
    item3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_4, "method 'onClickItem'");
    item4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_5, "method 'onClickItem'");
    item5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityNewsDetailAudioSetting target = this.target;
    // target is set to null on the first unbind, so a second call throws here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbSwitch = null;

    // Removing each listener drops the anonymous class that holds a reference to the activity.
    item0View.setOnClickListener(null);
    item0View = null;
    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
    item3View.setOnClickListener(null);
    item3View = null;
    item4View.setOnClickListener(null);
    item4View = null;
    item5View.setOnClickListener(null);
    item5View = null;
  }
}

/*
 * Connects ActivityResumeMineSkill to its layout. It assigns the name field, the five level tiles
 * and the save and delete views, and routes their taps to onClickItem, onClickSave and
 * onClickDelete. unbind undoes all of this, and it can run only once.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ActivityResumeMineSkill_ViewBinding implements Unbinder {
  private ActivityResumeMineSkill target;

  private View item0View;

  private View item1View;

  private View item2View;

  private View item3View;

  private View item4View;

  private View saveView;

  private View deleteView;

  /**
   * Each view reference is also kept in a field of this binding, so unbind can detach the listener
   * even after the activity's own fields are cleared.
   */
  public ActivityResumeMineSkill_ViewBinding(final ActivityResumeMineSkill target, View source) {
    this.target = target;

    View view;
    // The name field is lookup-only; it has no click handler.
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    // The same view is both cast to TextView for the field tv0 and given the click handler. A
    // missing id or a wrong view type throws here, with the quoted description naming the field
    // and method.
    view = Utils.findRequiredView(source, R.id.tv_item_0, "field 'tv0' and method 'onClickItem'");
    target.tv0 = Utils.castView(view, R.id.tv_item_0, "field 'tv0'", TextView.class);
    item0View = view;
    // All five tiles share onClickItem, which tells them apart by comparing the clicked view with
    // tv0 to tv4.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_1, "field 'tv1' and method 'onClickItem'");
    target.tv1 = Utils.castView(view, R.id.tv_item_1, "field 'tv1'", TextView.class);
    item1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_2, "field 'tv2' and method 'onClickItem'");
    target.tv2 = Utils.castView(view, R.id.tv_item_2, "field 'tv2'", TextView.class);
    item2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_3, "field 'tv3' and method 'onClickItem'");
    target.tv3 = Utils.castView(view, R.id.tv_item_3, "field 'tv3'", TextView.class);
    item3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_4, "field 'tv4' and method 'onClickItem'");
    target.tv4 = Utils.castView(view, R.id.tv_item_4, "field 'tv4'", TextView.class);
    item4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickItem(clicked);
      }
    });
    // Debouncing sits in front of save, and onClickSave also checks UtilDateTime.isClickFast, so a
    // double tap does not send two requests.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClickSave'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSave(clicked);
      }
    });
    // Delete gets the same debounce, on top of its own isClickFast check and confirmation dialog.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClickDelete'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDelete(clicked);
      }
    });
  }

  /**
   * Clears the target reference first, so a second call throws IllegalStateException instead of
   * running on a detached activity.
   */
  @Override
  public void unbind() {
    ActivityResumeMineSkill target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's bound fields are nulled; any later use of them in the activity would hit a
    // NullPointerException.
    target.etKey = null;
    target.tv0 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tvSave = null;
    target.tvDelete = null;

    // Removing each listener drops the anonymous handler, which holds the activity, so the views
    // no longer keep the activity reachable.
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
    saveView.setOnClickListener(null);
    saveView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}

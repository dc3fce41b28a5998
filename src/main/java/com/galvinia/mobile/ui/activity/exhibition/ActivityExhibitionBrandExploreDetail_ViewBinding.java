/*
 * Connects the detail activity to its layout. The constructor looks up each required view by id,
 * casts it and writes it into the activity's fields. It also routes clicks on the four tab titles
 * to onClickTitle and on the back icon to onClickBtn. The clickable views are kept here so unbind
 * can remove their listeners, and unbind clears every activity field it set. Because unbind drops
 * its target first and throws when the target is already null, it can succeed only once.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ActivityExhibitionBrandExploreDetail_ViewBinding implements Unbinder {
  private ActivityExhibitionBrandExploreDetail target;

  /**
   * Kept only so unbind can remove the title's click listener; the same holds for the other four
   * view fields.
   */
  private View viewTitle0;

  private View viewTitle1;

  private View viewTitle2;

  private View viewTitle3;

  private View viewBack;

  public ActivityExhibitionBrandExploreDetail_ViewBinding(
      final ActivityExhibitionBrandExploreDetail target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has the wrong type; the quoted
    // text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_title_0, "field 'tv0' and method 'onClickTitle'");
    target.tv0 = Utils.castView(view, R.id.tv_title_0, "field 'tv0'", TextView.class);
    viewTitle0 = view;
    // The debouncing listener ignores repeat clicks in quick succession, so a fast double tap
    // switches the tab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitle(v);
      }
    });
    // Underline views are only found and stored; they take no clicks.
    target.v0 = Utils.findRequiredView(source, R.id.v_title_0, "field 'v0'");
    view = Utils.findRequiredView(source, R.id.tv_title_1, "field 'tv1' and method 'onClickTitle'");
    target.tv1 = Utils.castView(view, R.id.tv_title_1, "field 'tv1'", TextView.class);
    viewTitle1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitle(v);
      }
    });
    target.v1 = Utils.findRequiredView(source, R.id.v_title_1, "field 'v1'");
    view = Utils.findRequiredView(source, R.id.tv_title_2, "field 'tv2' and method 'onClickTitle'");
    target.tv2 = Utils.castView(view, R.id.tv_title_2, "field 'tv2'", TextView.class);
    viewTitle2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitle(v);
      }
    });
    target.v2 = Utils.findRequiredView(source, R.id.v_title_2, "field 'v2'");
    view = Utils.findRequiredView(source, R.id.tv_title_3, "field 'tv3' and method 'onClickTitle'");
    target.tv3 = Utils.castView(view, R.id.tv_title_3, "field 'tv3'", TextView.class);
    viewTitle3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitle(v);
      }
    });
    target.v3 = Utils.findRequiredView(source, R.id.v_title_3, "field 'v3'");
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_rlayout, "field 'rlLayout'", RelativeLayout.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.svText = Utils.findRequiredViewAsType(source, R.id.sv_text, "field 'svText'", ScrollView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvContent'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.recyLayout = Utils.findRequiredViewAsType(source, R.id.recy_ll, "field 'recyLayout'", LinearLayout.class);
    // The back icon is needed only for its click, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onClickBtn'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityExhibitionBrandExploreDetail target = this.target;
    // A second call fails here rather than touching views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv0 = null;
    target.v0 = null;
    target.tv1 = null;
    target.v1 = null;
    target.tv2 = null;
    target.v2 = null;
    target.tv3 = null;
    target.v3 = null;
    target.rlLayout = null;
    target.rvMenu = null;
    target.rvImage = null;
    target.svText = null;
    target.tvContent = null;
    target.rlEmpty = null;
    target.recyLayout = null;

    // Listeners are removed from the retained views so those views stop calling into the released
    // activity.
    viewTitle0.setOnClickListener(null);
    viewTitle0 = null;
    viewTitle1.setOnClickListener(null);
    viewTitle1 = null;
    viewTitle2.setOnClickListener(null);
    viewTitle2 = null;
    viewTitle3.setOnClickListener(null);
    viewTitle3 = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

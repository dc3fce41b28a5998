/*
 * Attaches the entry holder's nine views to its fields by id and detaches them in unbind. Each
 * lookup uses ButterKnife's findRequiredViewAsType, which throws when the id is absent from source
 * or the view has another type, so the layout must provide all nine. unbind clears target before
 * the fields, which makes it single-use: a second call throws IllegalStateException.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.imageView.ScaleImageView;

import pl.droidsonroids.gif.GifImageView;

public class VHNewsCategoryItem_ViewBinding implements Unbinder {
  private VHNewsCategoryItem target;

  public VHNewsCategoryItem_ViewBinding(VHNewsCategoryItem target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ScaleImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
    target.llQuestionnaire = Utils.findRequiredViewAsType(source, R.id.ll_questionnaire, "field 'llQuestionnaire'", LinearLayout.class);
    target.tvQuestionnaire = Utils.findRequiredViewAsType(source, R.id.tv_questionnaire, "field 'tvQuestionnaire'", TextView.class);
    target.tvQuestionnaireHint = Utils.findRequiredViewAsType(source, R.id.tv_questionnaire_hint, "field 'tvQuestionnaireHint'", TextView.class);
    target.rlLive = Utils.findRequiredViewAsType(source, R.id.rl_live, "field 'rlLive'", RelativeLayout.class);
    // The giv_live id feeds gifLive, the animated indicator that bind shows only for status "2".
    target.gifLive = Utils.findRequiredViewAsType(source, R.id.giv_live, "field 'gifLive'", GifImageView.class);
  }

  @Override
  public void unbind() {
    VHNewsCategoryItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views, so a later bind on this
    // holder would fail on a null field.
    target.iv = null;
    target.tvDesc = null;
    target.ivType = null;
    target.tvVideoTime = null;
    target.llQuestionnaire = null;
    target.tvQuestionnaire = null;
    target.tvQuestionnaireHint = null;
    target.rlLive = null;
    target.gifLive = null;
  }
}

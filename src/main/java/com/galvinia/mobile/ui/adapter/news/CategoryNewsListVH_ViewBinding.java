/*
 * Looks up each view of a CategoryNewsListVH row by resource id in the source view, assigns it to
 * the matching holder field, and clears those fields again on unbind. Each lookup throws at
 * construction when the id is missing or the view has a different class, so the row layout must
 * contain all twelve ids with the declared types. unbind may be called once; a second call throws
 * IllegalStateException.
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

public class CategoryNewsListVH_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; null marks the bindings as already cleared.
   */
  private CategoryNewsListVH target;

  public CategoryNewsListVH_ViewBinding(CategoryNewsListVH target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when a lookup fails, e.g. a layout
    // without R.id.iv fails here naming field 'iv'.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ScaleImageView.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    target.tvNewsDesc = Utils.findRequiredViewAsType(source, R.id.tv_news_desc, "field 'tvNewsDesc'", TextView.class);
    target.tvNewsType = Utils.findRequiredViewAsType(source, R.id.tv_news_type, "field 'tvNewsType'", TextView.class);
    target.tvNewsTotal = Utils.findRequiredViewAsType(source, R.id.tv_news_total, "field 'tvNewsTotal'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
    target.llQuestionnaire = Utils.findRequiredViewAsType(source, R.id.ll_questionnaire, "field 'llQuestionnaire'", LinearLayout.class);
    target.tvQuestionnaire = Utils.findRequiredViewAsType(source, R.id.tv_questionnaire, "field 'tvQuestionnaire'", TextView.class);
    target.tvQuestionnaireHint = Utils.findRequiredViewAsType(source, R.id.tv_questionnaire_hint, "field 'tvQuestionnaireHint'", TextView.class);
    target.rlLive = Utils.findRequiredViewAsType(source, R.id.rl_live, "field 'rlLive'", RelativeLayout.class);
    target.gifLive = Utils.findRequiredViewAsType(source, R.id.giv_live, "field 'gifLive'", GifImageView.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and nulled before the views are cleared, so a repeated unbind
    // hits the null check and throws instead of clearing twice.
    CategoryNewsListVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the holder's view fields are null, so calling bind on it again would dereference
    // null views.
    target.iv = null;
    target.tvNewsTitle = null;
    target.tvNewsDesc = null;
    target.tvNewsType = null;
    target.tvNewsTotal = null;
    target.ivType = null;
    target.tvVideoTime = null;
    target.llQuestionnaire = null;
    target.tvQuestionnaire = null;
    target.tvQuestionnaireHint = null;
    target.rlLive = null;
    target.gifLive = null;
  }
}

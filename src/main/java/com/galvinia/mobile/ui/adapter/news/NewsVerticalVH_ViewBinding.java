/*
 * Binds NewsVerticalVH's twelve view fields to children of its item view by id, and clears them in
 * unbind, following ButterKnife's Unbinder contract. The cover is looked up as a ScaleImageView,
 * matching the field's declared type. The constructor must complete before the holder's bind
 * dereferences these fields, and unbind can succeed only once.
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

public class NewsVerticalVH_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here means the bindings have already been released.
     */
    private NewsVerticalVH target;

    public NewsVerticalVH_ViewBinding(NewsVerticalVH target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field when the id is missing under
        // source or the view is not of the given class, so the layout must supply every one of
        // these ids with matching types.
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ScaleImageView.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
        target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
        target.tvNewsDesc = Utils.findRequiredViewAsType(source, R.id.tv_news_desc, "field 'tvNewsDesc'", TextView.class);
        target.tvNewsType = Utils.findRequiredViewAsType(source, R.id.tv_news_type, "field 'tvNewsType'", TextView.class);
        target.tvNewsTotal = Utils.findRequiredViewAsType(source, R.id.tv_news_total, "field 'tvNewsTotal'", TextView.class);
        target.llQuestionnaire = Utils.findRequiredViewAsType(source, R.id.ll_questionnaire, "field 'llQuestionnaire'", LinearLayout.class);
        target.tvQuestionnaire = Utils.findRequiredViewAsType(source, R.id.tv_questionnaire, "field 'tvQuestionnaire'", TextView.class);
        target.tvQuestionnaireHint = Utils.findRequiredViewAsType(source, R.id.tv_questionnaire_hint, "field 'tvQuestionnaireHint'", TextView.class);
        target.rlLive = Utils.findRequiredViewAsType(source, R.id.rl_live, "field 'rlLive'", RelativeLayout.class);
        target.gifLive = Utils.findRequiredViewAsType(source, R.id.giv_live, "field 'gifLive'", GifImageView.class);
    }

    @Override
    public void unbind() {
        NewsVerticalVH target = this.target;
        // Calling unbind a second time throws here, because the first call set target to null
        // before clearing the holder's fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.ivType = null;
        target.tvVideoTime = null;
        target.tvNewsTitle = null;
        target.tvNewsDesc = null;
        target.tvNewsType = null;
        target.tvNewsTotal = null;
        target.llQuestionnaire = null;
        target.tvQuestionnaire = null;
        target.tvQuestionnaireHint = null;
        target.rlLive = null;
        target.gifLive = null;
    }
}

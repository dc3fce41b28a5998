/*
 * Binds NewsHorizontalVH's eleven view fields to children of its item view by id, and releases
 * them in unbind, following ButterKnife's Unbinder contract. The constructor must finish before
 * the holder's bind runs, because bind dereferences these fields without null checks.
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

import pl.droidsonroids.gif.GifImageView;

public class NewsHorizontalVH_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks a binding that has already been released.
     */
    private NewsHorizontalVH target;

    public NewsHorizontalVH_ViewBinding(NewsHorizontalVH target, View source) {
        this.target = target;

        target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
        target.tvNewsType = Utils.findRequiredViewAsType(source, R.id.tv_news_type, "field 'tvNewsType'", TextView.class);
        target.tvNewsTotal = Utils.findRequiredViewAsType(source, R.id.tv_news_total, "field 'tvNewsTotal'", TextView.class);
        // The id iv is looked up as a plain ImageView. A missing id, or a view of another type,
        // throws an exception naming field 'iv', so the layout must supply all eleven ids.
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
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
        NewsHorizontalVH target = this.target;
        // A second unbind throws here because the first call cleared target. After unbind every
        // listed holder field is null, so the holder's bind must not run again until it has been
        // bound anew.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNewsTitle = null;
        target.tvNewsType = null;
        target.tvNewsTotal = null;
        target.iv = null;
        target.ivType = null;
        target.tvVideoTime = null;
        target.llQuestionnaire = null;
        target.tvQuestionnaire = null;
        target.tvQuestionnaireHint = null;
        target.rlLive = null;
        target.gifLive = null;
    }
}

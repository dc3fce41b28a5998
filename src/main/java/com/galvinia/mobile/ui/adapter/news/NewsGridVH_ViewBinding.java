/*
 * Connects a NewsGridVH's view fields to the matching children of its item view, and clears them
 * again, following ButterKnife's Unbinder contract. The constructor looks up each id under the
 * source view and writes the typed result straight into the holder's package-visible fields, so it
 * must run before the holder reads any of them. unbind reverses this and can succeed only once per
 * binding instance.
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

public class NewsGridVH_ViewBinding implements Unbinder {
    /**
     * The holder whose fields this instance fills; unbind sets it to null, which is how a second
     * unbind call is detected.
     */
    private NewsGridVH target;

    public NewsGridVH_ViewBinding(NewsGridVH target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is missing under
        // source or the view has a different type, so a layout lacking any of these thirteen ids
        // cannot be bound at all.
        target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
        target.siv0 = Utils.findRequiredViewAsType(source, R.id.siv_0, "field 'siv0'", ScaleImageView.class);
        target.siv1 = Utils.findRequiredViewAsType(source, R.id.siv_1, "field 'siv1'", ScaleImageView.class);
        target.siv2 = Utils.findRequiredViewAsType(source, R.id.siv_2, "field 'siv2'", ScaleImageView.class);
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
        NewsGridVH target = this.target;
        // Clearing target before nulling the fields makes any later unbind throw here instead of
        // running again; afterwards the holder keeps no references to these views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNewsTitle = null;
        target.siv0 = null;
        target.siv1 = null;
        target.siv2 = null;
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

/*
 * Binds the ten views of the favorite-news row holder by id, failing while the binding is built if
 * any required view is missing from the layout. Unlike the exhibition bindings it has no parent
 * binding, so unbind nulls every field itself. A second unbind throws because the target reference
 * is already cleared.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

import pl.droidsonroids.gif.GifImageView;

public class FavoriteAdapterNews$VH_ViewBinding implements Unbinder {
    private FavoriteAdapterNews.VH target;

    public FavoriteAdapterNews$VH_ViewBinding(FavoriteAdapterNews.VH target, View source) {
        this.target = target;

        // Every lookup is required: a missing id throws, and the quoted field name appears in the
        // message.
        target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
        target.llQuestionnaire = Utils.findRequiredViewAsType(source, R.id.ll_questionnaire, "field 'llQuestionnaire'", LinearLayout.class);
        target.tvQuestionnaire = Utils.findRequiredViewAsType(source, R.id.tv_questionnaire, "field 'tvQuestionnaire'", TextView.class);
        target.tvQuestionnaireHint = Utils.findRequiredViewAsType(source, R.id.tv_questionnaire_hint, "field 'tvQuestionnaireHint'", TextView.class);
        target.rlLive = Utils.findRequiredViewAsType(source, R.id.rl_live, "field 'rlLive'", RelativeLayout.class);
        // The view with id giv_live goes into the field named gifLive, so the id and the field
        // name differ.
        target.gifLive = Utils.findRequiredViewAsType(source, R.id.giv_live, "field 'gifLive'", GifImageView.class);
    }

    @Override
    public void unbind() {
        FavoriteAdapterNews.VH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any later use of these fields on the holder will hit null.
        target.btnCheck = null;
        target.tvTitle = null;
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

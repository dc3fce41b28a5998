/*
 * Shows one skill in the resume preview, taking the name and level name from the item's skill
 * field.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.recruitment.RecruitmentSkill;

import app.gallery.BaseViewHolder;

/**
 * One skill of the resume preview: its name and level name.
 */
public class VHResumePreviewSkill extends BaseViewHolder<ResumeItem> {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_level)
    TextView tvLevel;

    public VHResumePreviewSkill(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void bind() {
        RecruitmentSkill skill = data.skill;
        // With no skill, both texts keep what they held before.
        if (skill == null) return;
        tvName.setText(skill.skillName);
        // levelName is shown as given; no level code is mapped here.
        tvLevel.setText(skill.levelName);
    }
}

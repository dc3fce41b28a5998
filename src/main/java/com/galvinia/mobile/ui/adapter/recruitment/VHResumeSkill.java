/*
 * Shows one skill in the resume editor's list and passes taps on the row to the item's listener.
 * bind first shows or removes the top view, bottom view and edit icon from the item's flags, then
 * sets the skill's name and level name.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.recruitment.RecruitmentSkill;

import app.gallery.BaseViewHolder;

/**
 * One skill of the resume editor: its name and level name. A tap goes to the item's listener,
 * which opens the skill for editing.
 */
public class VHResumeSkill extends BaseViewHolder<ResumeItem> {

    @BindView(R.id.v_top)
    View vTop;
    @BindView(R.id.v_bottom)
    View vBottom;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_level)
    TextView tvLevel;

    public VHResumeSkill(View itemView, Context context) {
        super(itemView, context);
        // Set once per holder; the handler reads data when the tap happens.
        itemView.setOnClickListener(this::onClickItem);
    }

    @Override
    public void bind() {
        // GONE rather than INVISIBLE, so a hidden view takes no space in the row.
        vTop.setVisibility(data.showTop ? View.VISIBLE : View.GONE);
        vBottom.setVisibility(data.showBottom ? View.VISIBLE : View.GONE);
        ivEdit.setVisibility(data.editable ? View.VISIBLE : View.GONE);
        RecruitmentSkill skill = data.skill;
        // The flags are applied even without a skill; the two texts then keep their earlier
        // values.
        if (skill == null) return;
        tvName.setText(skill.skillName);
        tvLevel.setText(skill.levelName);
    }

    private void onClickItem(View v) {
        // A tap before any bind, or on an item without a listener, does nothing.
        if (data != null && data.listener != null) {
            data.listener.onItemClick(data, v);
        }
    }
}

package com.galvinia.mobile.ui.adapter.recruitment;

import android.view.View;

import com.galvinia.mobile.entity.recruitment.RecruitmentComposition;
import com.galvinia.mobile.entity.recruitment.RecruitmentEducation;
import com.galvinia.mobile.entity.recruitment.RecruitmentIntension;
import com.galvinia.mobile.entity.recruitment.RecruitmentProject;
import com.galvinia.mobile.entity.recruitment.RecruitmentSkill;
import com.galvinia.mobile.entity.recruitment.RecruitmentTag;
import com.galvinia.mobile.entity.recruitment.RecruitmentWork;

import java.util.List;

/**
 * One row of the resume screens. type picks the holder: 2 section title, 3 "add" row, 4 work, 5
 * education, 6 project, 7 skill, 8 tags, 9 composition, 10 intention. The entity fields are filled
 * by the caller after construction, one of them per row.
 */
public class ResumeItem {

    public int type;
    public String title;
    /**
     * Text shown beside the title, such as the joined tag names.
     */
    public String content;
    /**
     * Icon of a preview section title; 0 shows none.
     */
    public int iconResId;
    /**
     * showTop and showBottom toggle the row's v_top and v_bottom views.
     */
    public boolean showTop;
    public boolean showBottom;
    /**
     * Shows the edit mark of an entry row.
     */
    public boolean editable;
    /**
     * Marks a section title as required.
     */
    public boolean required;
    /**
     * Called with this item when the row is tapped; null leaves the row inert.
     */
    public OnItemClickListener listener;

    public RecruitmentWork work;
    public RecruitmentEducation education;
    public RecruitmentProject project;
    public RecruitmentSkill skill;
    public RecruitmentComposition composition;
    public List<RecruitmentTag> tags;
    public RecruitmentIntension intension;

    public interface OnItemClickListener {
        void onItemClick(ResumeItem item, View view);
    }

    public ResumeItem(int type, String title, int iconResId) {
        this.type = type;
        this.title = title;
        this.iconResId = iconResId;
    }

    public ResumeItem(int type, String title, boolean showTop, boolean showBottom, boolean editable) {
        this(type, title, null, showTop, showBottom, editable);
    }

    public ResumeItem(int type, String title, boolean showTop, boolean showBottom, boolean editable, OnItemClickListener listener) {
        this(type, title, null, showTop, showBottom, editable, listener);
    }

    public ResumeItem(int type, String title, String content, boolean showTop, boolean showBottom, boolean editable) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.showTop = showTop;
        this.showBottom = showBottom;
        this.editable = editable;
    }

    public ResumeItem(int type, String title, String content, boolean showTop, boolean showBottom, boolean editable, boolean required) {
        this(type, title, content, showTop, showBottom, editable);
        this.required = required;
    }

    public ResumeItem(int type, String title, String content, boolean showTop, boolean showBottom, boolean editable, OnItemClickListener listener) {
        this(type, title, content, showTop, showBottom, editable);
        this.listener = listener;
    }

}

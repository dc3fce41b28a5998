/*
 * Shows the resume's tags in the preview as labels in a flow layout. bind copies the text of each
 * tag in data.tags into a new string list and gives it to the layout through a new TagAdapter. The
 * adapter inflates one TextView per string with the inflater that the constructor kept.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.recruitment.RecruitmentTag;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.gallery.BaseViewHolder;

/**
 * The resume's tags in the preview, one label per tag in list order.
 */
public class VHResumePreviewLabel extends BaseViewHolder<ResumeItem> {

    /**
     * Made from the holder's context and used by every adapter that bind creates.
     */
    LayoutInflater inflater;

    @BindView(R.id.tfl_tag)
    TagFlowLayout tagFlowLayout;

    public VHResumePreviewLabel(View itemView, Context context) {
        super(itemView, context);
        // Kept so bind can inflate one view per tag.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void bind() {
        // A new list on each bind, so tags from an earlier item never carry over; a null tag list
        // gives an empty list and no labels.
        List<String> tags = new ArrayList<>();
        if (data.tags != null) {
            for (RecruitmentTag tag : data.tags) {
                // Only the text is kept; a tag with null text still adds a label.
                tags.add(tag.tag);
            }
        }
        // A new adapter replaces the previous one on each bind.
        tagFlowLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                // parent supplies the layout params, while false leaves adding the view to the
                // flow layout.
                TextView item = (TextView) inflater.inflate(R.layout.item_job_label_temptation, parent, false);
                item.setText(o);
                return item;
            }
        });
    }
}

/*
 * Shows a list of RelationsEntity items as rows with a title, a detail line and a divider, and
 * reports row taps by position. onCreateViewHolder inflates item_exhibition_detail_ass_ex_adapter
 * into an AssExVH. onBindViewHolder fills the texts and hides the divider on the final row. It
 * also wires the row's layout to notifyItemClicked, which forwards the position to the
 * OnAssExItemClickListener given at construction.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.RelationsEntity;

import java.util.List;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

import app.common.CollectionUtils;

public class AdapterExhibitionDetailAssEx
        extends BaseListAdapter<RelationsEntity> {

    /**
     * Receives the adapter position of the tapped row. The caller maps that position back to the
     * item list.
     */
    public interface OnAssExItemClickListener {
        public void onItemClick(int position);
    }

    class AssExVH
            extends BaseViewHolder<RelationsEntity> {
        @BindView(R.id.ass_ex_layout)
        LinearLayout assExLayout;
        @BindView(R.id.ass_ex_title)
        TextView     assExTitle;
        @BindView(R.id.ass_ex_title_detail)
        TextView     assExTitleDetail;
        @BindView(R.id.ass_ex_line)
        TextView     assExLine;

        public AssExVH(View view, Context context) {
            super(view, context);
        }
    }

    /**
     * Used on every click without a null check, so a null listener would fail on the first tap.
     */
    private OnAssExItemClickListener listener;

    public AdapterExhibitionDetailAssEx(List<RelationsEntity> _LIST,
                                        Context _CONTEXT, OnAssExItemClickListener listener) {
        super(_LIST, _CONTEXT);
        this.listener = listener;
    }

    /**
     * The clicked view is accepted but not passed on; only the position reaches the listener.
     */
    private void notifyItemClicked(int position,View v) {
        listener.onItemClick(position);
    }



    @Override
    protected BaseViewHolder createItemViewHolder() {
        return null;
    }

    /**
     * Because holders are recycled, each bind sets the divider's visibility explicitly. With 3
     * items, position 2 hides its divider and positions 0 and 1 show theirs. An empty subtitle
     * becomes "" so old text does not remain, and the click lambda captures this bind's position.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder<RelationsEntity> holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (position == getItems().size() - 1) {
            ((AssExVH) holder).assExLine.setVisibility(View.GONE);
        } else {
            ((AssExVH) holder).assExLine.setVisibility(View.VISIBLE);
        }
        ((AssExVH) holder).assExTitle.setText(getItems().get(position).title);
        ((AssExVH) holder).assExTitleDetail.setText(CollectionUtils.isNotEmpty(getItems().get
                (position).subTitle) ? getItems()
                .get(position).subTitle : "");
        ((AssExVH) holder).assExLayout.setOnClickListener((v) -> notifyItemClicked(position,v));
    }

    /**
     * Inflates the row without attaching it to the parent and wraps it in an AssExVH, which is the
     * type onBindViewHolder casts to.
     */
    @Override
    public BaseViewHolder<RelationsEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AssExVH(LayoutInflater.from(context).inflate(R.layout.item_exhibition_detail_ass_ex_adapter,
                parent, false), context);
    }
}

/*
 * Shows ExhibitionTag categories as square cells, each with a name and a count. Each cell's side
 * is a seventh of the screen width less 19dp. Taps go to an optional OnCategoryClickListener, and
 * the adapter does not change the selection itself. When selectable is on, the cell matching
 * selectedPosition is drawn dark and the others grey; otherwise every cell is dark. Changing
 * either setting does not redraw the list.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionTag;

import java.util.List;

public class ExhibitionCarCategoryAdapter extends BaseListAdapter<ExhibitionTag> {

    public ExhibitionCarCategoryAdapter(List<ExhibitionTag> items, Context context) {
        super(items, context);
    }

    private ExhibitionCarCategoryAdapter.OnCategoryClickListener clickListener;
    private boolean selectable;
    /**
     * Index into getItems() of the highlighted category, or -1 for none. Only selectByValue
     * changes it.
     */
    private int selectedPosition = -1;

    @Override
    protected BaseViewHolder createItemViewHolder() {
        return new VH(inflater.inflate(R.layout.item_exhibition_car_category, null), context);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setOnCategoryClickListener(ExhibitionCarCategoryAdapter.OnCategoryClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Picks the first item whose value equals the given text. Empty text, an empty list or no
     * match leave the earlier selection unchanged.
     */
    public void selectByValue(String value) {
        if (!CollectionUtils.hasText(value)) return;
        if (!CollectionUtils.hasItems(getItems())) return;
        for (int i = 0; i < getItems().size(); i++) {
            if (value.equals(getItems().get(i).value)) {
                this.selectedPosition = i;
                return;
            }
        }
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(ExhibitionTag target);
    }


    public class VH extends BaseViewHolder<ExhibitionTag> {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.ll_content)
        RelativeLayout llContent;

        public VH(View itemView, Context context) {
            super(itemView, context);

            llContent.setOnClickListener(this::onContentClick);
        }


        private void onContentClick(View view) {
            if (clickListener != null) {
                clickListener.onCategoryClick(data);
            }
        }

        @Override
        public void bind() {
            super.bind();

            int screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
            // For example, on a 1080px screen where 19dp is 57px, (1080 - 57) / 7 gives 146px
            // cells; integer division drops the remainder.
            int width = (screenWidth - DensityUtils.dpToPx(context, 19)) / 7;

            ViewGroup.LayoutParams lp = llContent.getLayoutParams();
            lp.width = width;
            lp.height = width;
            llContent.setLayoutParams(lp);

            tvName.setText(data.name);
            tvCount.setText(data.total);
            if(!selectable){
                tvName.setTextColor(Color.parseColor("#333333"));
                tvCount.setTextColor(Color.parseColor("#333333"));
            } else {
                // The adapter position is shifted down by one before it is compared with the item
                // index. This lines up when one row comes before the first item, so item 0 sits at
                // adapter position 1.
                tvName.setTextColor(selectedPosition == getAdapterPosition()-1 ? Color.parseColor("#333333") : Color.parseColor("#9F9F9F"));
                tvCount.setTextColor(selectedPosition == getAdapterPosition()-1 ? Color.parseColor("#333333") : Color.parseColor("#9F9F9F"));
            }
        }
    }
}

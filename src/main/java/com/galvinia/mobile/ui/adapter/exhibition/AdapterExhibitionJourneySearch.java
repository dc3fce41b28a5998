/*
 * Lists ContentBean entries as selectable cards and tracks which ones the user has picked. Each
 * card shows the company name, a brand tag, a style line, a flattened address and a checkbox icon.
 * The icon depends on whether the entry's id is in selectedIds. Tapping a card toggles its id in
 * that shared list and redraws the whole list, so every checkbox is set again from it.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.CollectionUtils;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.BoothsBean;
import com.galvinia.mobile.entity.exhibition.ContentBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterExhibitionJourneySearch extends BaseListAdapter<ContentBean> {

    /**
     * Ids of the picked entries, shared by all holders. The click path adds an id only when it is
     * absent, so an id appears at most once through that path.
     */
    public List<String> selectedIds = new ArrayList<>();

    public AdapterExhibitionJourneySearch(List<ContentBean> items, Context context) {
        super(items, context);
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
        return new VHAddNoteSelect(LayoutInflater.from(context).inflate(R.layout.item_exhibition_journey_search, new LinearLayout(context), false), context);
    }

    class VHAddNoteSelect extends BaseViewHolder<ContentBean> {

        @BindView(R.id.tv_image)
        ImageView tvImage;
        @BindView(R.id.add_note_company)
        TextView addNoteCompany;
        @BindView(R.id.add_note_company_stub)
        TextView addNoteCompanyStub;
        @BindView(R.id.add_note_text)
        TextView addNoteText;
        @BindView(R.id.add_note_address)
        TextView addNoteAddress;

        public VHAddNoteSelect(View itemView, Context context) {
            super(itemView, context);
        }


        @Override
        public void bind() {
            addNoteCompany.setText(data.companyName);
            // Sets empty text when brandName has no text, so a recycled holder does not keep its
            // earlier tag. For example, brand X is shown as #X#.
            addNoteCompanyStub.setText(CollectionUtils.hasText(data.brandName) ? String.format("#%1$s#", data.brandName) : "");
            addNoteText.setText(CollectionUtils.hasText(data.style) ? String.format("展示题材: %1$s", data.style) : "");
            // Joins each building name, then each hall name in that building, then each booth in
            // that hall, with no separators; null names become empty. For example, building B with
            // hall H holding booths 1 and 2 gives BH12. The buildings, halls and booths lists must
            // not be null, because size() is called on them.
            String addr = "";
            for (int i = 0; i < data.buildings.size(); i++) {
                addr += CollectionUtils.emptyIfNull(data.buildings.get(i).buildingName);
                for (int j = 0; j < data.buildings.get(i).halls.size(); j++) {
                    addr += CollectionUtils.emptyIfNull(data.buildings.get(i).halls.get(j).hallName);
                    for (int k = 0; k < data.buildings.get(i).halls.get(j).booths.size(); k++) {
                        addr += CollectionUtils.emptyIfNull(((BoothsBean) data.buildings.get(i).halls.get(j).booths.get(k)).booth);
                    }
                }
            }
            addNoteAddress.setText(addr);
            this.tvImage.setImageResource(selectedIds.contains(data.id) ? R.mipmap.ic_checkbox_checked : R.mipmap.ic_checkbox_normal);
        }

        @OnClick(R.id.cardView)
        public void onClickCardView(View view) {
            if (selectedIds.contains(data.id)) {
                selectedIds.remove(data.id);
            } else {
                selectedIds.add(data.id);
            }
            // Redraws every row, not just this one, because bind reads selectedIds to choose each
            // checkbox.
            notifyDataSetChanged();
        }
    }
}

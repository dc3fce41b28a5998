/*
 * Flattens a list of exhibition journeys into one list in which each journey is followed by one
 * BrandItem per brand, and shows that list with an optional header and footer view.
 * getItemViewType maps a position to header (1), footer (2), journey (3) or brand (4), and
 * onBindViewHolder shifts the position by one when a header exists to find the data. The journey
 * and brand holders are anonymous subclasses that read the adapter's editable, editMode and
 * selectedIds state. In edit mode, tapping a brand toggles its id in selectedIds and refreshes
 * every row; otherwise, taps open a detail screen. The edit and delete views on journey rows send
 * local broadcasts instead of acting directly.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.BrandBean;
import com.galvinia.mobile.entity.exhibition.ExhibitionJourney;
import com.galvinia.mobile.ui.activity.exhibition.ActivityExhibitionBrandDetail;
import com.galvinia.mobile.ui.activity.exhibition.ActivityExhibitionDetail;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

public class ExhibitionJourneyAdapter extends BaseListAdapter<ExhibitionJourney> {

    /**
     * editMode is the selection state, while editable decides whether journey rows show their edit
     * control and whether toggleEditMode may flip editMode.
     */
    private boolean editMode = false;
    private boolean editable = false;
    /**
     * Holds the ids of brands checked in edit mode, taken from BrandBean.id; neither setItems nor
     * toggleEditMode clears it.
     */
    public List<String> selectedIds = new ArrayList<>();

    public ExhibitionJourneyAdapter(List<ExhibitionJourney> dataSet, Context context) {
        super(dataSet, context);
    }

    @Override
    public void setItems(List<ExhibitionJourney> list) {
        // A null list gives an empty flattened list. Example: journey A with brands x and y, and
        // journey B with none, give A, x, y, B, and only A is marked first.
        List<ExhibitionJourney> dataSet = new ArrayList<>();
        for (int i = 0; list != null && i < list.size(); i++) {
            list.get(i).setListFirst(i==0);
            dataSet.add(list.get(i));
            for (int j = 0; list.get(i).getBrands() != null && j < list.get(i).getBrands().size(); j++) {
                BrandItem item = new BrandItem(list.get(i), list.get(i).getBrands().get(j));
                dataSet.add(item);
            }
        }
        super.setItems(dataSet);
    }

    @Override
    public int getItemCount() {
        // The header and footer each add one row when set; a null or empty item list adds none.
        int size = 0;
        if (headerView != null) {
            size++;
        }
        if (footerView != null) {
            size++;
        }
        size += CollectionUtils.isNotEmpty(getItems()) ? getItems().size() : 0;
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a header, one journey with two brands and a footer give 5 rows. Position 0 is
        // the header (1), 1 is the journey (3), 2 and 3 are brands (4) and 4 is the footer (2).
        if (headerView == null || position != 0) {
            if (footerView == null || position != getItemCount() - 1) {
                return getItems().get(headerView == null ? position : position - 1) instanceof BrandItem ? 4 : 3;
            }
            return 2;
        }
        return 1;
    }

    @Override
    protected BaseViewHolder<ExhibitionJourney> createItemViewHolder() {
        return null;
    }

    @Override
    public BaseViewHolder<ExhibitionJourney> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new BaseViewHolder<>(headerView, context);
        }
        if (viewType == 2) {
            return new BaseViewHolder<>(footerView, context);
        }
        if (viewType == 3) {
            return new VHExhibitionJourneyAre(inflater.inflate(R.layout.item_exhibition_journey_are, parent, false), context) {
                @Override
                public void bind() {
                    super.bind();
                    // The delete control shows only in edit mode with at least one brand selected,
                    // which is why brand taps refresh every row.
                    if (editable) {
                        tvEdit.setVisibility(View.VISIBLE);
                        tvEdit.setText(editMode ? "取消" : "编辑");
                        tvDelete.setVisibility(editMode && CollectionUtils.isNotEmpty(selectedIds) ? View.VISIBLE : View.GONE);
                    } else {
                        tvEdit.setVisibility(View.GONE);
                        tvDelete.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onClick(View view) {
                    // Edit and delete taps become local broadcasts; the edit broadcast carries
                    // this journey's id under exhibitionId.
                    switch (view.getId()) {
                        case R.id.tv_delete:
                            DalvoRoBroadcastManager.getInstance(context).sendBroadcast("com.galvinia.mobile.ui.adapter.exhibition.VHExhibitionJourneyAre.ACTION_DELETE");
                            return;
                        case R.id.tv_edit:
                            Bundle bundle = new Bundle();
                            bundle.putString("exhibitionId",data.getId());
                            DalvoRoBroadcastManager.getInstance(context).sendBroadcast("com.galvinia.mobile.ui.adapter.exhibition.VHExhibitionJourneyAre.ACTION_EDIT",bundle);
                            return;
                    }
                    // Any other tap opens the exhibition detail screen, except in edit mode or
                    // when the id is blank.
                    if (editMode) {
                        return;
                    }
                    if(CollectionUtils.isNotBlank(data.getId())){
                        Bundle bundle = new Bundle();
                        bundle.putString("exhibitionId",data.getId());
                        IntentLauncher.startWithBundle((Activity) context, ActivityExhibitionDetail.class, bundle);
                    }
                }
            };
        }
        if (viewType == 4) {
            return new VHExhibitionJourneyCompany(inflater.inflate(R.layout.item_exhibition_journey_company, parent, false), context) {
                @Override
                public void bind() {
                    super.bind();
                    // In edit mode, the flag icon becomes a checkbox showing whether this brand's
                    // id is selected.
                    if (editMode) {
                        ivFlag.setImageResource(selectedIds.contains(((BrandItem) data).brand.id) ? R.mipmap.ic_checkbox_checked : R.mipmap.ic_checkbox_normal);
                    } else {
                        ivFlag.setImageResource(R.mipmap.ic_exhibition_journey_brand);
                    }
                }

                @Override
                public void onClick(View view) {
                    BrandItem brandItem = ((BrandItem) data);
                    // Toggles selection by brand id, then refreshes all rows so that journey rows
                    // update their delete control.
                    if (editMode) {
                        if (selectedIds.contains(brandItem.brand.id)) {
                            selectedIds.remove(brandItem.brand.id);
                        } else {
                            selectedIds.add(brandItem.brand.id);
                        }
                        notifyDataSetChanged();
                        return;
                    }
                    // Outside edit mode, the brand detail screen opens only when brandId is
                    // non-blank, and the bundle carries brand.id under the key exhibitionId.
                    if (!CollectionUtils.isNotBlank(brandItem.brand.brandId)) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("exhibitionId",brandItem.brand.id);
                    IntentLauncher.startWithBundle((Activity) context, ActivityExhibitionBrandDetail.class, bundle);
                }
            };
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<ExhibitionJourney> holder, int position) {
        if (getItemViewType(position) == 1 || getItemViewType(position) == 2) {
            return;
        }
        // With a header present, the data index is the position minus one.
        holder.data = getItems().get(headerView != null ? position - 1 : position);
        holder.bind();
    }

    /**
     * Unlike toggleEditMode, this ignores editable and does not refresh the list.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void toggleEditMode() {
        if (!editable) {
            return;
        }
        this.editMode = !editMode;
        notifyDataSetChanged();
    }

    /**
     * Extends ExhibitionJourney so brand rows can sit in the same list as journeys, and
     * getItemViewType tells them apart with instanceof.
     */
    public class BrandItem extends ExhibitionJourney {
        ExhibitionJourney journey;
        BrandBean brand;

        public BrandItem(ExhibitionJourney journey, BrandBean brand) {
            this.journey = journey;
            this.brand = brand;
        }
    }
}

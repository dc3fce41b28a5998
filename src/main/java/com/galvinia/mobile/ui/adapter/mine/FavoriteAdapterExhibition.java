/*
 * Lists favorite exhibitions with an optional header and footer, choosing a booking row or a
 * normal row for each item. Both row holders are inner classes that read the adapter's selectMode
 * and listener. In bind they show the check button only in select mode and restore its state from
 * the entity's isChecked flag. Tapping a check button flips that flag on the entity and calls the
 * listener, and setSelectMode rebinds every row so the buttons appear or vanish together.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionEntity;
import com.galvinia.mobile.ui.adapter.exhibition.VHExhibitionBooking;
import com.galvinia.mobile.ui.adapter.exhibition.VHExhibitionNormal;

import java.util.List;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

/**
 * Adapter for favorite exhibitions
 */
public class FavoriteAdapterExhibition extends BaseListAdapter<ExhibitionEntity> {

    private boolean selectMode;
    private SelectionListener listener;

    public FavoriteAdapterExhibition(List<ExhibitionEntity> data, Context context) {
        super(data, context);
    }

    @Override
    public int getItemViewType(int position) {
        // 0 = header, 2 = footer, 3 = normal exhibition, 4 = booking exhibition
        if (headerView != null && position == 0)
            return 0;

        if (footerView != null && position == getItemCount() - 1)
            return 2;

        // With a header, the list index is one less than the adapter position, so position 3 reads
        // item 2; without a header the two match.
        int realPosition = headerView != null ? position - 1 : position;
        ExhibitionEntity entity = getItems().get(realPosition);
        // Only coverStyle "10" picks the booking row (type 4); any other value falls to the normal
        // row (type 3).
        switch (entity.coverStyle) {
            case "10": // booking exhibition
                return 4;
            default: // normal exhibition
                return 3;

        }
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
        return null;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder<ExhibitionEntity> viewHolder, int position) {
        // Header and footer rows carry no entity, so they are left as they were created.
        if (getItemViewType(position) == 0 || getItemViewType(position) == 2) {
            return;
        }

        int realPosition = headerView != null ? position - 1 : position;
        // The entity must be set before bind, which reads its isChecked flag.
        viewHolder.data = getItems().get(realPosition);
        viewHolder.bind();
    }

    @Override
    public BaseViewHolder<ExhibitionEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<ExhibitionEntity> vh = null;
        // View types map to layouts: 3 inflates the normal favorite layout and 4 the booking one,
        // while 0 and 2 wrap the header and footer views.
        switch (viewType) {
            case 0:
                vh = new BaseViewHolder<>(headerView, context);
                break;
            case 3:
                vh = new MyVHExhibitionNormal(inflater.inflate(R.layout.item_exhibition_normal_favorite, null), context);
                break;
            case 4:
                vh = new MyVHExhibitionBooking(inflater.inflate(R.layout.item_exhibition_booking_favorite, null), context);
                break;
            case 2:
                vh = new BaseViewHolder<>(footerView, context);
                break;
        }
        return vh;
    }

    public boolean getSelectMode() {
        return selectMode;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Rebinds all rows so every check button is shown or hidden to match the new mode.
        notifyDataSetChanged();
    }

    public class MyVHExhibitionBooking extends VHExhibitionBooking {

        @BindView(R.id.btn_check)
        ImageButton btnCheck;


        public MyVHExhibitionBooking(View itemView, Context context) {
            super(itemView, context);
            // btnCheck must already be bound when the super constructor returns, or this line
            // fails.
            btnCheck.setOnClickListener(this::onCheckClicked);
        }

        private void onCheckClicked(View v) {
            // The flag is stored on the entity as well as on the button, so a recycled view picks
            // up the right state in bind.
            btnCheck.setSelected(!btnCheck.isSelected());
            ((ExhibitionEntity) data).isChecked = btnCheck.isSelected();
            if (listener != null) listener.onSelectionChanged();
        }

        @Override
        protected int placeholderResId() {
            return R.drawable.bg_placeholder;
        }

        @Override
        public void bind() {
            super.bind();
            // In normal mode the button is GONE, so it takes no space in the row.
            btnCheck.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            btnCheck.setSelected(((ExhibitionEntity) data).isChecked);
        }

    }

    public class MyVHExhibitionNormal extends VHExhibitionNormal {

        @BindView(R.id.btn_check)
        ImageButton btnCheck;

        public MyVHExhibitionNormal(View itemView, Context context) {
            super(itemView, context);
            btnCheck.setOnClickListener(this::onCheckClicked);
        }

        private void onCheckClicked(View v) {
            btnCheck.setSelected(!btnCheck.isSelected());
            ((ExhibitionEntity) data).isChecked = btnCheck.isSelected();
            // The listener is called after the entity is updated, so it sees the new flag value.
            if (listener != null) listener.onSelectionChanged();
        }

        @Override
        protected int placeholderResId() {
            return R.drawable.bg_placeholder;
        }

        @Override
        public void bind() {
            super.bind();
            btnCheck.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            btnCheck.setSelected(((ExhibitionEntity) data).isChecked);
        }

    }

    public interface SelectionListener {
        void onSelectionChanged();
    }

}

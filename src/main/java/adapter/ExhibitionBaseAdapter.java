package adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionEntity;
import com.galvinia.mobile.ui.activity.exhibition.ActivityExhibitionDetail;
import com.galvinia.mobile.ui.adapter.exhibition.VHExhibitionBooking;
import com.galvinia.mobile.ui.adapter.exhibition.VHExhibitionNormal;

import java.util.List;

import app.common.IntentLauncher;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

/**
 * Exhibition cards. coverStyle "10" gets the booking card, any other style the normal card.
 * Tapping a card opens that exhibition's detail.
 */
public class ExhibitionBaseAdapter extends BaseListAdapter<ExhibitionEntity> {

    public ExhibitionBaseAdapter(List<ExhibitionEntity> exhibitions, Context context) {
        super(exhibitions, context);
    }

    /**
     * Header and footer are checked first, so only positions between them are mapped to an item.
     */
    @Override
    public int getItemViewType(int position) {
        // 0 = header, 2 = footer, 3 = normal exhibition, 4 = booking exhibition
        if (headerView != null && position == 0)
            return 0;

        if (footerView != null && position == getItemCount() - 1)
            return 2;

        // With a header, adapter position 1 maps to item 0.
        ExhibitionEntity entity = getItems().get(headerView != null ? position - 1 : position);
        return "10".equals(entity.coverStyle) ? 4 : 3;
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
        // Item holders are built per view type in onCreateViewHolder instead.
        return null;
    }

    @Override
    public BaseViewHolder<ExhibitionEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new BaseViewHolder<>(headerView, context);
            case 2:
                return new BaseViewHolder<>(footerView, context);
        }
        final BaseViewHolder<ExhibitionEntity> holder = viewType == 4
                ? new VHExhibitionBooking(inflater.inflate(R.layout.item_exhibition_booking, parent, false), context)
                : new VHExhibitionNormal(inflater.inflate(R.layout.item_exhibition_normal, parent, false), context);
        // data is read at tap time, so the card opens whatever exhibition is bound to it then.
        holder.itemView.setOnClickListener(v -> openDetail(holder.data));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<ExhibitionEntity> holder, int position) {
        // Header and footer rows carry no exhibition, so there is nothing to bind.
        if (getItemViewType(position) == 0 || getItemViewType(position) == 2) {
            return;
        }
        holder.data = getItems().get(headerView != null ? position - 1 : position);
        holder.bind();
    }

    private void openDetail(ExhibitionEntity exhibition) {
        Bundle bundle = new Bundle();
        bundle.putString("exhibitionId", exhibition.id);
        IntentLauncher.startWithBundle(context, ActivityExhibitionDetail.class, bundle);
    }
}

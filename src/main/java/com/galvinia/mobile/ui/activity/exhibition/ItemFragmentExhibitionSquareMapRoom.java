/*
 * Binds one exhibition map hall to a clickable row: the background colour, hall name and zone name
 * come from the response item. A tap anywhere on the row broadcasts that hall's id under a
 * SELECTED_HALL action through DalvoRoBroadcastManager. It opens nothing directly, so the
 * receiving screen decides what selecting a hall does.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.gallery.BaseViewHolder;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionMapsResponse;
import com.dalvoro.util.DalvoRoBroadcastManager;

public class ItemFragmentExhibitionSquareMapRoom extends BaseViewHolder<ExhibitionMapsResponse> implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_sub)
    TextView tvTitleSub;
    @BindView(R.id.rl)
    RelativeLayout rl;

    public ItemFragmentExhibitionSquareMapRoom(View view, Context context) {
        super(view, context);
        // The listener is set once on the root view. Each tap reads whichever data item is bound
        // at that moment.
        view.setClickable(true);
        view.setOnClickListener(this);
    }

    @Override
    public void bind() {
        // An unrecognised colour string makes Color.parseColor throw.
        rl.setBackgroundColor(Color.parseColor(data.color));
        tvTitle.setText(data.hallName);
        tvTitleSub.setText(data.zoneName);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The hall id is taken from data.id, so the bundle always matches the item most recently
        // bound to this holder.
        bundle.putString("hallId", data.id);
        DalvoRoBroadcastManager.getInstance(context).sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ItemFragmentExhibitionSquareMapRoom.SELECTED_HALL", bundle);
    }
}

/*
 * Shows a bottom dialog that lists exhibition halls in a two-column grid; tapping a hall
 * broadcasts its id and closes the dialog. The constructor inflates the layout, binds the views
 * through ButterKnife and installs SquareMapAdapter. That adapter reads the dialog's maps list
 * directly and tags each item view with its entry. Every item view uses the dialog itself as its
 * click listener, so onClick gets the tapped entry back from that tag. onCreate stretches the
 * window to the full display size and anchors it at the bottom.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionMapsResponse;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.List;

import decoration.GridSpacingItemDecoration;

public class DialogHeaderExhibitionSquareMap extends Dialog implements View.OnClickListener {
    Context context;
    /**
     * Shared with SquareMapAdapter, which reads it for every item count and every bind; a null
     * list fails on the first getItemCount.
     */
    List<ExhibitionMapsResponse> maps;

    @BindView(R.id.rv_room)
    RecyclerView recyclerView;
    SquareMapAdapter adapter;

    public DialogHeaderExhibitionSquareMap(@NonNull Context context, List<ExhibitionMapsResponse> maps) {
        super(context, R.style.bottom_dialog);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.context = context;
        this.maps = maps;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_header_exhibition_square_map, null);
        setContentView(contentView);
        // With the dialog as both target and source, rv_room and the close and cancel buttons are
        // found inside the content set just above, so setContentView must come first.
        ButterKnife.bind(this,this);
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(2, 5, true);
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(gridSpacingItemDecoration);

        adapter = new SquareMapAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // onBindViewHolder stored this tag; a view without one skips the broadcast but still
        // dismisses the dialog.
        ExhibitionMapsResponse map = (ExhibitionMapsResponse) v.getTag(R.id.value);
        if (map != null) {
            Bundle bundle = new Bundle();
            bundle.putString("hallId", map.id);
            // Receivers of the SELECT_HALL action get the chosen hall's id under the key "hallId".
            DalvoRoBroadcastManager.getInstance(context).sendBroadcast(
                    "com.galvinia.mobile.ui.activity.exhibition.DialogHeaderExhibitionSquareMap.SELECT_HALL", bundle);
        }
        dismiss();
    }

    @OnClick({R.id.iv_close, R.id.tv_cancel})
    public void onClickClose(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width and height are taken from the display metrics, so the window covers the whole
        // screen, and Gravity.BOTTOM keeps its content anchored to the lower edge.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.height = getContext().getResources().getDisplayMetrics().heightPixels;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    class SquareMapAdapter extends RecyclerView.Adapter<SquareMapViewHolder> {
        LayoutInflater inflater;

        public SquareMapAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void onBindViewHolder(@NonNull SquareMapViewHolder holder, int position) {
            ExhibitionMapsResponse map = maps.get(position);
            holder.itemView.setTag(R.id.value, map);
            // Color.parseColor throws if map.color is not a colour string it can parse, such as
            // "#RRGGBB".
            holder.rootLayout.setBackgroundColor(Color.parseColor(map.color));
            holder.titleView.setText(map.hallName);
            holder.subtitleView.setText(map.zoneName);
        }

        @Override
        public int getItemCount() {
            return maps.size();
        }

        @NonNull
        @Override
        public SquareMapViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing the outer dialog as the listener makes every item click land in onClick.
            // Inflating without a parent drops the root's XML layout attributes.
            return new SquareMapViewHolder(DialogHeaderExhibitionSquareMap.this, inflater.inflate(R.layout.itme_dialog_header_exhibiton_square_map, null, false));
        }
    }

    class SquareMapViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        TextView titleView, subtitleView;

        /**
         * Looks up the colour block and the two labels once per holder, so onBindViewHolder only
         * has to set values.
         */
        public SquareMapViewHolder(@Nullable View.OnClickListener listener, View itemView) {
            super(itemView);
            itemView.setOnClickListener(listener);
            rootLayout = itemView.findViewById(R.id.rl);
            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = itemView.findViewById(R.id.tv_title_sub);
        }
    }
}

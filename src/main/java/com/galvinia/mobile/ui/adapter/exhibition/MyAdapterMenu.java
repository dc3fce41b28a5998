/*
 * Shows a list of ProductsBean entries as menu tiles, each with a cover image and a name, and
 * marks one tile as selected. The caller passes in the items and a click listener. Tapping a tile
 * reports its position to that listener, and the caller can then mark a tile with
 * setSelectedPosition, which redraws every tile. Row views are inflated in onCreateViewHolder and
 * filled in onBindViewHolder, which uses the image request built once in the constructor.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import com.bumptech.glide.RequestBuilder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.DensityUtils;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;
import app.image.ImageLoader;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ProductsBean;

import java.util.List;

public class MyAdapterMenu extends BaseListAdapter<ProductsBean> {

    int itemWidth;
    /**
     * Starts at 0, so the first tile is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;
    private OnMenuClickListener clickListener;

    RequestBuilder imageOptions;

    public MyAdapterMenu(List<ProductsBean> items, Context context,OnMenuClickListener clickListener) {
        super(items, context);
        // Half of the screen width left after removing 30dp. For a 1080 px wide screen where 30dp
        // is 90 px, itemWidth becomes 990 / 2 = 495.
        int windowWidth = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(context, 30);
        this.itemWidth = (int) (windowWidth / 2.0);

        ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
        options.placeholderRes = R.color.lightGreyColor;
        // Built once here with the lightGreyColor placeholder and reused for every bind, not
        // rebuilt per row.
        imageOptions = ImageLoader.request(context, options);

        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<ProductsBean> holder, final int position) {
        VHMenu vh = (VHMenu) holder;
        // Every item's cover must be non-null, since its fileUrl is read without a check.
        ImageLoader.loadUrl(imageOptions, vh.iv, getItems().get(position).cover.fileUrl);
        vh.tv.setText(getItems().get(position).name);
        vh.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position this holder was bound with.
                clickListener.onItemClick(position);
            }
        });
        // Set on every bind, in both branches, so a recycled holder does not keep the highlight of
        // the tile it showed before.
        vh.iv.setBackgroundResource(selectedPosition == position ? R.drawable.bg_brand_menu_selected : R.color.whiteColor);
    }

    @Override
    public BaseViewHolder<ProductsBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHMenu(LayoutInflater.from(this.context).inflate(R.layout.item_exhibiton_brand_explore_detail_menu, parent, false), this.context);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds all rows so that both the old and the new selection redraw.
        notifyDataSetChanged();
    }

    class VHMenu extends BaseViewHolder<ProductsBean> {
        @BindView(R.id.ll_main)
        LinearLayout mainLayout;
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv)
        TextView tv;

        public VHMenu(View itemView, Context context) {
            super(itemView, context);
        }
    }

    public interface OnMenuClickListener {
        void onItemClick(int position);
    }
}

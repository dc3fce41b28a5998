/*
 * Holds a brand row whose horizontal RecyclerView lists the brand's videos. The constructor sets
 * up the list's layout, an 8dp white divider and an adapter. setBrand then stores the brand in
 * this holder and tells the adapter to refresh. The nested MyAdapter reads its item count from the
 * enclosing holder's data rather than from its own item list, so the list handed to it only
 * satisfies the base constructor. VHExhibitioinBrandAdapter supplies the row binding.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import app.widget.divider.DividerDecoration;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DensityUtils;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionBrand;

import java.util.ArrayList;
import java.util.List;

public class VHExhibitioinBrand extends BaseViewHolder<ExhibitionBrand> {

    @BindView(R.id.rv)
    RecyclerView rv;

    private LinearLayoutManager layoutManager;

    public VHExhibitioinBrand(View itemView, Context context) {
        super(itemView, context);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rv.setLayoutManager(layoutManager);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself on updates.
        rv.setHasFixedSize(true);
        rv.addItemDecoration(new DividerDecoration.DividerBuilder(context)
                .color(R.color.whiteColor)
                .size(DensityUtils.dpToPx(context,8))
                .build());

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int tempPosition = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleItemView = rv.getChildAt(0);
                if (firstVisibleItemView != null) {
                    int itemLeft = firstVisibleItemView.getLeft();
                }
            }
        });

        // set adapter
        ArrayList<ExhibitionBrand> list = new ArrayList<>();
        // The adapter keeps this holder so it can read data at bind time; the empty list plays no
        // part in counting rows.
        rv.setAdapter(new VHExhibitioinBrandAdapter(this, list, context));
    }

    /**
     * Stores the brand and notifies the nested adapter that its data changed.
     */
    public void setBrand(ExhibitionBrand brand){
        this.data = brand;
        // Must run after data is assigned, because the adapter reads the new row count and items
        // from it.
        rv.getAdapter().notifyDataSetChanged();
    }

    class MyAdapter extends BaseListAdapter<ExhibitionBrand>{

        public MyAdapter(List<ExhibitionBrand> items, Context context) {
            super(items, context);
        }

        @Override
        public int getItemCount() {
            // Zero rows when no brand is set yet or the brand has no video list; otherwise there
            // is one row per video.
            if(data == null){
                return 0;
            }else if(data.videosEntity != null){
                return data.videosEntity.size();
            }else{
                return 0;
            }
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            // Inflated with no parent, so the layout parameters on the row's root element in the
            // XML are not applied.
            return new MyGetViewHolder(inflater.inflate(R.layout.item_exhibition_brand_detail,null),context);
        }

        class MyGetViewHolder extends BaseViewHolder<ExhibitionBrand>{

            @BindView(R.id.brand_detail_ll)
            LinearLayout brandDetailLayout;
            @BindView(R.id.iv)
            ImageView imgView;
            @BindView(R.id.tv)
            TextView tv;

            public MyGetViewHolder(View itemView, Context context) {
                super(itemView, context);
            }
        }
    }



}

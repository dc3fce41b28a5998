/*
 * Shows one brand as a card with four tabs (products, store images, factory images, join
 * conditions) above a horizontal tile list, a text panel and an empty-state label. bindBrand picks
 * the starting tab and onClickTitle switches tabs, and both write the shared fields tabType, items
 * and itemCount. The inner adapter draws tiles from the holder's items and itemCount rather than
 * from its own list. Tapping the card, its read-all label or a tile opens the brand detail screen
 * with the brand id, the current tabType and, for a tile, its position.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import app.divider.DividerDecoration2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionBrand;
import com.galvinia.mobile.entity.exhibition.ProductsBean;
import com.galvinia.mobile.ui.activity.exhibition.ActivityExhibitionBrandExploreDetail;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.LogUtil;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

import java.util.ArrayList;
import app.image.ImageLoader;
import java.util.List;

public class VHExhibitioinBrandExplore extends BaseViewHolder<ExhibitionBrand> implements View.OnClickListener {
    @BindView(R.id.product_rl)
    RelativeLayout productRl;
    @BindView(R.id.store_rl)
    RelativeLayout storeRl;
    @BindView(R.id.factory_rl)
    RelativeLayout factoryRl;
    @BindView(R.id.support_rl)
    RelativeLayout supportRl;
    @BindView(R.id.tv_title_0)
    TextView tv0;
    @BindView(R.id.v_title_0)
    View v0;
    @BindView(R.id.tv_title_1)
    TextView tv1;
    @BindView(R.id.v_title_1)
    View v1;
    @BindView(R.id.tv_title_2)
    TextView tv2;
    @BindView(R.id.v_title_2)
    View v2;
    @BindView(R.id.tv_title_3)
    TextView tv3;
    @BindView(R.id.v_title_3)
    View v3;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_text)
    LinearLayout llText;
    @BindView(R.id.ll_text_tv)
    TextView llTextTv;
    @BindView(R.id.ll_text_read_all)
    TextView llTextReadAll;
    @BindView(R.id.bg_empty_explore)
    TextView bgEmpty;
    /**
     * Points at one of data's lists rather than a copy, so it is null whenever the selected group
     * is null.
     */
    List<ProductsBean> items = new ArrayList<>();
    private MyAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * The view fields must already be bound when super returns, because llTextReadAll and rv are
     * used right after; the card and the read-all label both go to onClick.
     */
    public VHExhibitioinBrandExplore(View itemView, Context context) {
        super(itemView, context);
        itemView.setOnClickListener(this);
        llTextReadAll.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        // Spaces tiles with an 8 dp divider in the white colour resource, converted to pixels for
        // the screen density.
        rv.addItemDecoration(new DividerDecoration2.DividerBuilder(context).colorRes(R.color.whiteColor).size(DensityUtils.dp2px(context, 8)).build());
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                View firstView = rv.getChildAt(0);
                int left = 0;
                if (firstView != null) {
                    left = firstView.getLeft();
                }
            }
        });
        // Starts on an empty list; the tiles actually drawn come from items and itemCount, which
        // bindBrand fills in.
        adapter = new BrandExploreAdapter(this, new ArrayList<>(), context);
        rv.setAdapter(adapter);
    }

    /**
     * Requires item to be non-null, and item.brand too when no picture group has items. The card
     * opens on the first group that has items: products, else store images, else factory images,
     * else the join conditions. The last check changes the highlight, the text and which panel is
     * shown, not the list.
     */
    public void bindBrand(ExhibitionBrand item) {
        this.data = item;
        // No products, so store images (tab 1) come first. Example: empty products and 3 store
        // images give tabType 1, itemCount 3, and the checks below pass over.
        if (!CollectionUtils.isNotEmpty(item.products)) {
            v1.setVisibility(View.VISIBLE);
            tv1.setTextColor(Color.BLACK);
            v0.setVisibility(View.GONE);
            tv0.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
            v2.setVisibility(View.GONE);
            tv2.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
            v3.setVisibility(View.GONE);
            tv3.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
            // itemCount is set before setItems because MyAdapter.getItemCount returns this field,
            // not the size of the list it is handed.
            itemCount = CollectionUtils.isNotEmpty(data.storeImages) ? data.storeImages.size() : 0;
            items = data.storeImages;
            adapter.setItems(items);
            tabType = 1;
        } else {
            tabType = 0;
            v0.setVisibility(View.VISIBLE);
            tv0.setTextColor(Color.BLACK);
            v1.setVisibility(View.GONE);
            tv1.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
            v2.setVisibility(View.GONE);
            tv2.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
            v3.setVisibility(View.GONE);
            tv3.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
            itemCount = CollectionUtils.isNotEmpty(data.products) ? data.products.size() : 0;
            items = data.products;
            adapter.setItems(items);
        }
        // Runs after either branch but can only match when both products and store images were
        // empty, since a non-empty products list ends up in items.
        if (!CollectionUtils.isNotEmpty(items)) {
            tabType = 2;
            v2.setVisibility(View.VISIBLE);
            tv2.setTextColor(Color.BLACK);
            v0.setVisibility(View.GONE);
            tv0.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
            v1.setVisibility(View.GONE);
            tv1.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
            v3.setVisibility(View.GONE);
            tv3.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
            itemCount = CollectionUtils.isNotEmpty(data.factoryImages) ? data.factoryImages.size() : 0;

            items = data.factoryImages;
            adapter.setItems(items);
        }
        // Default panels: the list if items has entries, else the empty label, with the text panel
        // hidden unless tab 3 is chosen next.
        rv.setVisibility(CollectionUtils.isNotEmpty(items) ? View.VISIBLE : View.INVISIBLE);
        llText.setVisibility(View.INVISIBLE);
        bgEmpty.setVisibility(CollectionUtils.isNotEmpty(items) ? View.GONE : View.VISIBLE);
        // All three picture groups are empty. Example: empty joinConditions keeps both rv and the
        // text panel invisible and shows the empty label.
        if (!CollectionUtils.isNotEmpty(items)) {
            tabType = 3;
            v3.setVisibility(View.VISIBLE);
            tv3.setTextColor(Color.BLACK);
            v0.setVisibility(View.GONE);
            tv0.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
            v2.setVisibility(View.GONE);
            tv2.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
            v1.setVisibility(View.GONE);
            tv1.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
            llTextTv.setText(data.brand.joinConditions);
            rv.setVisibility(View.INVISIBLE);
            llText.setVisibility(TextUtils.isEmpty(data.brand.joinConditions) ? View.INVISIBLE : View.VISIBLE);
            bgEmpty.setVisibility(TextUtils.isEmpty(data.brand.joinConditions) ? View.VISIBLE : View.GONE);
        }
    }

    // Selected tab: 0 products, 1 store images, 2 factory images, 3 join conditions
    int tabType;
    /**
     * Serves taps on the whole card and on the read-all label; context must be an Activity for the
     * cast, and the screen gets whatever tab is selected at tap time.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("id", data.id);
        bundle.putInt("type", this.tabType);
        IntentLauncher.startWithBundle((Activity) context, ActivityExhibitionBrandExploreDetail.class, bundle);
    }

    /**
     * Moves the underline and black text to the tapped title and greys the other three, then
     * switches the panel below.
     */
    @OnClick({R.id.tv_title_0, R.id.tv_title_1, R.id.tv_title_2, R.id.tv_title_3})
    public void onClickTitle(View view) {
        LogUtil.log(data);
        v0.setVisibility(view == tv0 ? View.VISIBLE : View.INVISIBLE);
        v1.setVisibility(view == tv1 ? View.VISIBLE : View.INVISIBLE);
        v2.setVisibility(view == tv2 ? View.VISIBLE : View.INVISIBLE);
        v3.setVisibility(view == tv3 ? View.VISIBLE : View.INVISIBLE);
        tv0.setTextColor(view == tv0 ? Color.BLACK : ContextCompat.getColor(context, R.color.darkGreyColor));
        tv1.setTextColor(view == tv1 ? Color.BLACK : ContextCompat.getColor(context, R.color.darkGreyColor));
        tv2.setTextColor(view == tv2 ? Color.BLACK : ContextCompat.getColor(context, R.color.darkGreyColor));
        tv3.setTextColor(view == tv3 ? Color.BLACK : ContextCompat.getColor(context, R.color.darkGreyColor));
        // The tile list keeps its last items here but stays hidden; the empty label replaces the
        // text panel when joinConditions is empty.
        if (view == tv3) {
            tabType = 3;
            rv.setVisibility(View.INVISIBLE);
            llText.setVisibility(View.VISIBLE);
            bgEmpty.setVisibility(View.GONE);
            llTextTv.setText(data.brand.joinConditions);
            if (TextUtils.isEmpty(data.brand.joinConditions)) {
                rv.setVisibility(View.INVISIBLE);
                llText.setVisibility(View.INVISIBLE);
                bgEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            // Picture tabs reset to list-shown, then each branch re-decides visibility from its
            // own group.
            rv.setVisibility(View.VISIBLE);
            llText.setVisibility(View.INVISIBLE);
            bgEmpty.setVisibility(View.GONE);
            if (view == tv0) {
                tabType = 0;
                itemCount = CollectionUtils.isNotEmpty(data.products) ? data.products.size() : 0;
                items = data.products;
                rv.setVisibility(CollectionUtils.isNotEmpty(data.products) ? View.VISIBLE : View.INVISIBLE);
                llText.setVisibility(!CollectionUtils.isNotEmpty(data.products) ? View.INVISIBLE : View.INVISIBLE);
                bgEmpty.setVisibility(CollectionUtils.isNotEmpty(data.products) ? View.GONE : View.VISIBLE);
            } else if (view == tv1) {
                tabType = 1;
                // Example: 5 store images give tabType 1, itemCount 5 and a visible list; none
                // give itemCount 0 and the empty label.
                itemCount = CollectionUtils.isNotEmpty(data.storeImages) ? data.storeImages.size() : 0;
                items = data.storeImages;
                rv.setVisibility(CollectionUtils.isNotEmpty(data.storeImages) ? View.VISIBLE : View.INVISIBLE);
                llText.setVisibility(!CollectionUtils.isNotEmpty(data.storeImages) ? View.INVISIBLE : View.INVISIBLE);
                bgEmpty.setVisibility(CollectionUtils.isNotEmpty(data.storeImages) ? View.GONE : View.VISIBLE);
            } else if (view == tv2) {
                tabType = 2;
                itemCount = CollectionUtils.isNotEmpty(data.factoryImages) ? data.factoryImages.size() : 0;
                items = data.factoryImages;
                rv.setVisibility(CollectionUtils.isNotEmpty(data.factoryImages) ? View.VISIBLE : View.INVISIBLE);
                llText.setVisibility(!CollectionUtils.isNotEmpty(data.factoryImages) ? View.INVISIBLE : View.INVISIBLE);
                bgEmpty.setVisibility(CollectionUtils.isNotEmpty(data.factoryImages) ? View.GONE : View.VISIBLE);
            }
            // Called after itemCount changes, so the adapter reports the new group's size.
            adapter.setItems(items);
        }
    }

    /**
     * 0 for a null or empty group, else its size; it must match items because onBindViewHolder
     * indexes items by position.
     */
    private int itemCount;

    /**
     * Non-static, so getItemCount can read the holder's itemCount.
     */
    class MyAdapter extends BaseListAdapter<ProductsBean> {
        public MyAdapter(List<ProductsBean> items, Context context) {
            super(items, context);
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            return new VHExhibitionBrandF(inflater.inflate(R.layout.item_exhibition_brand_explore_detail, null), context);
        }

        class VHExhibitionBrandF extends BaseViewHolder<ProductsBean> {
            @BindView(R.id.iv)
            ImageView iv;
            @BindView(R.id.tv)
            TextView tv;

            @BindView(R.id.explore_detail_ll)
            LinearLayout exploreDetailLayout;

            public VHExhibitionBrandF(View view, Context context) {
                super(view, context);
            }
        }
    }

    /**
     * Extends the inner MyAdapter from a static class, so its constructor must supply the
     * enclosing holder through the qualified outer.super call; outer is kept to reach items,
     * tabType and data.
     */
    static class BrandExploreAdapter extends VHExhibitioinBrandExplore.MyAdapter {
        BrandExploreAdapter(VHExhibitioinBrandExplore outer, List<ProductsBean> items, Context context) {
            outer.super(items, context);
            this.outer = outer;
        }

        final VHExhibitioinBrandExplore outer;
        @Override
        public void onBindViewHolder(BaseViewHolder<ProductsBean> holder, int position) {
            // Fills the tile from outer.items at the same position, not from the adapter's own
            // list; null items skips the image, text and listener.
            super.onBindViewHolder(holder, position);
            if (outer.items != null) {
                // Each product needs a non-null cover, since its fileUrl is read directly.
                ImageLoader.loadUrl(outer.glideRequest, ((VHExhibitionBrandF) holder).iv, outer.items.get(position).cover.fileUrl);
                ((VHExhibitionBrandF) holder).tv.setText(outer.items.get(position).name);
                ((VHExhibitionBrandF) holder).exploreDetailLayout.setOnClickListener(new ProductClickListener(this, position));
            }
        }

    }

    /**
     * Fixes the tile position at bind time but reads data.id and tabType only when tapped.
     */
    static class ProductClickListener implements View.OnClickListener {
        final int position;

        ProductClickListener(BrandExploreAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        final BrandExploreAdapter adapter;
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("id", adapter.outer.data.id);
            bundle.putInt("type", adapter.outer.tabType);
            bundle.putInt("position", position);
            // adapter.context must be an Activity for this cast.
            IntentLauncher.startWithBundle((Activity) adapter.context, ActivityExhibitionBrandExploreDetail.class, bundle);
        }
    }
}

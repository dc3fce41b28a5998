/*
 * Shows an exhibition's photos in a two-column staggered grid that does not scroll by itself,
 * followed by one extra "more" tile. bindDetail stores the entity, derives the column width from
 * the screen width and attaches a new PhotoAdapter. The adapter reads images.get(0).items on every
 * call, so it needs an entity whose first image group exists. Each tile carries its position as a
 * view tag, and onClick branches on it. A tag of -1 opens ActivityExhibitionPhoto for the
 * exhibition id. Any other tag opens ImagePreviewActivity with every photo URL and that start
 * position.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import com.bumptech.glide.RequestBuilder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.StringUtils;
import app.image.ImageLoader;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionDetailEntity;
import com.galvinia.mobile.entity.news.ImageEntity;
import com.galvinia.mobile.ui.activity.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

import app.viewmodel.BaseViewModel;

public class ItemExhibitionDetailPhoto extends BaseViewModel<Object> implements View.OnClickListener{

    ExhibitionDetailEntity exhibitionDetail;
    @BindView(R.id.rv_photo)
    RecyclerView recyclerView;
    int itemWidth;
    PhotoAdapter adapter;

    public ItemExhibitionDetailPhoto(Context context) {
        super(context);
        // Vertical scrolling is switched off so the grid shows all its rows and scrolling is left
        // to the enclosing view. recyclerView is used right after super(context), so it must
        // already be bound by then.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        // Sets a 5 dp spacing. SpacingItemDecoration splits this between the list padding and each
        // item's offsets.
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(context, 5)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_exhibiton_detail_photo;
    }

    @Override
    public void bindData() {

    }

    @Override
    public void onClick(View v) {
        // The tag is written in onBindViewHolder as an Integer and is unboxed here. It is -1 only
        // for the trailing "more" tile.
        int index = (int) v.getTag(R.id.position);
        if (index == -1) {
            Bundle bundle = new Bundle();
            bundle.putString("exhibitionId", exhibitionDetail.id);
            IntentLauncher.startWithBundle((Activity) context, ActivityExhibitionPhoto.class, bundle);
        } else {
            ArrayList<String> images = new ArrayList<>();
            // Only the first image group is previewed, matching what the adapter displays, so
            // index lines up with the list built here.
            List<ImageEntity> imageEntityList = exhibitionDetail.images.get(0).items;
            for (ImageEntity entity : imageEntityList) {
                images.add(StringUtils.toStaticUrl(entity.fileUrl));
            }

            final Bundle bundle = new Bundle();
            bundle.putInt("position", index);
            bundle.putStringArrayList("images", images);
            IntentLauncher.startWithBundle((Activity) context, ImagePreviewActivity.class, bundle);
        }
    }

    @OnClick(R.id.tv_title)
    public void onClickTitle(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("exhibitionId", exhibitionDetail.id);
        IntentLauncher.startWithBundle((Activity) context, ActivityExhibitionPhoto.class, bundle);
    }

    public void bindDetail(ExhibitionDetailEntity exhibitionDetail) {
        this.exhibitionDetail = exhibitionDetail;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Worked example: a 1080 px wide screen with 5 dp equal to 15 px gives (1080 - 15) / 2 =
        // 532 px per column, with integer division dropping the remainder.
        itemWidth = (int) ((dm.widthPixels) - DensityUtils.dp2px(context, 5)) / 2;
        // A fresh adapter is created on every bindDetail call, so it always reads the entity that
        // was just stored.
        adapter = new PhotoAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each item gets half the spacing on every side, and the RecyclerView gets the same half as
     * padding. Gaps between items and at the edges therefore both add up to about the full
     * spacing. For example, 15 px is halved to 7, giving 7 + 7 = 14 px between neighbours and 14
     * px at the borders.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingItemDecoration(int spacing) {
            // 每个item四周各占间距的一半
            this.spacing = spacing / 2;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // 给RecyclerView设置内边距
            if (parent.getPaddingLeft() != spacing) {
                // The padding check lets the padding be applied once, not on every item
                // measurement. With clipToPadding off, items can draw inside the padding area.
                parent.setPadding(spacing, spacing, spacing, spacing);
                parent.setClipToPadding(false);
            }


            // The same half spacing goes on all four sides regardless of position or column.
            outRect.top = spacing;
            outRect.bottom = spacing;
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }

    /**
     * One request builder with a light grey placeholder is built per adapter and shared by every
     * photo load.
     */
    class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        RequestBuilder imageOptions;

        public PhotoAdapter() {
            ImageLoader.LoadOptions build = new ImageLoader.LoadOptions();
            build.placeholderRes = R.color.lightGreyColor;
            imageOptions = ImageLoader.request(context, build);
        }

        /**
         * Keeps the image's aspect ratio at the given width. For example, width 532 and a 1000 x
         * 750 image give scale 0.532 and height 399. A null entity, or a zero width or height,
         * falls back to a fixed 90 dp.
         */
        int getImageHeight(int width, ImageEntity data) {
            if (data != null && data.width != 0 && data.height != 0) {
                float scale = (float) width / (float) data.width;
                return (int) (((float) data.height) * scale);
            } else {
                return DensityUtils.dp2px(context, 90);
            }
        }

        /**
         * Counts one slot per photo plus one for the "more" tile. A null item list yields 0, so
         * not even the "more" tile appears.
         */
        public int getItemCount() {
            return (exhibitionDetail.images.get(0).items == null) ? 0 : exhibitionDetail.images.get(0).items.size() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Positions below the photo count are photos; the single position equal to the count
            // is the "more" tile.
            if (position < exhibitionDetail.images.get(0).items.size()) {
                final ImageEntity data = exhibitionDetail.images.get(0).items.get(position);
                final ImageView imageView = holder.itemView.findViewById(R.id.iv);
                // FIT_XY fills the box exactly, because the layout params below already give it
                // the image's own aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setClickable(true);
                // The position tag is what onClick uses to pick the preview start index.
                imageView.setTag(R.id.position, position);
                imageView.setOnClickListener(ItemExhibitionDetailPhoto.this::onClick);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(itemWidth, getImageHeight(itemWidth, data));
                imageView.setLayoutParams(rlp);
                ImageLoader.loadUrl(imageOptions, imageView, data.fileUrl);

            } else {    // 更多

                // A throwaway entity supplies a fixed 496 x 331 ratio for the "more" tile. At
                // width 532 this gives 532 / 496 ≈ 1.0726 and a height of (int) 355.02 = 355.
                ImageEntity data = new ImageEntity();
                data.width = 496;
                data.height = 331;

                final ImageView imageView = holder.itemView.findViewById(R.id.iv);
                imageView.setClickable(true);
                // -1 tells onClick to open the full photo list instead of the preview.
                imageView.setTag(R.id.position, -1);
                imageView.setOnClickListener(ItemExhibitionDetailPhoto.this::onClick);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(itemWidth, getImageHeight(itemWidth, data));
                imageView.setLayoutParams(rlp);
                // The "more" tile uses a bundled image, so no URL request is made for it.
                imageView.setImageResource(R.mipmap.bg_exhibiton_more);
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass wrapping the
            // inflated tile layout.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exhibiton_detail_photo_image, parent, false)) {
            };
        }
    }
}

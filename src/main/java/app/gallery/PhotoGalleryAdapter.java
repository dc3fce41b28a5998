/*
 * Shows photo paths as square grid cells, each with a delete button, followed by an add cell while
 * fewer than maxCount photos are shown. Builder copies its settings into the adapter, installs a
 * vertical GridLayoutManager and the adapter on the given RecyclerView, then sets the photos.
 * Tapping the add cell opens the gallery picker with request code 10, and the activity result must
 * be passed to addPhotosFromIntent to append the chosen paths. Deletes read the row position
 * tagged on the button at bind time.
 */
package app.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;

import app.common.DensityUtils;
import app.common.LogUtil;
import app.image.ImageLoader;

import com.cn.gallery.activity.GalleryActivity;

import gallery.GalleryOptions;
import com.galvinia.mobile.R;
import com.dalvoro.util.UtilDateTime;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryAdapter extends RecyclerView.Adapter<PhotoGalleryAdapter.PhotoViewHolder> {

    private Activity activity;
    private RequestBuilder<Bitmap> imageRequest;
    private List<String> photos;
    private int maxCount;
    private int spanCount;
    private int spacing;
    private int mode;

    private PhotoGalleryAdapter(Activity activity) {
        this.activity = activity;
        ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
        options.cacheAll = false;
        imageRequest = ImageLoader.request(activity, options);
    }

    @Override
    public int getItemCount() {
        // With maxCount 9, four photos give five cells (the last is the add cell), while nine
        // photos give nine and no add cell.
        return photos.size() < maxCount ? photos.size() + 1 : photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a photo cell and type 1 the add cell, which only exists at position
        // photos.size().
        if (position < photos.size()) {
            return 0;
        }
        return 1;
    }

    public List<String> getPhotos() {
        return photos;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // The add cell (type 1) needs no binding; its click handler is set when it is created.
        if (holder.viewType == 0) {
            String path = photos.get(position);
            // Tags are rewritten on every bind, and every list change here calls
            // notifyDataSetChanged, so the stored position follows the current list.
            holder.deleteButton.setTag(R.id.position, position);
            holder.deleteButton.setTag(R.id.value, path);
            if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file://")) {
                imageRequest.load(path).into(holder.image);
            } else {
                String photo = photos.get(position);
                imageRequest.load("file://" + photo).into(holder.image);
            }
        }
    }

    public void onDeleteClick(View view) {
        // When UtilDateTime.isClickFast reports true the tap is dropped before any removal.
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // The cast to a primitive int makes remove pick the by-index overload rather than
        // remove(Object).
        int position = (int) view.getTag(R.id.position);
        photos.remove(position);
        notifyDataSetChanged();
    }

    public void onAddClick(View view) {
        // Only the remaining capacity may be picked: with maxCount 9 and four photos the picker
        // allows five.
        new GalleryOptions.GalleryBuilder()
                .maxCount(maxCount - photos.size())
                .build()
                .start(activity, GalleryActivity.SelectMode.MULTI, 10);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.logDefault("onCreateViewHolder");
        if (0 == viewType) {
            // Photo cell: a square RelativeLayout holding a rounded, elevation-free CardView inset
            // by spacing on every side, and a delete button pinned to the top right.
            int dp10 = DensityUtils.dp(activity, 10);
            RelativeLayout view = new RelativeLayout(activity) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // square cell: height follows the width
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getMode(widthMeasureSpec));
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            };
            CardView cardView = new CardView(activity);
            cardView.setCardElevation(0);
            cardView.setRadius(DensityUtils.dp(activity, 4));
            ImageView i = new ImageView(activity);
            i.setScaleType(ImageView.ScaleType.CENTER_CROP);
            i.setImageResource(R.mipmap.ic_placeholder_grid);
            cardView.addView(i, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            RelativeLayout.LayoutParams rlps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rlps.setMargins(spacing, spacing, spacing, spacing);
            view.addView(cardView, rlps);

            ImageView deleteButton = new ImageView(activity);
            deleteButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            deleteButton.setImageResource(R.mipmap.ic_upload_delete);
            // Half of 10dp: the button is 20dp square and its image is inset by 5dp from the left
            // and bottom, pushing it toward the corner.
            int p = (int) (dp10 * 0.5);
            deleteButton.setPadding(p, 0, 0, p);
            rlps = new RelativeLayout.LayoutParams(dp10 * 2, dp10 * 2);
            rlps.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rlps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            deleteButton.setOnClickListener(this::onDeleteClick);
            view.addView(deleteButton, rlps);
            // MATCH_PARENT width fills the grid column; the onMeasure override then makes the
            // height equal to it.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new PhotoViewHolder(view, viewType, i, deleteButton);
        } else {
            // Add cell: a square FrameLayout with the dotted add image inset by spacing; its
            // holder has no delete button.
            FrameLayout view = new FrameLayout(activity) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // square cell: height follows the width
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getMode(widthMeasureSpec));
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            };
            ImageView add = new ImageView(activity);
            add.setImageResource(R.mipmap.ic_add_dotted_line);
            add.setOnClickListener(this::onAddClick);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(spacing, spacing, spacing, spacing);
            view.addView(add, params);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new PhotoViewHolder(view, viewType, add);
        }
    }

    public void setPhotos(List<String> paths) {
        // A null list becomes a new empty list; any other list is kept as given, so deletes and
        // additions change the caller's list too.
        photos = (null == paths) ? new ArrayList<>() : paths;
        notifyDataSetChanged();
    }

    public void addPhotosFromIntent(Intent data) {
        // Reads the selectPhotos string list from the picker result; data and that extra must both
        // be present.
        ArrayList<String> newList = data.getStringArrayListExtra("selectPhotos");
        photos.addAll(newList);
        notifyDataSetChanged();
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView deleteButton;
        /**
         * Kept so onBindViewHolder can tell photo cells from the add cell.
         */
        public int viewType;

        public PhotoViewHolder(View itemView, int viewType, ImageView image) {
            super(itemView);
            this.image = image;
            this.viewType = viewType;
        }

        public PhotoViewHolder(View itemView, int viewType, ImageView image, ImageView deleteButton) {
            super(itemView);
            this.image = image;
            this.deleteButton = deleteButton;
            this.viewType = viewType;
        }
    }

    public static class Builder {
        private Activity activity;
        private List<String> photos;
        /**
         * Defaults: three columns, nine photos at most, and 10dp spacing converted to pixels in
         * the constructor.
         */
        private int spanCount = 3;
        private int spacing;
        private int mode = -1;
        private int maxCount = 9;
        private RecyclerView recyclerView;

        public Builder(Activity activity) {
            this.activity = activity;
            spacing = DensityUtils.dp(activity, 10);
        }

        public PhotoGalleryAdapter build() {
            PhotoGalleryAdapter adapter = new PhotoGalleryAdapter(activity);
            adapter.maxCount = maxCount;
            adapter.spanCount = spanCount;
            adapter.spacing = spacing;
            adapter.mode = mode;
            // recyclerView must be set through setRecyclerView before build; the grid uses
            // spanCount columns. setPhotos runs last and turns a null photos field into an empty
            // list.
            recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount, GridLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            adapter.setPhotos(photos);
            return adapter;
        }

        public Builder setSpanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        /**
         * The value is stored as given and later passed to setMargins, which takes pixels, whereas
         * the default is converted with DensityUtils.dp.
         */
        public Builder setSpacing(int spacingDp) {
            this.spacing = spacingDp;
            return this;
        }

        public Builder setMaxCount(int max) {
            this.maxCount = max;
            return this;
        }

        public Builder setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }
    }

}

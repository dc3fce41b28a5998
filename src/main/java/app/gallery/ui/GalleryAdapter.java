/*
 * Shows a grid of photos, three per screen width, and tracks which are picked, with Glide
 * preloading thumbnails. The context supplies two roles: DataProvider holds the set of selected
 * titles and the maximum count, and GalleryCallback gives the select mode and handles header,
 * preview and crop actions. Position 0 is a header cell, so photo positions are shifted by one
 * when passed to preview. Tapping a cell's select button adds or removes its title in the shared
 * set and shows or hides a mask. In SINGLE mode, picking a photo clears the set first and rebinds
 * every cell.
 */
package app.gallery.ui;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.gallery.activity.GalleryActivity;
import com.cn.gallery.activity.GalleryCallback;

import galleryres.GalleryConfig;
import galleryres.GalleryLayouts;
import galleryres.GalleryResIds;

import provider.DataProvider;

import app.model.PhotoMeta;

import java.util.List;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder>
        implements ListPreloader.PreloadModelProvider<PhotoMeta>
{
    private List<PhotoMeta> items;
    private Context context;
    /**
     * Holds the selection set and limit. It is null when the context does not implement
     * DataProvider.
     */
    private DataProvider listener;
    private GalleryCallback activity;
    /**
     * Shared Glide request template with the grid options. Preloads clone it before loading.
     */
    private RequestBuilder<Drawable> imageRequest;
    private LayoutInflater inflater;
    private int itemWidth;
    private int itemSize;

    public GalleryAdapter(List<PhotoMeta> items, Context context)
    {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        if (context instanceof DataProvider)
            listener = (DataProvider) context;

        if (context instanceof GalleryCallback)
            activity = (GalleryCallback) context;

        // Three columns: on a 1080 px wide screen each cell is 360 px, and the same value is used
        // for the height.
        itemWidth = context.getResources().getDisplayMetrics().widthPixels / 3;
        itemSize = itemWidth;

        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        // Glide timeout in milliseconds, so 120 seconds.
        options.timeout(120000);
        options.placeholder(GalleryConfig.defaultImage);
        options.centerInside();
        // Decodes at cell size rather than full resolution.
        options.override(itemWidth, itemSize);
        imageRequest = Glide.with(context).asDrawable().apply(options);
    }

    /**
     * Replaces the list outright and redraws every cell.
     */
    public void setItems(List<PhotoMeta> items)
    {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public List<PhotoMeta> getPreloadItems(int position)
    {
        // Gives the preloader one item per position, e.g. position 5 yields only item 5.
        return items.subList(position, position + 1);
    }

    @Override
    public int getItemCount()
    {
        return items == null ? 0 : items.size();
    }

    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(PhotoMeta item)
    {
        return imageRequest.clone().load("file://" + item.url);
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position)
    {
        holder.item = items.get(position);
        holder.bind();
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new GalleryViewHolder(inflater.inflate(GalleryLayouts.galleryItem, null));
    }

    class GalleryViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView thumbnail;
        private View mask;
        private Button selectedBtn;
        private PhotoMeta item;

        GalleryViewHolder(View view)
        {
            super(view);
            thumbnail = (ImageView) view.findViewById(GalleryResIds.image);
            mask = view.findViewById(GalleryResIds.mask);
            selectedBtn = (Button) view.findViewById(GalleryResIds.select);
            selectedBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Toggles the button's state first; the checks below then run on the new
                    // state.
                    v.setSelected(!v.isSelected());
                    if (v.isSelected())
                    {
                        // The title is only added if it is absent, so a title already in the set
                        // is not added twice.
                        if (!listener.getSelected().contains(item.title))
                        {
                            mask.setVisibility(View.VISIBLE);

                            if (activity.getSelectMode() == GalleryActivity.SelectMode.SINGLE)
                            {
                                // Single mode keeps at most one title: clears the old one before
                                // this one is added.
                                listener.getSelected().clear();
                            }
                            else if (listener.getSelected().size() >= listener.getMaxCount())
                            {
                                Toast.makeText(context,
                                        String.format("选择数量不能超过%s张", listener.getMaxCount()), Toast.LENGTH_SHORT).show();
                                v.setSelected(false);
                                mask.setVisibility(View.GONE);
                                return;
                            }

                            listener.getSelected().add(item.title);

                            // Other visible cells still show the old selection, so a full rebind
                            // clears their masks.
                            if (activity.getSelectMode() == GalleryActivity.SelectMode.SINGLE)
                                notifyDataSetChanged();
                        }
                    }
                    else if (listener.getSelected().contains(item.title))
                    {
                        mask.setVisibility(View.GONE);
                        listener.getSelected().remove(item.title);
                    }
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (getAdapterPosition() == 0)
                    {
                        // the first position is not a photo
                        activity.onHeaderItemClick();
                    }
                    else
                    {
                        switch (activity.getSelectMode())
                        {
                            case SINGLE:
                            case MULTI:
                                // Subtracts one for the header cell, so tapping grid position 3
                                // previews photo index 2.
                                activity.preview(getLayoutPosition() - 1);
                                break;
                            case CROP:
                                // Crop mode opens the cropper on this photo's title instead of a
                                // preview.
                                activity.startCrop(item.title);
                        }
                    }
                }
            });
        }

        void bind()
        {
            // A bound holder may be reused for another photo, so selection state and mask are
            // reset from the shared set on every bind.
            if (activity.getSelectMode() == GalleryActivity.SelectMode.CROP)
                selectedBtn.setVisibility(View.VISIBLE);

            selectedBtn.setSelected(listener.getSelected().contains(item.title));
            mask.setVisibility(listener.getSelected().contains(item.title) ? View.VISIBLE : View.GONE);
            imageRequest.load("file://" + item.url).into(thumbnail);
            if (listener != null)
            {
                mask.setVisibility(listener.getSelected().contains(item.title) ? View.VISIBLE : View.GONE);
                selectedBtn.setSelected(listener.getSelected().contains(item.title));
            }

            // The header cell at position 0 never shows a select button; every other cell does.
            if (getAdapterPosition() == 0)
            {
                selectedBtn.setVisibility(View.GONE);
            }
            else
                selectedBtn.setVisibility(View.VISIBLE);
        }
    }
}

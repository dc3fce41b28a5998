/*
 * Shows a list of photo albums, each row with a cover image, a name and a check mark on the
 * current album. The constructor reads the selected album and click handling from the hosting
 * context, which must be a GalleryCallback. onBindViewHolder hands each PhotoInfo to a holder
 * whose bind() draws the row. Row taps go to the listener set through setListener.
 */
package app.gallery.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.ImageLoader;
import app.model.PhotoInfo;

import com.cn.gallery.activity.GalleryCallback;

import galleryres.GalleryLayouts;
import galleryres.GalleryResIds;

import listener.AlbumClickListener;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder>
{
    private Context context;
    /**
     * Albums shown in order. A null list gives an empty adapter rather than an error.
     */
    private List<PhotoInfo> albums;
    private LayoutInflater inflater;
    private GalleryCallback activity;
    private int itemWidth;
    private int itemSize;
    private AlbumClickListener<PhotoInfo> listener;

    public AlbumAdapter(Context context, List<PhotoInfo> albums)
    {
        this.context = context;
        this.albums = albums;
        this.inflater = LayoutInflater.from(context);
        // Cast with no type check, so a context that is not a GalleryCallback throws
        // ClassCastException here.
        this.activity = (GalleryCallback) context;

        // Converts 60dp to pixels for the cover size, e.g. 120 px at density 2.0. Width and height
        // are equal, so covers are square.
        itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
        itemSize = itemWidth;
    }

    @Override
    public int getItemCount()
    {
        return albums == null ? 0 : albums.size();
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position)
    {
        holder.album = albums.get(position);
        holder.bind();
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new AlbumViewHolder(inflater.inflate(GalleryLayouts.albumItem, null));
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder
    {
        ImageView cover;
        TextView title;
        ImageView check;
        PhotoInfo album;

        AlbumViewHolder(View view)
        {
            super(view);

            // Reads the holder's album field at tap time, so it always reports the album bound
            // most recently. Taps made before setListener are ignored.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (listener != null)
                        listener.onSelect(album);
                }
            });

            cover = (ImageView) view.findViewById(GalleryResIds.image);
            title = (TextView) view.findViewById(GalleryResIds.title);
            check = (ImageView) view.findViewById(GalleryResIds.check);
        }

        void bind()
        {
            // The selected album comes from the activity on each bind, so a rebind picks up any
            // change.
            PhotoInfo selected = activity.getSelectedAlbum();
            if (selected == null)
            {
                // With no album chosen yet, the first row is treated as selected.
                if (getAdapterPosition() == 0)
                    check.setVisibility(View.VISIBLE);
                else
                    check.setVisibility(View.GONE);
            }
            else
            {
                // Compares by reference, so the check only shows when the activity returns this
                // same PhotoInfo object.
                check.setVisibility(activity.getSelectedAlbum() == album ? View.VISIBLE : View.GONE);
            }
            title.setText(album.name);
            ImageLoader.loadImage(context, album.path, cover, itemWidth, itemSize);
        }
    }

    public void setListener(AlbumClickListener<PhotoInfo> listener)
    {
        this.listener = listener;
    }
}

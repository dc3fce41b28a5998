package app.gallery;

import a1.j_2;

import app.image.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import e1.k_2;

/**
 * Each holder builds its own image request from the hooks below. The defaults of -1 and null set
 * no placeholder, no error image and no transformation.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public j_2<Bitmap> glideRequest;
    public T data;
    protected Context context;

    public BaseViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
        // These hooks run inside the constructor before subclass fields are assigned, so overrides
        // must not read those fields.
        options.placeholderRes = placeholderResId();
        options.errorRes = errorResId();
        if (transformation() != null) {
            options.transformation = transformation();
        }
        glideRequest = ImageLoader.request(context, options);
        ButterKnife.bind(this, itemView);
    }

    protected int placeholderResId() {
        return -1;
    }

    protected int errorResId() {
        return -1;
    }

    public void bind() {
    }

    protected k_2<Bitmap> transformation() {
        return null;
    }

}

/*
 * Base row holder that prepares a Glide bitmap request from overridable placeholder, error and
 * transformation hooks, then binds the row's views with ButterKnife; BaseListAdapter sets data and
 * then calls bind.
 */
package app.gallery;

import com.bumptech.glide.RequestBuilder;

import app.image.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.load.Transformation;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public RequestBuilder<Bitmap> glideRequest;
    public T data;
    protected Context context;

    public BaseViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        // The hooks run inside this constructor, before subclass fields are initialised, so
        // overrides must not depend on subclass instance fields.
        ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
        options.placeholderRes = placeholderResId();
        options.errorRes = errorResId();
        if (transformation() != null) {
            options.transformation = transformation();
        }
        glideRequest = ImageLoader.request(context, options);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Returning -1 makes ImageLoader.request skip the placeholder; errorResId works the same way
     * for the error drawable.
     */
    protected int placeholderResId() {
        return -1;
    }

    protected int errorResId() {
        return -1;
    }

    public void bind() {
    }

    protected Transformation<Bitmap> transformation() {
        return null;
    }

}

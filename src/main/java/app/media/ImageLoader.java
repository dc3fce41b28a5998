/*
 * Loads a local image file into an ImageView through Glide, with optional placeholder and error
 * images and no disk caching.
 */
package app.media;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    public static void loadImage(Context context, String imagePath, ImageView imageView, int defaultImage,
                                 int errorHolder) {
        if (!imagePath.startsWith("file://")) {
            imagePath = "file://" + imagePath;
        }
        RequestBuilder<Drawable> glideRequest = Glide.with(context).load(imagePath);
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        // 12 * 10000 is a 120000 ms timeout.
        options.timeout(12 * 10000);
        // Placeholder and error images are set only when both differ from -1; -1 in either one
        // skips both.
        if (defaultImage != -1 && errorHolder != -1) {
            options.placeholder(defaultImage).error(errorHolder);
        }
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        glideRequest.apply(options);
        glideRequest.into(imageView);
    }

}

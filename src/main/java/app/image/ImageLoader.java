/*
 * Builds Glide bitmap requests and runs the app's common image loads. request turns a LoadOptions
 * into fresh RequestOptions on each call, and view holders and adapters keep the resulting builder
 * for their rows. The loadUrl and loadImage helpers then attach an optional ImageLoadListener and
 * load into an ImageView, prefixing URLs that do not start with http with a fixed image-host base.
 * loadResource uses a shared static option set instead.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.galvinia.mobile.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class ImageLoader {

    /**
     * Shared only by loadResource: no disk or memory cache, no transformation or animation, and a
     * 120-second timeout.
     */
    private static final RequestOptions requestOptions = new RequestOptions();

    static {
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptions.skipMemoryCache(true);
        requestOptions.dontTransform();
        requestOptions.dontAnimate();
        // Glide takes the timeout in milliseconds: 120 * 1000 = 120000, two minutes.
        requestOptions.timeout(120 * 1000);
    }

    public static void clear(Context context, ImageView imageView) {
        Glide.with(context).clear(imageView);
    }

    public static RequestBuilder<Bitmap> requestDefault(Context context) {
        return request(context, new LoadOptions());
    }

    public static RequestBuilder<Bitmap> request(Context context, LoadOptions options) {
        // A new RequestOptions per call, so one caller's settings do not carry into another's
        // builder.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .timeout(120 * 1000);
        if (options != null) {
            if (options.transformation != null) {
                requestOptions.transform(options.transformation);
            }
            // -1 turns the placeholder or error drawable off; LoadOptions defaults to the loading
            // and placeholder drawables.
            if (-1 != options.placeholderRes) requestOptions.placeholder(options.placeholderRes);
            if (-1 != options.errorRes) requestOptions.error(options.errorRes);
            // A width of 0, the default, means no size override; height is read only when width is
            // set.
            if (0 != options.width) requestOptions.override(options.width, options.height);
            // cacheAll true keeps the fetched source data on disk (DATA); false caches nothing on
            // disk.
            requestOptions.diskCacheStrategy(options.cacheAll ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE);
        } else requestOptions
                .placeholder(R.drawable.init_loading)
                .error(R.drawable.bg_placeholder);
        return Glide.with(context).asBitmap().apply(requestOptions);
    }

    public static void loadPlaceholderLarge(Context context, ImageView imageView) {
        loadResource(context, imageView, R.drawable.bg_placeholder_large);
    }

    public static void loadResource(Context context, ImageView imageView, int resourceId) {
        Glide.with(context)
                .asDrawable()
                .apply(requestOptions)
                .load(resourceId)
                .into(imageView);
    }

    public static void loadUrl(RequestBuilder<Bitmap> glide, ImageView view, String url) {
        // Delegates to loadImage, so this path gets the cross-fade, unlike loadUrlDefault.
        loadImage(glide, view, url);
    }

    public static void loadUrlDefault(RequestBuilder<Bitmap> glide, ImageView view, String url) {
        loadUrlWithListener(glide, view, url, null);
    }

    public static void loadUrlWithListener(RequestBuilder<Bitmap> glide, ImageView view, String url, ImageLoadListener listener) {

        RequestBuilder<Bitmap> request;
        // Any string starting with http, https included, loads as is; a relative path like a/b.jpg
        // becomes the base prefix plus a/b.jpg. Both branches attach the same listener, which may
        // be null.
        if (url != null && !url.startsWith("http") && !url.startsWith("https")) {
            request = glide.listener(listener);
            url = String.format("%s%s", "https://static.images.example/view/", url);
        } else {
            request = glide.listener(listener);
        }

        request.load(url)
                .into(view);
    }

    public static void loadImage(RequestBuilder<Bitmap> glide, ImageView view, String url) {
        loadImageWithListener(glide, view, url, null);
    }

    public static void loadImageWithListener(RequestBuilder<Bitmap> glide, ImageView view, String url, ImageLoadListener listener) {
        RequestBuilder<Bitmap> request;
        if (url != null && !url.startsWith("http")) {
            request = glide.listener(listener);
            url = String.format("%s%s", "https://static.images.example/view/", url);
        } else {
            request = glide.listener(listener);
        }
        // Same prefix rule as loadUrlWithListener, plus a cross-fade transition when the bitmap
        // arrives.
        request.load(url)
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(view);
    }

    public static class LoadOptions {
        public int placeholderRes = R.drawable.init_loading;
        public int errorRes = R.drawable.bg_placeholder;
        public Transformation<Bitmap> transformation;
        public int width;
        public int height;
        /**
         * Off by default, so requests built from these options skip the disk cache.
         */
        public boolean cacheAll;
    }

    /**
     * Folds both callbacks into one flag: onLoadFailed reports false and onResourceReady reports true. Both return false.
     */
    public static abstract class ImageLoadListener implements RequestListener<Bitmap> {

        @Override
        public boolean onLoadFailed(GlideException e, Object o, Target<Bitmap> target, boolean b) {
            onLoadFinished(false);
            // Returning false leaves Glide to show the error drawable on the target as it normally
            // does.
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
            onLoadFinished(true);
            // Returning false lets Glide set the bitmap on the target itself.
            return false;
        }

        public abstract void onLoadFinished(boolean success);
    }
}

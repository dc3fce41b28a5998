package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import a1.c_2;

import com.galvinia.mobile.R;

import e1.k_2;

import h1.j_2;
import h1.q_2;

import p1.f_2;

import y1.g_2;
import y1.h_2;

/**
 * Static helpers that build image requests and prepend a fixed base address to relative paths.
 */
public class ImageLoader {

    /**
     * Only loadResource uses these shared options, and they are configured once when the class
     * loads.
     */
    private static final h_2 requestOptions = new h_2();

    static {
        requestOptions.g(j_2.b);
        requestOptions.f0(true);
        requestOptions.i();
        requestOptions.h();
        requestOptions.g0(120 * 1000);
    }

    public static void clear(Context context, ImageView imageView) {
        c_2.t(context).m(imageView);
    }

    public static a1.j_2<Bitmap> requestDefault(Context context) {
        return request(context, new LoadOptions());
    }

    public static a1.j_2<Bitmap> request(Context context, LoadOptions options) {
        // This local gets fresh options on each call and shadows the static field, so none of the
        // static settings apply here.
        h_2 requestOptions = new h_2();
        requestOptions
                .g0(120 * 1000);
        // With null options, only the default placeholder and error drawables are set. A new
        // LoadOptions starts from the same two drawables through its field defaults.
        if (options != null) {
            if (options.transformation != null) {
                requestOptions.h0(options.transformation);
            }
            // -1 skips this setting, and BaseViewHolder passes -1 unless a subclass overrides it.
            if (-1 != options.placeholderRes) requestOptions.W(options.placeholderRes);
            if (-1 != options.errorRes) requestOptions.k(options.errorRes);
            // A width of 0 leaves the size unset, and height is then ignored even if it was given.
            if (0 != options.width) requestOptions.V(options.width, options.height);
            requestOptions.g(options.cacheAll ? j_2.c : j_2.b);
        } else requestOptions
                .W(R.drawable.init_loading)
                .k(R.drawable.bg_placeholder);
        return c_2.t(context).c().a(requestOptions);
    }

    public static void loadPlaceholderLarge(Context context, ImageView imageView) {
        loadResource(context, imageView, R.drawable.bg_placeholder_large);
    }

    public static void loadResource(Context context, ImageView imageView, int resourceId) {
        c_2.t(context)
                .i()
                .a(requestOptions)
                .A0(resourceId)
                .x0(imageView);
    }

    public static void loadUrl(a1.j_2<Bitmap> glide, ImageView view, String url) {
        loadImage(glide, view, url);
    }

    public static void loadUrlDefault(a1.j_2<Bitmap> glide, ImageView view, String url) {
        loadUrlWithListener(glide, view, url, null);
    }

    public static void loadUrlWithListener(a1.j_2<Bitmap> glide, ImageView view, String url, ImageLoadListener listener) {

        a1.j_2<Bitmap> request;
        if (url != null && !url.startsWith("http") && !url.startsWith("https")) {
            request = glide.z0(listener);
            url = String.format("%s%s", "https://static.images.example/view/", url);
        } else {
            request = glide.z0(listener);
        }

        request.C0(url)
                .x0(view);
    }

    public static void loadImage(a1.j_2<Bitmap> glide, ImageView view, String url) {
        loadImageWithListener(glide, view, url, null);
    }

    public static void loadImageWithListener(a1.j_2<Bitmap> glide, ImageView view, String url, ImageLoadListener listener) {
        a1.j_2<Bitmap> request;
        // Same prefix rule as loadUrlWithListener. The listener may be null, as loadImage passes.
        if (url != null && !url.startsWith("http")) {
            request = glide.z0(listener);
            url = String.format("%s%s", "https://static.images.example/view/", url);
        } else {
            request = glide.z0(listener);
        }
        request.C0(url)
                .G0(f_2.i())
                .x0(view);
    }

    public static class LoadOptions {
        public int placeholderRes = R.drawable.init_loading;
        public int errorRes = R.drawable.bg_placeholder;
        public k_2<Bitmap> transformation;
        public int width;
        public int height;
        public boolean cacheAll;
    }

    /**
     * Folds both callbacks into one flag: b reports false and c reports true. Both return false.
     */
    public static abstract class ImageLoadListener implements g_2<Bitmap> {

        @Override
        public boolean b(q_2 e, Object o, z1.h_2<Bitmap> target, boolean b) {
            onLoadFinished(false);
            return false;
        }

        @Override
        public boolean c(Bitmap resource, Object o, z1.h_2<Bitmap> target, e1.a_2 dataSource, boolean b) {
            onLoadFinished(true);
            return false;
        }

        public abstract void onLoadFinished(boolean success);
    }
}

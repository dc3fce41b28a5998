package app.media;

import a1.j_2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import y1.a_2;
import y1.h_2;

public class ImageLoader {

    public static void loadImage(Context context, String imagePath, ImageView imageView, int defaultImage,
                                 int errorHolder) {
        if (!imagePath.startsWith("file://")) {
            imagePath = "file://" + imagePath;
        }
        j_2<Drawable> glideRequest = a1.c_2.t(context).s(imagePath);
        a_2<h_2> options = new h_2();
        options.g0(12 * 10000);
        // Passing -1 for either placeholder argument skips both placeholders.
        if (defaultImage != -1 && errorHolder != -1) {
            options.V(defaultImage, errorHolder);
        }
        options.g(h1.j_2.b);
        glideRequest.a(options);
        glideRequest.x0(imageView);
    }

}

/*
 * A Glide Transformation that hands back the resource unchanged. One instance is shared for every
 * type through an unchecked cast, since it holds no type-dependent state.
 */
package app.resource;

import android.content.Context;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements Transformation<T> {
    private static final Transformation<?> INSTANCE = new IdentityTransformation();

    private IdentityTransformation() {
    }

    public static <T> IdentityTransformation<T> getInstance() {
        return (IdentityTransformation) INSTANCE;
    }

    /**
     * Adds nothing to the cache key, so cached entries match those made without this
     * transformation.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    /**
     * Returns the same resource object and ignores outWidth and outHeight.
     */
    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }
}

package app.resource;

import android.content.Context;

import e1.k_2;

import h1.v_2;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements k_2<T> {
    /**
     * One stateless instance serves every T; the raw type lets getInstance cast it to any type.
     */
    private static final k_2<?> INSTANCE = new IdentityTransformation();

    private IdentityTransformation() {
    }

    public static <T> IdentityTransformation<T> getInstance() {
        return (IdentityTransformation) INSTANCE;
    }

    @Override
    public void a(MessageDigest messageDigest) {
    }

    @Override
    public v_2<T> b(Context context, v_2<T> resource, int outWidth, int outHeight) {
        // The resource comes back unchanged, whatever the requested width and height.
        return resource;
    }
}

/*
 * Deprecated interface declaring the same two Glide hooks, attachTo and bindView, that the handler
 * classes offer as no-ops.
 */
package inflater;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

import android.content.Context;

@Deprecated
public interface LegacyHandler {
    void attachTo(Context context, Glide loader, Registry attachResult);

    void bindView(Context context, GlideBuilder bindInfo);
}

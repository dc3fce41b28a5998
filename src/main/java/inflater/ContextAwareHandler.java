/*
 * Adds a no-op bindView hook that takes a GlideBuilder, and an isEnabled flag that defaults to
 * true.
 */
package inflater;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public abstract class ContextAwareHandler extends BaseHandler {
    public void bindView(Context context, GlideBuilder bindData) {

    }

    public boolean isEnabled() {
        return true;
    }
}
